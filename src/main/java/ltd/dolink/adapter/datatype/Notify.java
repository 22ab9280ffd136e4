/*
 * Lists the RecyclerView change notifications for single items and ranges, with optional payloads,
 * that DataTypeBinder exposes through getItemViewNotify via an ItemViewNotify built around its
 * adapter.
 */
package ltd.dolink.adapter.datatype;

import androidx.annotation.Nullable;

public interface Notify {
    void notifyItemChanged(int position);

    void notifyItemChanged(int position, @Nullable Object payload);

    void notifyItemRangeChanged(int positionStart, int itemCount);

    void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload);

    void notifyItemInserted(int position);

    void notifyItemMoved(int fromPosition, int toPosition);

    void notifyItemRangeInserted(int positionStart, int itemCount);

    void notifyItemRemoved(int position);

    void notifyItemRangeRemoved(int positionStart, int itemCount);
}
