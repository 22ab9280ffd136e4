/*
 * Robolectric tests that drive DataTypeBinder, DataTypeAdapter and ItemViewBinder through real
 * RecyclerViews built by TestList and through the example activity. Each test puts mixed items in
 * a TestList and links data types to linkers. It then lays the list out and reads the rows back as
 * text, so the assertions check what was drawn. The counters and payload lists on TestList.Rows
 * show which binder got which callback.
 */
package ltd.dolink.adapter.datatype;

import static ltd.dolink.adapter.datatype.TestList.layout;
import static ltd.dolink.adapter.datatype.TestList.rows;
import static ltd.dolink.adapter.datatype.example.ExampleActivity.linker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ltd.dolink.adapter.datatype.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTypeBinderTest {

    @Test
    public void exampleShowsAMixedListAndTicksANoteOff() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        RecyclerView list = (RecyclerView) content.getChildAt(0);

        // Strings print as they are, Integers as "%d of them" and Notes through toString,
        // following the links set up in ExampleActivity.onCreate.
        assertEquals(Arrays.asList("Fruit", "[ ] apples", "3 of them", "Vegetables", "[ ] leeks", "2 of them"), rows(list));

        // Child 4 is the leeks note. Its click listener flips done and calls notifyItemChanged(4).
        list.getChildAt(4).performClick();
        // The notify only schedules a relayout. Idling the main looper runs that layout, so row 4
        // shows the new text.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[x] leeks", rows(list).get(4));
    }

    @Test
    public void drawsEachItemByTheBinderOfItsOwnViewType() {
        List<Integer> viewBindersMade = new ArrayList<>();
        TestList list = new TestList("a1", "b1", "a2", "b2");
        list.link(String.class, new Linker<String>() {
            @Override
            public int getViewType(int position, String data) {
                // The char code of the first letter is the view type, so 'a' gives 97 and 'b'
                // gives 98.
                return data.charAt(0);
            }

            @NonNull
            @Override
            public ItemViewBinder getViewBinder(int position, String data) {
                viewBindersMade.add(position);
                return new TestList.Rows(data.substring(0, 1).toUpperCase());
            }
        });

        assertEquals(Arrays.asList("A:a1", "B:b1", "A:a2", "B:b2"), rows(list.show()));
        // getViewBinder was called only at positions 0 and 1, the first item of each view type.
        // The binders made for a1 and b1 were then reused for a2 and b2.
        assertEquals(Arrays.asList(0, 1), viewBindersMade);
    }

    @Test
    public void notificationsReachTheRecyclerViewOfTheLatestAdapter() {
        TestList.Rows rowBinder = new TestList.Rows("S");
        TestList list = new TestList("a", "b", "c");
        list.link(String.class, linker(1, rowBinder));
        list.show();
        // A second adapter on the same binder takes the notifications over.
        RecyclerView recyclerView = list.show();
        Notify notify = list.getItemViewNotify();

        // Trace of the list: [a,b,c] becomes [a,n,b,c], then [n,b,c], then the move gives [b,c,n],
        // then inserting x and y gives [b,x,y,c,n]. Each edit is made before its notify.
        list.items.add(1, "n");
        notify.notifyItemInserted(1);
        list.items.remove(0);
        notify.notifyItemRemoved(0);
        list.items.add(2, list.items.remove(0));
        notify.notifyItemMoved(0, 2);
        list.items.addAll(1, Arrays.asList("x", "y"));
        notify.notifyItemRangeInserted(1, 2);
        assertEquals(Arrays.asList("S:b", "S:x", "S:y", "S:c", "S:n"), rows(layout(recyclerView)));

        // Two removals at the front leave [y,c,n]. The two sets then make it [N,X,n].
        list.items.remove(0);
        list.items.remove(0);
        notify.notifyItemRangeRemoved(0, 2);
        list.items.set(0, "N");
        notify.notifyItemChanged(0);
        list.items.set(1, "X");
        notify.notifyItemRangeChanged(1, 1);
        assertEquals(Arrays.asList("S:N", "S:X", "S:n"), rows(layout(recyclerView)));

        // The list becomes [p,X,q]. The ranged change covers positions 1 and 2, so X is rebound as
        // well even though it did not change.
        list.items.set(0, "p");
        notify.notifyItemChanged(0, "one");
        list.items.set(2, "q");
        notify.notifyItemRangeChanged(1, 2, "two");
        assertEquals(Arrays.asList("S:p", "S:X", "S:q"), rows(layout(recyclerView)));
        // One payload comes from the change at row 0, and one per row comes from the two-row
        // range.
        assertEquals(Arrays.asList("one", "two", "two"), rowBinder.payloads);
    }

    @Test
    public void itemIdIsTheLinkersAndDefaultsToThePosition() {
        TestList list = new TestList("a", 7);
        list.link(String.class, linker(1, new TestList.Rows("S")));
        list.link(Integer.class, new Linker<Integer>() {
            @Override
            public int getViewType(int position, Integer data) {
                return 2;
            }

            @NonNull
            @Override
            public ItemViewBinder getViewBinder(int position, Integer data) {
                return new TestList.Rows("I");
            }

            @Override
            public long getItemId(int position) {
                return 100 + position;
            }
        });
        DataTypeAdapter adapter = list.newAdapter();

        // The helper Linker does not override getItemId, so position 0 gets id 0. The Integer
        // linker gives 100 + 1 for position 1.
        assertEquals(0, adapter.getItemId(0));
        assertEquals(101, adapter.getItemId(1));
    }

    @Test
    public void holderCallbacksReachTheBinderOfTheHoldersViewType() {
        TestList.Rows strings = new TestList.Rows("S");
        TestList.Rows integers = new TestList.Rows("I");
        TestList list = new TestList("x", 1, "y");
        list.link(String.class, linker(1, strings));
        list.link(Integer.class, linker(2, integers));
        RecyclerView recyclerView = list.show();
        list.getItemViewNotify().notifyItemRangeChanged(0, 3);
        layout(recyclerView);

        // Strings are bound twice on the first layout and twice again after the ranged change.
        // Created, events and attached are once per holder: two String rows and one Integer row.
        assertEquals(Arrays.asList(4, 2, 2, 2), Arrays.asList(strings.bound, strings.created, strings.events, strings.attached));
        assertEquals(Arrays.asList(2, 1, 1, 1), Arrays.asList(integers.bound, integers.created, integers.events, integers.attached));

        // Transient state keeps the "x" holder from recycling after removal, so failed counts 1
        // and only the "y" holder is recycled. All three holders are detached.
        recyclerView.getChildAt(0).setHasTransientState(true);
        list.items.clear();
        list.getItemViewNotify().notifyItemRangeRemoved(0, 3);
        layout(recyclerView);

        assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(strings.detached, strings.failed, strings.recycled));
        assertEquals(Arrays.asList(1, 0, 1), Arrays.asList(integers.detached, integers.failed, integers.recycled));
    }

    @Test
    public void linksAndFindsGoThroughTheCallersLookup() {
        List<Object> calls = new ArrayList<>();
        DefaultLookup lookup = new DefaultLookup();
        // This wrapper records every argument and then delegates to a DefaultLookup, so the test
        // can see which lookup calls were made.
        TestList list = new TestList(new ItemViewBinder.Lookup() {
            @Override
            public <T> void link(@NonNull Class<T> dataType, @NonNull ItemViewLinker<T> itemViewLinker) {
                calls.add(dataType);
                lookup.link(dataType, itemViewLinker);
            }

            @Override
            public ItemViewBinder<Object, RecyclerView.ViewHolder> findFromPosition(int position, @NonNull Object data) {
                calls.add(data);
                return lookup.findFromPosition(position, data);
            }

            @Override
            public ItemViewBinder<Object, RecyclerView.ViewHolder> findFromViewType(int viewType) {
                calls.add(viewType);
                return lookup.findFromViewType(viewType);
            }
        }, "a", 1.5);
        list.link(String.class, linker(1, new TestList.Rows("S")));
        // The Double type is linked through the adapter, yet the call still reaches the lookup
        // passed to the binder.
        list.newAdapter().link(Double.class, linker(2, new TestList.Rows("D")));

        assertEquals(Arrays.asList("S:a", "D:1.5"), rows(list.show()));
        // 1.5 shows a find by position and data, and 2 shows a find by view type for the Double
        // row.
        assertTrue(calls.containsAll(Arrays.asList(String.class, Double.class, 1.5, 2)));
    }

    @Test
    public void failsForASubclassOfALinkedClassAndForALinkerWithoutBinder() {
        TestList list = new TestList(1, "a");
        // Linking Number does not cover the Integer at position 0. The lookup finds no linker for
        // it and throws with the message checked below.
        list.link(Number.class, linker(1, new TestList.Rows("N")));
        // A Linker that returns a null binder fails when the view type of its item is first asked
        // for.
        list.link(String.class, linker(2, null));
        DataTypeAdapter adapter = list.newAdapter();

        Exception e = assertThrows(NullPointerException.class, () -> adapter.getItemViewType(0));
        assertEquals("Data type class java.lang.Integer has not link to Linker yet.", e.getMessage());
        e = assertThrows(NullPointerException.class, () -> adapter.getItemViewType(1));
        assertTrue(e.getMessage().endsWith("Can not create an instance of ItemViewBinder"));
    }
}
