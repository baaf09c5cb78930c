/*
 * Drives a nurse membership-level screen. init looks up the views and must run before any other
 * instance method. setData fills the avatar, name and level badge and sizes a progress line across
 * five score thresholds. setLevelPrivilegeData fills a ViewPager of privileges and links page
 * changes to the level selector. The account and the privilege list can arrive in either order;
 * each setter checks whether the other is already present before moving the pager. setCurLevel
 * highlights one of five badges and arrows and remembers the last choice so it can skip redraws.
 */
package com.brameria.hshhylyh.main.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brameria.hshhylyh.util.DensityUtil;
import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.adapter.NurseIntegralTipAdapter;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.main.bean.NurseLevelPrivilegesBean;

import java.util.ArrayList;
import java.util.List;

public class NurseLevelHelper {
    private Activity activity;

    /**
     * Set by setLevelPrivilegeData; when it is non-null, setData also moves the pager to the page
     * for the current points.
     */
    private volatile List<NurseLevelPrivilegesBean.DataBean> levelPrivilegesList;//会员优惠数据集合
    /**
     * Set by setData; setCurLevel does nothing while this is null, and setLevelPrivilegeData
     * positions the pager only once it is set.
     */
    private volatile AccountAllInfo accountAllInfo;//护士账户信息

    private ImageView nurse_avatar;//用户头像
    private TextView nurse_name;//用户昵称
    private TextView nurse_level_name;//用户等级

    private View indicator_layout;
    private View cur_line;//当前进度
    private View base_line;//进度条
    private View tip_cur;//查看优惠
    /**
     * init fills this list in order 0 to 4, so a list index equals a level index and matches the
     * same position in score; dots, levelNameViews and arrows follow the same rule.
     */
    private List<TextView> levelIntegralViews = new ArrayList<>();
    private List<View> dots = new ArrayList<>();

    private ViewPager viewPager;
    private NurseIntegralTipAdapter nurseIntegralTipAdapter;

    private List<ImageView> levelNameViews = new ArrayList<>();
    private List<View> arrows = new ArrayList<>();

    /**
     * Bound to the main looper, so the delayed selection from page changes runs on the UI thread.
     */
    private Handler handler;

    //用来对应每个等级的分值的
    private int[] score = {0, 200, 500, 800, 1000};
    /**
     * Large badge for each level index, shown only for the selected level; nurse_level_small_v is
     * shown for the rest.
     */
    private int[] nurse_level_v = {R.drawable.nurse_level_v1, R.drawable.nurse_level_v2, R.drawable.nurse_level_v3,
            R.drawable.nurse_level_v4, R.drawable.nurse_level_v5};
    private int[] nurse_level_small_v = {R.drawable.nurse_level_small_v1, R.drawable.nurse_level_small_v2,
            R.drawable.nurse_level_small_v3, R.drawable.nurse_level_small_v4, R.drawable.nurse_level_small_v5
    };

