/*
 * Shows every image on the device, newest first, in a grid, and hands the picks back to the caller
 * only through static state. The selection lives in MyAdapter.mSelectedImage, which this screen
 * reads but never clears, so picks made earlier are already counted when it opens.
 * dealLogicAfterInitView uses mAdapter and choosePicCount, so initView must run before it. The
 * caller reads the shared set after RESULT_OK.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.mainc_community.image.MyAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片: 列出手机里的全部图片(新的在前)，点选后由MyAdapter记入静态的
 * MyAdapter.mSelectedImage；点"完成"以RESULT_OK返回，调用方(PublishActivity)从那里读取选择。
 */
public class ChoosePicActivity extends BaseActivity {

	/** 本次最多还能选几张，由调用方在打开本页前设置(9减去已拍照片数) */
	public static int most_pic = 9;

	private GridView mGridView;
	private TextView choosePicCount;
	private MyAdapter mAdapter;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_choose_pic);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		findViewById(R.id.ll_left).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_left).setOnClickListener(this);
		showTitle(this, "选择图片");
		mGridView = (GridView) findViewById(R.id.id_gridView);
		choosePicCount = (TextView) findViewById(R.id.id_choose_finish);
		choosePicCount.setOnClickListener(this);
		// 图片都以绝对路径给出，所以目录参数留空
		mAdapter = new MyAdapter(choosePicCount, "", this);
		mGridView.setAdapter(mAdapter);
	}

	@Override
	public void dealLogicAfterInitView() {
		// An empty selection shows the bare label; two items already in the shared set show
		// 完成(2/9).
		int n = MyAdapter.mSelectedImage.size();
		choosePicCount.setText(n == 0 ? "完成" : "完成(" + n + "/9)");
		// The adapter always gets a new list; when it is empty the grid stays blank and
		// queryImages has already shown a toast.
		mAdapter.setList(queryImages());
	}

	/** 查询媒体库中的图片路径，按添加时间倒序；只保留文件仍存在的 */
	private List<String> queryImages() {
		List<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try {
			// Only the DATA column, the file path, is requested; sorting by DATE_ADDED DESC puts
			// the most recently added images first.
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					// Media store rows can outlive their files, so null paths and paths no longer
					// on disk are dropped.
					if (path != null && new File(path).exists()) {
						list.add(path);
					}
				}
			}
		} catch (Exception e) {
			// A failed query is only logged, and whatever paths were gathered before the failure
			// are still returned.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor even when iteration throws.
			if (cursor != null) {
				cursor.close();
			}
		}
		if (list.isEmpty()) {
			showToast("没有找到图片");
		}
		return list;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			// Cancelling keeps any selections already made in MyAdapter.mSelectedImage, because
			// nothing here clears them.
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.id_choose_finish:
			// The result carries no data; the caller reads the shared set instead.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
}
