/*
 * Holds one image as full and small URLs plus an Android Drawable and an int flag that starts at
 * 0.
 */
package com.brameria.hshhylyh.myshequ.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ImgLiseBean implements Serializable{

	public String smallImgUrl;
	public String imgurl;
	public Drawable drawable;
	public int flag = 0;
	
	@Override
	public String toString() {
		return "ImgLiseBean{" +
				"imgurl='" + imgurl + '\'' +
				", smallImgUrl='" + smallImgUrl + '\'' +
				'}';
	}
}
