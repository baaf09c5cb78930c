/*
 * Runs a home screen that loads three feeds over the network and keeps two of them moving on their
 * own. dealLogicAfterInitView requests the guide images and menu, page 1 of the dispatched-order
 * list and page 1 of the knowledge list, and each response callback fills its own view. A Timer
 * posts message 10 to the main-thread handler every 3500 ms to advance the order list one row and
 * fetch further pages. An empty order page posts message 100, which stops the timer and restarts
 * from page 1, while message 1 re-posts itself each second to redraw the knowledge list.
 * Pull-to-refresh reloads or extends the knowledge list through pageNume, and onDestroy stops the
 * timer and clears the handler.
 */
package com.brameria.hshhylyh.login.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brameria.hshhylyh.util.NetUtil;
import com.pridatec.oasismedical.widget.MyViewPager;
import com.pridatec.oasismedical.widget.ObservableScrollView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.main.adapter.HomeGuideImageIconAdapter;
import com.brameria.hshhylyh.main.widget.NoScrollListView;
import com.brameria.hshhylyh.maina_clinic.adapter.HomepageServiceKnowledgeAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.SendOrderDerailAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.GuideImageListviewInfoBean;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageMenuInfoBean;
import com.brameria.hshhylyh.maina_clinic.bean.SendOrderBean;
import com.brameria.hshhylyh.maina_clinic.response.HomeServiceDateReponse;
import com.brameria.hshhylyh.maina_clinic.response.SendOrderReponse;
import com.brameria.hshhylyh.maina_clinic.response.ServerKnowledgeReponse;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.zlfw.activity.HomePageMenuAttestationFragment;
import com.brameria.hshhylyh.zlfw.adapter.HomePageMenuPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnItemClickListener only so it can be set on the knowledge list; onItemClick is
 * empty, so taps on those rows do nothing.
 */
