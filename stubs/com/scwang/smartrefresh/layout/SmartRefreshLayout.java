/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.0.x,
 * com.scwang.smartrefresh): not served by any registry here (only the 2.x package
 * com.scwang.smart.refresh is); only the members this app calls.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * A layout around one content view that the user pulls down to refresh and up to load more.
 * Children from XML: one child is the content; with two, the first is the header; with three, the
 * third is the footer. Without a header or footer a text line showing the state is used.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIM_DURATION = 250;

    private View mContentView;
    private View mHeaderView;
    private View mFooterView;
    private TextView mDefaultHeader;
    private TextView mDefaultFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = false;
    private boolean mManualLoadmore = false;
    private boolean mEnableLoadmoreWhenContentNotFull = false;
    private boolean mEnableHeaderTranslationContent = true;
    private boolean mEnableOverScrollBounce = true;
    private float mDragRate = 0.5f;
    private float mHeaderMaxDragRate = 2.5f;

    private ScrollBoundaryDecider mScrollBoundaryDecider;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner = 0;            // current offset: > 0 header shown, < 0 footer shown
    private ValueAnimator mAnimator;
    private long mLastRefreshingTime;
    private long mLastLoadingTime;

    private final int mTouchSlop;
    private float mTouchY;
    private int mTouchSpinner;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes only to ViewGroup, so srl attributes in layout XML change nothing
     * here, unlike the library, which reads them.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(false);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        assignChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        assignChildren();
    }

    private void assignChildren() {
        if (mContentView != null && mContentView.getParent() == this) {
            return;
        }
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (count == 1) {
            mContentView = getChildAt(0);
        } else {
            mHeaderView = getChildAt(0);
            mContentView = getChildAt(1);
            if (count > 2) {
                mFooterView = getChildAt(2);
            }
        }
        // Where the library would add its own default header and footer views, this stub adds a
        // bare state text instead.
        if (mHeaderView == null) {
            mDefaultHeader = makeStateText();
            mHeaderView = mDefaultHeader;
            addView(mHeaderView);
        }
        if (mFooterView == null) {
            mDefaultFooter = makeStateText();
            mFooterView = mDefaultFooter;
            addView(mFooterView);
        }
        updateStateTexts();
    }

    private TextView makeStateText() {
        TextView tv = new TextView(getContext());
        int h = (int) (60 * getResources().getDisplayMetrics().density);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setTextColor(0xff666666);
        return tv;
    }

    private void updateStateTexts() {
        if (mDefaultHeader != null) {
            String text;
            switch (mState) {
                case ReleaseToRefresh:
                    text = "释放立即刷新";
                    break;
                case Refreshing:
                case RefreshReleased:
                    text = "正在刷新...";
                    break;
                case RefreshFinish:
                    text = "刷新完成";
                    break;
                default:
                    text = "下拉可以刷新";
                    break;
            }
            mDefaultHeader.setText(text);
        }
        if (mDefaultFooter != null) {
            String text;
            switch (mState) {
                case ReleaseToLoad:
                    text = "释放立即加载";
                    break;
                case Loading:
                case LoadReleased:
                    text = "正在加载...";
                    break;
                case LoadFinish:
                    text = "加载完成";
                    break;
                default:
                    text = "上拉加载更多";
                    break;
            }
            mDefaultFooter.setText(text);
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        assignChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentW = 0;
        int contentH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mContentView) {
                LayoutParams lp = child.getLayoutParams();
                int pl = getPaddingLeft() + getPaddingRight();
                int pt = getPaddingTop() + getPaddingBottom();
                int cw = getChildMeasureSpec(widthMeasureSpec, pl, lp.width);
                int ch = getChildMeasureSpec(heightMeasureSpec, pt, lp.height);
                child.measure(cw, ch);
                contentW = child.getMeasuredWidth() + pl;
                contentH = child.getMeasuredHeight() + pt;
            } else {
                LayoutParams lp = child.getLayoutParams();
                int cw = getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
                int ch = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(cw, ch);
            }
        }
        setMeasuredDimension(resolveSize(Math.max(contentW, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(contentH, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = getMeasuredHeight();
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            mContentView.layout(left, top, left + mContentView.getMeasuredWidth(), top + mContentView.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(0, -h, mHeaderView.getMeasuredWidth(), 0);
        }
        if (mFooterView != null) {
            int h = mFooterView.getMeasuredHeight();
            mFooterView.layout(0, height, mFooterView.getMeasuredWidth(), height + h);
        }
        applySpinner();
    }

    private int headerHeight() {
        int h = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        int h = mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(Math.max(mSpinner, 0));
        }
        if (mFooterView != null) {
            mFooterView.setTranslationY(Math.min(mSpinner, 0));
        }
        if (mContentView != null) {
            mContentView.setTranslationY(mEnableHeaderTranslationContent || mSpinner < 0 ? mSpinner : 0);
        }
    }

    private void animSpinner(int to, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mSpinner == to) {
            mAnimator = null;
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, to);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void setState(RefreshState state) {
        if (mState != state) {
            mState = state;
            updateStateTexts();
        }
    }

    // ---- touch ----

    private boolean canPullDown() {
        if (!mEnableRefresh || mContentView == null) {
            return false;
        }
        if (mScrollBoundaryDecider != null) {
            return mScrollBoundaryDecider.canRefresh(mContentView);
        }
        return !mContentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (!mEnableLoadmore || mContentView == null) {
            return false;
        }
        if (mScrollBoundaryDecider != null) {
            return mScrollBoundaryDecider.canLoadmore(mContentView);
        }
        boolean full = mContentView.canScrollVertically(-1) || mContentView.canScrollVertically(1);
        if (!full && !mEnableLoadmoreWhenContentNotFull) {
            return false;
        }
        return !mContentView.canScrollVertically(1);
    }

    /**
     * Pulls are caught only by intercepting touches; this stub takes no nested-scroll calls, which
     * the library handles as a nested-scrolling parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContentView == null) {
            return false;
        }
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mTouchSpinner = mSpinner;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (dy > mTouchSlop && canPullDown()) {
                    mDragging = true;
                    mTouchY = ev.getY();
                    setState(RefreshState.PullDownToRefresh);
                } else if (dy < -mTouchSlop && canPullUp()) {
                    mDragging = true;
                    mTouchY = ev.getY();
                    setState(RefreshState.PullToUpLoad);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            // no child took the gesture: start the pull from here
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                onInterceptTouchEvent(ev);
                return isEnabled() && mContentView != null
                        && mState != RefreshState.Refreshing && mState != RefreshState.Loading;
            }
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !onInterceptTouchEvent(ev)) {
                return false;
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // The pull scales linearly with the finger and stops hard at the maximum, unlike
                // the library, which damps the pull as it nears its limit.
                float dy = (ev.getY() - mTouchY) * mDragRate;
                int spinner = mTouchSpinner + (int) dy;
                if (mState.isHeader()) {
                    int max = (int) (headerHeight() * mHeaderMaxDragRate);
                    spinner = Math.max(0, Math.min(spinner, max));
                    setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    // The footer's limit also uses the header drag rate; the library keeps a
                    // separate maximum drag rate for the footer.
                    int max = (int) (footerHeight() * mHeaderMaxDragRate);
                    spinner = Math.min(0, Math.max(spinner, -max));
                    setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
                }
                moveSpinner(spinner);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing();
                } else if (mState == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Loading starts only from a pull released past the footer height; the library
                    // by default also starts it when scrolling reaches the bottom.
                    startLoading();
                } else {
                    setState(mState.isHeader() ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                    animSpinner(0, new Runnable() {
                        @Override
                        public void run() {
                            setState(RefreshState.None);
                        }
                    });
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefreshing() {
        setState(RefreshState.RefreshReleased);
        animSpinner(headerHeight(), new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Refreshing);
                mLastRefreshingTime = System.currentTimeMillis();
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void startLoading() {
        setState(RefreshState.LoadReleased);
        animSpinner(-footerHeight(), new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Loading);
                mLastLoadingTime = System.currentTimeMillis();
                if (mLoadmoreListener != null) {
                    mLoadmoreListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
    }

    // ---- RefreshLayout ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        this.mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        this.mManualLoadmore = true;
        this.mEnableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        this.mEnableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        this.mEnableHeaderTranslationContent = enable;
        applySpinner();
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        // The flag is only stored and read back: content never bounces when a fling hits an edge,
        // as it does in the library with this on.
        this.mEnableOverScrollBounce = enable;
        return this;
    }

    public boolean isEnableOverScrollBounce() {
        return mEnableOverScrollBounce;
    }

    @Override
    public SmartRefreshLayout setDragRate(float rate) {
        this.mDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        this.mHeaderMaxDragRate = Math.max(1f, rate);
        return this;
    }

    @Override
    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        this.mScrollBoundaryDecider = boundary;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.mLoadmoreListener = listener;
        // a load-more listener turns load-more on unless the caller chose otherwise
        this.mEnableLoadmore = mEnableLoadmore || !mManualLoadmore;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadmoreListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        long passed = System.currentTimeMillis() - mLastRefreshingTime;
        return finishRefresh((int) Math.max(0, Math.min(500, 500 - passed)));
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        // After the delay the header slides back at once, whereas the library first asks the
        // header how long to keep showing its finished state.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState.isHeader() || mSpinner > 0) {
                    setState(RefreshState.RefreshFinish);
                    animSpinner(0, new Runnable() {
                        @Override
                        public void run() {
                            setState(RefreshState.None);
                        }
                    });
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        long passed = System.currentTimeMillis() - mLastLoadingTime;
        return finishLoadmore((int) Math.max(0, Math.min(500, 500 - passed)));
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        // The footer likewise slides back at once, with no hold asked of the footer as in the
        // library.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState.isFooter() || mSpinner < 0) {
                    setState(RefreshState.LoadFinish);
                    animSpinner(0, new Runnable() {
                        @Override
                        public void run() {
                            setState(RefreshState.None);
                        }
                    });
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public boolean isEnableLoadmore() {
        return mEnableLoadmore;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        startRefreshing();
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mState != RefreshState.None) {
            return false;
        }
        setState(RefreshState.PullToUpLoad);
        startLoading();
        return true;
    }
}
