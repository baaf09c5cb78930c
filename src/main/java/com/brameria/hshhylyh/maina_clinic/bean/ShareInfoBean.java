package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the computed one.
 */
public class ShareInfoBean implements Serializable{

	public String head;//用户头像
	public String icon;//用户头像
	public String name;//用户名字
	public String url;//url
	public String qrcode;//二维码
	public String title;//标题
	public String sharedesc;//分享描述
	public String sharecontent;//分享内容
	public String shareicon;//分享图标
	public String sharetitle;//分享标题
}
