package com.pridatec.im.activity;

/**
 * 聊天库 (pridatec.im) 页面的基类: 沿用应用的 BaseActivity (setContentLayout / initView / ... 的顺序、
 * 标题栏、提示与网络请求), 另要求每个页面给出自己的标签 ActivityTAG (如 "groupchat").
 */
public abstract class BaseActivity extends com.brameria.hshhylyh.framework.activity.BaseActivity {

	/** 本页的标签 */
	public abstract String ActivityTAG();
}
