/*
 * Holder that looks up child views by id on first request and keeps them in a SparseArray, so
 * rebinding a recycled row skips repeated findViewById walks.
 */
package com.brameria.hshhylyh.main.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用ViewHolder，缓存条目中按id查找过的控件
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that is not found is stored as null, so the lookup runs again on the next
            // call.
            mViews.put(viewId, view);
        }
        return (V) view;
    }
}
