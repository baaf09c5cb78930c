/*
 * Plain JUnit tests that feed raw JSON bodies to the login parsers and check the fields bound onto
 * each response object. A body that is not JSON must yield null.
 */
package com.brameria.hshhylyh.login.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.login.response.GetSmsCodeResponse;
import com.brameria.hshhylyh.login.response.RegisterResponse;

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
	public void registerBodyTakesCodeAndMessageOfItsData() {
		// The top-level code fills code, while the nested data's code and message fill newCode and
		// newMessage.
		RegisterResponse r = new NewRegisterParser().parse("{\"code\":0,\"message\":\"ok\",\"data\":{\"code\":10036,\"message\":\"under review\",\"staffid\":\"20002\"}}");
		assertEquals(0, r.code);
		assertEquals(10036, r.newCode);
		assertEquals("under review", r.newMessage);
	}

	@Test
	public void bodyThatIsNoJsonGivesNoResponse() {
		// An HTML error page makes parse return null rather than throw.
		assertNull(new GetSmsCodeParser().parse("<html>502</html>"));
	}
}
