package com.brameria.hshhylyh.utils;

import com.brameria.hshhylyh.framework.cacheimage.Util;

/**
 * 摘要工具。与framework.cacheimage.Util是同一个工具,MD5(String)在Util中
 * (UTF-8字节的MD5,32位小写十六进制)。
 */
public class CrcUtil extends Util {
}
