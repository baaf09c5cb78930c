/*
 * Adapter for a picker grid of up to selectMax images. Every selected LocalMedia gets an image
 * cell with a delete button. While fewer than selectMax are chosen, one extra cell at index
 * list.size() becomes the add-picture button. setList only swaps the reference, so the caller
 * refreshes the adapter afterwards. Deletions remove items from that same list and then call
 * deleteListen, so the caller can react to the new count.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.hshhylyh.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书图片九宫格：已选图片 + 末尾的"添加图片"格（未达到最大数量时显示）
 */
public class GridImagePicAdapter extends RecyclerView.Adapter<GridImagePicAdapter.ViewHolder> {
    /**
     * TYPE_CAMERA is the add cell and TYPE_PICTURE an image cell. Both inflate the same layout and
     * differ only in which children are shown.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    public List<LocalMedia> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    private int selectMax = 9;
    private Context context;

    public GridImagePicAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 4 images give 5 cells, the last being the add cell, while 9
        // images give 9 cells and no add cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the last image is the add cell. When the list is full that
        // index is never bound, because getItemCount stops at list.size().
        if (position == list.size()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // 添加图片格
            viewHolder.tv_title_des.setText("添加图片");
            viewHolder.tv_title_des.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
            viewHolder.mImg.setVisibility(View.GONE);
            // A recycled image cell would keep its old item listener, so it is cleared here. In
            // this cell only the text view opens the picker.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.tv_title_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
        } else {
            viewHolder.mImg.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.tv_title_des.setVisibility(View.GONE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION && list.size() > index) {
                        // The item is removed at the live position, and the range after it is
                        // marked changed, so the cells that moved up rebind with their new indices
                        // before their next click.
                        list.remove(index);
                        notifyItemRemoved(index);
                        notifyItemRangeChanged(index, list.size());
                        if (deleteListen != null) {
                            deleteListen.delete();
                        }
                    }
                }
            });
            LocalMedia media = list.get(position);
            String path;
            // Path priority: the compressed file first, then the cropped file, otherwise the
            // original path.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else if (media.isCut()) {
                path = media.getCutPath();
            } else {
                path = media.getPath();
            }
            // centerCrop fills the cell. DiskCacheStrategy.ALL caches both the source data and the
            // transformed image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(viewHolder.mImg);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The position is read at click time. If the row is being removed it can
                        // be NO_POSITION (-1), and it is passed on unchanged.
                        mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView tv_title_des;
        View ll_del;

        ViewHolder(View view) {
            super(view);
            ll_del = view.findViewById(R.id.ll_del);
            mImg = view.findViewById(R.id.image);
            tv_title_des = view.findViewById(R.id.tv_title_des);
        }
    }

    //删除图片后的回调
    private DeletedeListener deleteListen;

    public void setDeletedeListenerr(DeletedeListener delete) {
        this.deleteListen = delete;
    }

    public interface DeletedeListener {
        void delete();
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
