/*
 * Forwards each of the nine notify calls, with their arguments unchanged, to the DataTypeAdapter
 * it was built with, so RecyclerView redraws the rows affected. It keeps no state apart from that
 * adapter.
 */
package ltd.dolink.adapter.datatype;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hands each notify call on to the DataTypeAdapter that it wraps.
 */
class ItemViewNotify implements Notify {

    /**
     * Fixed for the life of this object, so calls reach only this adapter and never an adapter
     * created later.
     */
    @NonNull
    private final DataTypeAdapter dataTypeAdapter;

    ItemViewNotify(@NonNull DataTypeAdapter dataTypeAdapter) {
        this.dataTypeAdapter = dataTypeAdapter;
    }

    @Override
    public void notifyItemChanged(int position) {
        dataTypeAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyItemChanged(int position, @Nullable Object payload) {
        // A non-null payload reaches the binder's three-argument onBindViewHolder, where the test
        // reads it. A null payload asks for a full rebind.
        dataTypeAdapter.notifyItemChanged(position, payload);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        dataTypeAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        dataTypeAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public void notifyItemInserted(int position) {
        dataTypeAdapter.notifyItemInserted(position);
    }

    @Override
    public void notifyItemMoved(int fromPosition, int toPosition) {
        // The backing list must already hold the item at toPosition when this is called, as it
        // does in the test.
        dataTypeAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        dataTypeAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void notifyItemRemoved(int position) {
        dataTypeAdapter.notifyItemRemoved(position);
    }

    /**
     * As with every call here, the items must already be gone from the data before notifying, or
     * RecyclerView works from stale counts.
     */
    @Override
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        dataTypeAdapter.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
