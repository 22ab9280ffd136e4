/*
 * Wraps the app's Linker for one data type. Items come from the DataTypeBinder and are cast to
 * that type, while the view type, the binder and the id come from the wrapped Linker unchanged.
 */
package ltd.dolink.adapter.datatype;

import androidx.annotation.NonNull;

/**
 * Joins the app's Linker to the DataTypeBinder that holds the items.
 *
 * @param <T> Data type
 */
public class ItemViewLinker<T> implements Linker<T> {

    @NonNull
    private final Class<T> dataType;
    @NonNull
    private final Linker<T> linker;
    @NonNull
    private final DataTypeBinder dataTypeBinder;

    public ItemViewLinker(@NonNull Class<T> dataType, @NonNull Linker<T> linker, @NonNull DataTypeBinder dataTypeBinder) {
        this.dataType = dataType;
        this.linker = linker;
        this.dataTypeBinder = dataTypeBinder;
    }

    public T getItem(int position) {
        // Class.cast throws ClassCastException if the item here is not a T. A null item is passed
        // through as null.
        return dataType.cast(dataTypeBinder.getItem(position));
    }

    @Override
    public int getViewType(int position, T data) {
        return linker.getViewType(position, data);
    }

    @NonNull
    @Override
    public ItemViewBinder getViewBinder(int position, T data) {
        return linker.getViewBinder(position, data);
    }

    @Override
    public long getItemId(int position) {
        return linker.getItemId(position);
    }
}
