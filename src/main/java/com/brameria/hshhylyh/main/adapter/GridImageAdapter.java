/*
 * Shows a grid of picked LocalMedia images, followed by one trailing add tile while fewer than
 * selectMax are picked. Both the count and the view type come from list.size(): the position equal
 * to the size is the add tile, and every earlier position is a picture. Tapping the add tile's
 * text calls onAddPicClickListener; each picture has a delete control and an optional item click.
 * Deleting removes the entry from list, notifies the RecyclerView and then the DeletedeListener,
 * so list is the state the caller reads back. setList only swaps the reference, so the caller must
 * notify the adapter after replacing it.
 */
package com.brameria.hshhylyh.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the add tile that follows the last picture.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * Picked media in display order; deletions made through this adapter remove entries from this
     * same object.
     */
    public List<LocalMedia> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Upper bound on pictures; once it is reached, the add tile is no longer counted or shown.
     */
    private int selectMax = 9;
    private Context context;
    /**
     * Chooses the add tile's prompt text in onBindViewHolder; 0, from the two-argument
     * constructor, keeps whatever text the layout sets.
     */
    private int code;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, int code) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        this.code=code;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9 and 3 pictures the count is 4, the fourth item being the add
        // tile; with 9 pictures the count is 9 and no add tile shows.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        // One layout serves both view types; binding switches the visibility of the image, the
        // delete control and the prompt text.
        final View view = mInflater.inflate(R.layout.item_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * 判断第position个item是否是相机
     */
    private boolean isShowAddItem(int position) {
        // The add tile sits exactly at index list.size(), so this is true only for the slot after
        // the last picture. That slot exists only while getItemCount adds one.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Codes 1 and 2 ask for a certificate upload, 3 asks for a badge or other supporting
            // material, and 4 blanks the text and shrinks it to size zero.
            if (code == 1) {
                viewHolder.tv_title_des.setText("请上传证书");
                viewHolder.tv_title_des.setTextSize(12);
            } else if (code == 2) {
                viewHolder.tv_title_des.setText("请上传证书");
                viewHolder.tv_title_des.setTextSize(12);
            } else if (code == 3) {
                viewHolder.tv_title_des.setText("胸牌或其他补充材料");
                viewHolder.tv_title_des.setTextSize(12);
            } else if (code == 4) {
                viewHolder.tv_title_des.setText("");
                viewHolder.tv_title_des.setTextSize(0);
            }
            // On the add tile only the prompt text takes taps, not the whole item view.
            viewHolder.tv_title_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.tv_title_des.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
            viewHolder.mImg.setVisibility(View.GONE);
        } else {
            viewHolder.mImg.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.tv_title_des.setVisibility(View.GONE);

            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than captured at bind time, because
                    // earlier deletions shift items without rebinding every holder.
                    int index = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION && list.size() > index) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // Rebinding from index onward refreshes the items that moved up one place.
                        notifyItemRangeChanged(index, list.size());

                        if (deleteListen != null) {
                            // The listener receives the index the entry had before it was removed.
                            deleteListen.delete(index);
                        }
                        Log.i("delete position:", index + "--->remove after:" + list.size());
                    }
                }
            });
            LocalMedia media = list.get(position);
            String path = "";
            // Picks the display path. A cropped but uncompressed image uses the crop path, any
            // compressed image uses the compressed path, and everything else uses the original
            // path.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            LogUtil.log("=====onLoadFailed:" + position);
                            return false; //返回false会继续执行target的生命周期
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            LogUtil.log("=====onLoadSucess:" + position);
                            return false;
                        }
                    })
                    .into(viewHolder.mImg);


            // The item click is wired only if a listener was set before this bind; a listener set
            // later reaches only items bound after that.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is taken when the tap happens, so the listener sees the
                        // item's place after any deletions.
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });

            }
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

    //删除添加的图片
    private DeletedeListener deleteListen;

    public void setDeletedeListenerr(DeletedeListener delete) {
        this.deleteListen = delete;
    }

    /**
     * Callback run after a picture is removed through its delete control, given its index before
     * removal.
     */
    public interface DeletedeListener {
        void delete(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Callback fired when the add tile's prompt text is tapped; both constructors take it.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
