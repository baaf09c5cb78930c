package com.brameria.hshhylyh.utils;

/**
 * 屏幕尺寸与dp/px换算。与ResolutionUtils是同一个工具,方法(getScreenWidth、getScreenHeight、dip2px
 * 等)都在ResolutionUtils中。
 */
public class DisplayUtil extends ResolutionUtils {
}
