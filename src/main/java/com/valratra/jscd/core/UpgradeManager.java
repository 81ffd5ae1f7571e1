/*
 * Asks a file server on a background thread for the current app package and compares its filename
 * with the local version name plus ".apk". On a mismatch it asks whether to update, then downloads
 * the package into the SD-card APK folder and passes it to the system installer. Worker threads
 * never touch the UI: they post codes to upgradeHandler for the check result and to
 * progressHandler for the download percent, and both handlers run on the thread that constructed
 * the manager. fileBean is shared, so check must have stored it before upgrade runs.
 */
package com.valratra.jscd.core;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valratra.jscd.Constant;
import com.valratra.jscd.utils.CommonUtils;
import com.valratra.jscd.utils.FileUtils;
import com.valratra.jscd.utils.ShareUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.flow.FileBean;
import renvizo.moa.sdk.client.server.FileServer;

/**
 * 升级管理类。<br>
 * 检测当前应用版本，检测是否有新版本，并根据配置进行更新。
 * 
 *
 */
public class UpgradeManager {
	/** Upgrade check failure, maybe server is failure. */
	private static final int UPGRADE_CHECK_FAILURE = 0;
	/** Need to be upgrade. */
	private static final int NEED_UPGRADE = 1;
	/** No need upgrade. */
	private static final int NO_NEED_UPGRADE = 2;
	/** APK file size. */
	private static final long APK_SIZE = 20164283L;

	/**
	 * When true, showMessage suppresses the up-to-date toast.
	 */
	private boolean isAutoUpgrade = false;
	private Context context;
	/**
	 * Written by the check thread and read by the download thread; stays null if the server
	 * returns no result.
	 */
	private FileBean fileBean;
	private AlertDialog alertDialog;
	private ProgressDialog progressDialog;

	@SuppressLint("HandlerLeak")
	private Handler upgradeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NEED_UPGRADE:
				showDialog();
				break;
			case NO_NEED_UPGRADE:
				showMessage("当前版本已经是最新版本!");
				break;
			// A failed check shows nothing, in either mode.
			case UPGRADE_CHECK_FAILURE:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The first message, the 0 sent when upgrade starts, only creates and shows the
			// dialog; later messages set the percentage.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(context);
				progressDialog
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMessage("下载中...");

