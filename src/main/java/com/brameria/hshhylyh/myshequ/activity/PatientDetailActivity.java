/*
 * Shows one phone-consultation order: patient name, age, sex, price, description and attached
 * images. The data is loaded on every resume from getPhoneCallDetail using the "orderid" extra.
 * The cancel and confirm buttons appear only when the "status" extra is "1302". Cancel opens
 * GiveUpPhoneCallActivity with the same order id. Confirm calls getDoCall; on code "0" with a
 * number it offers to dial, and otherwise it shows the server message in a dialog. Tapping an
 * image opens PopWinForImage, a full-screen pager over every image that starts at the tapped one.
 */
package com.brameria.hshhylyh.myshequ.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.main.widget.NoScrollGridView;
import com.brameria.hshhylyh.myshequ.adapter.PatientDetailAdapter;
import com.brameria.hshhylyh.myshequ.adapter.PatientDetailViewPagerAdapter;
import com.brameria.hshhylyh.myshequ.bean.ImgListBean;
import com.brameria.hshhylyh.myshequ.response.DoCallResponse;
import com.brameria.hshhylyh.myshequ.response.PhoneDetailResponse;
import com.brameria.hshhylyh.util.PhoneCallUtil;
import com.brameria.hshhylyh.widget.HhylDialog;
import com.brameria.hshhylyh.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者详情
 * 
 *
 */
public class PatientDetailActivity extends BaseActivity {

