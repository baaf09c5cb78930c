/*
 * Home tab screen whose four blocks are filled by separate requests started in onViewCreated:
 * guide images with looping dots, a menu pager split into pages of ten, a send-order list moved by
 * a background Timer, and a paged knowledge list inside a pull-to-refresh scroll view. All timer
 * work goes through one main-thread Handler: message 1 redraws countdowns every second, 10
 * advances the send-order list and 100 stops its ticker. Every network callback and tick first
 * checks that the view still exists, because onDestroyView clears it and cancels the timers.
 */
package com.brameria.hshhylyh.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.pridatec.oasismedical.widget.MyViewPager;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.main.adapter.HomeGuideImageIconAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.HomepageServiceKnowledgeAdapter;
import com.brameria.hshhylyh.maina_clinic.adapter.SendOrderDerailAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.GuideImageListviewInfoBean;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageMenuInfoBean;
import com.brameria.hshhylyh.maina_clinic.bean.SendOrderBean;
import com.brameria.hshhylyh.maina_clinic.response.HomeServiceDateReponse;
import com.brameria.hshhylyh.maina_clinic.response.SendOrderReponse;
import com.brameria.hshhylyh.maina_clinic.response.ServerKnowledgeReponse;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.zlfw.adapter.HomePageMenuPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页 fragment 基类: the home screen of login.activity.HomeAttestationActivity as a tab
 * (R.layout.activity_home_attestation): guide-image pager, paged menu (10 entries a page), an
 * auto-scrolling send-order list and a pull-to-refresh knowledge list. The tab row of the
 * Activity's layout is hidden, since the hosting activity has its own.
 * Subclasses choose the menu page fragment, the send-order request and what the safe-center
 * image does: HomeAttestationFragment (before certification), zlfw HomePageFragment (after).
 */
public abstract class BaseHomePageFragment extends BaseFragment {

    /**
     * Root of the inflated layout. It is set to null in onDestroyView, which is how late callbacks
     * and queued ticks tell that the view is gone.
     */
    protected View view;

    private MyViewPager pager;
    private LinearLayout ll_point;
    private HomeGuideImageIconAdapter pagerAdapter;
    public List<HomePageMenuInfoBean> menuList;  //首页菜单集合
    protected View view_order_line_service;

    private ViewPager vp_subject;
    private LinearLayout ll_subject_circle;
    private ArrayList<View> circlePointList;
    private ArrayList<Fragment> fragmentList;

    private ListView xlv_nursing_knowledge;
    protected ListView xlv_today_journey;
    private ListView xlv_send_order;
    protected ImageView iv_safe_center;

    /**
     * Index of the guide-image dot that is currently enabled, so the next page change can disable
     * it.
     */
    private int beforePosition = 0;

    private HomepageServiceKnowledgeAdapter homepageServiceKnowledgeAdapter;
    private SendOrderDerailAdapter sendOrderAdapter;
    private List<SendOrderBean> sendOrderBeenlist;

    /** Page of the knowledge request: pull-down resets it to 1, pull-up increments it. */
    public int pageNume = 1;
    protected PullToRefreshScrollView pull_scrollview;

    /**
     * The Timer and its task are replaced together in startSendOrderTimer and cancelled together
     * in onDestroyView.
     */
    private Timer timer;
    private TimerTask timerTask;
    /** True until the first non-empty knowledge page has started the adapter's countdown. */
    private boolean flag = true;
    /** Row the send-order list scrolls to on the next tick. */
    private int i = 0;
    /** Send-order page being shown, 1 is the first. */
    private int page = 1;

    /** 菜单页: one page of up to 10 menu entries. */
    protected abstract Fragment createMenuPage(ArrayList<HomePageMenuInfoBean> pageList);

    /** 派单请求 for the given page. */
    protected abstract Request getSendOrderRequest(int page);

    /** Title shown in the title bar. */
    protected abstract String getHomeTitle();

    /** 安全中心 image. */
    protected abstract void onSafeCenterClick();

