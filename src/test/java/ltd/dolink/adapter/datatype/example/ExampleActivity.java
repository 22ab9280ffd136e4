/*
 * Builds a RecyclerView over a fixed list of strings, integers and notes. Each type is linked to
 * its own view type and its own TextBinder format. The String link goes through the adapter and
 * the others through the binder. A note row's click handler flips the note's done flag and
 * notifies only that position, so the one row redraws.
 */
package ltd.dolink.adapter.datatype.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ltd.dolink.adapter.datatype.DataTypeAdapter;
import ltd.dolink.adapter.datatype.DataTypeBinder;
import ltd.dolink.adapter.datatype.ItemViewBinder;
import ltd.dolink.adapter.datatype.Linker;

/** The example: a list of titles, counts and notes; clicking a note ticks it off. */
public class ExampleActivity extends Activity {

    static class Note {
        final String text;
        boolean done;

        Note(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // A done note gives "[x] apples" and an open one gives "[ ] apples". TextBinder's "%s"
            // prints this string.
            return (done ? "[x] " : "[ ] ") + text;
        }
    }

    /**
     * The view types come from onCreate: String 0, Integer 1 and Note 2.
     */
    final List<Object> items = new ArrayList<>(Arrays.asList(
            "Fruit", new Note("apples"), 3, "Vegetables", new Note("leeks"), 2));

    final DataTypeBinder binder = new DataTypeBinder() {
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataTypeAdapter adapter = new DataTypeAdapter(binder) {
            @Override
            public Object getItem(int position) {
                return getDataTypeBinder().getItem(position);
            }
        };
        adapter.link(String.class, linker(0, new TextBinder<>("%s")));
        binder.link(Integer.class, linker(1, new TextBinder<>("%d of them")));
        // The subclass adds a click handler, which is wired once per created holder through
        // onBindViewEvents.
        binder.link(Note.class, linker(2, new TextBinder<Note>("%s") {
            @Override
            public void onBindViewEvents(@NonNull RecyclerView.ViewHolder holder, int viewType) {
                holder.itemView.setOnClickListener(view -> {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after items move.
                    int position = holder.getBindingAdapterPosition();
                    // getItem already returns a Note, cast by the linker. XOR with true toggles
                    // done.
                    getItem(position).done ^= true;
                    // The binder's notify redraws just this row with the new toString.
                    binder.getItemViewNotify().notifyItemChanged(position);
                });
            }
        }));

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    /**
     * Gives every item of a type the same view type and the same binder instance, so one binder
     * serves all rows of that type. getItemId is not overridden.
     */
    public static <T> Linker<T> linker(int viewType, ItemViewBinder itemViewBinder) {
        return new Linker<T>() {
            @Override
            public int getViewType(int position, T data) {
                return viewType;
            }

            @NonNull
            @Override
            public ItemViewBinder getViewBinder(int position, T data) {
                return itemViewBinder;
            }
        };
    }

    /**
     * Prints each item into a plain TextView with String.format and the given format. A "%d"
     * format therefore needs Integer items, which the Integer link supplies.
     */
    static class TextBinder<T> extends ItemViewBinder<T, RecyclerView.ViewHolder> {
        final String format;

        TextBinder(String format) {
            this.format = format;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.format(format, getItem(position)));
        }
    }
}
