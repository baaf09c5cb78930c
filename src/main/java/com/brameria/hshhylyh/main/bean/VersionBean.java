/*
 * Carries version-check data in public fields; being Serializable with a fixed serialVersionUID,
 * stored or passed copies stay readable as long as the fields stay compatible.
 */
package com.brameria.hshhylyh.main.bean;

import java.io.Serializable;

public class VersionBean implements Serializable{

	private static final long serialVersionUID = 1822156117641144887L;
	public String version;
	public String downloadaddr;
	public String comment;
	public String forceversion;
	public String updatestatus;
	public boolean forceUpdate;// 是否强制升级
	

	@Override
	public String toString() {
		// Prints the five string fields only; forceUpdate is not part of the output.
		return "VersionBean [version=" + version + ", downloadaddr="
				+ downloadaddr + ", comment=" + comment + ", forceversion="
				+ forceversion + ", updatestatus=" + updatestatus + "]";
	}

}