    public void init(Activity activity) {
        handler = new Handler(Looper.getMainLooper());

        this.activity = activity;
        viewPager = (ViewPager) activity.findViewById(R.id.view_pager);
        indicator_layout = activity.findViewById(R.id.indicator_layout);
        nurse_avatar = (ImageView) activity.findViewById(R.id.nurse_avatar);
        nurse_name = (TextView) activity.findViewById(R.id.nurse_name);
        nurse_level_name = (TextView) activity.findViewById(R.id.nurse_level_name);

        cur_line = indicator_layout.findViewById(R.id.cur_line);
        base_line = indicator_layout.findViewById(R.id.base_line);
        tip_cur = activity.findViewById(R.id.tip_cur);
        //分值
        levelIntegralViews.add((TextView) indicator_layout.findViewById(R.id.integral_0));
        levelIntegralViews.add((TextView) indicator_layout.findViewById(R.id.integral_1));
        levelIntegralViews.add((TextView) indicator_layout.findViewById(R.id.integral_2));
        levelIntegralViews.add((TextView) indicator_layout.findViewById(R.id.integral_3));
        levelIntegralViews.add((TextView) indicator_layout.findViewById(R.id.integral_4));

        //刻度
        dots.add(indicator_layout.findViewById(R.id.dot0));
        dots.add(indicator_layout.findViewById(R.id.dot1));
        dots.add(indicator_layout.findViewById(R.id.dot2));
        dots.add(indicator_layout.findViewById(R.id.dot3));
        dots.add(indicator_layout.findViewById(R.id.dot4));

        //选择器
        levelNameViews.add((ImageView) indicator_layout.findViewById(R.id.level_0));
        levelNameViews.add((ImageView) indicator_layout.findViewById(R.id.level_1));
        levelNameViews.add((ImageView) indicator_layout.findViewById(R.id.level_2));
        levelNameViews.add((ImageView) indicator_layout.findViewById(R.id.level_3));
        levelNameViews.add((ImageView) indicator_layout.findViewById(R.id.level_4));

        arrows.add(indicator_layout.findViewById(R.id.arrow_0));
        arrows.add(indicator_layout.findViewById(R.id.arrow_1));
        arrows.add(indicator_layout.findViewById(R.id.arrow_2));
        arrows.add(indicator_layout.findViewById(R.id.arrow_3));
        arrows.add(indicator_layout.findViewById(R.id.arrow_4));
    }

    /**
     * data and data.data must be non-null; the progress geometry reads getLeft, getRight and
     * getWidth, which stay zero until the indicator has been laid out.
     */
    public void setData(AccountAllInfo data) {
        this.accountAllInfo = data;
        if (!TextUtils.isEmpty(data.data.head)) {
            RoundBitmapUtil.getInstance().displayImageByNoHead(data.data.head, nurse_avatar, activity);
        }

        nurse_name.setText(data.data.name);
        nurse_level_name.setText(data.data.levelName);

        // Any level outside 1 to 5 keeps the first icon.
        int iconResId = R.drawable.nurse_level_icon_1;

        switch (data.data.level) {
            case 1:
                iconResId = R.drawable.nurse_level_icon_1;
                break;
            case 2:
                iconResId = R.drawable.nurse_level_icon_2;
                break;
            case 3:
                iconResId = R.drawable.nurse_level_icon_3;
                break;
            case 4:
                iconResId = R.drawable.nurse_level_icon_4;
                break;
            case 5:
                iconResId = R.drawable.nurse_level_icon_5;
                break;
        }

        nurse_level_name.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);

        //表示当前是否选中了某个等级
        setCurLevel(accountAllInfo.data.point, -1);

        // If privileges have not arrived yet, setLevelPrivilegeData moves the pager once they do.
        if (levelPrivilegesList != null) {
            //选中优惠的部分
            int index = getPointIndex(data.data.point);
            viewPager.setCurrentItem(index);
        }

        View firstDot = dots.get(0);
        View lastDot = dots.get(dots.size() - 1);

        // The progress line starts at the first dot's left edge and all lengths are measured from
        // it.
        int left = firstDot.getLeft();
        ViewGroup lastDotParent = (ViewGroup) lastDot.getParent();
        ViewGroup.MarginLayoutParams lastDotParentLp = (ViewGroup.MarginLayoutParams) lastDotParent.getLayoutParams();

        Log.i("NurseLevelHelper", "setData left = " + left + " , right = " + (lastDotParent.getLeft() + lastDot.getRight()) + " , leftMargin = " + lastDotParentLp.leftMargin);

        float len = 0;

