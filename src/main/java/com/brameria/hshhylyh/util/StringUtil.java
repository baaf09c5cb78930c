package com.brameria.hshhylyh.util;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		if (str == null || "".equals(str.trim()) || "null".equals(str.trim())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将序号加一后不足两位的用0补齐成两位(例如：0,则转换成01)
	 * 
	 * @param position
	 */
	public static String addZreoIfLessThanTen(int position) {
		position++;
		return position < 10 ? ("0" + position) : ("" + position);
	}

	/***
	 * 判断字符串是否不为空和不是"null"
	 * 
	 * @param str
	 */
	public static boolean isNotNull(String str) {
		if (str != null && !"".equals(str.trim()) && !"null".equals(str.trim())) {
			return true;
		} else {
			return false;
		}
	}

	// 去除空格
	public static String replaceSpaceCharacter(String str) {
		if (str != null && !("").equals(str)) {
			return str.replace(" ", "");
		} else {
			return "";
		}

	}

	// 格式化 经纬度
	public static String getStringLongitudeOrLatitude(String numStr) {
		if (isNullOrEmpty(numStr)) {
			return "";
		}
		int sub = 6;
		if (numStr.contains(".")) {
			String strings[] = numStr.split("\\.");
			
			if (strings[1].length() > sub) {
				String result = strings[1].substring(0, sub);
				
				numStr = strings[0] + "." + result;
			} 
		}
		return numStr;
	}
	
	

	public static void AddColorTag(TextView textview, String strSource, String strTag, String color){
		textview.setText("");
		SpannableString spanSource = new SpannableString(strSource);

	    if(!strTag.isEmpty()) {
	        textview.append(StringUtil.setSpanColor(strTag, color));
	    }
        //再追加原内容
        textview.append(spanSource);
	}

	/**
     * 用指定颜色包裹searchKey
     */
    static Spanned setSpanColor(String searchKey, String color) {

        String text = "<font size=\"3\" color=\"" + color + "\">" + searchKey
                + "</font>";
        return Html.fromHtml(text);
    }

    //转换状态
	public static String parserStatusToString(int status) {

		switch (status){
			case 0:
				return "未知";
			case 10:
				return "未参加";
			case 11:
				return "已参加";
			case 20:
				return "请假未审批";
			case 21:
				return "请假已通过";
			case 22:
				return "请假未通过";
			default:
				return "";
		}
	}


}
