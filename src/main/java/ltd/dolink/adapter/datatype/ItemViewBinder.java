/*
 * Base class for a binder that serves one view type. It gets the item, the view type and the id
 * from the ItemViewLinker passed to setItemViewLinker, so that linker must be set before any of
 * these calls. The holder lifecycle hooks do nothing unless a subclass overrides them. A bind that
 * carries payloads falls back to a full two-argument bind.
 */
package ltd.dolink.adapter.datatype;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Creates and binds the rows of one view type; the Lookup keeps it under that view type.
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> implements Binder<T, VH> {

    /**
     * Stays null until setItemViewLinker runs; getItem, getItemViewType and getItemId all throw
     * NullPointerException before then.
     */
    private ItemViewLinker<T> itemViewLinker;

    public void setItemViewLinker(@NonNull ItemViewLinker<T> itemViewLinker) {
        this.itemViewLinker = itemViewLinker;
    }

    @Override
    public T getItem(int position) {
        return itemViewLinker.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Fetches the item first, already cast to T by the linker, so the Linker can pick a view
        // type from both the position and the data.
        return itemViewLinker.getViewType(position, getItem(position));
    }

    @Override
    public long getItemId(int position) {
        return itemViewLinker.getItemId(position);
    }

    /**
     * Called once for each holder that is created, to wire its view events.
     */
    public void onBindViewEvents(@NonNull VH holder, int viewType) {
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull VH holder) {
        // Returning false means a holder stuck in transient state is not recycled, which matches
        // RecyclerView's own default.
        return false;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // Payloads are dropped, so every partial update redraws the whole row.
        onBindViewHolder(holder, position);
    }

    /**
     * Records which linker serves each data type, and finds a binder either from a position and
     * its item or from a view type alone.
     */
    public interface Lookup {

        <T> void link(@NonNull Class<T> dataType, @NonNull ItemViewLinker<T> itemViewLinker);

        ItemViewBinder<Object, RecyclerView.ViewHolder> findFromPosition(int position, @NonNull Object data);

        ItemViewBinder<Object, RecyclerView.ViewHolder> findFromViewType(int viewType);
    }
}
