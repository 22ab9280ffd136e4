package ltd.dolink.adapter.datatype;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

/**
 * Routes adapter callbacks to per-type ItemViewBinders through a Lookup. Position-based calls
 * (view type, item id) take the item from getItem and resolve its binder with findFromPosition,
 * which in DefaultLookup also records the binder under its view type. Holder-based calls and
 * onCreateViewHolder resolve by view type against that record, so a view type must have come out
 * of getItemViewType before it is used. bind must run before the adapter or notifier getters
 * return anything but null.
 */
public abstract class DataTypeBinder implements Binder<Object, RecyclerView.ViewHolder> {

    @NonNull
    private final ItemViewBinder.Lookup itemViewLookup;
    /**
     * Set only by bind; null before it despite the annotation.
     */
    @NonNull
    private DataTypeAdapter dataTypeAdapter;
    /**
     * Created by bind around the adapter; null before bind.
     */
    @NonNull
    private Notify itemViewNotify;

    /**
     * Each binder gets its own DefaultLookup, so links and cached item view binders are not shared
     * between binders.
     */
    public DataTypeBinder() {
        this(new DefaultLookup());
    }

    public DataTypeBinder(@NonNull ItemViewBinder.Lookup itemViewBinderLookup) {
        this.itemViewLookup = Objects.requireNonNull(itemViewBinderLookup);
    }

    @NonNull
    protected ItemViewBinder.Lookup getItemViewLookup() {
        return itemViewLookup;
    }

    @NonNull
    public Notify getItemViewNotify() {
        return itemViewNotify;
    }

    @NonNull
    protected DataTypeAdapter getDataTypeAdapter() {
        return dataTypeAdapter;
    }

    /**
     * Each call replaces the adapter and creates a new notifier, so a Notify fetched earlier keeps
     * pointing at the previous adapter.
     */
    protected void bind(@NonNull DataTypeAdapter dataTypeAdapter) {
        this.dataTypeAdapter = dataTypeAdapter;
        this.itemViewNotify = new ItemViewNotify(this.dataTypeAdapter);
    }

    /**
     * to get all data count
     * @return all data count
     */
    public abstract int getItemCount();

    /**
     * 将指定的数据类型连接到项目视图绑定器，用于绘制适合其结果的UI。
     * stores link information, use {@link DataTypeBinder#getItemViewType(int)} to find ItemViewBinder.
     *
     * @param dataType Data type
     * @param linker   Data linker
     * @param <T>      Data type
     * @see RecyclerView.Adapter#getItemViewType(int)
     */
    public <T> void link(@NonNull Class<T> dataType, @NonNull Linker<T> linker) {
        // Wraps the caller's Linker together with the data type and this binder; with
        // DefaultLookup, linking the same class again replaces the earlier linker.
        ItemViewLinker<T> itemViewLinker = new ItemViewLinker<>(dataType, linker, this);
        itemViewLookup.link(dataType, itemViewLinker);
    }

    /**
     * 找到指定位置的查看器
     * @param position position 适配器位置
     * @return ItemViewBinder
     */
    protected ItemViewBinder<Object, RecyclerView.ViewHolder> findItemViewBinderFromPosition(int position) {
        // getItem must return non-null data here, because DefaultLookup calls getClass on it.
        return itemViewLookup.findFromPosition(position, getItem(position));
    }

    protected ItemViewBinder<Object, RecyclerView.ViewHolder> findItemViewBinderFromViewType(int viewType) {
        // DefaultLookup returns null for a type never produced by findFromPosition, and every
        // caller below then throws a NullPointerException.
        return itemViewLookup.findFromViewType(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return findItemViewBinderFromPosition(position).getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return findItemViewBinderFromPosition(position).getItemId(position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // holder.getItemViewType is the type the holder was created with, so this reaches the same
        // binder that created it.
        findItemViewBinderFromViewType(holder.getItemViewType()).onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return findItemViewBinderFromViewType(holder.getItemViewType()).onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        findItemViewBinderFromViewType(holder.getItemViewType()).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        findItemViewBinderFromViewType(holder.getItemViewType()).onViewDetachedFromWindow(holder);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewBinder<Object, RecyclerView.ViewHolder> itemViewBinder = findItemViewBinderFromViewType(viewType);
        RecyclerView.ViewHolder viewHolder = itemViewBinder.onCreateViewHolder(parent, viewType);
        // Runs once per holder, right after creation, rather than on every bind.
        itemViewBinder.onBindViewEvents(viewHolder, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The binder is chosen by the holder's type, not by the item now at the position.
        findItemViewBinderFromViewType(holder.getItemViewType()).onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        findItemViewBinderFromViewType(holder.getItemViewType()).onBindViewHolder(holder, position, payloads);
    }

}
