/*
 * Holds home page content: two image lists of GuideImageListviewInfoBean and one menu list of
 * HomePageMenuInfoBean.
 */
package com.brameria.hshhylyh.maina_clinic.response;

import com.brameria.hshhylyh.framework.bean.BaseResponse;
import com.brameria.hshhylyh.maina_clinic.bean.GuideImageListviewInfoBean;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageMenuInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HomeServiceDateReponse extends BaseResponse{

	private static final long serialVersionUID = 6272820826131145187L;
	/**
	 * indeximges and guideimages1 share the same element type but are separate lists filled
	 * independently.
	 */
	public List<GuideImageListviewInfoBean> indeximges;
	/**
	 * Declared as ArrayList rather than List, so whoever assigns it must supply an ArrayList.
	 */
	public ArrayList<HomePageMenuInfoBean> menulist;
	public List<GuideImageListviewInfoBean> guideimages1;
	@Override
	public String toString() {
		return "HomeServiceDateReponse [indeximges=" + indeximges + ", menulist=" + menulist + "]";
	}
}