public class HomeAttestationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * These three buttons and iv_safe_center all open the same first-register dialog in
     * onClickEvent.
     */
    private Button rb_radio2,rb_radio3,rb_radio4;

    private MyViewPager pager;
    private LinearLayout ll_point;
    private HomeGuideImageIconAdapter pagerAdapter;
    /**
     * Set only when the home response carries guide images; the menu pager is built from
     * result.menulist directly, not from this field.
     */
    public List<HomePageMenuInfoBean> menuList;  //首页菜单集合
    private View view_order_line_service;

    private ViewPager vp_subject;
    private LinearLayout ll_subject_circle;

    private HomePageMenuAttestationFragment fragment = null;
    private HomePageMenuPagerAdapter homePageMenuPagerAdapter;
    /**
     * One dot per menu page, rebuilt by setCirclePoint and indexed by page position in
     * MyOnPageChangeListener.
     */
    private ArrayList<View> circlePointList;
    private ArrayList<Fragment> fragmentList;

    private ListView xlv_nursing_knowledge;
    private NoScrollListView xlv_today_journey;
    private ListView xlv_send_order;
    /**
     * Index of the guide dot that is currently enabled; onPageSelected turns it off when another
     * dot is enabled.
     */
    private int beforePosition = 0;

    private HomepageServiceKnowledgeAdapter homepageServiceKnowledgeAdapter;
    private SendOrderDerailAdapter sendOrderAdapter;

    private ImageView iv_safe_center;


    /**
     * 1-based page of the knowledge list that getServerKonwledge requests; pull-down resets it to
     * 1 and pull-up increments it before each request.
     */
    public int pageNume = 1;
    private PullToRefreshScrollView pull_scrollview;
    private ILoadingLayout LayoutProxy;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_home_attestation);
    }


    @Override
    public void dealLogicBeforeInitView() {

        showTitle(this,"示例护士");
    }

    @Override
    public void initView() {
        rb_radio2 = findViewById(R.id.rb_radio2);
        rb_radio3 = findViewById(R.id.rb_radio3);
        rb_radio4 = findViewById(R.id.rb_radio4);

        rb_radio2.setOnClickListener(this);
        rb_radio3.setOnClickListener(this);
        rb_radio4.setOnClickListener(this);
        pager = (MyViewPager) findViewById(R.id.myViewPager1);   //引导图
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        pagerAdapter = new HomeGuideImageIconAdapter(this);

        view_order_line_service = findViewById(R.id.view_order_line_service);

        vp_subject = (ViewPager) findViewById(R.id.vp_subject);    //服务菜单信息ViewPager
        // Keeps up to three menu pages on each side of the current one alive, so swiping between
        // pages doesn't recreate their fragments.
        vp_subject.setOffscreenPageLimit(3);
        ll_subject_circle = (LinearLayout) findViewById(R.id.ll_subject_circle);

        xlv_nursing_knowledge = (ListView) findViewById(R.id.xlv_nursing_knowledge);
        xlv_today_journey = (NoScrollListView) findViewById(R.id.xlv_today_journey);
        xlv_send_order = (ListView) findViewById(R.id.xlv_send_order);

        iv_safe_center = (ImageView) findViewById(R.id.iv_safe_center);

        iv_safe_center.setOnClickListener(this);

        // A disabled ListView ignores touches, so the order list can't be tapped or scrolled by
        // hand and moves only through the timer's smooth scrolls.
        xlv_send_order.setEnabled(false);

        pull_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_scrollview);
        // Both ends start enabled; getServerKonwledge narrows this to pull-down only when a page
        // returns fewer than 10 cards.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);

        LayoutProxy = pull_scrollview.getLoadingLayoutProxy(true, true);

        pull_scrollview.setPullLabel("上拉加载更多", PullToRefreshBase.Mode.PULL_FROM_END);
        pull_scrollview.setRefreshingLabel("正在加载...", PullToRefreshBase.Mode.PULL_FROM_END);
        pull_scrollview.setReleaseLabel("松开加载", PullToRefreshBase.Mode.PULL_FROM_END);

        pull_scrollview.setPullLabel("下拉刷新", PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scrollview.setRefreshingLabel("正在刷新...", PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scrollview.setReleaseLabel("松开刷新", PullToRefreshBase.Mode.PULL_FROM_START);

        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {

                try {
                    // Only the pull-down path checks the network before sending a request.
                    if (NetUtil.isNetDeviceAvailable(HomeAttestationActivity.this)) {
                        // Reset before the request because getServerKonwledge reads pageNume when
                        // it builds the request.
                        pageNume = 1;
                        getServerKonwledge(true);
                    } else {
                        // No request is sent on this path, so the spinner has to be stopped here
                        // instead of in the response callback.
                        pull_scrollview.onRefreshComplete();
                        showToast("连接网络失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {

                // The page number advances before the request, and false makes the response append
                // to the current cards.
                pageNume++;
                getServerKonwledge( false);
            }
        });

        homepageServiceKnowledgeAdapter = new HomepageServiceKnowledgeAdapter(this);
        xlv_nursing_knowledge.setOnItemClickListener(this);
        xlv_nursing_knowledge.setAdapter(homepageServiceKnowledgeAdapter);
    }
    private Timer timer;
    private TimerTask timerTask;
    /**
     * True until the first non-empty knowledge page; it is passed to the adapter's start and then
     * cleared, so start receives true only once.
     */
    private boolean flag = true;
    /**
     * Row index the order ticker scrolls to next; it grows by one per tick and goes back to 0 only
     * when message 100 restarts from page 1.
     */
    private int i=0;
    /**
     * Current order page; the ticker increments it, while message 100 and an empty list set it
     * back to 1.
     */
    int page=1;

    @Override
    public void dealLogicAfterInitView() {

        // 首注册时弹窗
        DialogUtils.showFirstRegisterDialog(this);

        // Created empty so that the handler's size checks have a list before the first order
        // response arrives; the first non-empty response replaces it.
        sendOrderBeenlist = new ArrayList<>();

        getHomePageDate();

        getSendOrder(page);

        // true makes the first knowledge response replace the adapter's items rather than append
        // to them.
        getServerKonwledge(true);
        pull_scrollview.setFocusableInTouchMode(true);
        // Scrolls the outer scroll view back to the top.
        pull_scrollview.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onClickEvent(View v) {
        // Every handled id opens the same first-register dialog; ids not listed are ignored.
        switch (v.getId()){

            case R.id.rb_radio2:

                DialogUtils.showFirstRegisterDialog(this);

            break;

            case R.id.rb_radio3:

                DialogUtils.showFirstRegisterDialog(this);

                break;

            case R.id.rb_radio4:

                DialogUtils.showFirstRegisterDialog(this);

                break;

            case R.id.iv_safe_center:

                DialogUtils.showFirstRegisterDialog(this);

                break;

        }

    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Created on the main thread when the activity is constructed, so messages posted from the
     * Timer thread are handled on the UI thread. Code 1 is the knowledge redraw loop, 10 the order
     * ticker and 100 the order reset.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                // Clears every pending message on this handler, including queued 10 and 100
                // messages, so only the one redraw tick scheduled below remains.
                handler.removeCallbacksAndMessages(null);
                homepageServiceKnowledgeAdapter.notifyDataSetChanged();
                // Re-posting itself keeps the redraw running once a second until another
                // removeCallbacksAndMessages call or onDestroy.
                handler.sendEmptyMessageDelayed(1,1 * 1000);
            }
            else if(msg.what==10){

                int firstVisiblePosition = xlv_send_order.getFirstVisiblePosition();

                // Requests the next page only when the first visible row index equals the current
                // list size; for a list of 100 rows that means index 100.
                if(sendOrderBeenlist!=null&&sendOrderBeenlist.size()>0&&firstVisiblePosition==sendOrderBeenlist.size()){
                    Log.e("位置啊",""+firstVisiblePosition+"   "+sendOrderBeenlist.size());
                    Log.e("关闭了","page"+page+"   "+sendOrderBeenlist.size());
                    page++;
                    getSendOrder(page);
                }else if(sendOrderBeenlist==null||sendOrderBeenlist.size()==0){
                    page =1;
                    getSendOrder(page);
                }
                Log.e("销毁了","page");
                // Puts row i at the top and then advances i, so with one tick every 3500 ms the
                // list moves down one row about every 3.5 seconds.
                xlv_send_order.smoothScrollToPositionFromTop(i,0);
                i++;
            }
            // Sent by getSendOrder when a page comes back empty; the timer check drops the message
            // if no timer has been started.
            if(msg.what==100&&timer!=null){
                timer.cancel();
                timerTask.cancel();
                // If the feed is already on page 1, the timer stays stopped and nothing is
                // requested again, so an empty first page ends the ticker.
                if(page==1){
                    return;
                }
                page =1;
                i = 0;
                // Dropping the adapter makes the next non-empty response build a new one and start
                // a fresh timer instead of appending to the old list.
                sendOrderAdapter = null;
                getSendOrder(page);
                Log.e("位置啊","请求第一页了 ");

            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Timer is cancelled first so that no further message 10 is posted, and then the
        // queued messages are cleared so that none of them reaches this activity's views.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        if(timerTask!=null){
            timerTask.cancel();
            timerTask = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * 首页引导页数据
     */
    private void getHomePageDate() {
        // A null result is dropped silently; code 0 means success, and any other code shows
        // result.msg as a toast.
        getNetWorkDate(RequestMaker.getInstance().getHomePageDateRequest(), new HttpRequestAsyncTask.OnCompleteListener<HomeServiceDateReponse>() {

            @Override
            public void onComplete(HomeServiceDateReponse result, String resultString) {
                if (result != null) {
                    if (result.code==0) {
                        if (result.guideimages1!=null&&result.guideimages1.size() > 0 ) {
                            // 引导页
                            if (ll_point != null && pager != null && pagerAdapter != null) {
                                initHomeGuideImageViewPagerData(ll_point, pager, pagerAdapter, result.guideimages1);
                            }
                            menuList = result.menulist;
                        }

                        // The menu is built whenever menulist is non-empty, whether or not any
                        // guide images came back.
                        if (result.menulist!=null&&result.menulist.size() > 0) {

                            // 功能菜单
                            setMenuViewPager(result.menulist);

                        }

                    } else {
                        showToast(result.msg);
                    }
                }
            }
        });
    }

    /**
     * 初始化首页引导图信息
     */
    public void initHomeGuideImageViewPagerData(final LinearLayout ll_point, MyViewPager pager, HomeGuideImageIconAdapter pagerAdapter, List<GuideImageListviewInfoBean> pagerItemBeans) {
        // A null or empty image list leaves the dots and the pager as they were.
        if (pagerItemBeans != null && pagerItemBeans.size() != 0 && ll_point != null) {
            ll_point.removeAllViews();
            // One LayoutParams object is shared by all dots; leftMargin 20 is in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 20;

            for (int i = 0; i < pagerItemBeans.size(); i++) {
                ImageView iv = new ImageView(this);
                iv.setImageResource(R.drawable.adv_background);
                iv.setLayoutParams(params);
                // Every dot starts disabled, and the enabled state marks the page being shown.
                iv.setEnabled(false);
                ll_point.addView(iv);
            }
            // Page 0 starts selected, which matches beforePosition's initial value of 0.
            ll_point.getChildAt(0).setEnabled(true);

            pagerAdapter.setList(pagerItemBeans);
            pager.setAdapter(pagerAdapter);
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (ll_point != null) {
                        try {
                            // The modulo maps any adapter position onto a dot, so with 3 dots
                            // position 7 gives dot 1, and a pager that reports more positions than
                            // images still lights a valid dot.
                            int newIndex = position % ll_point.getChildCount();
                            ll_point.getChildAt(newIndex).setEnabled(true);
                            // After the new dot is turned on, the previous one is turned off and
                            // the new index is remembered for the next page change.
                            ll_point.getChildAt(beforePosition).setEnabled(false);
                            beforePosition = newIndex;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 功能菜单数据
     * @param menulist
     */
    protected void setMenuViewPager(ArrayList<HomePageMenuInfoBean> menulist) {
        // One fragment is built per menu page and collected here for the pager adapter.
        fragmentList = new ArrayList<Fragment>();
        // 菜单不超过8个时不分页
        if (menulist.size() <= 8) {
            ArrayList<HomePageMenuInfoBean> data_list1 = new ArrayList<HomePageMenuInfoBean>();

            // Copies the whole menu into the single page.
            for (int j = 1; j<= menulist.size(); j++) {
                data_list1.add(menulist.get(j-1));
            }
            HomePageMenuAttestationFragment fragment = HomePageMenuAttestationFragment.getInstance(data_list1);
            fragmentList.add(fragment);
        } else {
            ArrayList<HomePageMenuInfoBean> data_list2 = new ArrayList<HomePageMenuInfoBean>();

            // Grouping example: 23 items give pages holding items 1–10, 11–20 and 21–23; with 9 or
            // 10 items, i == size closes a single page.
            for (int i = 1; i <= menulist.size(); i++) {
                data_list2.add(menulist.get(i - 1));

                if (i % 10 == 0 || i == menulist.size()) {    //每10个添加为1组
                    ArrayList<HomePageMenuInfoBean> data_list = new ArrayList<HomePageMenuInfoBean>();

                    // The group is copied before data_list2 is cleared for the next group, so a
                    // fragment that kept the list it was given does not see it emptied.
                    data_list.addAll(data_list2);

                    HomePageMenuAttestationFragment fragment = HomePageMenuAttestationFragment.getInstance(data_list);

                    fragmentList.add(fragment);

                    data_list2.clear();
                }

            }
        }
        homePageMenuPagerAdapter = new HomePageMenuPagerAdapter(getSupportFragmentManager(), fragmentList);  //循环添加fragment

        vp_subject.setAdapter(homePageMenuPagerAdapter);
        vp_subject.setCurrentItem(0);  //第一个
        vp_subject.setOnPageChangeListener(new MyOnPageChangeListener());


        // Dots are built after the pager so that dot 0 matches page 0 set just above.
        setCirclePoint(menulist);
    }

    /** 设置圆点 */
    private void setCirclePoint(ArrayList<HomePageMenuInfoBean> menulist) {

        // Old dots are removed first so that repeated menu loads don't stack extra indicators.
        ll_subject_circle.removeAllViews();
        if (menulist == null || menulist.size() == 0)
            return;
        // A single page of 10 or fewer items needs no page indicator.
        if (menulist.size() <= 10) {
            ll_subject_circle.setVisibility(View.GONE);
        } else {
            ll_subject_circle.setVisibility(View.VISIBLE);
        }

        fragmentList = new ArrayList<Fragment>();

        // Ceiling of size/10: 23 items give (22/10)+1 = 3 dots and 10 give 1, the same count as
        // the pages setMenuViewPager builds when there are more than 8 items.
        int count = ((menulist.size() - 1) / 10) + 1;
        circlePointList = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            View iv = new View(this);
            circlePointList.add(iv);
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.dot_focused_blue);
            } else {
                iv.setBackgroundResource(R.drawable.dot_normal);
            }

            ll_subject_circle.addView(iv);

            // Each dot is a px15 square with px12 side margins, and weight 1 spreads the dots
            // across the row.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.px15), getResources().getDimensionPixelSize(R.dimen.px15));// 创建
            p.setMargins(getResources().getDimensionPixelSize(R.dimen.px12),0, getResources().getDimensionPixelSize(R.dimen.px12), 0);// 设置左、上、右、下边距
            p.weight = 1;
            iv.setLayoutParams(p);

        }
    }

    /**
     * Moves the blue highlight between menu dots by indexing circlePointList with the page
     * position, so there must be one dot for each pager page.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0 because setCirclePoint paints dot 0 blue.
         */
        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {

            circlePointList.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            circlePointList.get(position).setBackgroundResource(R.drawable.dot_focused_blue);
            oldPosition = position;
        }
    }

    private List<SendOrderBean> sendOrderBeenlist;
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

    }

    /**
     * 派单详情
     **/
    private void getSendOrder(int page) {
        // Fetches one page of orders; a null result shows a toast and leaves the ticker as it is.
        getNetWorkDate(RequestMaker.getInstance().getFirstSendOrder(100,page), new HttpRequestAsyncTask.OnCompleteListener<SendOrderReponse>() {
            @Override
            public void onComplete(SendOrderReponse result, String resultString) {
                if (result == null) {
                    showToast("服务器错误");
                    return;
                }
                if(result.results != null && result.results.size()>0 ) {

                    // Only a non-empty response arriving while no adapter exists builds the adapter
                    // and starts the timer.
                    // Later pages are appended to the same list.
                    if(sendOrderAdapter!=null){
                        // An adapter already exists, so the new rows are appended to
                        // sendOrderBeenlist, the list handed to setData, and the adapter is told
                        // to redraw.
                        sendOrderBeenlist.addAll(result.results);
                        sendOrderAdapter.notifyDataSetChanged();
                    }else{
                        // The first non-empty page builds the adapter around this response's list.
                        sendOrderAdapter = new SendOrderDerailAdapter(HomeAttestationActivity.this);
                        sendOrderBeenlist = result.results;
                        sendOrderAdapter.setData(sendOrderBeenlist);
                        xlv_send_order.setAdapter(sendOrderAdapter);
                        // The timer starts 10 ms after the list has its adapter, and any earlier
                        // Timer and task are cancelled first so that two tickers never run at the
                        // same time.
                        xlv_send_order.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (timer != null) {

                                    timer.cancel();
                                    timer = null;
                                }
                                if (timerTask != null) {
                                    timerTask.cancel();
                                    timerTask = null;
                                }
                                timer = new Timer();
                                timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Runs on the Timer's background thread, so it only posts
                                        // message 10; the handler does the view work on the main
                                        // thread.
                                        handler.obtainMessage(10).sendToTarget();
                                    }
                                };
                                // First tick after 10 ms, then one every 3500 ms.
                                timer.schedule(timerTask, 10, 3500);

                            }
                        },10);

                    }

                }else if (result.results == null || result.results.size() == 0) {
                    // Any null or empty page triggers the reset path of message 100.
                    handler.obtainMessage(100).sendToTarget();
                }
            }
        });
    }

    /**
     * Loads the knowledge page pageNume; isfirst true replaces the adapter's cards, false appends
     * to them.
     */
    private void getServerKonwledge(final boolean isfirst) {
        getNetWorkDate(RequestMaker.getInstance().getServerKonwledgeRequest(pageNume), new HttpRequestAsyncTask.OnCompleteListener<ServerKnowledgeReponse>() {

            @Override
            public void onComplete(ServerKnowledgeReponse result, String resultString) {
                // Stops the pull spinner on every outcome, errors included; an empty card list
                // leaves both the items and the pull mode unchanged.
                pull_scrollview.onRefreshComplete();
                if (result == null || result.code != 0) {
                    showToast("服务器错误");
                    return;
                }
                if (result.result != null && result.result.cardList != null && result.result.cardList.size() > 0) {

                    // A page of fewer than 10 cards is taken as the last one, so only pull-down
                    // stays on; 10 or more keeps pull-up available for the next page.
                    if (result.result.cardList.size() < 10) {
                        if (isfirst) {
                            pull_scrollview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                            homepageServiceKnowledgeAdapter.setItemList(result.result.cardList);
                            xlv_nursing_knowledge.setAdapter(homepageServiceKnowledgeAdapter);
                        } else {
                            pull_scrollview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                            homepageServiceKnowledgeAdapter.getItemList().addAll(
                                    result.result.cardList);
                            // Setting the adapter again after appending rebinds the list to the
                            // grown item list.
                            xlv_nursing_knowledge.setAdapter(homepageServiceKnowledgeAdapter);
                        }
                    } else {
                        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
                        if (isfirst) {
                            homepageServiceKnowledgeAdapter.setItemList(result.result.cardList);
                            xlv_nursing_knowledge.setAdapter(homepageServiceKnowledgeAdapter);
                        } else {
                            homepageServiceKnowledgeAdapter.getItemList().addAll(
                                    result.result.cardList);
                            xlv_nursing_knowledge.setAdapter(homepageServiceKnowledgeAdapter);
                        }
                    }

                    // Clears any pending redraw tick, along with every other queued message,
                    // before starting a single new loop one second later.
                    handler.removeCallbacksAndMessages(null);
                    homepageServiceKnowledgeAdapter.start(flag);
                    flag = false;
                    handler.sendEmptyMessageDelayed(1,1 * 1000);
                    // The height is recomputed after the new cards are set, so the list grows with
                    // each appended page.
                    setListViewHeightBasedOnChildren(xlv_nursing_knowledge);
                    homepageServiceKnowledgeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets the list's height to the sum of its row heights plus dividers, so it shows every row
     * without scrolling itself; for example, 3 rows of 120 px with 2 px dividers give 360 + 2*2 =
     * 364 px. Each row is built through getView without a recycled view, so the cost grows with
     * the row count.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据集的条目数
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // rather than one limited by the list.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * A back-key press-down opens the exit dialog and is consumed, so it never reaches the default
     * back handling; all other key events are passed on unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showSystemExitDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds a confirm dialog that can't be dismissed by touching outside it; cancel only closes
     * it, and confirm also quits the application.
     */
    @Override
    public void showSystemExitDialog() {
        // 创建dialog
        final Dialog tipdialog = new Dialog(HomeAttestationActivity.this, R.style.Theme_dialog);
        tipdialog.setCanceledOnTouchOutside(false); // 点dialog之外的地方不关闭dialog
        tipdialog.setContentView(R.layout.dialog);// 加载dialog.xml界面
        // textView_title标题提示
        TextView tv_title = (TextView) tipdialog.findViewById(R.id.textView2);
        tv_title.setText("提示");
        // textView_neirong内容
        TextView tv_neirong = (TextView) tipdialog.findViewById(R.id.textView1);
        tv_neirong.setText("您确定退出吗");
        // textview_cancle取消
        TextView textView_cancle = (TextView) tipdialog.findViewById(R.id.textView3);
        // textview_ok确定
        TextView textView_ok = (TextView) tipdialog.findViewById(R.id.textView4);
        // 获取dialog所在的窗体
        Window mWindow = tipdialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // For example, a 1080 px wide screen gives 1080*5/6 = 900 px; integer division rounds
        // down.
        lp.width = DisplayUtil.getScreenWidth(this) * 5 / 6;  //设置宽度为屏幕的5/6
        mWindow.setAttributes(lp);

        textView_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭dialog
                tipdialog.dismiss();
            }
        });
        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipdialog.dismiss();
                // The application's quit runs before this activity finishes.
                SoftApplication.softApplication.quit();
                HomeAttestationActivity.this.finish();
            }
        });
        // 显示dialog
        tipdialog.show();
    }
}
