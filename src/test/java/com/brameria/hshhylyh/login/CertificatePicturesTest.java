/*
 * Checks that IDAuthActivity fills itself from certificate pictures and numbers already held by
 * the server. The test adds an account copied from a seed user. It then uses uploaded() to store
 * two generated JPEGs as served files and add matching authFiles rows. After logging that account
 * in, it opens the certificate screen and waits for both image views to hold bitmaps. Finally it
 * checks the two text fields and the local picture paths kept in Constants.
 */
package com.brameria.hshhylyh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.AppInfo;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.backend.StandInRows;
import com.brameria.hshhylyh.contant.Constants;
import com.brameria.hshhylyh.login.activity.IDAuthActivity;
import com.brameria.hshhylyh.login.activity.LoginByVerificationCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The certificate screen of a nurse who uploaded pictures before downloads them again (picture download). */
@RunWith(RobolectricTestRunner.class)
public class CertificatePicturesTest {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	/** A picture row of the account as the certificate upload stores it. */
	private static void uploaded(BackendServer server, JSONObject account, String filecode, String credentialid) throws IOException {
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		// A blank 64 by 48 RGB JPEG, enough for the download to decode into a bitmap.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		JSONObject row = new JSONObject(true);
		// The row id is built from the file code, so two calls with the same code would add two
		// rows sharing one id.
		row.put("id", "af" + filecode);
		row.put("staffid", account.getString("staffid"));
		row.put("stafftype", account.getString("stafftype"));
		row.put("filecode", filecode);
		// StandInRows returns a relative path, so the server base from the AppInfo.SERVER_PROPERTY
		// system property is put in front to give a URL the app can fetch.
		row.put("filepath", System.getProperty(AppInfo.SERVER_PROPERTY)
				+ StandInRows.addFile(server, filecode + ".jpg", "image/jpeg", jpg.toByteArray()));
		row.put("credentialid", credentialid);
		server.getState().table("authFiles").add(row);
	}

	@Test
	public void theCertificateScreenDownloadsAndShowsThePicturesUploadedBefore() throws IOException {
		BackendServer server = AppHarness.startBackend();
		JSONObject nurse = new JSONObject(true);
		// Copying every field of a seed account and then overriding ids, mobile, status and
		// balance gives a new user. The seed rows other tests log in with are left untouched.
		nurse.putAll(server.getState().find("accounts", "mobile", "13800000001"));
		nurse.put("accountid", "71000021");
		nurse.put("staffid", "81000021");
		nurse.put("mobile", "13700000021");
		nurse.put("status", 1025);
		nurse.put("balance", 0);
		server.getState().table("accounts").add(nurse);
		// Two rows, each with its own file code and credential number. The credential numbers
		// reappear in the two text fields checked below.
		uploaded(server, nurse, "1151", "110105199601020028");
		uploaded(server, nurse, "1149", "201931001234");
		AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), LoginByVerificationCodeActivity.class)), "13700000021");

		Activity auth = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), IDAuthActivity.class));
		ImageView idFront = auth.findViewById(R.id.doctor_qc_front);
		ImageView certificate = auth.findViewById(R.id.doctor_oc_front);
		// The pictures arrive asynchronously, so the wait polls until both views hold
		// BitmapDrawables.
		AppHarness.await(() -> idFront.getDrawable() instanceof BitmapDrawable && certificate.getDrawable() instanceof BitmapDrawable);
		assertEquals(480, ((BitmapDrawable) idFront.getDrawable()).getBitmap().getWidth());
		assertEquals("110105199601020028", ((EditText) auth.findViewById(R.id.ed_text1)).getText().toString());
		assertEquals("201931001234", ((EditText) auth.findViewById(R.id.ed_text2)).getText().toString());
		// the pictures are kept again as files, which a new submit uploads
		assertTrue(Constants.imagePath1.length() > 0 && Constants.imagePath3.length() > 0);
	}
}
