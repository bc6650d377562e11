/*
 * Splits row handling into a layout id, a holder factory and a bind step, which ItemHolderAdapter
 * calls for each row. bindExtraTags must run before onBindViewHolder, so that _mFragment has been
 * read from the row's tags by the time a bind needs it.
 */
package com.quavizo.app.base.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quavizo.app.base.BaseFragment;
import com.tsappbt.btgamezq.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes and binds the rows of one kind of item T. ItemHolderAdapter drives it over a list.
 */
public abstract class BaseItemHolder<T, VH extends AbsHolder> {

    protected Context mContext;
    protected BaseFragment _mFragment;

    public BaseItemHolder(Context context) {
        this.mContext = context;
    }

    public abstract int getLayoutResId();

    public abstract VH createViewHolder(View view);

    public abstract void onBindViewHolder(@NonNull VH holder, @NonNull T data);

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is still
     * passed so that the layout's params are resolved against it.
     */
    public VH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutResId(), parent, false);
        return createViewHolder(view);
    }

    /**
     * Sets the given tags on the row, then reads the list's fragment back from R.id.tag_fragment.
     */
    public void bindExtraTags(VH holder, HashMap<Integer, Object> tagMap) {
        if (tagMap != null) {
            for (Map.Entry<Integer, Object> tag : tagMap.entrySet()) {
                holder.itemView.setTag(tag.getKey(), tag.getValue());
            }
        }
        // Overwritten on every bind. It is null when no R.id.tag_fragment tag was ever set on the
        // row, and the cast throws if that tag holds anything but a BaseFragment.
        _mFragment = (BaseFragment) holder.itemView.getTag(R.id.tag_fragment);
    }
}
