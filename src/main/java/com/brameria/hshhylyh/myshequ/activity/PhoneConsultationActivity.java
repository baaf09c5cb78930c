/*
 * Runs a doctor's phone-consultation screen with two panels switched by four tab labels: a
 * schedule panel (lay_workTime) with consultation time slots and priced durations, and an order
 * panel (lay_currency) listing orders for status "1302", "1303" or "1308". Each successful
 * schedule change (delete or close a slot, add or delete a price) calls initTimeData, which
 * fetches the whole schedule again and rebuilds every adapter. Order lists are fetched ten per
 * page for accountid and a status. The field status remembers the chosen tab so that onResume,
 * pull-to-refresh and paging reuse it, while pagenum and pagenum1 track pages. Tapping an order
 * calls callData, which shows at most one dial dialog at a time, guarded by dialogIsShowing.
 */
package com.brameria.hshhylyh.myshequ.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.ClearEditText;
import com.pridatec.oasismedical.widget.ObservableScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.main.widget.NoScrollListView;
import com.brameria.hshhylyh.myshequ.adapter.ApplyOpenPriceAdapter;
import com.brameria.hshhylyh.myshequ.adapter.ApplyOpenPriceAdapter.deleltePrice;
import com.brameria.hshhylyh.myshequ.adapter.ApplyOpenTimeAdapter;
import com.brameria.hshhylyh.myshequ.adapter.ApplyOpenTimeAdapter.isDelete;
import com.brameria.hshhylyh.myshequ.adapter.PhoneConsulationCurrencyAdapter;
import com.brameria.hshhylyh.myshequ.adapter.PhoneConsulationCurrencyAdapter.showDialog;
import com.brameria.hshhylyh.myshequ.adapter.PhoneConsulationCurrencyOverAdapter;
import com.brameria.hshhylyh.myshequ.adapter.ServicetimeListAdapter2;
import com.brameria.hshhylyh.myshequ.bean.ConsultationTimeListBean;
import com.brameria.hshhylyh.myshequ.bean.PhoneCallListBean;
import com.brameria.hshhylyh.myshequ.bean.PriceListBean;
import com.brameria.hshhylyh.myshequ.bean.SpecificationListBean;
import com.brameria.hshhylyh.myshequ.response.DoCallMySchedulResponse;
import com.brameria.hshhylyh.myshequ.response.DoCallResponse;
import com.brameria.hshhylyh.myshequ.response.PhoneCallListResponse;
import com.brameria.hshhylyh.util.PhoneCallUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话咨询
 */
public class PhoneConsultationActivity extends BaseActivity {
	/**
	 * Holds the activity itself, which is why the cast to Activity in initTimeData works and why
	 * adapters and intents built with it belong to this screen.
	 */
	private Context mContext = this;
	private LinearLayout ll_left_phoneConsultation;
	private TextView tv_workTime, tv_wait,  tv_complete, tv_cancel;
	private View lay_currency, lay_workTime;
	private ListView listView_applyOpen_currency;
	private TextView tv_applyOpen_addTime, tv_applyOpen_duration, tv_applyOpen_add, tv_applyOpen_editor;
	private ClearEditText tv_applyOpen_price;
	private NoScrollListView listView_applyOpen_time;
	private GridView myHorizontalGirdView;
	/**
	 * Replaced wholesale by each schedule response in initTimeData; the time list's click and
	 * long-press handlers index into it by position, so it must stay the list the current adapter
	 * was built from.
	 */
	private List<ConsultationTimeListBean> timeList = new ArrayList<ConsultationTimeListBean>();
	private List<PriceListBean> priceList = new ArrayList<PriceListBean>();
	private ApplyOpenPriceAdapter applyOpenPriceAdapter;
	/**
	 * Duration options from the last schedule response; showTimeSelectDialog displays them and the
	 * chosen entry's codeid becomes type. It stays empty until the first schedule response
	 * arrives.
	 */
	private List<SpecificationListBean> listOfTime = new ArrayList<SpecificationListBean>();
	private ServicetimeListAdapter2 servicetimeListAdapter;
	/**
	 * Duration code picked in the time dialog; while it is null or empty, the add-price button
	 * only shows a toast.
	 */
	private String type;
	private LinearLayout ll_emputyView;
	/**
	 * 1 while the price delete icons are hidden, 2 while they are shown; initTimeData reads it so
	 * that a reload after a delete keeps edit mode on.
	 */
	private int clickFlag = 1;
	