        // For negative points the line runs from the parent's start (left margin 0) up to the
        // first dot.
        if (accountAllInfo.data.point < 0) {
            len = firstDot.getLeft() - 0;
            left = 0;
        } else if (accountAllInfo.data.point > 1000) {
            // Above 1000 the line fills to the end of the base line.
            len = base_line.getWidth() - left;
        } else {

            // Finds the highest threshold not above the points: for 650 the loop passes 1000 and
            // 800 and stops at j = 2 (500); exactly 1000 stops at j = 4.
            int j = score.length - 1;
            for (; j >= 0 && accountAllInfo.data.point < score[j]; j--) {

            }

            Log.i("NurseLevelHelper", "setData j = " + j + " , point = " + accountAllInfo.data.point);

            ViewGroup dotParent = (ViewGroup) dots.get(j).getParent();

            int dotParentLeft = dotParent.getLeft();
            // Dot positions are relative to their parents, so the parent's left is added to reach
            // dot j's right edge.
            len = dots.get(j).getRight() + dotParentLeft - left;

            int curPoint = accountAllInfo.data.point;

            // Interpolates toward the next dot using the gap between the two parents, with integer
            // division truncating; for 650 with a 120 px gap that adds 150 * 120 / 300 = 60 px. At
            // j = 4 no next dot exists, so nothing is added.
            if (curPoint > score[j] && j < score.length - 1) {
                int plus = curPoint - score[j];

                ViewGroup plusDotParent = (ViewGroup) dots.get(j + 1).getParent();
                len = len + (plus * (plusDotParent.getLeft() - dotParentLeft)) / (score[j + 1] - score[j]);
            }

            Log.i("NurseLevelHelper", "setData len = " + (int) len);

        }

        // The width and left margin only take effect once setLayoutParams is called below.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cur_line.getLayoutParams();
        layoutParams.width = (int) len;
        layoutParams.leftMargin = left;
        Log.i("NurseLevelHelper", "setData layoutParams.width = " + layoutParams.width);
        cur_line.setLayoutParams(layoutParams);//显示当前积分

        //通过积分获取当前的等级
        int curNurseLevel = getPointIndex(accountAllInfo.data.point);

        //全部初始化一次
        for (int i = 0; i < 5; i++) {
            View dot = dots.get(i);
            TextView levelIntegral = levelIntegralViews.get(i);

            ViewGroup.MarginLayoutParams dotLp = (ViewGroup.MarginLayoutParams) dot.getLayoutParams();

            // The current level's dot is raised 1.5dp, uses the big background and gets an 18dip
            // label showing the actual points; other dots use 12dip labels and are solid once the
            // points reach their threshold, otherwise translucent.
            if (i == curNurseLevel) {
                dotLp.topMargin = -DensityUtil.dip2px(activity, 1.5f);
                dot.setBackgroundResource(R.drawable.nurse_level_step_dot_over_big);
                levelIntegral.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                levelIntegral.setText(accountAllInfo.data.point + "");
            } else {
                dotLp.topMargin = 0;

                if (accountAllInfo.data.point >= score[i]) {
                    dot.setBackgroundResource(R.drawable.nurse_level_step_dot_over_small);
                } else {
                    dot.setBackgroundResource(R.drawable.nurse_level_step_dot_over_small_translucent);
                }

                levelIntegral.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            levelIntegral.setPadding(0, 0, 0, 0);
            levelIntegral.setGravity(Gravity.CENTER);
            // Reassigning the params is needed for the changed topMargin to apply.
            dot.setLayoutParams(dotLp);
        }

    }

    /**
     * The adapter is created and given the list only when the pager has none yet, so only the
     * first call supplies its data.
     */
    public void setLevelPrivilegeData(List<NurseLevelPrivilegesBean.DataBean> list) {
        this.levelPrivilegesList = list;

        if (levelPrivilegesList != null) {
            for (int i = 0; i < levelNameViews.size(); i++) {
                ImageView imageView = levelNameViews.get(i);
            }
        }

        if (viewPager.getAdapter() == null) {
            nurseIntegralTipAdapter = new NurseIntegralTipAdapter(activity);
            nurseIntegralTipAdapter.setList(levelPrivilegesList);
            viewPager.setAdapter(nurseIntegralTipAdapter);
        }

        // If the account arrived first, jump to the page for its point-derived level index.
        if (accountAllInfo != null) {
            viewPager.setCurrentItem(getPointIndex(accountAllInfo.data.point));
        }

        // Each call installs a new listener, replacing the previous one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                Log.i("NurseLevelHelper", "onPageSelected = " + position);
                // After 200 ms, page position p is passed as level p + 1, which setCurLevel turns
                // back into index p, so the badge follows the swiped page.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCurLevel(-1, position + 1);
                    }
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index of the last applied selection; the same index a second time returns early.
     */
    private int selectLevel = -1;

