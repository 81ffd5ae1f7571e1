/*
 * Runs a subclass's blocking request off the main thread and delivers the outcome back on the
 * thread that built the service. start launches a new thread that calls execute and then posts an
 * empty message; handleMessage answers that message by calling callback. The handler is created
 * without a Looper argument, so the service must be constructed on a thread that has one.
 */
package com.valratra.jscd.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valratra.jscd.utils.ShareUtils;

import renvizo.moa.sdk.client.server.BaseServer;

public abstract class BaseService {

	private Context mContext;

	private int action;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			callback();
		};
	};

	public BaseService(Context context) {
		mContext = context;
		// The SDK server classes need the server address set before use
		BaseServer.setServerUrl(ShareUtils.getServerUrl(mContext));
	}

	protected abstract void execute();

	protected abstract void callback();

	protected int getAction() {
		return action;
	}

	protected void setAction(int action) {
		this.action = action;
	}

	protected void start() {
		Thread worker = new Thread() {
			public void run() {
				execute();
				// The message is sent only after execute returns, so callback reads the fields
				// that execute wrote.
				handler.sendEmptyMessage(0);
			};
		};
		worker.start();
	}

}
