/*
 * BaseQuickAdapter calls convert for each bound row. convert finds the row's ImageView by id and
 * hands the URL to Glide, with a 10px CornerTransform and an error drawable. Because
 * CornerTransform compares equal by radius, all rows share Glide's cached results.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler.CornerTransform;

import java.util.List;

/**
 * 患者资料图片：the pictures of the patient-detail card, one URL per row, with rounded corners;
 * a picture that fails to load shows the default picture.
 */
public class DetailPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DetailPicAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_detail_pic);
        // Calling into on a recycled ImageView makes Glide replace that view's earlier load, so a
        // reused row does not end up showing another row's picture.
        Glide.with(imageView.getContext())
                .load(item)
                .apply(RequestOptions.bitmapTransform(new CornerTransform(imageView.getContext(), 10.0f))
                        .error(R.drawable.im_chat_product_defatlt))
                .into(imageView);
    }
}