    /**
     * A level above 0 is a 1-based explicit choice; otherwise the index comes from the account's
     * points, and the point argument is only logged.
     */
    public void setCurLevel(int point, int level) {
        Log.i("NurseLevelHelper", "setCurLevel point = " + point + " , level = " + level + " : " + accountAllInfo);

        if (accountAllInfo == null) {
            return;
        }

        // This local shadows the field, and the two are compared just below.
        int selectLevel = 0;

        if (level > 0) {
            selectLevel = level - 1;
        } else {
            selectLevel = getPointIndex2(accountAllInfo.data.point);
        }

        if (this.selectLevel == selectLevel) {
            return;
        }

        this.selectLevel = selectLevel;

        Log.i("NurseLevelHelper", "setCurLevel point = " + point + " , selectLevel = " + selectLevel);

        for (int i = 0; i < 5; i++) {
            View arrow = arrows.get(i);
            ImageView levelNameView = levelNameViews.get(i);

            // INVISIBLE rather than GONE keeps each arrow's space, so the row does not shift when
            // the selection moves.
            if (i == selectLevel) {
                levelNameView.setImageResource(nurse_level_v[i]);
                arrow.setVisibility(View.VISIBLE);
            } else {
                levelNameView.setImageResource(nurse_level_small_v[i]);
                arrow.setVisibility(View.INVISIBLE);
            }
        }
        // The tip shows only when the selected level equals the account's own 1-based level field.
        tip_cur.setVisibility((accountAllInfo.data.level == (selectLevel + 1)) ? View.VISIBLE : View.GONE);

    }

    /**
     * 用来获取分值对应的文字的等级
     *
     * @param point
     * @return
     */
    private int getPointIndex(int point) {
        // Scans down from the top threshold: 200 gives 1, 199 gives 0, above 1000 gives 4, and
        // negative points end at -1, which is clamped to 0.
        int j = score.length - 1;
        for (; j >= 0 && point < score[j]; j--) {

        }

        return j < 0 ? 0 : j;
    }

    /**
     * 用来获取分值对应的等级下标
     *
     * @param point
     * @return
     */
    private int getPointIndex2(int point) {

        // Same mapping as getPointIndex; setCurLevel uses it to derive the selected index from
        // points.
        int j = score.length - 1;
        for (; j >= 0 && point < score[j]; j--) {

        }

        return j < 0 ? 0 : j;
    }

    /**
     * 根据等级设置小图标
     *
     * @param data
     * @param nurse_level_name
     */
    public static void setNurseLevelIcon(AccountAllInfo data, TextView nurse_level_name) {
        // Uses the same level-to-icon mapping as setData; levels outside 1 to 5 fall back to the
        // first icon.
        int iconResId = R.drawable.nurse_level_icon_1;

        switch (data.data.level) {
            case 1:
                iconResId = R.drawable.nurse_level_icon_1;
                break;
            case 2:
                iconResId = R.drawable.nurse_level_icon_2;
                break;
            case 3:
                iconResId = R.drawable.nurse_level_icon_3;
                break;
            case 4:
                iconResId = R.drawable.nurse_level_icon_4;
                break;
            case 5:
                iconResId = R.drawable.nurse_level_icon_5;
                break;
        }

        nurse_level_name.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
    }

}
