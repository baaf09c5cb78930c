/*
 * Groups two lists of ServerProjectInfoBean, one for skills and one for departments, into one
 * serializable object.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述:我的技能
 *
 */
public class MySkillsBean implements Serializable {

	private static final long serialVersionUID = 5051142988042261715L;
	public ArrayList<ServerProjectInfoBean> skillList;
	public ArrayList<ServerProjectInfoBean> deptList;

	@Override
	public String toString() {
		// Each list prints through its elements' toString; a list that was never set prints as
		// null.
		return "MySkillsBean [skillList=" + skillList + ", deptList=" + deptList + "]";
	}

}
