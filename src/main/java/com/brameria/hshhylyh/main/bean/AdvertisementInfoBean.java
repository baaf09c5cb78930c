/*
 * Holds one advertisement's text, status, type, image and link fields.
 */
package com.brameria.hshhylyh.main.bean;

import java.io.Serializable;

public class AdvertisementInfoBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps stored forms readable across compatible class changes.
	 */
	private static final long serialVersionUID = -4875717181164292685L;
	public String id;
	public String content;
	public String status;
	public int type;
	public String pictureurl;
	public String picaddr;
	public String linkurl;
	public int redicttype;

	/**
	 * The text leaves out picaddr, linkurl and redicttype.
	 */
	@Override
	public String toString() {
		return "AdvertisementInfoBean [content=" + content + ", id=" + id + ", pictureurl=" + pictureurl + ", status="
				+ status + ", type=" + type + "]";
	}

}
