/*
 * The base view holder for every list row; its findViewById searches only the row's own item view,
 * so subclasses can look up children without going through itemView.
 */
package com.quavizo.app.base.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's view holder; subclasses look up their child views once with findViewById.
 */
public class AbsHolder extends RecyclerView.ViewHolder {

    public AbsHolder(@NonNull View itemView) {
        super(itemView);
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
