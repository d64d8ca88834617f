/*
 * Hosts a Unity player inside the payment activity and passes payment results from the NIAP base
 * activity on to Unity. Lifecycle, focus, configuration and key events go straight to the
 * UnityPlayer created in onCreate. Each result callback turns its NIAPResult into one delimited
 * string and sends it to the Unity object under the same method name. The two show methods build a
 * toast message and post it to the UI thread, so they can be called from any thread.
 */
package com.nhn.android.appstore.iap.payment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nhn.android.appstore.iap.code.NIAPRequestType;
import com.nhn.android.appstore.iap.code.NIAPResultType;
import com.nhn.android.appstore.iap.result.NIAPResult;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

public class NIAPUnityPluginActivity extends NIAPActivity {

	private UnityPlayer mUnityPlayer;
	/**
	 * Name of the Unity GameObject that UnitySendMessage targets; the scene needs an object with
	 * this name that has methods named like the callbacks below.
	 */
	private String UNITY_OBJECT_NAME = "NIAPUnityPlugin"; // 임의의 객체
	private static final String NIAP_LOG_TAG = "NIAP_UNITY";

	/**
	 * @Description: Unity class로 값 전달하기 위한 delimeter
	 */
	private static final String DELIMITER = "(*^o^*)";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Android only accepts window features before content is set, so this must stay ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mUnityPlayer = new UnityPlayer(this);
		// When the player settings have no value, hide_status_bar defaults to true, so the
		// activity runs fullscreen.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		// The GLES mode read above, defaulting to 1, is passed to init before getView, so the view
		// exists by the time it becomes the content.
		mUnityPlayer.init(glesMode, false);
		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUnityPlayer.quit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		// Once the activity is finishing, the player is shut down here already, and onDestroy
		// calls quit a second time.
		if (super.isFinishing())
			mUnityPlayer.quit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		mUnityPlayer.configurationChanged(config);
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);
		mUnityPlayer.windowFocusChanged(focus);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		// Key handling goes to the player and not to super, so Unity gets keys such as Back and
		// its return value decides whether the event was consumed.
		return mUnityPlayer.onKeyMultiple(keyCode, repeatCount, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.onKeyUp(keyCode, event);
	}

	/**
	 * 모든 params를 string으로 concat하여 전달한다.
	 * 
	 * @param niapResult
	 */
	private String converToString(NIAPResult niapResult) {
		// Always yields four fields: request code, result code, result and extra. A null extra
		// becomes empty text, so for example a null extra gives "req(*^o^*)res(*^o^*)body(*^o^*)".
		// A null result is appended as the text "null".
		StringBuilder builder = new StringBuilder();
		// request type
		builder.append(niapResult.getRequestType().getCode());

		builder.append(DELIMITER);
		// result type
		builder.append(niapResult.getResultType().getCode());

		builder.append(DELIMITER);
		// result
		builder.append(niapResult.getResult());

		builder.append(DELIMITER);
		// extraValue
		builder.append(niapResult.getExtraValue() == null ? "" : niapResult
				.getExtraValue());

		return builder.toString();
	}
	
	/**
	 * 스토어 관리페이지에 등록된 상품에 대한 구매정보를 조회한다.
	 * array -> ArrayList 로 변경하여 super class 로 전달한다.
	 * 
	 * @param productCodes
	 */
	public void requestProductInfos(String[] productCodes) {
		// The base class takes an ArrayList, so the array is copied in order; an empty array gives
		// an empty list, and a null array throws while iterating.
		ArrayList<String> list = new ArrayList<String>();
		for (String productCode : productCodes) {
			list.add(productCode);
		}
		super.requestProductInfos(list);
	}

	@Override
	public void onPaymentCompleted(NIAPResult niapResult) {
		// Unity에 전달
		UnityPlayer.UnitySendMessage(UNITY_OBJECT_NAME, "onPaymentCompleted",
				converToString(niapResult));
	}

	@Override
	public void onReceivedProductInfos(NIAPResult niapResult) {
		// Unity에 전달
		UnityPlayer.UnitySendMessage(UNITY_OBJECT_NAME, "onReceivedProductInfos",
				converToString(niapResult));
	}

	@Override
	public void onReceivedPaymentSeq(NIAPResult niapResult) {
		// Unity에 전달
		UnityPlayer.UnitySendMessage(UNITY_OBJECT_NAME, "onReceivedPaymentSeq",
				converToString(niapResult));
	}

	@Override
	public void onReceivedReceipt(NIAPResult niapResult) {
		// Unity에 전달
		UnityPlayer.UnitySendMessage(UNITY_OBJECT_NAME, "onReceivedReceipt",
				converToString(niapResult));
	}

	@Override
	public void onPaymentCanceled(NIAPResult niapResult) {
		// Unity에 전달
		UnityPlayer.UnitySendMessage(UNITY_OBJECT_NAME, "onPaymentCanceled",
				converToString(niapResult));
	}

	@Override
	public void onError(NIAPResult niapResult) {
		// Unity에 전달
		UnityPlayer.UnitySendMessage(UNITY_OBJECT_NAME, "onError",
				converToString(niapResult));
	}
	
	/**
	 * 에러 메시지를 화면에 출력한다.
	 * 
	 * @param requestType
	 * @param result
	 */
	public void showErrorMessage(String requestType, final String result) {
		runOnUiThread(new Runnable() {
			public void run() {
				// A null result shows no toast at all.
				if (result != null) {
					String errorMsg = null;
					try {
						// Expects a JSON object with a "message" string; bad JSON or a missing key
						// falls back to the fixed message and logs the exception.
						JSONObject jsonResult = new JSONObject(result);
						errorMsg = jsonResult.getString("message");
					} catch (Exception e) {
						errorMsg = "알 수 없는 오류가 발생하였습니다.";
						Log.e(NIAP_LOG_TAG, errorMsg, e);
					}

					Toast.makeText(getApplicationContext(), errorMsg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 결과 메시지를 화면에 출력한다.
	 * 
	 * @param requestType
	 * @param resultType
	 * @param result
	 */
	public void showResultMessage(final String requestType, final String resultType,
			final String result, final String extra) {
		
		runOnUiThread(new Runnable() {
			public void run() {
				String resultMessage = null;
				try {
					StringBuilder sbMsg = new StringBuilder();
					// If either code lookup fails or returns null, the exception is caught below
					// and the fixed fallback message is shown instead.
					sbMsg.append("[ " + NIAPResultType.getObjFromCode(resultType).getDesc() + " ]");
					sbMsg.append("\n요청타입 : " + NIAPRequestType.getObjFromCode(requestType).getDesc());
					sbMsg.append("\n결과 : " + result);
					
					// TextUtils.isEmpty treats null and "" alike, so the extra line only appears
					// when there is real text.
					if (!TextUtils.isEmpty(extra)) {
						sbMsg.append("\nextra : " + extra);
					}
					resultMessage = sbMsg.toString();
				} catch (Exception e) {
					resultMessage = "알 수 없는 오류가 발생하였습니다.";
					Log.e(NIAP_LOG_TAG, resultMessage, e);
				}
				Toast.makeText(getApplicationContext(), resultMessage,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
