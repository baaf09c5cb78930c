/*
 * Builds the pages of a banner pager from the GuideImageListviewInfoBean items held by
 * MyPagerAdapter. The page position is wrapped with a modulo, so positions past the list length
 * cycle back to its start. Each page shows the bean's picture through RoundBitmapUtil. When the
 * bean has content, a tap first checks for a logged-in user and offers registration if there is
 * none. For a logged-in user, redictType "0" opens WebActivityForHome with the content URL plus
 * account, staff type and token parameters. "1" does nothing, and any other value runs a branch
 * whose exceptions are caught and ignored.
 */
package com.brameria.hshhylyh.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.adapter.MyPagerAdapter;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.maina_clinic.bean.GuideImageListviewInfoBean;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.NormalDataUtil;

/**
 * 首页轮播广告图
 */
public class HomeGuideImageIconAdapter extends MyPagerAdapter<GuideImageListviewInfoBean> {
    /**
     * Kept as an Activity for the dialog and the activity launches started from the click handler.
     */
    private Activity context;

    public HomeGuideImageIconAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View currentView = LayoutInflater.from(mContext).inflate(R.layout.item_pager,
                null);
        ImageView imageView = (ImageView) currentView
                .findViewById(R.id.imageView1);
        // Example: with 3 banners, position 7 shows item 7 % 3 = 1, so a pager reporting more
        // pages than items repeats them; an empty list makes this modulo throw
        // ArithmeticException.
        int currentid = position % getList().size();
        final GuideImageListviewInfoBean bean = getList().get(currentid);
        RoundBitmapUtil.getInstance().displayImageNormal(bean.pictureurl, imageView, context);

        // Banners without content get no click listener and are display-only.
        if (!StringUtil.isNullOrEmpty(bean.content)) {
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Missing user info means nobody is logged in, so the tap shows the
                    // registration dialog instead of navigating.
                    if (SoftApplication.softApplication.getUserInfo() == null){
                        DialogUtils.showFirstRegisterDialog(context);
                    } else {
                        if ("0".equals(bean.redictType)) {
                            String mContentUrl = bean.content;
                            String accountId = SoftApplication.softApplication.getUserInfo().accountid;
                            String token = SharedPrefHelper.getInstance().getUserToken();
                            String nurseType = NormalDataUtil.getStaffType(false);
                            // The separator depends on whether a query already exists. A URL
                            // ending in ?id=5 gets &accountid=..., while one with no ? gets
                            // ?accountid=... to start the query.
                            if (mContentUrl.contains("?")) {
                                mContentUrl = mContentUrl + "&accountid=" + accountId + "&type=" + nurseType + "&token=" + token;
                            } else {
                                mContentUrl = mContentUrl + "?accountid=" + accountId + "&type=" + nurseType + "&token=" + token;
                            }
                            Intent mIntent = new Intent(context,
                                    WebActivityForHome.class);
                            mIntent.putExtra("webInfo", mContentUrl);
                            System.out.println("Guide========" + bean.content);
                            mIntent.putExtra("ifNavigation", "0");
                            context.startActivity(mIntent);
                        }else if ("1".equals(bean.redictType)) {
                            return;
                        } else {
                            try {
                                String info = bean.content;
                                int type = Integer.parseInt(bean.type);
                                Intent intent = new Intent();

                                context.startActivity(intent);
                            } catch (Exception e) {
                            }

                        }
                    }
                }
            });
        }
        // The page must be attached here, because ViewPager expects instantiateItem to add the
        // view it returns as the page key.
        container.addView(currentView);
        return currentView;
    }

}
