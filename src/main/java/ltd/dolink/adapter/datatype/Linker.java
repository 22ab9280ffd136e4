package ltd.dolink.adapter.datatype;

import androidx.annotation.NonNull;

/**
 * Link data type to ItemViewBinder.
 * this is a factory pattern, just like as {@link androidx.recyclerview.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)}
 *
 *
 * @param <T> Data type
 */
public interface Linker<T> {

    int getViewType(int position, T data);

    @NonNull
    ItemViewBinder getViewBinder(int position, T data);

    /**
     * Defaults to the position, so an item's id changes whenever it moves.
     */
    default long getItemId(int position) {
        return position;
    }

}
