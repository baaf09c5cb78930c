package com.brameria.hshhylyh.contant;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 */
public class Constants {

	/** 验证码已发送提示 */
	public static final String TIPS_ALLREADY_SEND_SMS_CODE = "验证码已发送，请注意查收";

	/** 客服电话 (setting "hshhylyh.kefuPhone"; placeholder number when unset) */
	public static final String keFuPhone = System.getProperty("hshhylyh.kefuPhone", "400-000-0000");

	/** 应用图片目录 */
	public static final File rootFile = new File(Environment.getExternalStorageDirectory(), "hshhylyh/image");

	/** 裁剪/拍照的临时图片 */
	public static final File imagePath = new File(rootFile, "temp.jpg");
	/** 认证图片 1 */
	public static final File imagePath1 = new File(rootFile, "image1.jpg");
	/** 认证图片 2 */
	public static final File imagePath2 = new File(rootFile, "image2.jpg");
	/** 认证图片 3 */
	public static final File imagePath3 = new File(rootFile, "image3.jpg");
	/** 认证图片 4 */
	public static final File imagePath4 = new File(rootFile, "image4.jpg");
	/** 认证图片 6 */
	public static final File imagePath6 = new File(rootFile, "image6.jpg");
	/** 认证图片 7 */
	public static final File imagePath7 = new File(rootFile, "image7.jpg");
}