	/**
	 * Replaced by the extra in setContentLayout, which may be null.
	 */
	private String orderid = "";
	private TextView tv_name, tv_age, tv_sex, tv_order, tv_detail, tv_cancel, tv_confim;
	private NoScrollGridView gridView;
	private PatientDetailAdapter adapter;
	private List<ImgListBean> totalList = new ArrayList<ImgListBean>();
	private Context mContext = this;
	private PopWinForImage popWinForImage;
	private LinearLayout ll_left_patientDetail;
	/**
	 * Both ids are filled from the detail response as strings. A null field becomes the text
	 * "null" through the + "" concatenation.
	 */
	private String accountid;
	private String doctoraccountid;
	/**
	 * initView calls status.equals, so a caller must always supply the "status" extra.
	 */
	private String status = "";
	/**
	 * These look up the same view ids as tv_cancel and tv_confim, so both pairs hold the same two
	 * views.
	 */
	private TextView tv_patientDetail_cancel, tv_patientDetail_confim;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_patient_detail);
		// initView reads status, so both extras must be set before initView runs.
		orderid = getIntent().getStringExtra("orderid");
		status = getIntent().getStringExtra("status");
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		tv_name = (TextView) findViewById(R.id.tv_patientDetail_name);
		tv_age = (TextView) findViewById(R.id.tv_patientDetail_age);
		tv_sex = (TextView) findViewById(R.id.tv_patientDetail_sex);
		tv_order = (TextView) findViewById(R.id.tv_patientDetail_order);
		tv_detail = (TextView) findViewById(R.id.tv_patientDetail_detail);
		tv_cancel = (TextView) findViewById(R.id.tv_patientDetail_cancel);
		tv_confim = (TextView) findViewById(R.id.tv_patientDetail_confim);
		gridView = (NoScrollGridView) findViewById(R.id.gridView_patientDetail);
		ll_left_patientDetail = (LinearLayout) findViewById(R.id.ll_left_patientDetail);
		tv_patientDetail_cancel = (TextView) findViewById(R.id.tv_patientDetail_cancel);
		tv_patientDetail_confim = (TextView) findViewById(R.id.tv_patientDetail_confim);
		// Any status other than "1302" hides both action buttons.
		if (!status.equals("1302")) {
			tv_patientDetail_confim.setVisibility(View.GONE);
			tv_patientDetail_cancel.setVisibility(View.GONE);
		}
		tv_patientDetail_confim.setOnClickListener(this);
		tv_patientDetail_cancel.setOnClickListener(this);
		ll_left_patientDetail.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_confim.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	protected void onResume() {
		// Refetches on every resume, for example after returning from GiveUpPhoneCallActivity.
		initData(orderid);
		super.onResume();
	}

	/**
	 * 初始化页面数据
	 * 
	 */
	private void initData(String orderid) {
		getNetWorkDate(RequestMaker.getInstance().getPhoneCallDetail(orderid),
				new HttpRequestAsyncTask.OnCompleteListener<PhoneDetailResponse>() {

					@Override
					public void onComplete(PhoneDetailResponse result, String resultString) {
						System.out.println("result===============" + result);
						if (result != null) {
							if (result.orderDetailBean != null) {
								// Appending "" turns a missing name or age into the text "null"
								// instead of failing.
								tv_name.setText(result.orderDetailBean.name + "");
								tv_age.setText(result.orderDetailBean.age + "");
								doctoraccountid = result.orderDetailBean.doctoraccountid + "";
								accountid = result.orderDetailBean.accountid + "";
								tv_detail.setText(result.orderDetailBean.diseasediscreption + "");
								// Here a sexcode of 1 shows the female label; any other value
								// shows the male one.
								if (result.orderDetailBean.sexcode == 1) {
									tv_sex.setText("女");
								} else {
									tv_sex.setText("男");
								}
								tv_order.setText(result.orderDetailBean.chargemoney + "元/次("
										+ result.orderDetailBean.specification + ")");
							}
							if (result.imgList != null) {
								// The item click listener reads totalList when a tap happens, so
								// it indexes the latest list fetched.
								totalList = result.imgList;
								adapter = new PatientDetailAdapter(totalList, mContext);
								adapter.notifyDataSetChanged();
								gridView.setAdapter(adapter);
								gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										String imgurl = totalList.get(position).imgurl;
										popWinForImage = new PopWinForImage(PatientDetailActivity.this, totalList,
												position);
										popWinForImage.setFocusable(true);
										// The popup is centred with zero offset over the root view
										// whose id is activity_patient_detail.
										popWinForImage.showAtLocation((View) findViewById(R.id.activity_patient_detail),
												Gravity.CENTER, 0, 0);
									}
								});
							}
						} else {
							showToast("服务器异常");
						}
					}
				});
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_left_patientDetail:
			onBackPressed();
			break;
		case R.id.tv_patientDetail_cancel:
			Intent intent = new Intent().setClass(mContext, GiveUpPhoneCallActivity.class);
			intent.putExtra("orderid", orderid);
			startActivity(intent);
			break;
		case R.id.tv_patientDetail_confim:// 完成按钮
			deleteTimeData();
			break;
		default:
			break;
		}

	}

	/**
	 * 请求拨打电话，成功时弹出拨号框，否则弹出提示信息
	 */
	protected void deleteTimeData() {
		// A null result does nothing. A code of "0" with non-null data treats data as the number
		// to dial; every other response shows result.msg.
		getNetWorkDate(RequestMaker.getInstance().getDoCall(orderid), new HttpRequestAsyncTask.OnCompleteListener<DoCallResponse>() {

			@Override
			public void onComplete(DoCallResponse result, String resultString) {
				if (result != null) {
					if (result.code.equals("0") && result.data != null) {
						showCallPhoneDialog(result.data);
					} else {
						showtModifyConfirmDialog(result.msg);
					}
				}
			}
		});
	}

	/**
	 * 电话咨询拨打电话
	 * 
	 * @param num
	 */
	private void showCallPhoneDialog(final String num) {
		// The OK button dials num through PhoneCallUtil; the cancel callback has no body.
		HhylDialog dialog = new HhylDialog(this, new HhylDialog.HhylDialogclickLitener() {

			@Override
			public void onOkButtonClick(View v) {
				PhoneCallUtil.call(PatientDetailActivity.this, num);
			}

			@Override
			public void onChanceButtonClick(View v) {
			}
		});
		dialog.show();
		// The message is the prompt string resource followed by the number. The button labels also
		// come from resources.
		dialog.setdialogText(getResources().getString(R.string.shifoubodadianhua) + num,
				getResources().getString(R.string.queding), getResources().getString(R.string.chance));
	}

	/**
	 * 提示信息弹窗
	 */
	private void showtModifyConfirmDialog(String msg) {
		View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_modify_service1, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(inflate);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog is sized to four fifths of the screen width and two fifths of its height. A
		// 1080x1920 display gives 864x768.
		lp.width = (getResources().getDisplayMetrics().widthPixels * 4) / 5;
		lp.height = (getResources().getDisplayMetrics().heightPixels * 2) / 5;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		TextView tv = (TextView) dialog.findViewById(R.id.dialog_orderdetail_modify_tv);
		TextView yes = (TextView) dialog.findViewById(R.id.dialog_orderdetail_modify_yes);
		tv.setText(msg);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/*************************** PopupWindow *****************************************/
	class PopWinForImage extends PopupWindow {

		private Context context;
		private View popView;
		private MyImageView imageViewForPopWin;
		private String urlForImage;
		private ViewPager viewPager;
		private TextView popWin_textView;
		private PatientDetailViewPagerAdapter patientDetailViewPagerAdapter;
		/**
		 * Index of the tapped image, used as the pager's first page.
		 */
		private int position;
		private List<ImgListBean> imgList = new ArrayList<ImgListBean>();
		private List<String> imageList = new ArrayList<String>();

		@SuppressWarnings("deprecation")
		public PopWinForImage(Activity mContext, List<ImgListBean> imgList, int position) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popView = inflater.inflate(R.layout.item_orderdetail_image, null);
			this.context = mContext;
			this.imgList = imgList;
			this.position = position;
			initPopView();
			initPopData();
		}

		private void initPopView() {
			viewPager = (ViewPager) popView.findViewById(R.id.popWin_orderDetail_vp);
			popWin_textView = (TextView) popView.findViewById(R.id.popWin_orderDetail_count);
		}

		@SuppressWarnings("deprecation")
		private void initPopData() {
			setContentView(popView);
			// FILL_PARENT makes the popup cover the whole window in both directions.
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			setFocusable(true);
			setAnimationStyle(R.style.PopupAnimation);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.gerenxinxi4b4b4b)));
			patientDetailViewPagerAdapter = new PatientDetailViewPagerAdapter(context, imgList);
			patientDetailViewPagerAdapter.notifyDataSetChanged();
			viewPager.setAdapter(patientDetailViewPagerAdapter);
			// The counter is 1-based, so opening at index 2 of 5 images shows "3/5".
			viewPager.setCurrentItem(position);
			popWin_textView.setText((position + 1) + "/" + imgList.size());
			patientDetailViewPagerAdapter.setSetOnClickListener(new PatientDetailViewPagerAdapter.setOnClickListener() {

				@Override
				public void setOnClickListener(int position) {
					PopWinForImage.this.dismiss();
				}
			});
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					// ViewPager passes the index of the page on the left edge while dragging.
					// Swiping from page 0 to page 1 keeps "1/N" until the scroll settles, then
					// shows "2/N".
					popWin_textView.setText((position + 1) + "/" + imgList.size());
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		}

	}
}
