/*
 * Test fixture made of a DataTypeBinder over a mutable item list, which tests edit directly and
 * then notify. It adds helpers that build an adapter, show it in a RecyclerView laid out on the
 * spot, and read each child's text in order. Rows prints "name:item" and counts each callback, so
 * tests can tell which binder received which calls.
 */
package ltd.dolink.adapter.datatype;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helper: an app's list binder, shown by a RecyclerView, and binders that count their calls. */
class TestList extends DataTypeBinder {

    final List<Object> items;

    TestList(Object... items) {
        // Arrays.asList is fixed-size, so the items are copied into an ArrayList that tests can
        // add to and remove from.
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    TestList(ItemViewBinder.Lookup lookup, Object... items) {
        super(lookup);
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    DataTypeAdapter newAdapter() {
        // The adapter reads items through its binder, so edits to items show up without a new
        // adapter.
        return new DataTypeAdapter(this) {
            @Override
            public Object getItem(int position) {
                return getDataTypeBinder().getItem(position);
            }
        };
    }

    RecyclerView show() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // With no item animator, changes appear in the next layout and no extra children are left
        // behind mid-animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(newAdapter());
        return layout(recyclerView);
    }

    static RecyclerView layout(RecyclerView recyclerView) {
        // An exact 800 by 800 measure and layout makes RecyclerView place its children at once,
        // without a window or frame callback. That is room enough for every row in these tests.
        int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        recyclerView.measure(spec, spec);
        recyclerView.layout(0, 0, 800, 800);
        return recyclerView;
    }

    static List<String> rows(RecyclerView recyclerView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Every child is a TextView because each binder used in the tests creates TextViews.
            rows.add(((TextView) recyclerView.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** Draws an item as "name:item". */
    static class Rows extends ItemViewBinder<Object, RecyclerView.ViewHolder> {
        final String name;
        final List<Object> payloads = new ArrayList<>();
        /**
         * Each counter goes up once per matching callback, and DataTypeBinderTest checks the
         * counts after its layouts.
         */
        int created, events, bound, recycled, failed, attached, detached;

        Rows(String name) {
            this.name = name;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            created++;
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewEvents(@NonNull RecyclerView.ViewHolder holder, int viewType) {
            events++;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bound++;
            ((TextView) holder.itemView).setText(name + ":" + getItem(position));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Payloads are recorded before delegating. The base class then does a full bind, which
            // also adds to bound.
            this.payloads.addAll(payloads);
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            recycled++;
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
            failed++;
            return false;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            attached++;
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            detached++;
        }
    }
}
