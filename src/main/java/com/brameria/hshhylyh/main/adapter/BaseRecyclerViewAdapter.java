/*
 * Base for RecyclerView lists whose rows all use one layout: each row is inflated from
 * mItemLayoutId into a RecyclerViewHolder, and every bind attaches a click listener before passing
 * the row's item to the subclass's onBindData. The data list is held by reference, so a caller
 * that changes getDatas() has to notify the adapter itself.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的RecyclerView适配器：按传入的条目布局生成行，子类在onBindData里绑定数据
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mItemLayoutId;
    protected LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        // A null list is replaced by an empty one, so getItemCount, getItem and onBindViewHolder
        // never get null from the constructor.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        this.mItemLayoutId = itemLayoutId;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(mItemLayoutId, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, because
                // rows can move after binding. NO_POSITION, seen while a row is being removed or
                // laid out, is ignored.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseRecyclerViewAdapter.this, v, pos);
                }
            }
        });
        onBindData(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * 绑定一行的数据
     */
    protected abstract void onBindData(RecyclerViewHolder holder, T t, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
