package com.brameria.hshhylyh.util;

/**
 * 正则校验。与VerifyCheck是同一个工具,校验方法(IsIDCard、IsHZ等)都在VerifyCheck中。
 */
public class RegularUtil extends VerifyCheck {
}