    /** Extra work for a pull-down refresh; nothing by default. */
    protected void onPullDownRefresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_home_attestation, container, false);
        // A re-added tab (FirstMainActivity removes the old one) starts from scratch.
        flag = true;
        page = 1;
        i = 0;
        pageNume = 1;
        beforePosition = 0;
        showTitle(view, getHomeTitle());
        // A tab has no back button and no second tab row.
        view.findViewById(R.id.ll_left).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.ll_home_tab).setVisibility(View.GONE);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the first request so the tick handler can check its size safely.
        sendOrderBeenlist = new ArrayList<>();
        // The three requests run independently and their callbacks may come back in any order;
        // each one touches only its own block.
        getHomePageDate();
        getSendOrder(page);
        getServerKonwledge(true);
        // fullScroll(FOCUS_UP) starts the scroll view at its top.
        pull_scrollview.setFocusableInTouchMode(true);
        ((ScrollView) pull_scrollview.getRefreshableView()).fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Runs from onCreateView before anything is loaded. The guide-image and knowledge adapters
     * exist from here on, while the send-order adapter waits for the first non-empty page.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initView() {
        pager = (MyViewPager) view.findViewById(R.id.myViewPager1);   //引导图
        ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        pagerAdapter = new HomeGuideImageIconAdapter(getActivity());
        view_order_line_service = view.findViewById(R.id.view_order_line_service);

        vp_subject = (ViewPager) view.findViewById(R.id.vp_subject);    //服务菜单信息ViewPager
        // Keeps up to three menu pages on each side of the current one attached, so swiping back
        // does not rebuild their fragments.
        vp_subject.setOffscreenPageLimit(3);
        ll_subject_circle = (LinearLayout) view.findViewById(R.id.ll_subject_circle);

        xlv_nursing_knowledge = (ListView) view.findViewById(R.id.xlv_nursing_knowledge);
        xlv_today_journey = (ListView) view.findViewById(R.id.xlv_today_journey);
        xlv_send_order = (ListView) view.findViewById(R.id.xlv_send_order);
        iv_safe_center = (ImageView) view.findViewById(R.id.iv_safe_center);
        iv_safe_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSafeCenterClick();
            }
        });
        // Only the timer moves the send-order list.
        xlv_send_order.setEnabled(false);

        pull_scrollview = (PullToRefreshScrollView) view.findViewById(R.id.pull_scrollview);
        // BOTH enables pull-down refresh and pull-up loading. The knowledge callback narrows this
        // to pull-down once a short page arrives.
        pull_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        pull_scrollview.getLoadingLayoutProxy(true, true);
        pull_scrollview.setPullLabel("上拉加载更多", PullToRefreshBase.Mode.PULL_FROM_END);
        pull_scrollview.setRefreshingLabel("正在加载...", PullToRefreshBase.Mode.PULL_FROM_END);
        pull_scrollview.setReleaseLabel("松开加载", PullToRefreshBase.Mode.PULL_FROM_END);
        pull_scrollview.setPullLabel("下拉刷新", PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scrollview.setRefreshingLabel("正在刷新...", PullToRefreshBase.Mode.PULL_FROM_START);
        pull_scrollview.setReleaseLabel("松开刷新", PullToRefreshBase.Mode.PULL_FROM_START);
        // Raw listener: the refreshable view is a ScrollView (ObservableScrollView in the app's
        // own build of the library), and neither is read here.
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                if (NetUtil.isNetDeviceAvailable(getActivity())) {
                    // Pull-down starts the knowledge list again from page 1 and replaces its
                    // contents (isfirst true).
                    pageNume = 1;
                    getServerKonwledge(true);
                    onPullDownRefresh();
                } else {
                    // With no network no request is made, so the refresh indicator is closed here;
                    // otherwise nothing would end it.
                    pull_scrollview.onRefreshComplete();
                    showToast("连接网络失败");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up asks for the next page without a network check, and its cards are
                // appended (isfirst false).
                pageNume++;
                getServerKonwledge(false);
            }
        });

        homepageServiceKnowledgeAdapter = new HomepageServiceKnowledgeAdapter(getActivity());
        xlv_nursing_knowledge.setAdapter(homepageServiceKnowledgeAdapter);
    }

    @Override
    public void onDestroyView() {
        // Stops the send-order timer and the countdown tick with the view they move.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Drops every queued tick and countdown message so none of them runs against the released
        // view.
        handler.removeCallbacksAndMessages(null);
        // Cleared so that a recreated view builds a new adapter for its new ListView in
        // getSendOrder.
        sendOrderAdapter = null;
        view = null;
        super.onDestroyView();
    }

    /**
     * Bound to the main looper, so messages posted from the Timer thread are handled on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages queued before onDestroyView, or arriving while the fragment is detached,
            // are ignored.
            if (view == null || getActivity() == null) {
                return;
            }
            if (msg.what == 1) {
                // One 1-second tick stays queued: redraws the knowledge countdowns.
                handler.removeCallbacksAndMessages(null);
                homepageServiceKnowledgeAdapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 10) {
                int firstVisiblePosition = xlv_send_order.getFirstVisiblePosition();
                // The next page is asked for once the rows loaded so far have scrolled past.
                if (sendOrderBeenlist != null && sendOrderBeenlist.size() > 0 && firstVisiblePosition == sendOrderBeenlist.size()) {
                    page++;
                    getSendOrder(page);
                } else if (sendOrderBeenlist == null || sendOrderBeenlist.size() == 0) {
                    // While the list is empty, every tick asks for page 1 again until rows arrive.
                    page = 1;
                    getSendOrder(page);
                }
                // i counts ticks, so each tick brings the next row to the top. It is reset to 0
                // only by message 100 or a new view.
                xlv_send_order.smoothScrollToPositionFromTop(i, 0);
                i++;
            } else if (msg.what == 100 && timer != null) {
                // An empty page: stop the ticker and start again from page 1.
                timer.cancel();
                timerTask.cancel();
                // An empty first page means there is nothing to show, so the ticker is left
                // stopped.
                if (page == 1) {
                    return;
                }
                page = 1;
                i = 0;
                // Nulling the adapter makes the next non-empty page build a new list and restart
                // the ticker instead of appending.
                sendOrderAdapter = null;
                getSendOrder(page);
            }
        }
    };

    /**
     * 首页引导页数据 and 功能菜单
     */
    protected void getHomePageDate() {
        getNetWorkDate(RequestMaker.getInstance().getHomePageDateRequest(), new HttpRequestAsyncTask.OnCompleteListener<HomeServiceDateReponse>() {

            @Override
            public void onComplete(HomeServiceDateReponse result, String resultString) {
                // Returns without action when the request produced no result or the fragment has
                // lost its view.
                if (result == null || view == null || !isAdded()) {
                    return;
                }
                if (result.code == 0) {
                    if (result.guideimages1 != null && result.guideimages1.size() > 0) {
                        initHomeGuideImageViewPagerData(result.guideimages1);
                        // menuList is kept only when guide images came back as well;
                        // setMenuViewPager below takes the list directly.
                        menuList = result.menulist;
                    }
                    if (result.menulist != null && result.menulist.size() > 0) {
                        setMenuViewPager(result.menulist);
                    }
                } else {
                    showToast(result.msg);
                }
            }
        });
    }

    /**
     * 初始化首页引导图信息: one dot per image, the current one enabled.
     */
    private void initHomeGuideImageViewPagerData(List<GuideImageListviewInfoBean> pagerItemBeans) {
        // The old dots are removed so that a reload does not add a second row of them.
        ll_point.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 20;
        for (int k = 0; k < pagerItemBeans.size(); k++) {
            ImageView iv = new ImageView(getActivity());
            iv.setImageResource(R.drawable.adv_background);
            iv.setLayoutParams(params);
            iv.setEnabled(false);
            ll_point.addView(iv);
        }
        // At least one dot exists here, because the caller only passes a non-empty image list.
        ll_point.getChildAt(0).setEnabled(true);
        beforePosition = 0;

        pagerAdapter.setList(pagerItemBeans);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager loops, so its position wraps onto the dots.
                int newIndex = position % ll_point.getChildCount();
                // Example with 4 dots: pager position 9 gives dot 1. That dot is enabled before
                // the previous one is disabled.
                ll_point.getChildAt(newIndex).setEnabled(true);
                ll_point.getChildAt(beforePosition).setEnabled(false);
                beforePosition = newIndex;
            }
        });
    }

    /**
     * 功能菜单数据: pages of 10 entries (the last one may be shorter).
     */
    protected void setMenuViewPager(ArrayList<HomePageMenuInfoBean> menulist) {
        // Each load builds a new page list, and the pager adapter and its pages are replaced.
        fragmentList = new ArrayList<Fragment>();
        ArrayList<HomePageMenuInfoBean> group = new ArrayList<HomePageMenuInfoBean>();
        // k counts from 1, so k % 10 closes a page after every tenth entry and k == size closes
        // the shorter last page. Example: 23 entries give pages of 10, 10 and 3.
        for (int k = 1; k <= menulist.size(); k++) {
            group.add(menulist.get(k - 1));
            if (k % 10 == 0 || k == menulist.size()) {    //每10个添加为1组
                fragmentList.add(createMenuPage(group));
                group = new ArrayList<HomePageMenuInfoBean>();
            }
        }
        // Nested in this fragment, so the pages live in its child fragment manager.
        HomePageMenuPagerAdapter homePageMenuPagerAdapter = new HomePageMenuPagerAdapter(getChildFragmentManager(), fragmentList);
        vp_subject.setAdapter(homePageMenuPagerAdapter);
        vp_subject.setCurrentItem(0);
        // The dots are built before the page listener is attached, because the listener indexes
        // circlePointList by page.
        setCirclePoint(menulist.size(), fragmentList.size());
        vp_subject.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Tracks the focused dot for this listener; a new menu load installs a new listener
            // that starts again at 0.
            private int oldPosition = 0;

            @Override
            public void onPageSelected(int position) {
                circlePointList.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
                circlePointList.get(position).setBackgroundResource(R.drawable.dot_focused_blue);
                oldPosition = position;
            }
        });
    }

    /** 设置圆点: one per menu page, hidden when everything fits on one page. */
    private void setCirclePoint(int menuCount, int pageCount) {
        ll_subject_circle.removeAllViews();
        // Example: 23 entries show 3 dots, while 10 or fewer entries hide the row even though one
        // dot is still built.
        ll_subject_circle.setVisibility(menuCount <= 10 ? View.GONE : View.VISIBLE);
        circlePointList = new ArrayList<View>();
        int size = getResources().getDimensionPixelSize(R.dimen.px15);
        int margin = getResources().getDimensionPixelSize(R.dimen.px12);
        for (int k = 0; k < pageCount; k++) {
            View iv = new View(getActivity());
            circlePointList.add(iv);
            iv.setBackgroundResource(k == 0 ? R.drawable.dot_focused_blue : R.drawable.dot_normal);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(size, size);
            p.setMargins(margin, 0, margin, 0);
            ll_subject_circle.addView(iv, p);
        }
    }

    /**
     * 派单详情: the first non-empty page builds the adapter and starts the 3.5 s ticker, later
     * pages are appended; an empty page stops the ticker (message 100).
     */
    private void getSendOrder(int page) {
        getNetWorkDate(getSendOrderRequest(page), new HttpRequestAsyncTask.OnCompleteListener<SendOrderReponse>() {
            @Override
            public void onComplete(SendOrderReponse result, String resultString) {
                // Results that arrive after the view is gone are dropped.
                if (view == null || !isAdded()) {
                    return;
                }
                if (result == null) {
                    showToast("服务器错误");
                    return;
                }
                // Later pages are added to sendOrderBeenlist before notifyDataSetChanged. The
                // first non-empty page builds the adapter around the returned list.
                if (result.results != null && result.results.size() > 0) {
                    if (sendOrderAdapter != null) {
                        sendOrderBeenlist.addAll(result.results);
                        sendOrderAdapter.notifyDataSetChanged();
                    } else {
                        sendOrderAdapter = new SendOrderDerailAdapter(getActivity());
                        sendOrderBeenlist = result.results;
                        sendOrderAdapter.setData(sendOrderBeenlist);
                        xlv_send_order.setAdapter(sendOrderAdapter);
                        // The ticker starts only here, together with a new adapter, so appended
                        // pages never restart it.
                        startSendOrderTimer();
                    }
                } else {
                    // Sent through the handler so that stopping the timer and restarting from page
                    // 1 happen on the main thread, like the ticks.
                    handler.obtainMessage(100).sendToTarget();
                }
            }
        });
    }

    private void startSendOrderTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer thread: the list is moved on the main thread.
                handler.obtainMessage(10).sendToTarget();
            }
        };
        // The first tick comes after 10 ms, then one every 3.5 s. The old timer is cancelled
        // first, so only one ticker posts message 10.
        timer.schedule(timerTask, 10, 3500);
    }

    /**
     * 服务知识: fewer than 10 cards is the last page (pull-up switched off).
     */
    private void getServerKonwledge(final boolean isfirst) {
        // Uses the current pageNume, which the pull callbacks set before they call this.
        getNetWorkDate(RequestMaker.getInstance().getServerKonwledgeRequest(pageNume), new HttpRequestAsyncTask.OnCompleteListener<ServerKnowledgeReponse>() {

            @Override
            public void onComplete(ServerKnowledgeReponse result, String resultString) {
                if (view == null || !isAdded()) {
                    return;
                }
                // The refresh indicator is closed before any check, so a failed load still ends
                // the pull gesture.
                pull_scrollview.onRefreshComplete();
                if (result == null || result.code != 0) {
                    showToast("服务器错误");
                    return;
                }
                if (result.result != null && result.result.cardList != null && result.result.cardList.size() > 0) {
                    // Example: a page of 7 cards turns pull-up off, while 10 cards keep BOTH. A
                    // further pull-up that returns an empty page changes nothing.
                    pull_scrollview.setMode(result.result.cardList.size() < 10
                            ? PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH : PullToRefreshBase.Mode.BOTH);
                    if (isfirst) {
                        homepageServiceKnowledgeAdapter.setItemList(result.result.cardList);
                    } else {
                        // Appends to the adapter's own list, so earlier pages stay above the new
                        // cards.
                        homepageServiceKnowledgeAdapter.getItemList().addAll(result.result.cardList);
                    }
                    xlv_nursing_knowledge.setAdapter(homepageServiceKnowledgeAdapter);

                    // Any queued countdown tick is dropped before the chain restarts, so only one
                    // message-1 chain runs. start receives true only for the first non-empty
                    // result of this view.
                    handler.removeCallbacksAndMessages(null);
                    homepageServiceKnowledgeAdapter.start(flag);
                    flag = false;
                    handler.sendEmptyMessageDelayed(1, 1000);
                    // The list sits inside the scroll view, so after each load its height is set
                    // to cover all rows and the scroll view scrolls over the whole list.
                    setListViewHeightBasedOnChildren(xlv_nursing_knowledge);
                    homepageServiceKnowledgeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A list inside the scroll view is given the height of all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // A list with no adapter is left unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Every row is built and measured with measure(0, 0), meaning UNSPECIFIED in both
        // directions, so each row reports its natural height.
        for (int k = 0, len = listAdapter.getCount(); k < len; k++) {
            View listItem = listAdapter.getView(k, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider is added between each pair of rows: 3 rows of 100 px with 2 px dividers give
        // 300 + 2 * 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
