/*
 * Starts a fresh process and asks the application's getCount for four ids. It asserts values that
 * differ from the ids themselves, so the table loaded from the asset must be in use.
 */
package com.brameria.hshhylyh.application;

import static org.junit.Assert.assertEquals;

import com.brameria.hshhylyh.AppHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The code table that SoftApplication.getCount reads from the shipped asset bas_tool_dictionary.sql. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	@Test
	public void codesComeFromTheShippedDictionaryNotTheFallback() {
		SoftApplication app = SoftApplication.softApplication;
		// Without the asset getCount answers the id itself ("82", "111").
		assertEquals("1082", app.getCount("82"));
		// The ids are not shifted by one constant (82 gives 1082 but 111 gives 1130), so each pair
		// must come from the table.
		assertEquals("1130", app.getCount("111"));
		assertEquals("1196", app.getCount("177"));
		assertEquals("1039", app.getCount("39"));
	}
}
