/*
 * Validates user input with precompiled regular expressions and checks Chinese ID numbers in
 * several stages: length, digits, birth date, area code and, for 18-digit numbers, the check
 * character. IDCardValidate returns an error message, and the boolean wrappers reduce it to valid
 * or invalid.
 */
package com.brameria.hshhylyh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入校验:手机号、密码、邮箱、身份证、护照
 */
public class VerifyCheck {

	/**
	 * 11 digits: a 1, then 3 through 9, then nine more digits.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** 密码只能由可见的英文字符(字母、数字、符号)组成,长度由调用方另外限制 */
	private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]+$");
	/**
	 * The last label after the final dot must be at least two letters.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	/** 因私护照:E/G开头加8位数字,或E加一位字母加7位数字 */
	private static final Pattern PASSPORT = Pattern.compile("^([EeGgDdSsPpHh]\\d{8}|[Ee][A-Za-z]\\d{7})$");

	/** 身份证前17位的加权因子 */
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 校验码,下标为加权和对11取余 */
	private static final char[] CHECK_CODE = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	public static boolean isMobilePhoneVerify(String phone) {
		// Mobile numbers and emails are trimmed before matching, but passwords are not, so a space
		// anywhere in a password fails.
		return phone != null && MOBILE.matcher(phone.trim()).matches();
	}

	public static boolean isPassWord(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	public static boolean isEmailVerify(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * 身份证号校验(15位或18位,校验出生日期、地区码和18位的校验码)
	 * 
	 * @return 合法时为空串,否则为错误信息
	 */
	public static String IDCardValidate(String idCard) throws ParseException {
		if (idCard == null || idCard.trim().length() == 0) {
			return "身份证号码不能为空";
		}
		// Upper-casing lets a lowercase x match the 'X' check code.
		String id = idCard.trim().toUpperCase(Locale.US);
		if (id.length() != 15 && id.length() != 18) {
			return "身份证号码长度应该为15位或18位";
		}
		// A 15-digit number gets "19" inserted after its six-digit area code, which gives the same
		// 17-digit body as an 18-digit number; e.g. 6 + 2 + 9 = 17 characters.
		String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6, 15);
		// Only the 17-digit body must be digits; the 18th character is checked against CHECK_CODE
		// further down.
		if (!body.matches("\\d{17}")) {
			return "身份证15位号码都应为数字;18位号码除最后一位外,都应为数字";
		}
		String birth = body.substring(6, 14);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// With strict parsing an impossible day such as month 13 or day 32 throws ParseException
		// instead of rolling over; callers of isIDCardVerify see false.
		sdf.setLenient(false);
		Date birthday = sdf.parse(birth);
		int year = Integer.parseInt(birth.substring(0, 4));
		if (year < 1900 || birthday.after(new Date())) {
			return "身份证生日不在有效范围";
		}
		int area = Integer.parseInt(body.substring(0, 2));
		// The first two digits are the province-level area code and must fall in 11..91.
		if (area < 11 || area > 91) {
			return "身份证地区编码错误";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (body.charAt(i) - '0') * WEIGHT[i];
			}
			// Each body digit is multiplied by its weight and the sum is reduced mod 11 to index
			// CHECK_CODE; e.g. a remainder of 2 requires 'X' as the last character.
			if (CHECK_CODE[sum % 11] != id.charAt(17)) {
				return "身份证无效,不是合法的身份证号码";
			}
		}
		return "";
	}

	/**
	 * 身份证号是否合法
	 */
	public static boolean isIDCardVerify(String idCard) {
		try {
			// Valid exactly when IDCardValidate returns the empty string; any parse error counts
			// as invalid.
			return "".equals(IDCardValidate(idCard));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 身份证号是否合法(同isIDCardVerify)
	 */
	public static boolean IsIDCard(String idCard) {
		return isIDCardVerify(idCard);
	}

	/**
	 * 护照号是否合法
	 */
	public static boolean IsHZ(String passport) {
		// The pattern takes E, G, D, S, P or H in either case followed by 8 digits, or E followed
		// by a letter and 7 digits.
		return passport != null && PASSPORT.matcher(passport.trim()).matches();
	}
}