				progressDialog.setMax(100);
				progressDialog.setCancelable(false);
				progressDialog.setProgress(0);
				progressDialog.show();
			} else {
				progressDialog.setProgress(msg.what);
			}

			// Only the final message after the download, or the path-check rejection, sends 100,
			// because the loop caps its own reports at 99.
			if (msg.what == 100) {
				progressDialog.dismiss();
			}
		}
	};

	/**
	 * 构造函数。
	 * 
	 * @param context
	 *            应用程序上下文。
	 */
	public UpgradeManager(Context context) {
		this.context = context;
	}

	/**
	 * 检测升级信息
	 */
	public void check() {
		check(false);
	}

	/**
	 * 检测升级信息
	 * 
	 * @param isAutoUpgrade
	 *            是否是自动升级。<code>true</code>-自动升级；<code>false</code>-手动升级。
	 */
	public void check(boolean isAutoUpgrade) {
		// Stored before the thread starts, so the handler sees the mode when the result arrives.
		this.isAutoUpgrade = isAutoUpgrade;

		Thread thread = new Thread() {
			@Override
			public void run() {
				String mobileNo = CommonUtils.getMobileIMEI(context);
				FileServer fileServer = new FileServer();
				FileServer.setServerUrl(ShareUtils.getServerUrl(context));
				ResultBean<FileBean> resultBean = fileServer.getMobileVersion(
						"", mobileNo);

				// A null bean, a non-success code and a null result all end in
				// UPGRADE_CHECK_FAILURE.
				if (resultBean != null && resultBean.getResultCode() == ResultCode.SUCCESS) {
					fileBean = resultBean.getResult();
					if (fileBean != null) {
						String filename = CommonUtils.getVersionName(context)
								+ ".apk";
						// Any difference in name counts as needing an upgrade: version 1.2 gives
						// "1.2.apk", so a server filename "1.3.apk" shows the dialog.
						if (!filename.equals(fileBean.getFilename())) {
							upgradeHandler.sendEmptyMessage(NEED_UPGRADE);
						} else {
							upgradeHandler.sendEmptyMessage(NO_NEED_UPGRADE);
						}

						return;
					}
				}

				upgradeHandler.sendEmptyMessage(UPGRADE_CHECK_FAILURE);
			}
		};

		thread.start();
	}

	/**
	 * Confirming starts the download thread; declining only closes the dialog.
	 */
	void showDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("检测到新版本,需要更新吗?");
		dialog.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				upgrade();
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alertDialog = dialog.create();
		alertDialog.show();
	}

	void showMessage(String message) {
		if (!isAutoUpgrade) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	void upgrade() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// Sent first so the progress dialog exists before any percentage arrives.
				progressHandler.sendEmptyMessage(0);

				checkFolder();

				String apkFolder = FileUtils.getSdPath() + Constant.APK_FOLDER;
				String apkFile = apkFolder + fileBean.getFilename();
				// The server-supplied filename is joined to the folder. If its canonical path
				// falls outside that folder, for example a name containing "../", the download is
				// dropped and the dialog is closed.
				if (!isInFolder(apkFolder, apkFile)) {
					progressHandler.sendEmptyMessage(100);
					return;
				}

				fileBean.setFilebody(apkFile);
				fileBean.setDoctype(4);
				// A zero or negative size is replaced by APK_SIZE, so the percentage below never
				// divides by zero.
				if (fileBean.getFilesize() <= 0) {
					fileBean.setFilesize(APK_SIZE);
				}

				FileServer.setServerUrl(ShareUtils.getServerUrl(context));

				try {
					// Every field goes into the query string URL-encoded, and encode turns null
					// into an empty value.
					String param = "";
					param += "filename=" + encode(fileBean.getFilename());
					param += "&filetype=" + encode(fileBean.getFiletype());
					param += "&doctype=" + encode(fileBean.getDoctype() + "");
					param += "&fileid=" + encode(fileBean.getFileid());
					param += "&filebody=" + encode(fileBean.getFilebody());
					param += "&typeid=" + encode(fileBean.getTypeid());
					param += "&userid=" + encode(fileBean.getUserid());
					param += "&filesize=" + encode(fileBean.getFilesize() + "");
					param += "&rettype=" + encode(fileBean.getRettype() + "");
					param += "&filepath=" + encode(fileBean.getFilepath());

					URL url = new URL(FileServer.getServerUrl()
							+ FileServer.getFileServlet() + "?" + param);

					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					conn.setRequestProperty("Charset", "utf-8");
					// Allows 60 seconds to connect and 10 minutes between reads.
					conn.setConnectTimeout(60000);
					conn.setReadTimeout(600000);

					File f = null;
					int bufferSize = 1024;
					byte[] b = new byte[bufferSize];
					long finish = 0;

					f = new File(apkFile);
					OutputStream ostm = new FileOutputStream(f);
					DataInputStream dis = null;

					try {
						dis = new DataInputStream(conn.getInputStream());
						int n = 0;
						while ((n = dis.read(b)) > 0) {
							finish += n;
							ostm.write(b, 0, n);

							// With a filesize of 2,000,000, reading 500,000 bytes gives 25;
							// reaching or passing the expected size is held at 99.
							int progress = (int) (finish * 100 / fileBean
									.getFilesize());
							if (progress >= 100) {
								progress = 99;
							}

							progressHandler.sendEmptyMessage(progress);
						}
					} catch (IOException ex) {
						// Rethrown to the outer catch after finally has closed the streams and the
						// connection.
						throw ex;
					} finally {
						if (dis != null)
							dis.close();
						ostm.close();
						conn.disconnect();
					}

				} catch (Exception e) {
					e.printStackTrace();
					// A broken download leaves no package behind, so install below finds none.
					new File(apkFile).delete();
				}

				// Sent after both success and failure, closing the dialog before install is tried.
				progressHandler.sendEmptyMessage(100);

				install(apkFile);
			}
		};

		thread.start();
	}

	void checkFolder() {
		String path = FileUtils.getSdPath() + Constant.APK_FOLDER;
		File filePath = new File(path);
		// Creates the folder and any missing parents only when nothing exists at the path.
		if (!filePath.exists() && !filePath.isDirectory()) {
			filePath.mkdirs();
		}
	}

	void install(String apkFile) {
		try {
			File file = new File(apkFile);
			// Only an existing, non-empty file is handed to the installer; otherwise nothing
			// happens.
			if (file != null && file.exists() && file.length() > 0) {
				// 安装
				Intent intent = new Intent();
				// 执行动作
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				// 执行的数据类型
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isInFolder(String folder, String path) {
		try {
			// Adding the separator stops a sibling folder whose name merely starts with the same
			// text from passing the prefix test.
			String base = new File(folder).getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the UTF-8 URL-encoded value, or an empty string for null or on an encoding error.
	 */
	private String encode(String param) {
		if (param != null) {
			try {
				return URLEncoder.encode(param, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return "";
	}
}
