/*
 * Lets a nurse account pick a staff member from a paged, searchable list and add that member to
 * the medical team of the clinic given by the "clinic_manager" intent extra. getAddMedicalTeamList
 * loads pages of 20. Search, pull-to-refresh and load-more share mPage and mSearchContent. Ticking
 * a row in AddMedicalTeamAdapter calls onChekListener, which records the member's name and doctor
 * or nurse id in three maps. The "确定" title button runs addMedicalTeamMembers and then
 * addMedicalTeam, which reads those maps, sends the add request and, on success, closes with
 * RESULT_OK.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.AddMedicalTeamAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.MedicalTeamMember;
import com.brameria.hshhylyh.maina_clinic.response.MedicalTeamMemberResponse;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddMedicalTeamActivity extends BaseActivity implements XListView.IXListViewListener,
		AddMedicalTeamAdapter.onCheckListener {

	private EditText mFilterEt;
	private ImageView mSearchIv;
	private ImageView mClearTextIv;
	private XListView mXListView;
	private AddMedicalTeamAdapter mAdapter;
	private ArrayList<MedicalTeamMember> mMedicalTeamMembers;
	/**
	 * Stays null until the search icon is tapped. Before any search, refresh and load-more
	 * therefore pass null as the name, while the first load passes an empty string.
	 */
	private String mSearchContent;
	private int mPage = 1;
	private TextView tv_count;
	private ArrayList<MedicalTeamMember> mAddmedicalTeamMembers;
	private String vclinicid;
	/**
	 * Each of the three maps holds at most one entry, under key "0", so only the most recently
	 * ticked member is kept. Unticking any row empties all three.
	 */
	private Map<String, String> addNameMap = new HashMap<String, String>();
	private Map<String, String> addDoctoridMap = new HashMap<String, String>();
	private Map<String, String> addNurseidMap = new HashMap<String, String>();

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_add_medicalteam);
		dealBack(this);
		showTitle(this, "选择成员");
	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		// Clinic id that is sent with the add request. getStringExtra gives null when the caller
		// did not supply it.
		vclinicid = intent.getStringExtra("clinic_manager");
		mMedicalTeamMembers = new ArrayList<MedicalTeamMember>();
		// The adapter starts over an empty list, and getAddMedicalTeamList later resets its data.
		// onChekListener indexes mMedicalTeamMembers by adapter position, so both must refer to
		// the same list.
		mAdapter = new AddMedicalTeamAdapter(this, mMedicalTeamMembers);
		mAdapter.setOnCheckListener(this);
	}

	@Override
	public void initView() {
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_count.setVisibility(View.VISIBLE);
		tv_count.setText("确定");
		tv_count.setOnClickListener(this);
		mFilterEt = (EditText) findViewById(R.id.et_filter);
		mXListView = (XListView) findViewById(R.id.xLv_add_medicalteam);
		mSearchIv = (ImageView) findViewById(R.id.iv_search);
		mClearTextIv = (ImageView) findViewById(R.id.iv_id_cleartext);
		mFilterEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// The clear icon shows only while the field has focus and holds text, and losing
				// focus always hides it.
				if (hasFocus) {
					if (!mFilterEt.getText().toString().equals("")) {
						mClearTextIv.setVisibility(View.VISIBLE);
					} else {
						mClearTextIv.setVisibility(View.GONE);
					}
				} else {
					mClearTextIv.setVisibility(View.GONE);
				}

			}

		});

		mFilterEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Unlike the focus listener, this shows the icon for any non-empty text, whether
				// or not the field has focus.
				if (s.length() > 0) {
					mClearTextIv.setVisibility(View.VISIBLE);
				} else {
					mClearTextIv.setVisibility(View.GONE);
				}

			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		mClearTextIv.setOnClickListener(this);
		mSearchIv.setOnClickListener(this);

		mXListView.setAdapter(mAdapter);
		mXListView.setXListViewListener(this);
		mXListView.setPullRefreshEnable(true);
		mXListView.setPullLoadEnable(true);
		getAddMedicalTeamList(1, "");
	}

	@Override
	public void onClickEvent(View v) {
		int id = v.getId();
		clickedWhich(id);
	}

	private void clickedWhich(int id) {
		switch (id) {
		case R.id.iv_search:
			mSearchContent = mFilterEt.getText().toString().trim();
			mPage = 1;
			getAddMedicalTeamList(mPage, mSearchContent);
			break;
		case R.id.iv_id_cleartext:
			// Clearing the text fires afterTextChanged, which hides the clear icon. The list is
			// not reloaded.
			mFilterEt.setText("");
			break;
		case R.id.tv_count:
			addMedicalTeamMembers(tv_count);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取可添加的成员列表
	 * */
	private void getAddMedicalTeamList(int page, String name) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		String staffid = null;
		// Account type "1005" is sent to the login screen and this screen finishes. Type "1006"
		// sends its nurse id.
		if (SoftApplication.softApplication.getAccountInfo().stafftype
				.equals("1005")) {
			Intent LoginActivityIntent = new Intent(
					AddMedicalTeamActivity.this, LoginActivity.class);
			startActivity(LoginActivityIntent);
			showToast("您的身份是医生，请您登陆医生端，谢谢！");
			finish();
		} else if (SoftApplication.softApplication.getAccountInfo().stafftype
				.equals("1006")) {
			staffid = SoftApplication.softApplication.getUserInfo().nurseid;
		}

		// The page size is fixed at "20", which matches the threshold used below to decide whether
		// more pages exist.
		Request request = RequestMaker.getInstance().getAddMedicalTeamListRequest(
				SoftApplication.softApplication.getUserInfo().accountid, staffid,
				name, page + "", "20");
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MedicalTeamMemberResponse>() {

			@Override
			public void onComplete(MedicalTeamMemberResponse result, String msg) {
				dismissProgressDialog();
				stopOnloadMoreOrOnRefresh();
				if (result != null) {
					if (result.code == 0) {
						// A full page suggests more data. 20 or more rows keep load-more enabled,
						// while 13 rows or a null list disable it.
						if ((result.mMedicalTeamMembers != null && result.mMedicalTeamMembers
								.size() >= 20))
							mXListView.setPullLoadEnable(true);
						else
							mXListView.setPullLoadEnable(false);
						// Page 1 replaces the list reference with the server's list and drops rows
						// from earlier pages. Later pages are appended to it.
						if (page == 1) {

							mMedicalTeamMembers = result.mMedicalTeamMembers;
						} else if (result.mMedicalTeamMembers != null) {
							mMedicalTeamMembers.addAll(result.mMedicalTeamMembers);
						}
						mAdapter.setData(mMedicalTeamMembers);
					} else {
						showToast(result.msg);
					}
				} else {
					showToast(R.string.server_error);
				}

			}
		});
	}

	/**
	 * 停止加载数据
	 * */
	private void stopOnloadMoreOrOnRefresh() {
		mXListView.stopLoadMore();
		mXListView.stopRefresh();
		mXListView.setRefreshTime(DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		getAddMedicalTeamList(mPage, mSearchContent);
	}

	@Override
	public void onLoadMore() {
		mPage++;
		getAddMedicalTeamList(mPage, mSearchContent);
	}

	/**
	 * 将所选的成员加入到医疗团队中
	 */
	public void addMedicalTeamMembers(View countButton) {
		// The name of the adapter's first member is replaced in addMedicalTeam by the ticked
		// member's name whenever one of the id maps is empty.
		mAddmedicalTeamMembers = mAdapter.getMedicalTeamMembers();
		String name = null;
		for (MedicalTeamMember medicalTeamMember : mAddmedicalTeamMembers) {
			boolean isSelected = medicalTeamMember.isSelected;
		}
		if (mAddmedicalTeamMembers != null && mAddmedicalTeamMembers.size() > 0) {
			name = mAddmedicalTeamMembers.get(0).name;
			addMedicalTeam(name);
		} else {
			showToast("没有可以添加的成员");
		}
	}

	/**
	 * 添加成员接口
	 * */
	private void addMedicalTeam(String name) {
		LogUtil.log(addNameMap.toString());
		// With nothing ticked, neither id map has an entry and no request is sent.
		if (addDoctoridMap.size() == 0 && addNurseidMap.size() == 0) {
			showToast("请选择添加的成员!");
			return;
		}
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		}
		String doctorid = null;
		String nurseid = null;
		// If only a nurse id is recorded, that id and its name are sent and doctorid stays null.
		// The next block does the same for a doctor id.
		if (addDoctoridMap.size() == 0) {
			nurseid = addNurseidMap.get("0");
			name = addNameMap.get("0");
		}
		if (addNurseidMap.size() == 0) {
			doctorid = addDoctoridMap.get("0");
			name = addNameMap.get("0");
		}
		String staffid = Utils.getStaffid();
		Request request = RequestMaker.getInstance().getAddMedicalRequest(vclinicid, staffid,
				name, doctorid, nurseid);
		showProgressDialog();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String msg) {
				if (result != null) {
					// Only code 0 counts as success: it reports RESULT_OK to the caller and closes
					// this screen. Other codes or a null result leave the screen open with a
					// message.
					if (result.code == 0) {
						dismissProgressDialog();
						showToast("添加成功");
						setResult(RESULT_OK);
						finish();
					} else {
						dismissProgressDialog();
						showToast(result.msg);
					}
				} else {
					dismissProgressDialog();
					showToast("添加失败");
				}

			}
		});
	}

	@Override
	public void onChekListener(int position, boolean isChecked) {
		// A member whose doctorid fails StringUtil.isNull is stored as a nurse, and one whose
		// nurseid fails it is stored as a doctor. Each tick overwrites key "0", so ticking a
		// second member replaces the first.
		if (isChecked) {
			addNameMap.put(String.valueOf(0), mMedicalTeamMembers.get(position).name);
			if (StringUtil.isNull(mMedicalTeamMembers.get(position).doctorid)) {
				addNurseidMap.put(String.valueOf(0), mMedicalTeamMembers.get(position).nurseid);
			}
			if (StringUtil.isNull(mMedicalTeamMembers.get(position).nurseid)) {
				addDoctoridMap.put(String.valueOf(0), mMedicalTeamMembers.get(position).doctorid);
			}
		} else {
			addNameMap.remove(String.valueOf(0));
			addDoctoridMap.remove(String.valueOf(0));
			addNurseidMap.remove(String.valueOf(0));
		}

	}

}
