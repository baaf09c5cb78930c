package com.brameria.hshhylyh.util;

import com.brameria.hshhylyh.utils.ResolutionUtils;

/**
 * 屏幕尺寸与dp/px换算。与utils.ResolutionUtils是同一个工具,方法(getWidth、getHeight、dip2px、
 * getScreenWidth、getScreenHeight)都在ResolutionUtils中。
 */
public class DensityUtil extends ResolutionUtils {
}
