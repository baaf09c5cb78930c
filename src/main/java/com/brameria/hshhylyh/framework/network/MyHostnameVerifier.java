/*
 * Checks HTTPS host names by passing each call to the platform's default HttpsURLConnection
 * verifier and returning its answer unchanged.
 */
package com.brameria.hshhylyh.framework.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// 使用系统默认的主机名校验
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
