/*
 * Binds one GroupMemberBean to each row of a BaseQuickAdapter list. Each row gets the head image
 * loaded through Glide, the name, a subtitle built from profName and deptName, and a hospital line
 * built from hospitalLevel and hospital. BaseQuickAdapter calls convert for each visible position,
 * and each call sets every text view again, so a recycled row shows only the bean now bound to it.
 */
package com.brameria.hshhylyh.tencentIM.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberBean;
import com.brameria.hshhylyh.tencentIM.view.AiQinImageState;
import com.brameria.hshhylyh.tencentIM.view.MyRoundJiaoImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupMemberSelectAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {
    public List<GroupMemberBean> mlist_check = new ArrayList<>();
    private Boolean isFirst=false;
    private int code=0;

    public ChatGroupMemberSelectAdapter(int layoutResId, List<GroupMemberBean> data) {
        super(layoutResId, data);
    }

    public ChatGroupMemberSelectAdapter(int layoutResId, List<GroupMemberBean> data, boolean isFirst, int code) {
        super(layoutResId, data);
        this.code = code;
        this.isFirst = isFirst;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean bean) {
        // Passing false hides the member_selct view with GONE, so every row lays out without the
        // selection marker and without its space.
        helper.setGone(R.id.member_selct, false);

        AiQinImageState state = (AiQinImageState) helper.getView(R.id.member_selct);
        MyRoundJiaoImageView imageview = helper.getView(R.id.message_image);
        imageview.setAllRadius(40);
        // Any exception thrown while starting the Glide request is rethrown unchecked and leaves
        // convert, so the text views below are not set for that row.
        try {
            Glide.with(imageview.getContext()).load(bean.getHead()).into(imageview);
        } catch (Exception e){
            throw new RuntimeException(e);
        }
        helper.setText(R.id.group_name, bean.getName());
        // Null fields are checked rather than shown. Both null gives "-", and one present gives
        // that value alone. Both present gives profName, two spaces, then deptName: "X" and "Y"
        // become "X  Y".
        if (bean.getProfName() == null) {
            if (bean.getDeptName() == null) {
                helper.setText(R.id.group_content, "-");
            } else {
                helper.setText(R.id.group_content, bean.getDeptName()+"");
            }

        }else {
            if (bean.getDeptName() == null) {
                helper.setText(R.id.group_content, bean.getProfName()+"");
            }else {
                helper.setText(R.id.group_content, bean.getProfName()+"  "+bean.getDeptName());
            }
        }

        // The same four cases apply to the hospital line, except that a lone hospitalLevel is
        // still bracketed and followed by "-". Level "L" with no hospital gives "【L】-", and with
        // hospital "H" it gives "【L】H".
        if (bean.getHospitalLevel() == null) {
            if (bean.getHospital() == null) {
                helper.setText(R.id.group_hospital, "-");
            } else {
                helper.setText(R.id.group_hospital, bean.getHospital()+"");
            }
        }else {
            if (bean.getHospital() == null) {
                helper.setText(R.id.group_hospital, "【"+bean.getHospitalLevel()+"】-");
            }else {
                helper.setText(R.id.group_hospital, "【"+bean.getHospitalLevel()+"】"+bean.getHospital());
            }
        }
    }


}
