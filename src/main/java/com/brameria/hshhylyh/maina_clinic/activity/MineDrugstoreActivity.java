/*
 * Hosts two tabs, a medication history fragment and a medicine index fragment, switched by a radio
 * group and sharing one search box. Both fragments are created once. Switching hides the current
 * fragment and shows or adds the chosen one, so neither is recreated. mFragment tracks the visible
 * fragment, and mSelectedWhich tells the search button which fragment gets the filter text.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.maina_clinic.fragment.MedicationHistoryFragment;
import com.brameria.hshhylyh.maina_clinic.fragment.MedicineIndexFragment;

/**
 * 我的药房
 */
public class MineDrugstoreActivity extends BaseActivity {

	private FragmentTransaction ft;
	private RadioGroup mRadioGroup;
	private RadioButton rb_history;
	private RadioButton rb_catalogue;
	private ImageView imageView_histroy;
	private ImageView imageView_yaoping;

	private MedicationHistoryFragment mHistoryFragment;
	private MedicineIndexFragment mIndexFragment;

	private Fragment mFragment;
	private ImageView mSearchIv;
	private EditText mFilterEditText;

	private String mSearchContent = "";
	/**
	 * 0 for the history tab and 1 for the index tab; set in selectWhich and read in onClickEvent.
	 */
	private int mSelectedWhich = 0;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_minedrugstore);
		dealBack(this);
		showTitle(this, R.string.minedrugstore_title);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mSearchIv=(ImageView) findViewById(R.id.iv_search);
		mFilterEditText=(EditText) findViewById(R.id.et_filter);
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_attention);
		rb_history = (RadioButton) findViewById(R.id.rb_history);
		rb_catalogue = (RadioButton) findViewById(R.id.rb_catalogue);
		imageView_histroy = (ImageView) findViewById(R.id.imageView_histroy);
		imageView_yaoping = (ImageView) findViewById(R.id.imageView_yaoping);
		mFragment = new Fragment();
		mHistoryFragment = new MedicationHistoryFragment();
		mIndexFragment = new MedicineIndexFragment();
		// 初始化时设置显示状态这里应与默认选中的RadioButton一致
		mFragment = mHistoryFragment;
		rb_history.setTextColor(getResources().getColor(R.color.common_title_bar));
		// Only the history fragment is added at start; the index fragment is added on its first
		// selection in changFragment.
		ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_content, mHistoryFragment);
		ft.commit();
	}

	@Override
	public void initView() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectWhich(checkedId);
			}

		});

	}

	@Override
	public void dealLogicAfterInitView() {
		mSearchIv.setOnClickListener(this);
	}

	// 通过RadioButton的选中状态来切换界面
	private void selectWhich(int checkedId) {
		// A new transaction is begun for each switch because a committed transaction cannot be
		// reused; changFragment commits it.
		ft = getSupportFragmentManager().beginTransaction();
		switch (checkedId) {
		case R.id.rb_history:
			// changFragment runs first because it resets both tabs to gray and hides both
			// indicators; the chosen tab is highlighted afterwards.
			mFragment = changFragment(mFragment, mHistoryFragment, ft);
			mSelectedWhich = 0;
			rb_history.setTextColor(getResources().getColor(R.color.common_title_bar));
			imageView_histroy.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_catalogue:
			mFragment = changFragment(mFragment, mIndexFragment, ft);
			mSelectedWhich = 1;
			rb_catalogue.setTextColor(getResources().getColor(R.color.common_title_bar));
			imageView_yaoping.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			// The trimmed text goes only to the fragment of the active tab; the other fragment is
			// not told.
			mSearchContent=mFilterEditText.getText().toString().trim();
			switch (mSelectedWhich) {
			case 0:
				mHistoryFragment.updataFilterContent(mSearchContent);
				break;
			case 1:
				mIndexFragment.updataFilterContent(mSearchContent);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	// 更换子界面时的机制
	public Fragment changFragment(Fragment currFragment, Fragment chooseFragment, FragmentTransaction ft) {
		rb_history.setTextColor(getResources().getColor(R.color.gray));
		rb_catalogue.setTextColor(getResources().getColor(R.color.gray));
		imageView_histroy.setVisibility(View.INVISIBLE);
		imageView_yaoping.setVisibility(View.INVISIBLE);
		// Choosing the fragment already shown leaves the transaction uncommitted and returns the
		// same fragment.
		if (currFragment != chooseFragment) {
			ft.hide(currFragment);
			// A fragment is added to fl_content only the first time it is chosen; after that it is
			// just shown again, so it is never added twice.
			if (chooseFragment.isAdded()) {
				ft.show(chooseFragment);
			} else {
				ft.add(R.id.fl_content, chooseFragment);
			}
			ft.commit();
		}
		return chooseFragment;
	}

}
