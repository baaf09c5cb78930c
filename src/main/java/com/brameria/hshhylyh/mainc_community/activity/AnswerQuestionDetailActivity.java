/*
 * Shows one consultation and lets the signed-in staff member reply to it. The intent supplies the
 * consult id, the status, the closed flag and the isYPJ flag. initViews uses them to choose
 * between a read-only status line and the reply box. Once the views exist, getZiXunDetail fetches
 * the consultation, and initData fills the list header (description, date, image grid) and the
 * reply rows below it. The reply button sends the typed text through addZiXunAnswer, which clears
 * the box and fetches the detail again when the server returns code 0.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.mainc_community.adapter.PicItemAdapter;
import com.brameria.hshhylyh.mainc_community.adapter.ZiXunLiShiDetailAdapter;
import com.brameria.hshhylyh.mainc_community.bean.ZiXunLiShiCommentItemBean;
import com.brameria.hshhylyh.mainc_community.bean.ZiXunLiShiDetailBean;
import com.brameria.hshhylyh.mainc_community.response.ZiXunDetailResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.DictionaryUtils;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

//回复详情
public class AnswerQuestionDetailActivity extends BaseActivity {

	private List<ZiXunLiShiCommentItemBean> beans;
	private ZiXunLiShiDetailAdapter adapter;
	private ListView xListView;
	public LinearLayout ll_right;

	private CustomGridView customGridView;
	private TextView yxzl;
	private TextView tv_msg;
	private TextView tv_date;
	public TextView stats;
	private LinearLayout ll_pingjia;
	private View line;
	private EditText edt_content;
	// 默认是0
	private String isclosed = "0";
	/**
	 * Stays empty when the intent has no status extra; initViews compares it against
	 * DictionaryUtils.ZIXUN_STATUES.
	 */
	private String status = "";
	String consultid;
	private Button btn_huifu;
	ZiXunLiShiDetailBean detailBean;
	public static final int comment_yisheng = 5001;
	private LinearLayout hf;
	public boolean isYPJs;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_zixun_detai_layout);

	}

	@Override
	public void dealLogicBeforeInitView() {
		if (getIntent().hasExtra("status"))
			status = getIntent().getStringExtra("status");
		if (getIntent().hasExtra("isclosed"))
			isclosed = getIntent().getStringExtra("isclosed");
		consultid = getIntent().getStringExtra("consultid");
		// Bundle.getBoolean returns false when the key is absent, so a caller that omits isYPJ
		// gets the unrated layout.
		isYPJs = getIntent().getExtras().getBoolean("isYPJ");
	}

	@Override
	public void initView() {
		// Resize mode shrinks the window when the keyboard opens, so the reply box at the bottom
		// stays visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		showTitle(this, "咨询详情");
		xListView = (ListView) findViewById(R.id.xListView1);
		// The header scrolls with the reply rows as list position 0, which is why its views are
		// found on headerView rather than on the activity.
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_zixunlishi_detail, null);
		line = headerView.findViewById(R.id.line);
		yxzl = (TextView) headerView.findViewById(R.id.yxzl);
		tv_msg = (TextView) headerView.findViewById(R.id.tv_msg);
		tv_date = (TextView) headerView.findViewById(R.id.tv_date);
		customGridView = (CustomGridView) headerView.findViewById(R.id.customGridView);
		stats = (TextView) findViewById(R.id.stats);
		findViewById(R.id.ll_left).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_left).setOnClickListener(this);
		// The header is added before setAdapter because older Android versions reject
		// addHeaderView once an adapter is set.
		xListView.addHeaderView(headerView);
		xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		adapter = new ZiXunLiShiDetailAdapter(this);
		// initData later clears and refills this same list instance and then notifies the adapter.
		beans = new ArrayList<ZiXunLiShiCommentItemBean>();
		adapter.setList(beans);
		xListView.setAdapter(adapter);

		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
		customGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The image grid's items are URL strings, and the tapped one is shown in a popup
				// anchored on the tapped cell.
				String url = (String) parent.getAdapter().getItem(position);
				DialogUtils.showPopupViewdow(view, url, AnswerQuestionDetailActivity.this);
			}

		});

		edt_content = (EditText) findViewById(R.id.edt_content);
		btn_huifu = (Button) findViewById(R.id.btn_huifu);
		btn_huifu.setOnClickListener(this);
		hf = (LinearLayout) findViewById(R.id.hf);

		// Depends on dealLogicBeforeInitView having already copied status, isclosed and isYPJs
		// from the intent.
		initViews(isYPJs);
	}

	/**
	 * Chooses one of three footers. Rated (isYPJ, or status equal to ZIXUN_STATUES) shows the
	 * wentiyipj text. Closed (isclosed "1") shows wentiyiguanbi. Open shows ll_pingjia and the
	 * reply box hf. ll_right is hidden and disabled in every case.
	 */
	private void initViews(boolean isYPJ) {
		ll_right.setVisibility(View.INVISIBLE);
		ll_right.setEnabled(false);
		if (isYPJ) {// 已评价
			ll_pingjia.setVisibility(View.GONE);
			stats.setVisibility(View.VISIBLE);
			stats.setText(R.string.wentiyipj);
			hf.setVisibility(View.GONE);
		}
		else {
			if (DictionaryUtils.ZIXUN_STATUES.equals(status)) {
				ll_pingjia.setVisibility(View.GONE);
				stats.setVisibility(View.VISIBLE);
				stats.setText(R.string.wentiyipj);
				hf.setVisibility(View.GONE);
			}

			else {
				if (isclosed.equals("1") && !DictionaryUtils.ZIXUN_STATUES.equals(status)) {
					ll_pingjia.setVisibility(View.GONE);
					stats.setVisibility(View.VISIBLE);
					stats.setText(R.string.wentiyiguanbi);
					hf.setVisibility(View.GONE);

				}
				else {
					ll_pingjia.setVisibility(View.VISIBLE);
					stats.setVisibility(View.GONE);
					hf.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	@Override
	public void dealLogicAfterInitView() {
		// The second argument, "1", is passed as the docrole of the detail request; the refetch
		// after a reply uses the same value.
		getZiXunDetail(consultid,"1");
	}



	public void getZiXunDetail(String consultid,String docrole) {
		showProgressDialog("正在获取详情");
		Request request = RequestMaker.getInstance().getZiXunDetailRequest(consultid,docrole);
		getNetWorkDate(request, new OnCompleteListener<ZiXunDetailResponse>() {

			@Override
			public void onComplete(ZiXunDetailResponse result, String resultString) {
				dismissProgressDialog();
				// A null response becomes a null bean, and initData then leaves the screen
				// unchanged.
				initData(result == null ? null : result.ziXunDetail);
			}
		});
	}

	public void initData(final ZiXunLiShiDetailBean detailBean) {
		if (detailBean != null) {
			// Keeping the bean also arms the reply button, which does nothing while detailBean is
			// null.
			this.detailBean = detailBean;
			tv_msg.setText(detailBean.consultdesc);
			tv_date.setText(DateUtil.getSimpTime(detailBean.begintime));
			// When details is null the rows already shown are kept rather than cleared.
			if (detailBean.details != null) {
				beans.clear();
				beans.addAll(detailBean.details);
			}
			adapter.notifyDataSetChanged();
			xListView.setSelection(beans.size() - 1);
			PicItemAdapter picItemAdapter = new PicItemAdapter(this);
			// Only the first image path decides visibility. If medpath is ["", "a.jpg"], the grid,
			// divider and label are hidden. If medpath is ["a.jpg"], all three are shown and
			// bound. An empty list binds an empty adapter and leaves visibility as it was. A null
			// medpath leaves the grid untouched.
			if (detailBean.medpath != null) {
				if (detailBean.medpath.size() >= 1) {
					if (StringUtil.isNullOrEmpty(detailBean.medpath.get(0))) {
						customGridView.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
						yxzl.setVisibility(View.GONE);
					}
					else {
						customGridView.setVisibility(View.VISIBLE);
						line.setVisibility(View.VISIBLE);
						yxzl.setVisibility(View.VISIBLE);
						picItemAdapter.setList(detailBean.medpath);
						customGridView.setAdapter(picItemAdapter);
					}

				}
				else {

					picItemAdapter.setList(detailBean.medpath);
					customGridView.setAdapter(picItemAdapter);
				}

			}
		}

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.btn_huifu:// 回复
			if (detailBean != null) {
				// Trimming means text made only of spaces counts as empty and triggers the prompt
				// instead of a request.
				String content = edt_content.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(content)) {
					showToast("写点什么吧");
					edt_content.requestFocus();
				}
				else {
					// The reply is sent under the staff id from Utils.getStaffid(), not an id
					// taken from the consultation.
					addZiXunAnswer(Utils.getStaffid(), content);
				}
			}
			break;

		default:
			break;
		}

	}

	private void addZiXunAnswer(String userid, String content) {
		// The network check comes before showProgressDialog, so no dialog is opened when the
		// request is never sent.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {// 判断网络是否可用
			showToast(R.string.network_is_not_available);
			return;
		}
		showProgressDialog();
		Request request = RequestMaker.getInstance().addZiXunRequest(consultid, userid, content);
		getNetWorkDate(request, new OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				// A null response dismisses the dialog without any message, and the typed text is
				// kept.
				if (result != null) {
					if (result.code == 0) {
						edt_content.setText("");
						getZiXunDetail(consultid,"1");
						adapter.notifyDataSetChanged();
						// Position beans.size() is the last reply row, because the header occupies
						// position 0.
						xListView.setSelection(beans.size());
					}
					else {
						showToast("服务器异常,请稍后尝试！");
					}
				}

			}

		});
	}

}
