/*
 * Lets the user create a subject with a name, details, a chosen category and up to nine pictures,
 * then uploads it all in one request. The category list loads when the screen opens and fills the
 * adapter that the popup from showPop reuses. Pictures come from the gallery picker or the camera
 * through onActivityResult, which rebuilds paths as gallery images, then camera photos, then one
 * empty entry that acts as the grid's add cell. On submit, uploadZiXunData opens a stream for
 * every path except that last entry and sends them with the form fields.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.uploadimage.FormFile;
import com.brameria.hshhylyh.framework.uploadimage.PublishResponse;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadImageHelper;
import com.brameria.hshhylyh.login.bean.Dept;
import com.brameria.hshhylyh.login.response.DeptResponse;
import com.brameria.hshhylyh.utils.ImageUtil;
import com.brameria.hshhylyh.mainc_community.adapter.SBClassAdapter;
import com.brameria.hshhylyh.mainc_community.adapter.ZiXunPicAdapter;
import com.brameria.hshhylyh.mainc_community.image.MyAdapter;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.SDcardUtil;
import com.brameria.hshhylyh.utils.BitmapUtil;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;
import com.brameria.hshhylyh.widget.CustomGridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity{

	/**
	 * Built anew by createBottomDialog; the textView1–textView3 branches of onClickEvent dismiss
	 * it, so the dialog must have been shown first.
	 */
	Dialog dialog;
	ZiXunPicAdapter adapter;
	/**
	 * paths is the grid's list and always ends with one empty entry; paths1 keeps only camera
	 * photos, so they survive a new gallery selection.
	 */
	List<String>paths,paths1;
	private Button btn_fb;
	private EditText publish_subject_name;
	private  EditText publish_subject_details;
	private RelativeLayout subjectlist_class;
	private TextView subjectlist_class_tv;
	private SBClassAdapter listadapter;
	PopupWindow popupWindow1;
	public static final int CHOOSE_PIC_REQUEST_CODE = 301;
	private static final int CHOOSE_PIC_CAMERA = 4014;
	private String mAvatarName;
	CustomGridView customGridView1;
    private final int CAMERA_WITH_DATA = 1;
    private final int PHOTO_PICKED_WITH_DATA = 2;
    private final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/hhylyh/pic");
    /**
     * Static, and set just before the camera starts, so onActivityResult can read back the file
     * the camera was told to write.
     */
    private static File mCurrentPhotoFile;
	private String mFileName;
    ListView listView1;
    /**
     * Stays "0" until a category is picked in the popup.
     */
    private String threadtype="0";  //专业分类id
	@Override
	public void setContentLayout() {
		this.setContentView(R.layout.publish_subject);
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		
		findViewById(R.id.ll_left).setOnClickListener(this);
		findViewById(R.id.ll_right).setVisibility(View.GONE);
		findViewById(R.id.ll_left).setVisibility(View.VISIBLE);
		btn_fb=(Button) findViewById(R.id.btn_fb);
		subjectlist_class=(RelativeLayout) findViewById(R.id.subjectlist_class);
		subjectlist_class_tv=(TextView) findViewById(R.id.subjectlist_class_tv);
		subjectlist_class.setOnClickListener(this);
		listadapter=new SBClassAdapter(this);
		ImageView iv_right=(ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.GONE);
		TextView tv_count=(TextView) findViewById(R.id.tv_count);
		tv_count.setVisibility(View.VISIBLE);
		tv_count.setText("创建");
		showTitle(this, "创建专题");
		btn_fb.setOnClickListener(this);
		publish_subject_name=(EditText) findViewById(R.id.publish_subject_name);
		publish_subject_details=(EditText) findViewById(R.id.publish_subject_details);
		customGridView1=(CustomGridView) findViewById(R.id.customGridView1);	
		this.adapter = new ZiXunPicAdapter(this);
		// One empty entry gives the grid a single cell, the add cell, before any picture is
		// chosen.
		paths=new ArrayList<String>();
		paths1=new ArrayList<String>();
		paths.add("");
		adapter.setList(paths);
		customGridView1.setAdapter(adapter);
		customGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the last cell, the empty entry, opens the picker dialog; picture cells do
				// nothing.
				if (position == parent.getAdapter().getCount() - 1) {
					createBottomDialog();
				}

			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
		getDept();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers leave the grid untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == CHOOSE_PIC_REQUEST_CODE) {
				// The list is rebuilt rather than appended to, because the picker's static
				// selection already holds every chosen gallery image.
				paths.clear();
				List<String> imageList = new ArrayList<String>();
				for (String s : MyAdapter.mSelectedImage) {
					// Each selected image is passed through BitmapUtil.getimage and saved back
					// under its own path before it is listed.
					ImageUtil.saveImageToSD(s, BitmapUtil.getimage(s));
					imageList.add(s);
				}
				paths.addAll(imageList);
				paths.addAll(paths1);
				// Adds the add cell back at the end.
				paths.add("");
				adapter.notifyDataSetChanged();
			}
			// 拍照返回页面
			if (requestCode == CHOOSE_PIC_CAMERA) {

				if (mCurrentPhotoFile != null) {
					String currentFilePath2 = mCurrentPhotoFile.getPath();
					// The photo file is replaced by a compressed copy before its path is kept.
					ImageUtil.saveImageToSD(currentFilePath2, ImageUtil.compressImage(BitmapUtil.getimage(currentFilePath2)));
					paths1.add(currentFilePath2);
					paths.clear();
					paths.addAll(MyAdapter.mSelectedImage);
					paths.addAll(paths1);
					paths.add("");
					adapter.notifyDataSetChanged();
				} else
					showToast("未找到该图片");
			}
		}
	}
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		// back
		case R.id.ll_left:
			finish();
			break;
		// 从相册中选择
		case R.id.textView1:
			// The gallery may fill only the slots camera photos leave: with 3 camera photos the
			// limit is 9 - 3 = 6.
			ChoosePicActivity.most_pic = 9 - paths1.size();
			TurnToActivityUtils.turnToActivtyForResult(this, ChoosePicActivity.class, CHOOSE_PIC_REQUEST_CODE);
			dialog.dismiss();
			break;
		// 拍照
		case R.id.textView2:
			// Ten entries means nine pictures plus the add cell, the maximum.
			if (paths.size() == 10) {
				showToast("最多上传9张图片");
				return;
			}

			if (SDcardUtil.isHasSdcard()) {
				try {
					// A millisecond timestamp gives each photo its own file name in PHOTO_DIR.
					mAvatarName = System.currentTimeMillis() + "pic.jpg";
					PHOTO_DIR.mkdirs();// 创建照片的存储目录
					mCurrentPhotoFile = new File(PHOTO_DIR, mAvatarName);// 给新照的照片文件命名
					final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
					startActivityForResult(intent, CHOOSE_PIC_CAMERA);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("未找到系统相机程序");
				}
			} else
				showToast("没有存储卡...");
			dialog.dismiss();
			break;
		// 取消
		case R.id.textView3:
			dialog.dismiss();
			break;

		// The list passed on still ends with the add cell; the upload loop leaves it out.
		case R.id.btn_fb:
			uploadZiXunData(paths);
			
			break;
		case R.id.subjectlist_class:
			showPop();
			break;
			
		default:
			break;
		}
		
		
	}
	public void uploadZiXunData(List<String>paths) {
		String accountid = softApplication.getUserInfo().accountid;
		String name = publish_subject_name.getText().toString().trim();
		String content = publish_subject_details.getText().toString().trim();
		String subjectlistclass = subjectlist_class_tv.getText().toString().trim();

		// Checks run in order (name, then details, then category) and stop at the first failure,
		// so only one toast shows.
		if (name == null || name.equals("")) {
			showToast("请输入专题名");
			return;
		} 
		else if(content == null || content.equals("")){
			showToast("请输入专题内容");
			return;
		}else if(subjectlistclass == null || subjectlistclass.equals("")||subjectlistclass.equals("专业分类")){
			showToast("选择专业分类");
			return;
		}
		showProgressDialog("正在上传资料");
		Request request = RequestMaker.getInstance().CreatesubjectRequest(accountid,threadtype,name,content);
		try {
			List<InputStream> inList = null;
			// With only the add cell (size 1) no streams are opened and the form file carries a
			// null list.
			if (paths!=null&&paths.size()>1) {
				inList = new ArrayList<InputStream>();
				// Stops one short of the end so the empty add-cell entry is never opened as a
				// file.
				for (int i = 0; i < paths.size() - 1; i++) {
					// A path that cannot be opened throws here and falls to the catch, which
					// closes the progress dialog.
					InputStream is = new FileInputStream(paths.get(i));
					inList.add(is);
				}
			}
			FormFile formFile = new FormFile("files", inList, DateUtil.getCurrentDateTimeyyyyMMddHHmmss() + ".jpg");
			UpLoadImageHelper.getInstance(this).upLoadingImageArray(request, formFile,
					new UpLoadImageHelper.OnUploadImageArrayCompleteListener() {

						@Override
						public void onUploadImageArraySuccess(PublishResponse response) {
							dismissProgressDialog();
							showToast("创建成功");
							PublishActivity.this.dismissSoftKeyboard(PublishActivity.this);
							// The screen closes only after the upload succeeds; on failure it
							// stays open so the user can try again.
							finish();
						}

						@Override
						public void onUploadImageArrayFailed() {
							dismissProgressDialog();
							showToast("资料上传失败！");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			dismissProgressDialog();
			showToast("资料上传失败！");
		}

	}
	

	
	public void createBottomDialog() {
		// A fresh dialog is made on every tap of the add cell and replaces the field.
		dialog = new Dialog(this, R.style.Theme_dialog);
		dialog.setContentView(R.layout.bottom_dialog);
		dialog.findViewById(R.id.textView1).setOnClickListener(this);
		dialog.findViewById(R.id.textView2).setOnClickListener(this);
		dialog.findViewById(R.id.textView3).setOnClickListener(this);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Set to the screen width so the sheet spans the bottom edge.
		lp.width = getScreenWidth();
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.bottomdialogstyle);
		dialog.show();
	}
	

	private void getDept() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			showProgressDialog();
			Request request = RequestMaker.getInstance().getDeptRequest();
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<DeptResponse>() {

				@Override
				public void onComplete(DeptResponse result, String resultString) {
					dismissProgressDialog();
					// A reply whose code is not 0 leaves the adapter as it was and shows no
					// message.
					if (result != null) {
						if (result.code == 0) {
							List<Dept> deptlist = result.depts;
							// The fifth entry (index 4) is dropped whenever there are at least
							// five: 6 departments leave 5 in the list.
							if (deptlist.size() >= 5) {
								deptlist.remove(4);
							}
							listadapter.setDeptlist(deptlist);
							listadapter.notifyDataSetChanged();
						}
					} else {
						showToast("服务器异常,请稍后尝试！");
					}
				}
			});
		}

	}
	public void showPop() {
		
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.pop_zhuanke, null);

		// MATCH_PARENT for both sides, so the popup covers the whole area below the anchor.
		popupWindow1 = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// A background is set along with outside-touchable so taps outside the popup can close it.
		popupWindow1.setBackgroundDrawable(dw);
		popupWindow1.setOutsideTouchable(true);

		listView1 = (ListView) popupView.findViewById(R.id.xListView1);
		System.out.println("----listadapter--"+listadapter);
		listView1.setAdapter(listadapter);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Dept bean = (Dept) parent.getAdapter().getItem(position);
				if (bean != null) {
					// Both the shown label and the id sent on upload change together, so the
					// validation in uploadZiXunData passes afterwards.
					subjectlist_class_tv.setText(bean.codevalue);
					threadtype=bean.codeid;
				}
				popupWindow1.dismiss();
				
			}
		});

		popupWindow1.showAsDropDown(subjectlist_class);

		// A tap on the popup's own background, outside the list rows, also closes it.
		popupView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow1.dismiss();
			}
		});
		popupWindow1.update();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The picker's selection is static and outlives this screen, so it is cleared here;
		// otherwise the next visit would start with old images.
		MyAdapter.mSelectedImage.clear();
		paths1.clear();
		paths.clear();
	}
}
