/*
 * Adapts one BaseItemHolder to RecyclerView. Every row uses the same layout, and each bind first
 * applies the shared tag map and then binds the item at that position.
 */
package com.quavizo.app.base.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * Shows a list with one BaseItemHolder: each row gets the list's tags, then its item.
 */
public class ItemHolderAdapter<T, VH extends AbsHolder> extends RecyclerView.Adapter<VH> {

    private final BaseItemHolder<T, VH> itemHolder;
    private final List<T> items;
    /**
     * The same map is applied to every row; GameListFragment puts itself in it under
     * R.id.tag_fragment.
     */
    private final HashMap<Integer, Object> tagMap;

    public ItemHolderAdapter(BaseItemHolder<T, VH> itemHolder, List<T> items, HashMap<Integer, Object> tagMap) {
        this.itemHolder = itemHolder;
        this.items = items;
        this.tagMap = tagMap;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return itemHolder.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The tags go first, so the holder's fragment field is current before the item is bound.
        itemHolder.bindExtraTags(holder, tagMap);
        itemHolder.onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
