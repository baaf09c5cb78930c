/*
 * Shared public reply fields for parsers to fill; code starts at -10000 and keeps it unless a
 * parser assigns another value.
 */
package com.brameria.hshhylyh.framework.bean;

import java.io.Serializable;

/**
 * 响应对象顶层类
 */
public abstract class BaseResponse implements Serializable {

	private static final long serialVersionUID = 5375804597574885028L;

	/**
	 * 处理结果状态
	 */
	public int code = -10000;

	/**
	 * 处理结果提示信息
	 */
	public String message;
	public String msg;
	public String interflow;

	public String followid;
	public String status;

}
