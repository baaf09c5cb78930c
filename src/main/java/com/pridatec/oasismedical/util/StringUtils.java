package com.pridatec.oasismedical.util;

/**
 * 字符串工具。与com.brameria.hshhylyh.util.StringUtil是同一个工具,方法(getRemoveHttpUrl等)
 * 都在那里。
 */
public class StringUtils extends com.brameria.hshhylyh.util.StringUtil {
}
