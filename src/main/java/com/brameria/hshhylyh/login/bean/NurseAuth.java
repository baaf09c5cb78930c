/*
 * Serializable nurse verification entry: a name plus an image.
 */
package com.brameria.hshhylyh.login.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 护士认证实体类
 */
public class NurseAuth implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String authName;
    /**
     * Transient, so it is not written when serialized and reads null after deserializing.
     */
    public transient Bitmap mBitmap;

	@Override
	public String toString() {
		return "NurseAuth [authName=" + authName + ", mBitmap=" + mBitmap + "]";
	}
}
