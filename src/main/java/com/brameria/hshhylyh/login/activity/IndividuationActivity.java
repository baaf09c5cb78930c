/*
 * A personalized-recommendation settings screen with one checkbox backed by the "recommend"
 * preference, which defaults to true. Each toggle is written immediately, and the back area
 * finishes the screen. The bound title and back views are used in dealLogicBeforeInitView, so they
 * must already be bound by then.
 */
package com.brameria.hshhylyh.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.utils.SharePreferenceUtils;

public class IndividuationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;
    private CheckBox mCbRecommend;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_individuation);
    }

    @Override
    public void dealLogicBeforeInitView() {
        tv_title.setText("个性化推荐");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        ll_left.setOnClickListener(this);
        mCbRecommend = (CheckBox)findViewById(R.id.id_cb_ad_recommend);

        // Defaults to enabled when the key has never been stored.
        boolean recommendEnabled = SharePreferenceUtils.getInstance().getBoolean("recommend", true);
        mCbRecommend.setChecked(recommendEnabled);
        mCbRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // It is saved on every change with no confirm step; the ternary just yields isChecked.
            SharePreferenceUtils.getInstance().put("recommend", isChecked?true:false);
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // The back area is the only handled click, and it closes the screen.
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {
    }
}
