/*
 * Adapter that forwards every RecyclerView.Adapter callback to the DataTypeBinder given at
 * construction. The constructor hands the adapter to the binder through bind, so the binder holds
 * this adapter and can build its notifier around it. View types, ids, item count, holder creation
 * and binding all come from the binder, which resolves a per-type ItemViewBinder. Subclasses
 * supply getItem.
 */
package ltd.dolink.adapter.datatype;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

/**
 * 以数据类型为基础的适配器
 */
public abstract class DataTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private final DataTypeBinder dataTypeBinder;

    /**
     * requireNonNull throws a NullPointerException for a null binder; bind runs here so the
     * binder's adapter and notifier are set before RecyclerView issues any callback.
     */
    protected DataTypeAdapter(@NonNull DataTypeBinder dataTypeBinder) {
        this.dataTypeBinder = Objects.requireNonNull(dataTypeBinder);
        this.dataTypeBinder.bind(this);
    }
    
    @NonNull
    protected DataTypeBinder getDataTypeBinder() {
        return dataTypeBinder;
    }
    
    /**
     * 将指定的数据类型连接到项目视图绑定器，用于绘制适合其结果的UI。
     * stores link information, use {@link DataTypeAdapter#getItemViewType(int)} to find ItemViewBinder.
     * @param dataType Data type
     * @param linker Data linker
     * @param <T> Data type
     * @see DataTypeAdapter#getItemViewType(int)
     */
    public final <T> void link(@NonNull Class<T> dataType, @NonNull Linker<T> linker) {
        // With the default lookup every runtime class shown in the list needs a link before it is
        // displayed; otherwise the view type lookup throws.
        dataTypeBinder.link(dataType, linker);
    }

    /**
     * to get item data
     * @param position adapter position
     * @return data
     */
    public abstract Object getItem(int position);

    @Override
    public int getItemViewType(int position) {
       // The binder finds the ItemViewBinder for the item at this position and asks it for the
       // type; this also registers that binder under the type for later holder callbacks.
       return dataTypeBinder.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return dataTypeBinder.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the binder, not from this adapter's getItem.
        return dataTypeBinder.getItemCount();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        dataTypeBinder.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return dataTypeBinder.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        dataTypeBinder.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        dataTypeBinder.onViewDetachedFromWindow(holder);
    }

    /**
     * RecyclerView calls getItemViewType before this, so the type has already been registered with
     * the lookup.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return dataTypeBinder.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        dataTypeBinder.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        dataTypeBinder.onBindViewHolder(holder, position, payloads);
    }
}
