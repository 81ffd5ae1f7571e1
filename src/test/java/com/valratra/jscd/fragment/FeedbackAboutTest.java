/*
 * Opens the feedback and about panels from the main screen's menu and checks what they do on the
 * test server and the device. The feedback tests fill in the three fields one at a time, checking
 * that submit toasts the first empty one, and then find the stored entry in server.getFeedbacks().
 * They also point the app at a closed port to check that the panel and input survive a failure.
 * The about test covers the website Intent, the no-update toast, and an update that downloads and
 * installs a published package. It also covers a download that breaks off partway, served by a
 * one-shot raw socket server.
 */
package com.valratra.jscd.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.valratra.jscd.AppTestSupport;
import com.valratra.jscd.utils.FileUtils;
import com.valratra.lygjt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import renvizo.moa.sdk.bean.jscd.FeedbackSdkBean;

/**
 * The menu's feedback and about panels: feedback to the backend, the official site and upgrades.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest extends AppTestSupport {

	private void click(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	private void type(int id, String text) {
		((EditText) main.findViewById(id)).setText(text);
	}

	private void waitForToast(final String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Fragment panel(String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Answers one request with the first bytes of a chunked body, then closes the connection. */
	private static void breakOff(ServerSocket server) {
		// Accepts exactly one connection, and the loop reads request lines until the blank line
		// that ends the headers.
		try (Socket s = server.accept()) {
			BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
			while (!request.readLine().isEmpty())
				;
			// The reply declares chunked encoding and sends a 2-byte chunk, then announces a
			// 0x400-byte (1024) chunk but writes only 2 bytes before try-with-resources closes the
			// socket, so the client sees the body end early.
			s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n2\r\nPK\r\n400\r\nPK".getBytes());
		} catch (IOException e) {
			// Wrapped as unchecked so the method can run inside a Runnable lambda on its own
			// thread.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Used only for the validation toasts, which appear at once and are asserted without waiting,
	 * unlike the success and failure toasts.
	 */
	private void submit(String expectedToast) {
		click(R.id.tv_submit);
		assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackAsksForEachFieldThenStoresItOnBackendAndCloses() {
		startMain();
		click(R.id.iv_menu_feedback);
		assertTrue(panel("jscd_fm_tag_response").isVisible());
		// Each submit names the first field still empty: title first, then content, then contact.
		submit("请输入标题");
		type(R.id.et_response_title, "公交站牌");
		submit("请输入意见内容");
		type(R.id.et_response_info, "海连路站站牌缺少末班车时间");
		submit("请输入联系方式");
		type(R.id.et_link_man, "13800000000");
		click(R.id.tv_submit);
		// The success toast comes only after the backend answers, so it is polled for rather than
		// asserted at once.
		waitForToast("提交成功!");

		// Searched by title because the server can hold other feedbacks; if nothing matches, saved
		// stays null and the next line throws.
		FeedbackSdkBean saved = null;
		for (FeedbackSdkBean f : server.getFeedbacks())
			if ("公交站牌".equals(f.getTitle()))
				saved = f;
		assertEquals("海连路站站牌缺少末班车时间", saved.getContents());
		assertEquals("13800000000", saved.getLinkman());
		assertTrue(panel("jscd_fm_tag_response").isHidden());
		assertTrue(main.findViewById(R.id.mv_menu).isShown());
	}

	@Test
	public void feedbackThatFailsKeepsPanelAndInput() throws Exception {
		startMain();
		// The URL is switched after startMain, so only the submit reaches the closed port.
		setServerUrl(closedServerUrl());
		click(R.id.iv_menu_feedback);
		type(R.id.et_response_title, "路灯");
		type(R.id.et_response_info, "朝阳路路灯不亮");
		type(R.id.et_link_man, "小王");
		click(R.id.tv_submit);
		waitForToast("提交失败!");
		assertTrue(panel("jscd_fm_tag_response").isVisible());
		assertEquals("路灯", ((EditText) main.findViewById(R.id.et_response_title)).getText().toString());
	}

	@Test
	public void aboutOpensWebsiteAndUpdateDownloadsANewerVersionAndInstallsIt() throws Exception {
		startMain();
		click(R.id.iv_menu_about_us);
		click(R.id.ll_website);
		Intent site = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(main.getString(R.string.gzcx_official_url), site.getDataString());

		// The backend's latest is the app's own version: the check at start said nothing.
		click(R.id.ll_update);
		waitForToast("当前版本已经是最新版本!");
		assertEquals(1, ShadowToast.shownToastCount());
		// No update dialog opens either, so an equal version only toasts.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Publishing 1.1.apk makes the backend's latest newer than the app; the finally block
		// publishes 1.0.apk again, so later tests see no update.
		server.publishApp("1.1.apk");
		try {
			click(R.id.ll_update);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("检测到新版本,需要更新吗?", Shadows.shadowOf(ask).getTitle().toString());
			ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			final Intent[] install = new Intent[1];
			// The one-element array lets the lambda keep the Intent it polls for, because a lambda
			// can only read effectively final locals.
			waitFor(() -> (install[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null);
			idle();

			// The package is written under the SD path at jscd/apk/ with the published name, and
			// its bytes must equal the test resource byte for byte.
			File apk = new File(FileUtils.getSdPath() + "jscd/apk/1.1.apk");
			try (InputStream in = getClass().getResourceAsStream("/backend/files/1.1.apk")) {
				assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
			}
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals(Uri.fromFile(apk), install[0].getData());
			assertEquals("application/vnd.android.package-archive", install[0].getType());

			// The latest dialog is the download's progress dialog, which was shown and has been
			// dismissed by the time the install starts.
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof ProgressDialog);
			assertTrue(ShadowDialog.getShownDialogs().contains(progress));
			assertFalse(progress.isShowing());

			// A download that breaks off partway leaves no package and installs nothing.
			try (ServerSocket breaking = new ServerSocket(0)) {
				// accept() blocks until a client connects, so the one-shot server runs on its own
				// thread while the test goes on.
				new Thread(() -> breakOff(breaking)).start();
				click(R.id.ll_update);
				waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask
						&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
				// The URL is switched only after the confirm dialog is up, so the version check
				// still reaches the test server and only the download goes to the breaking socket.
				setServerUrl("http://127.0.0.1:" + breaking.getLocalPort() + "/jscd/");
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				// A new progress dialog that is no longer showing marks the end of the broken
				// download.
				waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
						&& ShadowDialog.getLatestDialog() != progress && !ShadowDialog.getLatestDialog().isShowing());
				assertNull(Shadows.shadowOf(main).getNextStartedActivity());
				// The earlier download wrote a package to this path, so this also requires that
				// the failed download leaves no file there.
				assertFalse(apk.exists());
			}
		} finally {
			server.publishApp("1.0.apk");
		}
	}
}
