/*
 * Feeds raw response bodies to the login parsers and checks three things: JSON fields land on the
 * response's public fields, a non-zero code keeps the server's msg and status, and a body that is
 * not JSON gives null instead of throwing.
 */
package com.brameria.hshhylyh.login.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.login.response.GetSmsCodeResponse;

import org.junit.Test;

public class LoginParsersTest {

	@Test
	public void smsCodeBodyBindsOntoItsResponse() {
		GetSmsCodeResponse r = new GetSmsCodeParser().parse("{\"code\":0,\"msg\":\"ok\",\"captcha\":\"4711\",\"useinvitecode\":\"1\"}");
		assertEquals(0, r.code);
		assertEquals("4711", r.captcha);
		assertEquals("1", r.useinvitecode);
	}

	@Test
	public void nonZeroCodeKeepsTheServersMessage() {
		SubBaseResponse r = new SubBaseParser().parse("{\"code\":10037,\"msg\":\"not certified\",\"status\":\"2\"}");
		assertEquals(10037, r.code);
		assertEquals("not certified", r.msg);
		assertEquals("2", r.status);
	}

	@Test
	public void bodyThatIsNoJsonGivesNoResponse() {
		assertNull(new GetSmsCodeParser().parse("<html>502</html>"));
	}
}
