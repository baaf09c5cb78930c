/*
 * Builds a two-tab earnings screen: a ViewPager holds a service-income fragment and an
 * extra-income fragment, with a PagerSlidingTabStrip above it as the tab bar. Subclasses supply
 * the tab titles through initTitles and the header text through getCenterTitle, and may override
 * isMyIncome, whose value is handed to both fragments when they are created. initTitles runs
 * inside setContentLayout. The fragments and the adapter are only made in dealLogicAfterInitView,
 * which relies on the pager found in initView. A true boolean extra under goExtra in the launching
 * intent makes the screen open on the second tab.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.maina_clinic.fragment.ExtraIncomeFragment;
import com.brameria.hshhylyh.maina_clinic.fragment.ServiceIncomeFragment;
import com.brameria.hshhylyh.utils.StatusBarUtil;
import com.brameria.hshhylyh.widget.PagerSlidingTabStrip;

public abstract class MineEarningsAbsActivity extends BaseActivity {
    private PagerSlidingTabStrip pst_order_list; //tab 标签
    private ViewPager vp_order_list; //viewPager
    private Fragment[] fragments;
    private ImageView back;
    private TextView tv_title;
    private LinearLayout ll_left;

    public static final String goExtra = "goExtra";

    /**
     * The adapter reads this as titles[position] for every position up to fragments.length, so it
     * needs at least two entries and must be set before the adapter is attached.
     */
    protected String[] titles;


    public abstract void initTitles();
    public abstract String getCenterTitle();


    @Override
    public void setContentLayout() {
        initTitles();
        setContentView(R.layout.activity_mine_earnings);
    }

    @Override
    public void dealLogicBeforeInitView() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        showTitle(this, getCenterTitle());
    }


    /**
     * Returns the width in pixels of text drawn at unit scaled pixels; with scaledDensity 2 and
     * unit 15 the paint size is 30 px.
     */
    public int getTextWidth(Context context, String text, int unit) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * unit);
        return (int) paint.measureText(text);
    }

    @Override
    public void initView() {
        ll_left = findViewById(R.id.ll_left);
        ll_left.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setImageResource(R.mipmap.back_black);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setBackgroundColor(Color.WHITE);
        tv_title.setTextColor(Color.parseColor("#FF262D38"));


        pst_order_list = (PagerSlidingTabStrip) findViewById(R.id.pst_order_list);
        vp_order_list = (ViewPager) findViewById(R.id.vp_order_list);
        int indicatorColor = Color.parseColor("#FF3E8AFF");
        pst_order_list.setTextColorResourceSelector(R.drawable.tab_text_orange_selector);
        pst_order_list.setTextSize(15);
        Resources resources = getResources();
        float sp = resources.getDisplayMetrics().scaledDensity;
        // Left padding of 45 sp in pixels, truncated by the cast; at scaledDensity 3 this is 135.
        int padLeft = (int) (45 *sp);
        pst_order_list.setPadLeft(padLeft);
        pst_order_list.setIndicatorColor(indicatorColor);
        // Horizontal tab padding of 40 dp, converted to pixels by dpToPx.
        pst_order_list.setTabPaddingLeftRight(dpToPx(this, 40));
        pst_order_list.setTextSizeSelected(16);

        pst_order_list.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    //View初始化完成后调用
    @Override
    public void dealLogicAfterInitView() {
        // The fragments must exist before the adapter is set, because getCount and getItem read
        // the array.
        setFragmnetsArgs();


        vp_order_list.setAdapter(new MyServiceCardsFragmentPageAdapter(getSupportFragmentManager()));
        pst_order_list.setViewPager(vp_order_list);


        //控制滚动到那个page
        Intent intent = getIntent();
        if(intent != null) {
            boolean on = intent.getBooleanExtra(goExtra, false);
            if (on) {
                vp_order_list.setCurrentItem(1);
            }
        }


    }

    @Override
    public void onClickEvent(View v) {
        if(v.getId() == R.id.ll_left) {
            finish();
        }
    }



    /**
     * Fragment碎片适配器
     *
     */
    class MyServiceCardsFragmentPageAdapter extends FragmentPagerAdapter {

        public MyServiceCardsFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each title pairs with the fragment at the same position.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }



        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    //将dp大小转化为像素值
    protected static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
        // plus 0.5 gives 23.
        return (int)(dp * density + 0.5f);
    }



    private void setFragmnetsArgs() {
        // Page order is fixed: index 0 is service income and index 1 is extra income, and both are
        // built with the same isMyIncome value.
        fragments = new Fragment[2];
        fragments[0] = new ServiceIncomeFragment(isMyIncome());
        fragments[1] = new ExtraIncomeFragment(isMyIncome());
    }

    //是否是我的收入
    protected boolean isMyIncome() {
        // Defaults to true; MineIncomeDetailActivity overrides it to return false.
        return true;
    }

}
