package ltd.dolink.adapter.datatype;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps two concurrent maps: data class to linker, filled by link, and view type to item view
 * binder, filled lazily. findFromPosition matches the item's exact runtime class, asks the linker
 * for the view type, and creates a binder only the first time that type appears. Later items of
 * the same type reuse that binder even if their linker would return a different one.
 * findFromViewType only reads.
 */
class DefaultLookup implements ItemViewBinder.Lookup {

    /**
     * 存储项视图绑定器，相同视图类型的数据重用此绑定器。
     */
    private final Map<Integer, ItemViewBinder<Object, RecyclerView.ViewHolder>> itemViewBinderMap = new ConcurrentHashMap<>();

    /**
     * 存储项目视图链接器
     */
    private final Map<Class<?>, ItemViewLinker<Object>> itemViewLinkerMap = new ConcurrentHashMap<>();

    @Override
    public <T> void link(@NonNull Class<T> dataType, @NonNull ItemViewLinker<T> itemViewLinker) {
        // Unchecked cast; a second link for the same class overwrites the first.
        itemViewLinkerMap.put(dataType, (ItemViewLinker<Object>) itemViewLinker);
    }

    @Override
    public ItemViewBinder<Object, RecyclerView.ViewHolder> findFromPosition(int position, @NonNull Object data) {
        // Exact class match: linking Object.class does not cover a String item.
        Class<?> dataType = data.getClass();
        ItemViewLinker<Object> itemViewLinker = itemViewLinkerMap.get(dataType);
        // Throws a NullPointerException with this message when the item's class has no linker.
        Objects.requireNonNull(itemViewLinker, String.format("Data type %s has not link to Linker yet.", dataType));

        // 获取数据相关联的项目视图类型
        int viewType = itemViewLinker.getViewType(position, data);
        // Example: items at positions 0 and 5 both give type 3; getViewBinder runs only for
        // position 0, and position 5 gets that same binder.
        return itemViewBinderMap.computeIfAbsent(viewType, integer -> {
            ItemViewBinder<Object, RecyclerView.ViewHolder> itemViewBinder = itemViewLinker.getViewBinder(position, data);
            // Failing here throws out of computeIfAbsent, so no null entry is stored and the next
            // lookup tries again.
            Objects.requireNonNull(itemViewBinder, String.format("Data type %s link to ItemViewBinder failed, Can not create an instance of ItemViewBinder", dataType));
            itemViewBinder.setItemViewLinker(itemViewLinker);
            return itemViewBinder;
        });
    }

    @Override
    public ItemViewBinder<Object, RecyclerView.ViewHolder> findFromViewType(int viewType) {
        // Null for a type that no earlier findFromPosition produced.
        return itemViewBinderMap.get(viewType);
    }
}
