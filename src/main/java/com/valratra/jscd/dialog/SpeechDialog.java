/*
 * Runs one speech recognition pass while shown. onActivityCreated creates a SpeechRecognizer with
 * this dialog as its listener and starts free-form recognition. onBeginningOfSpeech updates the
 * tip text, onResults passes the top hypothesis to the listener and dismisses, and onError just
 * dismisses. onDestroyView releases the recognizer.
 */
package com.valratra.jscd.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.valratra.lygjt.R;

import java.util.List;

/**
 * 语音输入对话框，打开即开始识别，识别出的第一条结果交给监听者后关闭。
 *
 */
public class SpeechDialog extends BaseDialog implements RecognitionListener {

	/**
	 * Optional. When it is unset, recognition results are dropped and the dialog still closes.
	 */
	private OnSpeechListener mListener;
	private SpeechRecognizer recognizer;
	private TextView tips;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_speech;
	}

	public void setListener(OnSpeechListener listener) {
		mListener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		tips = (TextView) findViewById(R.id.tv_content);
		// A new recognizer is created each time the view is created, and it is paired with the
		// destroy call in onDestroyView.
		recognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());
		recognizer.setRecognitionListener(this);
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// The free-form model suits open text such as place names, as opposed to web-search
		// phrasing.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		recognizer.startListening(intent);
	}

	@Override
	public void onDestroyView() {
		// The recognizer is destroyed before super so that the recognition service is released
		// while the view is torn down.
		recognizer.destroy();
		super.onDestroyView();
	}

	@Override
	public void onBeginningOfSpeech() {
		tips.setText(R.string.speaking);
	}

	/**
	 * 有结果时把第一条交给监听者，然后关闭对话框。
	 */
	@Override
	public void onResults(Bundle results) {
		List<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		// The guard covers a missing results list, an empty list and a missing listener. Only
		// element 0, the recognizer's top hypothesis, is used.
		if (list != null && list.size() > 0 && mListener != null) {
			mListener.onSpeechResult(list.get(0));
		}
		// The dialog is dismissed whether or not a result was delivered, so each pass ends the
		// dialog.
		dismiss();
	}

	/**
	 * 识别出错（如没听到声音）时关闭对话框，可再点语音按钮重试。
	 */
	@Override
	public void onError(int error) {
		dismiss();
	}

	/**
	 * The remaining RecognitionListener callbacks are not used by this dialog.
	 */
	@Override
	public void onReadyForSpeech(Bundle params) {
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}

	/**
	 * 自定义对话框事件监听，获取语音识别结果
	 *
	 */
	public interface OnSpeechListener {
		/**
		 * 识别结果
		 * 
		 * @param result
		 */
		void onSpeechResult(String result);
	}
}
