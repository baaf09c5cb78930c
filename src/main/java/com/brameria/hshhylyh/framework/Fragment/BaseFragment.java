/*
 * Abstract fragment base that gives subclasses shared helpers. onAttach takes the application and
 * SharedPrefHelper references, and onCreate refills them if they are still null. The helpers cover
 * toasts, a single progress dialog, network calls that check connectivity first, and two empty
 * views. The list empty view is a hidden ListView header toggled by the adapter's count; the web
 * one is added beside a WebView in its parent. onDestroyView dismisses the dialog so it does not
 * outlive the view, and onClick and onfRestart are empty hooks for subclasses to override.
 */
package com.brameria.hshhylyh.framework.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.util.BuryingPointUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;

/**
 * Fragment 基类: the same helpers as BaseActivity (toasts, progress dialog, network requests,
 * empty views for lists and web pages, title and back button, soft keyboard).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, and again in onCreate if still null, so these are null only before the
     * fragment is attached.
     */
    protected SoftApplication softApplication;
    protected SharedPrefHelper sharedp;
    protected Context mContext;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        softApplication = SoftApplication.softApplication;
        sharedp = SharedPrefHelper.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (softApplication == null) {
            softApplication = SoftApplication.softApplication;
        }
        if (sharedp == null) {
            sharedp = SharedPrefHelper.getInstance();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Called by hosts when the fragment comes back into view; nothing by default.
     */
    public void onfRestart() {
    }

    // ------------------------------------------------------------------ toasts

    public void showToast(String msg) {
        Context context = getToastContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int msgResId) {
        Context context = getToastContext();
        if (context != null) {
            Toast.makeText(context, msgResId, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastLong(String msg) {
        Context context = getToastContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Toasts use the application context, so they can still show while the activity is closing.
     * The application itself is used when the fragment is detached.
     */
    private Context getToastContext() {
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return softApplication;
    }

    // ------------------------------------------------------------------ progress dialog

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String message) {
        // No dialog is shown for a detached or finishing host, because it has no usable window.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // At most one dialog exists: a dialog that is showing is replaced, not stacked.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // A dialog that exists but is not showing is kept; only a showing one is dismissed and
        // released.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so no dialog stays attached once the fragment's view is destroyed.
        dismissProgressDialog();
        super.onDestroyView();
    }

    // ------------------------------------------------------------------ network

    /**
     * 网络请求: sent only when a network is available, otherwise a toast and no callback.
     */
    public void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener listener) {
        // Re-reads the application in case this runs before onAttach.
        if (softApplication == null) {
            softApplication = SoftApplication.softApplication;
        }
        // The check uses NetUtil rather than isNetworkAvailable below. When offline the listener
        // is never called, so code waiting on it gets no result at all.
        if (NetUtil.isNetDeviceAvailable(softApplication)) {
            softApplication.requestNetWork(request, listener);
        } else {
            showToast(R.string.network_is_not_available);
        }
    }

    /**
     * True if any network reports CONNECTED.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Only the active network is checked.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }

    // ------------------------------------------------------------------ empty view (lists)

    public View emputyView;
    TextView emputyTextView;
    ListView listView;
    BaseAdapter adapter;
    LinearLayout ll_emputyView;

    public void initEmputyView() {
        // Inflated without a parent; the ListView supplies the layout parameters when the view is
        // added as a header.
        emputyView = LayoutInflater.from(getActivity()).inflate(R.layout.emputy_view, null);
        ll_emputyView = (LinearLayout) emputyView.findViewById(R.id.ll_emputyView);
        emputyTextView = (TextView) emputyView.findViewById(R.id.rl_tv_em);
    }

    public void hideEmputyView() {
        if (ll_emputyView != null) {
            ll_emputyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the list's empty view with the message (default text when blank), or the web page's
     * error view when the fragment shows a web page.
     */
    public void showEmputyView(String msg) {
        // Blank means null or only whitespace. For example, "  " shows 暂时还没有数据....
        if (msg == null || "".equals(msg.trim())) {
            msg = "暂时还没有数据...";
        }
        if (ll_emputyView != null) {
            ll_emputyView.setVisibility(View.VISIBLE);
            if (emputyTextView != null) {
                emputyTextView.setText(msg);
            }
        }
        // The web error view is shown whenever it has been set up, regardless of the list's state.
        if (ll_emputyView_web != null) {
            ll_emputyView_web.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing adapter counts as empty.
     */
    public void isShowEmputyView(String msg) {
        // Uses the raw adapter given to setAdapter, so the header row does not count toward
        // emptiness.
        if (adapter != null && adapter.getCount() > 0) {
            hideEmputyView();
        } else {
            showEmputyView(msg);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The empty view becomes a hidden list header; call before setting the list's adapter.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
        if (listView != null) {
            initEmputyView();
            // ListView before Android 4.4 rejects headers added after setAdapter, which is why
            // this call must come first.
            listView.addHeaderView(this.emputyView);
            // Hidden until isShowEmputyView or showEmputyView decides to show it.
            hideEmputyView();
        }
    }

    // ------------------------------------------------------------------ empty view (web)

    private LinearLayout ll_emputyView_web;
    protected View emputyView_net;

    /**
     * Puts the network-error view next to the web view (in its parent, hidden): "back" finishes
     * the screen, "again" reloads the page.
     */
    public void initEmputyViewforWeb(final WebView webView) {
        // Does nothing without a web view or when the fragment is detached.
        if (webView == null || getActivity() == null) {
            return;
        }
        emputyView_net = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_network, null);
        ll_emputyView_web = (LinearLayout) emputyView_net.findViewById(R.id.ll_emputyView);
        Button back = (Button) emputyView_net.findViewById(R.id.button_emptyNewwork_back);
        Button again = (Button) emputyView_net.findViewById(R.id.button_emptyNewwork_again);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        if (again != null) {
            again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reload starts before the web view is revealed and the error view hidden, so
                    // the page begins loading as soon as the user retries.
                    webView.reload();
                    webView.setVisibility(View.VISIBLE);
                    hideEmputyViewforWe();
                }
            });
        }
        // The error view is displayed only when the web view already sits in a ViewGroup;
        // otherwise it is built but never attached.
        if (webView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            // Added as the parent's last child at full size, so in a stacking parent it covers the
            // web view.
            parent.addView(emputyView_net, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        hideEmputyViewforWe();
    }

    public void hideEmputyViewforWe() {
        if (ll_emputyView_web != null) {
            ll_emputyView_web.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the app's mark and version to the page's user agent, as BaseWebActivity does.
     */
    public void setWebUa(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        String version = softApplication != null ? softApplication.getAppVersionName() : "";
        // No space is inserted. For example, "Mozilla/5.0 (...)" with version 2.3.1 becomes
        // "Mozilla/5.0 (...)android-oasisapp-nurse/2.3.1", and each further call appends the mark
        // again.
        settings.setUserAgentString((ua == null ? "" : ua) + "android-oasisapp-nurse/" + version);
    }

    // ------------------------------------------------------------------ title / back / keyboard

    public void showTitle(View v, String title) {
        if (v == null) {
            return;
        }
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        // A blank title leaves the view's text unchanged and records no burying point.
        if (tv_title != null && !StringUtil.isNullOrEmpty(title)) {
            tv_title.setText(title);
            //数据埋点
            BuryingPointUtil.setBuryingPoint(title);
        }
    }

    // 左侧back
    public void dealBack(final Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        // The back area is looked up in the activity's views, not in the fragment's.
        View left = curActivity.findViewById(R.id.ll_left);
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden first, while the window still exists.
                    dismissSoftKeyboard(curActivity);
                    curActivity.finish();
                }
            });
        }
    }

    public void dismissSoftKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus may be null; the resulting exception is caught, and the keyboard is
            // left as it is.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