	/**
	 * Holds the price id from the adapter callback until the delete request succeeds, then is
	 * cleared.
	 */
	private String deletePrice = "";//删除价格
	/**
	 * Every assignment in this class sets it to 1, so requests that use it always ask for the
	 * first page.
	 */
	private int pagenum = 1;//下拉刷新页数重置为 1 
	private int pagenum1 = 1;//上拉加载页数
	/**
	 * Rows behind the order list. A first-page response replaces it and phoneCallListMore appends
	 * to it; item clicks read orderid and status from it by position.
	 */
	private List<PhoneCallListBean> phoneList = new ArrayList<PhoneCallListBean>();
	private PhoneConsulationCurrencyAdapter phoneConsulationCurrencyAdapter;
	private PullToRefreshScrollView pull_scrollview;
	private PhoneConsulationCurrencyOverAdapter overAdapter;
	private TextView tv_count1;
	private TextView tv_count2;
	private TextView tv_count3;
	/**
	 * Account of the logged-in user, read in dealLogicAfterInitView and sent with every schedule
	 * and order-list request.
	 */
	private String accountid;
	private ApplyOpenTimeAdapter adapter;
	/**
	 * idClose holds the slot being opened or closed and is cleared after a successful close or
	 * price add; idDelete holds the slot chosen by a long press.
	 */
	private String idClose,idDelete;
	/** 详情 of a completed consultation: flag 1 opens the finish dialog, any other calls the patient. */
	private final PhoneConsulationCurrencyOverAdapter.showDialog overDialog = new PhoneConsulationCurrencyOverAdapter.showDialog() {
		@Override
		public void clickShowDialog(int flag, String orderid, String doctoraccountid, String touseraccountid) {
			if(flag==1){
				showOverDialog2(orderid);
			}else{
				callData(orderid);
			}
		}
	};
	/**
	 * Fee parsed from the add form; it is only reassigned when the field is non-empty, which the
	 * checks before the parse ensure.
	 */
	private int price ;
	/**
	 * status stays null until a tab or a push flag sets it to "1302", "1303" or "1308", and then
	 * it is never cleared. flagPushString is read from the launch intent on every resume.
	 */
	private String status,flagPushString = "";
	/**
	 * True while no dial dialog is open; callData reads it and showCallPhoneDialog's buttons and
	 * cancel listener set it back.
	 */
	private boolean dialogIsShowing = true;
	
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_phone_consultation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes every tracked activity except MainActivity, then this one, as the
		// back button on the title bar does; other keys (volume ...) do their usual work.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		for(Activity activity : SoftApplication.unDestroyActivityList){
			if(activity!=null && !(activity instanceof MainActivity)){
				activity.finish();
			}
		}
		onBackPressed();
		finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initView() {
		ll_left_phoneConsultation = (LinearLayout) findViewById(R.id.ll_left_phoneConsultation);
		tv_workTime = (TextView) findViewById(R.id.tv_phoneConsultation_workTime);
		tv_wait = (TextView) findViewById(R.id.tv_phoneConsultation_wait);
		tv_complete = (TextView) findViewById(R.id.tv_phoneConsultation_complete);
		tv_cancel = (TextView) findViewById(R.id.tv_phoneConsultation_cancel);
		lay_currency = findViewById(R.id.lay_currency);
		lay_workTime = findViewById(R.id.lay_workTime);
		listView_applyOpen_currency = (ListView) findViewById(R.id.listView_applyOpen_currency);
		ll_emputyView = (LinearLayout) findViewById(R.id.ll_emputyView);
		
		// The activity is the click listener for these views, and their ids appear as cases in
		// onClickEvent.
		tv_workTime.setOnClickListener(this);
		tv_wait.setOnClickListener(this);
		tv_complete.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		ll_left_phoneConsultation.setOnClickListener(this);
		tv_wait.setOnClickListener(this);

		// 接诊时间
		tv_applyOpen_addTime = (TextView) findViewById(R.id.tv_applyOpen_addTime);
		listView_applyOpen_time = (NoScrollListView) findViewById(R.id.listView_applyOpen_time);
		tv_applyOpen_duration = (TextView) findViewById(R.id.tv_applyOpen_duration);
		tv_applyOpen_price = (ClearEditText) findViewById(R.id.tv_applyOpen_price);
		tv_applyOpen_add = (TextView) findViewById(R.id.tv_applyOpen_add);
		myHorizontalGirdView = (GridView) findViewById(R.id.girdView_horizontal_applyOpen);
		tv_applyOpen_editor = (TextView) findViewById(R.id.tv_applyOpen_editor);
		
		// The span covers characters 8 and 9 of the hint, the two characters inside the brackets,
		// so only that part is drawn red; "请选择咨询时长（必填）" has 11 characters, so index 10 is the
		// closing bracket, which stays uncoloured.
		SpannableStringBuilder ssb = new SpannableStringBuilder("请选择咨询时长（必填）");
		ssb.setSpan(new ForegroundColorSpan(Color.RED), 8, 10,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_applyOpen_duration.setHint(ssb);
		
		// Returning false leaves every key event to the edit field's normal handling.
		tv_applyOpen_price.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		
		SpannableStringBuilder ssb1 = new SpannableStringBuilder("请填写咨询费用（必填）");
		ssb1.setSpan(new ForegroundColorSpan(Color.RED), 8, 10,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_applyOpen_price.setHint(ssb1);
		
		// Neither the editor button nor the price field has a case in onClickEvent; the editor
		// button gets its working toggle listener in initTimeData, which replaces this one.
		tv_applyOpen_editor.setOnClickListener(this);
		tv_applyOpen_add.setOnClickListener(this);
		tv_applyOpen_price.setOnClickListener(this);
		tv_applyOpen_duration.setOnClickListener(this);
		tv_applyOpen_addTime.setOnClickListener(this);
		
		// tv_count1, tv_count2 and tv_count3 are bound to the views tv_count2, tv_count3 and
		// tv_count4, and they follow callreadstatus, finishreadstatus and canclereadstatus
		// respectively in the list callbacks.
		tv_count1 = (TextView) findViewById(R.id.tv_count2);
		tv_count2 = (TextView) findViewById(R.id.tv_count3);
		tv_count3 = (TextView) findViewById(R.id.tv_count4);
		
		//下拉滚动
		pull_scrollview= (PullToRefreshScrollView) findViewById(R.id.pull_scrollview_phone_consulation);
		

	}
	
	
	
	

	@Override
	public void dealLogicBeforeInitView() {

	}	
	

	private static final String TAG = "PhoneActivity";
	@Override
	public void dealLogicAfterInitView() {
		// Must be read before initTimeData, whose request is built from accountid.
		accountid = SoftApplication.softApplication.getUserInfo().accountid;
		//接诊时间
		initTimeData();
		//长按删除时间
		listView_applyOpen_time.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				idDelete = timeList.get(position).id+"";	
				delteTimeDialog(idDelete);
				return true;
			}

		});
		//点击修改时间
		listView_applyOpen_time.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent().setClass(mContext,
						DoPhoneTimeChoseActivity.class);
				intent.putExtra("begintime", timeList.get(position).begintime);
				intent.putExtra("endtime", timeList.get(position).endtime);
				intent.putExtra("where", "22");
				intent.putExtra("id", timeList.get(position).id+"");
				startActivity(intent);
			}

		});

	}
	
	
	 /**
	  * Builds a confirm dialog for deleting one slot. Only the confirm button sends the request,
	  * and the dialog is dismissed as soon as the request starts, not when it returns.
	  */
	 protected void delteTimeDialog(final String id) {
		 
		 View view = LayoutInflater.from(this).inflate(R.layout.dialog_apllyopen_time, null);
			final Dialog dialog = new Dialog(this,R.style.dialog);
			dialog.setContentView(view);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// Integer maths multiplies before dividing: on a 1080×1920 screen the dialog is
			// 1080*4/5 = 864 px wide and 1920*1/5 = 384 px tall.
			params.width = getResources().getDisplayMetrics().widthPixels * 4 /5;
			params.height = getResources().getDisplayMetrics().heightPixels * 1 /5;
			window.setAttributes(params);
			window.setGravity(Gravity.CENTER);
			TextView cancel = (TextView) dialog.findViewById(R.id.dialog_applyOpen_time_cancel);
			TextView go = (TextView) dialog.findViewById(R.id.dialog_applyOpen_time_go);
			dialog.show();
	        cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			go.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					deleteTimeData(id);
					dialog.dismiss();
				}
			});
}
	
	
	
	/**
	 * Shows the progress dialog for the request; code "0" leads to a full schedule reload, while
	 * any other code or a null result leaves the list as it was and shows no message.
	 */
	protected void deleteTimeData(String id) {
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getDelteTime(id),
				new OnCompleteListener<DoCallResponse>() {

					@Override
					public void onComplete(DoCallResponse result, String error_msg) {
						dismissProgressDialog();
						if (result != null && result.code.equals("0")) {
							initTimeData();
						}
					}
				});

	}
	
	

	/**
	 * Sends the slot id together with the isuse value from ApplyOpenTimeAdapter's callback; on
	 * code "0" it clears idClose and refetches the schedule, so the slot's new state comes from
	 * the server rather than from local edits.
	 */
	private void loadTimeData(String id,String isuse) {
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getCloseTime(id,isuse),
				new OnCompleteListener<DoCallResponse>() {
					
					@Override
					public void onComplete(DoCallResponse result, String error_msg) {
						dismissProgressDialog();
						if (result != null && result.code.equals("0")) {
							idClose = "";
							initTimeData();
						}
					}
				});

	}

	
	/**
	 * Fetches the schedule without a progress dialog and rebuilds the time list and the price grid
	 * from scratch; a null response leaves the previous lists and adapters in place. Each
	 * successful schedule change in this class ends by calling it again.
	 */
	private void initTimeData() {
		getNetWorkDate(RequestMaker.getInstance().getMySchedul(accountid),
				new OnCompleteListener<DoCallMySchedulResponse>() {
					
					@Override
					public void onComplete(DoCallMySchedulResponse result, String error_msg) {
						if (result != null) {
							
							// The three lists are replaced by the response's lists before the new
							// adapters are built, so the positions used by the click handlers
							// match the adapters on screen.
							timeList = result.consultationTimeList;
							priceList = result.priceList;
							listOfTime = result.specificationList;
							adapter = new ApplyOpenTimeAdapter(timeList, mContext);
							adapter.notifyDataSetChanged();
							listView_applyOpen_time.setAdapter(adapter);
							//关闭按钮
							adapter.setDelete(new isDelete() {
								
								@Override
								public void isDelete(String id,String isuse) {
									idClose = id;
									if(idClose==null||idClose.length()==0)
											return;									
									loadTimeData(idClose,isuse);
								}
							});
							
							
							//咨询费用
							int length = priceList.size();
							DisplayMetrics localDisplayMetrics = new DisplayMetrics();
							((Activity) mContext).getWindowManager().getDefaultDisplay()
									.getMetrics(localDisplayMetrics);
							float density = localDisplayMetrics.density;
							// Width is 104 dp per price converted to pixels: with 3 prices at
							// density 2.0 the grid is 104*3*2 = 624 px wide, and each column below
							// is 100*2 = 200 px.
							LayoutParams params = new LayoutParams((int) (104 * length*density),
									LayoutParams.MATCH_PARENT);
							myHorizontalGirdView.setLayoutParams(params);
							// 每个item的宽度
							myHorizontalGirdView.setColumnWidth((int) (100 * density));
							// 间距
							myHorizontalGirdView.setHorizontalSpacing(5);
							// 拉伸方式
							myHorizontalGirdView.setStretchMode(GridView.NO_STRETCH);
							myHorizontalGirdView.setNumColumns(length);
							applyOpenPriceAdapter = new ApplyOpenPriceAdapter(priceList, mContext);
							// Keeps the delete icons visible after a reload while edit mode
							// (clickFlag 2) is on, for example right after deleting a price.
							if(clickFlag==2){
								applyOpenPriceAdapter.setShowImage(1);
							}
							applyOpenPriceAdapter.notifyDataSetChanged();
							myHorizontalGirdView.setAdapter(applyOpenPriceAdapter);
							
							// Toggles between edit mode and normal mode: the first tap shows the
							// delete icons and relabels the button "取消", the next tap hides them
							// and restores "编辑". clickFlag records which mode is active.
							tv_applyOpen_editor.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (clickFlag == 1) {
										applyOpenPriceAdapter.setShowImage(1);//传标志，是否删除价格
										applyOpenPriceAdapter.notifyDataSetChanged();
										tv_applyOpen_editor.setText("取消");
										clickFlag = 2;
									} else {
										applyOpenPriceAdapter.setShowImage(0);
										applyOpenPriceAdapter.notifyDataSetChanged();
										tv_applyOpen_editor.setText("编辑");
										clickFlag = 1;
									}
								}
							});
							
							//删除价格
							applyOpenPriceAdapter.setDeltePrice(new deleltePrice() {
								
								@Override
								public void isDeleteForPrice(String id) {
									deletePrice = id;
									if(deletePrice==null||deletePrice.length()==0)
										return;
										deletePriceData(deletePrice);
								}
							});
							
						}
					}
				});

	
	}
	

	
	/**
	 * Sends the price delete; on code "0" it clears deletePrice and refetches the schedule, and
	 * any other result is dropped without a message.
	 */
	private void deletePriceData(String id) {
		
		getNetWorkDate(RequestMaker.getInstance().getDeltePrice(id),
				new OnCompleteListener<DoCallResponse>() {
					
					@Override
					public void onComplete(DoCallResponse result, String error_msg) {
						if (result != null && result.code.equals("0")) {
							deletePrice ="";
							initTimeData();
						}
					}
				});
		
	}
	
	
	


	@Override
	protected void onResume() {
		// Each resume resets both page counters, hides the three badges and shows the schedule tab
		// before deciding which tab to restore.
		Log.i("onesume", "onResume: ---------"+status);
		pagenum = 1;
		pagenum1 = 1;
		tv_count1.setVisibility(View.GONE);
		tv_count2.setVisibility(View.GONE);
		tv_count3.setVisibility(View.GONE);
		tv_workTime.setTextColor(getResources().getColorStateList(R.color.mainblue));
		tv_wait.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
		tv_complete.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
		tv_cancel.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
		lay_currency.setVisibility(View.GONE);
		lay_workTime.setVisibility(View.VISIBLE);
		//接诊时间
				initTimeData();
				
		//-----------刷新界面状态不变--------------------------
				 phoneCallListForResume("1302");
				 // Restores the remembered order tab: a user on the "1303" tab who opens a patient
				 // detail and comes back gets the "1303" tab highlighted again, with page 1
				 // fetched.
				 if(status!=null && status.length()!=0){
						Log.i("onresume", "onResume: 22222");

						 switch (status) {
							case "1302":
								tv_workTime.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
								tv_wait.setTextColor(getResources().getColorStateList(R.color.mainblue));
								tv_complete.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
								tv_cancel.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
								lay_currency.setVisibility(View.VISIBLE);
								lay_workTime.setVisibility(View.GONE);
								//咨询提醒
								status = "1302";
								pagenum = 1;//重置 
								phoneCallList(status);
								break;
								
							case "1303":
								tv_workTime.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
								tv_wait.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
								tv_complete.setTextColor(getResources().getColorStateList(R.color.mainblue));
								tv_cancel.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
								lay_currency.setVisibility(View.VISIBLE);
								lay_workTime.setVisibility(View.GONE);
								status = "1303";
								pagenum = 1;//重置 
								phoneCallList(status);
								break;
								
							case "1308":
								tv_workTime.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
								tv_wait.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
								tv_complete.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
								tv_cancel.setTextColor(getResources().getColorStateList(R.color.mainblue));
								lay_currency.setVisibility(View.VISIBLE);
								lay_workTime.setVisibility(View.GONE);
								status = "1308";
								pagenum = 1;//重置 
								phoneCallList(status);
								break;
							default:
								break;
								}
					}
				//-----------前角标判断进入状态--------------------------------
				
				flagPushString = getIntent().getStringExtra("flagPush");
				 if(flagPushString!=null &&flagPushString.length()!=0){
					 //咨询提醒
					 if(flagPushString.equals("18")){
						tv_workTime.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
						tv_wait.setTextColor(getResources().getColorStateList(R.color.mainblue));
						tv_complete.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
						tv_cancel.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
						lay_currency.setVisibility(View.VISIBLE);
						lay_workTime.setVisibility(View.GONE);
						status = "1302";
						phoneCallList(status);
					 }
					
					//完成提醒
					 if(flagPushString.equals("20")){
							tv_workTime.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
							tv_wait.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
							tv_complete.setTextColor(getResources().getColorStateList(R.color.mainblue));
							tv_cancel.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
							lay_currency.setVisibility(View.VISIBLE);
							lay_workTime.setVisibility(View.GONE);
							status = "1303";
							pagenum = 1;//重置 
							phoneCallList(status);
						 }
						
					//取消提醒
					 if(flagPushString.equals("19")){
							tv_workTime.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
							tv_wait.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
							tv_complete.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
							tv_cancel.setTextColor(getResources().getColorStateList(R.color.mainblue));
							lay_currency.setVisibility(View.VISIBLE);
							lay_workTime.setVisibility(View.GONE);
							status = "1308";
							phoneCallList(status);
						 }
				 }
			
		super.onResume();
	}
	
	
	
	/**
	 * 电话状态  --数据请求
	 */
	private void phoneCallListForResume(final String status) {
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getPhoneCallList(accountid, ""+pagenum, "10", status),
				new OnCompleteListener<PhoneCallListResponse>() {
					
					@Override
					public void onComplete(PhoneCallListResponse result, String error_msg) {
						dismissProgressDialog();
						if (result != null) {
							//角标数量判断
							if(result.finishreadstatus!=null && result.finishreadstatus.equals("1")){
								tv_count2.setVisibility(View.VISIBLE);
							}
							if(result.canclereadstatus!=null && result.canclereadstatus.equals("1")){
								tv_count3.setVisibility(View.VISIBLE);
							}
							if(result.callreadstatus!=null && result.callreadstatus.equals("1")){
								tv_count1.setVisibility(View.VISIBLE);
							}
							
								// The parameter shadows the field, so the rows are drawn only when
								// no tab is remembered or the remembered tab matches the requested
								// one; the badges above are updated either way.
								if(PhoneConsultationActivity.this.status!=null && PhoneConsultationActivity.this.status.length()!=0 && !PhoneConsultationActivity.this.status.equals(status)){
									return;
								}
								listView_applyOpen_currency.setAdapter(null);
								// An empty page shows the empty view and leaves the list with no
								// adapter.
								if(result.orderlist.size()<1){
									ll_emputyView.setVisibility(View.VISIBLE);
								}else{
									ll_emputyView.setVisibility(View.GONE);
									phoneList = result.orderlist;

										phoneConsulationCurrencyAdapter = new PhoneConsulationCurrencyAdapter(phoneList, mContext,status);
										phoneConsulationCurrencyAdapter.notifyDataSetChanged();
										listView_applyOpen_currency.setAdapter(phoneConsulationCurrencyAdapter);
										
										//点击弹窗
										phoneConsulationCurrencyAdapter.setShowDialog(new showDialog() {
											@Override
											public void clickShowDialog(int flag, String orderid, String doctoraccountid, String touseraccountid) {
												
												callData(orderid);
											}
										});
						
								}
								
							}
						}

					
				});
	}
	
	
	
	/**
	 * 电话状态  --数据更新
	 */
	private void phoneCallListForLoad(final String status) {
		showProgressDialog();
		// Pull-down refresh: the request and the adapter choice both read the field status, the
		// remembered tab, and the page comes from pagenum.
		getNetWorkDate(RequestMaker.getInstance().getPhoneCallList(accountid, ""+pagenum, "10", this.status),
				new OnCompleteListener<PhoneCallListResponse>() {
					
					@Override
					public void onComplete(PhoneCallListResponse result, String error_msg) {
						dismissProgressDialog();
						if (result != null) {
							//角标数量判断
							if(result.finishreadstatus!=null && result.finishreadstatus.equals("1")){
								tv_count2.setVisibility(View.VISIBLE);
							}
							if(result.canclereadstatus!=null && result.canclereadstatus.equals("1")){
								tv_count3.setVisibility(View.VISIBLE);
							}
							if(result.callreadstatus!=null && result.callreadstatus.equals("1")){
								tv_count1.setVisibility(View.VISIBLE);
							}
								// The adapter is cleared before the new one is set, so an empty
								// page shows no rows from the previous page.
								listView_applyOpen_currency.setAdapter(null);
								if(result.orderlist.size()<1){
									// An empty page here goes through showEmputyView rather than
									// through ll_emputyView.
									showEmputyView("");
								}else{
									ll_emputyView.setVisibility(View.GONE);
									phoneList = result.orderlist;
									// Resets the paging base, so the next pull-up asks for page
									// pagenum + 1.
									pagenum1 = pagenum;
									// Completed orders ("1303") use the over adapter, where a row
									// tap opens PatientDetailActivity with the order id and
									// status, and the adapter's dialog callback is overDialog;
									// other tabs use the plain adapter, which dials.
									if(PhoneConsultationActivity.this.status.equals("1303")){
										overAdapter = new PhoneConsulationCurrencyOverAdapter(phoneList, mContext);
										overAdapter.notifyDataSetChanged();
										listView_applyOpen_currency.setAdapter(overAdapter);
										listView_applyOpen_currency.setOnItemClickListener(new OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {
												Intent intent = new Intent().setClass(mContext,PatientDetailActivity.class);
												intent.putExtra("orderid", phoneList.get(position).orderid+"");
												intent.putExtra("status", phoneList.get(position).status+"");
												mContext.startActivity(intent);
											}
										});
										overAdapter.setShowDialog(overDialog);
									}else{
										phoneConsulationCurrencyAdapter = new PhoneConsulationCurrencyAdapter(phoneList, mContext,PhoneConsultationActivity.this.status);
										phoneConsulationCurrencyAdapter.notifyDataSetChanged();
										listView_applyOpen_currency.setAdapter(phoneConsulationCurrencyAdapter);
										
										//点击弹窗
										phoneConsulationCurrencyAdapter.setShowDialog(new showDialog() {
											@Override
											public void clickShowDialog(int flag, String orderid, String doctoraccountid, String touseraccountid) {
												callData(orderid);
											}
										});
									}
								}
								
							}
						}

					
				});
	}
	
	
	

	
	/**
	 *  电话状态  --数据请求
	 */
	private void phoneCallList(final String status) {
		showProgressDialog();
		// Loads the first page for a tab. Callers set the field status before calling, because the
		// response picks its adapter from the field while the request uses the parameter.
		getNetWorkDate(RequestMaker.getInstance().getPhoneCallList(accountid, ""+pagenum, "10", status),
				new OnCompleteListener<PhoneCallListResponse>() {
					
					@Override
					public void onComplete(PhoneCallListResponse result, String error_msg) {
						dismissProgressDialog();
						if (result != null) {
							//角标数量判断
							if(result.finishreadstatus!=null && result.finishreadstatus.equals("1")){
								tv_count2.setVisibility(View.VISIBLE);
							}
							if(result.canclereadstatus!=null && result.canclereadstatus.equals("1")){
								tv_count3.setVisibility(View.VISIBLE);
							}
							if(result.callreadstatus!=null && result.callreadstatus.equals("1")){
								tv_count1.setVisibility(View.VISIBLE);
							}
							
								// The list is cleared first so that an empty page never leaves
								// rows from another tab on screen.
								listView_applyOpen_currency.setAdapter(null);
								if(result.orderlist.size()<1){
									ll_emputyView.setVisibility(View.VISIBLE);
								}else{
									ll_emputyView.setVisibility(View.GONE);
									phoneList = result.orderlist;
									// Paging starts again from this page: after a tab switch
									// pagenum1 is 1, so the first pull-up asks for page 2.
									pagenum1 = pagenum;
									if(PhoneConsultationActivity.this.status.equals("1303")){
										listView_applyOpen_currency.setAdapter(null);
										overAdapter = new PhoneConsulationCurrencyOverAdapter(phoneList, mContext);
										overAdapter.notifyDataSetChanged();
										listView_applyOpen_currency.setAdapter(overAdapter);
										// Row taps open the detail screen, reading orderid and
										// status from phoneList at the tapped position.
										listView_applyOpen_currency.setOnItemClickListener(new OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {
												Intent intent = new Intent().setClass(mContext,PatientDetailActivity.class);
												intent.putExtra("orderid", phoneList.get(position).orderid+"");
												intent.putExtra("status", phoneList.get(position).status+"");
												mContext.startActivity(intent);
											}
										});
										
										//点击弹窗
										overAdapter.setShowDialog(overDialog);
									}else{
										listView_applyOpen_currency.setAdapter(null);
										// The plain adapter receives the status this request was
										// made for.
										phoneConsulationCurrencyAdapter = new PhoneConsulationCurrencyAdapter(phoneList, mContext,status);
										phoneConsulationCurrencyAdapter.notifyDataSetChanged();
										listView_applyOpen_currency.setAdapter(phoneConsulationCurrencyAdapter);
										
										//点击弹窗
										phoneConsulationCurrencyAdapter.setShowDialog(new showDialog() {
											@Override
											public void clickShowDialog(int flag, String orderid, String doctoraccountid, String touseraccountid) {
												callData(orderid);
											}
										});
									}
								
									/*上拉下拉*/
									pull_scrollview.setMode(Mode.BOTH);
									pull_scrollview.setOnRefreshListener(new OnRefreshListener2<ObservableScrollView>() {

										@Override
										public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> arg0) {
											phoneCallListForLoad(status);
											// onRefreshComplete runs as soon as the request is
											// sent, so the pull header closes while the progress
											// dialog covers the wait.
											pull_scrollview.onRefreshComplete();
										}

										@Override
										public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> arg0) {
											//上拉加载
											pagenum1 = pagenum1 + 1;
											phoneCallListMore(status,pagenum1);
											pull_scrollview.onRefreshComplete();
										}
									});
								}
							}
						}

					
				});
	}

	
	
	
	
	//-------------------电话会话----------------------------------------------
	
	protected void callData(String orderid){
		// Asks the server to set up a call for the order. Code "0" with data opens the dial dialog
		// showing that data; any other code shows result.msg in a notice dialog; a null response
		// does nothing.
		getNetWorkDate(RequestMaker.getInstance().getDoCall(orderid), new OnCompleteListener<DoCallResponse>() {

			@Override
			public void onComplete(DoCallResponse result, String error_msg) {
				if(result!=null){
					if(result.code.equals("0")){
						// Only one call dialog at a time. The flag turns false once a dialog opens
						// and turns true again through its two buttons or when it is cancelled. Until then a later
						// successful call response shows nothing.
						if(dialogIsShowing){
							if(result.data!=null){
								showCallPhoneDialog(result.data);
								dialogIsShowing = false;
							}
						}
					}else{
						showtModifyConfirmDialog(result.msg);
					}
				}
			}

			
		});
	}
	
	/**
	 * Shows phone as the dialog title and passes the same value to PhoneCallUtil.call. The confirm
	 * button dials and sets the flag again but leaves the dialog on screen.
	 */
	private void showCallPhoneDialog(final String phone) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_call_accound, null);
		final Dialog dialog = new Dialog(this, R.style.dialog_cancle_order);
		dialog.setContentView(view);
		TextView phoneTV = (TextView) dialog.findViewById(R.id.title);
		TextView chance = (TextView) dialog.findViewById(R.id.chance);
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		phoneTV.setText(phone);
		// Covers closing by back key or outside touch. dismiss() does not fire this listener,
		// which is why the cancel button below sets the flag itself.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				dialogIsShowing = true;
			}
		});
		chance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogIsShowing = true;
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PhoneCallUtil.call(PhoneConsultationActivity.this, phone);
				dialogIsShowing = true;
			}
		});
		dialog.show();
	}


	
	
	//提示弹窗
	private void showtModifyConfirmDialog(String msg) {
		// Shows a server message with a single button that only dismisses; the dialog is sized to
		// 4/5 of the screen width and 2/5 of its height.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_service1, null);
		final Dialog dialog = new Dialog(this,R.style.dialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = getResources().getDisplayMetrics().widthPixels * 4 /5;
		params.height = getResources().getDisplayMetrics().heightPixels * 2 /5;
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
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
	
	
	/**
	 * Fetches page pagenum1 for status and appends it to phoneList, then builds the adapter again
	 * over the whole list, so earlier pages stay in the list.
	 */
	private void phoneCallListMore(final String status,int pagenum1) {
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getPhoneCallList(accountid, ""+pagenum1, "10", status),
				new OnCompleteListener<PhoneCallListResponse>() {

					@Override
					public void onComplete(PhoneCallListResponse result,
							String error_msg) {
						dismissProgressDialog();
						if (result != null) {
							System.out.println("result========"+result);
							if (result.finishreadstatus != null&& result.finishreadstatus.equals("1")) {
								tv_count2.setVisibility(View.VISIBLE);
							}
							if (result.canclereadstatus != null&& result.canclereadstatus.equals("1")) {
								tv_count3.setVisibility(View.VISIBLE);
							}
							if (result.callreadstatus != null&& result.callreadstatus.equals("1")) {
								tv_count1.setVisibility(View.VISIBLE);
							}

							// The caller has already advanced pagenum1, and it is not stepped back
							// when a page comes back empty; only a first-page load resets it.
							if (result.orderlist.size() < 1) {
								showToast("已无更多消息");
							} else {
								phoneList.addAll(result.orderlist);
								// The adapter choice follows the field status, as in
								// phoneCallList, while the request used the status captured by the
								// pull listener.
								if (PhoneConsultationActivity.this.status.equals("1303")) {
									overAdapter = new PhoneConsulationCurrencyOverAdapter(phoneList, mContext);
									overAdapter.notifyDataSetChanged();
									listView_applyOpen_currency.setAdapter(overAdapter);
									listView_applyOpen_currency.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
											Intent intent = new Intent().setClass(mContext,PatientDetailActivity.class);
											intent.putExtra("orderid", phoneList.get(position).orderid+"");
											intent.putExtra("status", phoneList.get(position).status+"");
											mContext.startActivity(intent);
										}
									});
									overAdapter.setShowDialog(overDialog);
								}else{
									phoneConsulationCurrencyAdapter = new PhoneConsulationCurrencyAdapter(phoneList, mContext,status);
									phoneConsulationCurrencyAdapter.notifyDataSetChanged();
									listView_applyOpen_currency.setAdapter(phoneConsulationCurrencyAdapter);
									//点击弹窗
									phoneConsulationCurrencyAdapter.setShowDialog(new showDialog() {
										@Override
										public void clickShowDialog(int flag, String orderid, String doctoraccountid, String touseraccountid) {
											callData(orderid);
										}
									});
								}
							}
						}
					}

				});

	}
	
	
	
	//正常咨询  ' 取消   离线提醒
	private void showOverDialog1() {
		// One-button notice dialog whose only button dismisses it; sized 4/5 of the screen width
		// by 2/5 of its height.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_phonecall_over1, null);
		final Dialog dialog = new Dialog(this, R.style.dialog_cancle_order);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = getResources().getDisplayMetrics().widthPixels * 4 /5;
		params.height = getResources().getDisplayMetrics().heightPixels * 2 /5;
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
		
		TextView over1= (TextView) dialog.findViewById(R.id.dialog_phonecall_over1);
		over1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	
	//正常咨询  ' 拨号  接诊完成  未接来电
	private void showOverDialog2(final String orderid){
		// Opened through overDialog with flag 1. The first button only dismisses; the second sends
		// the finish-order request. The height is 3/10 of the screen, for example 576 px on a 1920
		// px tall screen.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_phonecall_over2, null);
		final Dialog dialog = new Dialog(this, R.style.dialog_cancle_order);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = getResources().getDisplayMetrics().widthPixels * 4 /5;
		params.height = getResources().getDisplayMetrics().heightPixels * 3/10;
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
		TextView mistake = (TextView) dialog.findViewById(R.id.dialog_phonecall_mistake);
		TextView over = (TextView) dialog.findViewById(R.id.dialog_phonecall_over);
		mistake.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		over.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// On code "0" it reloads the "1303" list and closes the dialog. On another code it
				// toasts result.msg, and on a null result it toasts "服务器异常"; in both cases the
				// dialog stays open so the button can be tapped again.
				Request request = RequestMaker.getInstance().getFinishOrder(orderid);
				getNetWorkDate(request, new OnCompleteListener<DoCallResponse>() {

					@Override
					public void onComplete(DoCallResponse result, String error_msg) {
						if(result!=null){
							if(result.code.equals("0")){
								phoneCallList("1303");
								dialog.dismiss();
							}else{
								showToast(result.msg);
							}
						}else{
							showToast("服务器异常");
						}
					}
					
				});
			}
		});
		dialog.show();
	}
	
	
	
	
	@Override
	public void onClickEvent(View v) {
		String priceString;
		switch (v.getId()) {
		// Same exit as the back key in onKeyDown: every tracked activity except MainActivity is
		// finished, then this one.
		case R.id.ll_left_phoneConsultation:
			for(Activity activity : SoftApplication.unDestroyActivityList){
				if(activity!=null && !(activity instanceof MainActivity)){
					activity.finish();
				}
			}
			onBackPressed();
			finish();
			
			break;
		// Only swaps panels and colours; status keeps the last order tab, so the next onResume
		// still restores that tab.
		case R.id.tv_phoneConsultation_workTime:
			tv_workTime.setTextColor(getResources().getColorStateList(R.color.mainblue));
			tv_wait.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			tv_complete.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			tv_cancel.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			lay_currency.setVisibility(View.GONE);
			lay_workTime.setVisibility(View.VISIBLE);
			break;
		// status is set before phoneCallList because the response reads the field to pick its
		// adapter; pagenum goes back to 1 so the tab starts on its first page.
		case R.id.tv_phoneConsultation_wait://待拨号
			tv_workTime.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			tv_wait.setTextColor(getResources().getColorStateList(R.color.mainblue));
			tv_complete.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			tv_cancel.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			lay_currency.setVisibility(View.VISIBLE);
			lay_workTime.setVisibility(View.GONE);
			//电话状态
			status = "1302";
			pagenum = 1;//重置 
			phoneCallList(status);
			break;
		case R.id.tv_phoneConsultation_complete://接诊完成
			tv_workTime.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			tv_wait.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			tv_complete.setTextColor(getResources().getColorStateList(R.color.mainblue));
			tv_cancel.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			lay_currency.setVisibility(View.VISIBLE);
			lay_workTime.setVisibility(View.GONE);
			status = "1303";
			pagenum = 1;//重置 
			phoneCallList(status);
			break;
		case R.id.tv_phoneConsultation_cancel:
			tv_workTime.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			tv_wait.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			tv_complete.setTextColor(getResources().getColorStateList(R.color.radio_text_unChoose_color));
			tv_cancel.setTextColor(getResources().getColorStateList(R.color.mainblue));
			lay_currency.setVisibility(View.VISIBLE);
			lay_workTime.setVisibility(View.GONE);
			status = "1308";
			pagenum = 1;//重置 
			phoneCallList(status);
			break;

			
		//接诊时间	
		case R.id.tv_applyOpen_duration:// 时间
			// Passes the durations from the last schedule response; before that response arrives
			// the dialog list is empty.
			showTimeSelectDialog(listOfTime);
			break;
			
		case R.id.tv_applyOpen_add:
			 // Checks run in order (duration chosen, fee non-empty, fee in range) and each failure
			 // stops at a toast without sending anything.
			 priceString = tv_applyOpen_price.getText().toString();
			if (StringUtil.isNullOrEmpty(type)) {
				showToast("请选择咨询时长");
				break;
			}
			if(StringUtil.isNullOrEmpty(priceString)){
				showToast("请选择咨询费用");
				break;
			}
			// The text is parsed as an int, so "80" becomes 80; text that is not a whole number,
			// such as "12.5", makes Integer.parseInt throw NumberFormatException.
			if(priceString!=null && priceString.length()!=0){
				price = Integer.parseInt(priceString);
			}
			
			// Bounds are inclusive: 10 and 500 are accepted, while 9 and 501 only show the toast.
			if (price < 10 || price > 500) {
				showToast("咨询费用必须为10-500的整数");
			}else {
				addPrice(accountid,type,priceString);
			}
			break;
			
		case R.id.tv_applyOpen_addTime:// 添加时间
			// Opens the slot editor for a new slot with where "12" and an empty id; onResume
			// refetches the schedule when the user returns.
			Intent intent = new Intent().setClass(mContext,DoPhoneTimeChoseActivity.class);
			intent.putExtra("where", "12");
			intent.putExtra("id", "");
			startActivity(intent);		

			break;	


		default:
			break;
		}
		
	}
	
	//增加价格
	private void addPrice(String accountid, String type,
			String priceString) {
		// Sends the new price for the chosen duration code. Code "0" clears idClose and refetches
		// the schedule so the new price shows up in the grid; any other code toasts result.msg.
		// The form fields keep their values.
		showProgressDialog();
		getNetWorkDate(RequestMaker.getInstance().getAddPrice(accountid,type,priceString),
						new OnCompleteListener<DoCallResponse>() {
							
							@Override
							public void onComplete(DoCallResponse result, String error_msg) {
								dismissProgressDialog();
								if (result != null) {
									if (result.code.equals("0")) {
										idClose = "";
										initTimeData();
									}else{
										showToast(result.msg);
									}
								}
							}
						});
		
	}

	
	/**
	 * The adapter shows the list passed in, while the click handler reads the field listOfTime;
	 * onClickEvent passes the field, so both refer to the same list.
	 */
	private void showTimeSelectDialog(final List<SpecificationListBean> listOfTime) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_servicetime_info, null);
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = getResources().getDisplayMetrics().widthPixels * 4 /5;
		params.height = getResources().getDisplayMetrics().heightPixels * 2 /5;
		window.setAttributes(params);
		window.setGravity(Gravity.CENTER);
		ListView listView = (ListView) view.findViewById(R.id.lv_dialog_servicetime);

		servicetimeListAdapter=new ServicetimeListAdapter2(this, listOfTime);
		listView.setAdapter(servicetimeListAdapter);
		dialog.show();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The chosen entry's codevalue is shown in the duration field, and its codeid
				// becomes type for the next add-price request.
				tv_applyOpen_duration.setText(PhoneConsultationActivity.this.listOfTime.get(position).codevalue);
				type = PhoneConsultationActivity.this.listOfTime.get(position).codeid+"";
				dialog.dismiss();
			}
		});
	}
	
	
}
