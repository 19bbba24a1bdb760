/*
 * Shows the outcome of a payment and hands a result JSON to PrisaliaPayReusltUtil.back. On resume
 * it queries the payment status while the root view stays invisible. The query callbacks reveal
 * the view and call showPayresult, which branches on PayStatus: 1 is success, 2 is failure and
 * returns at once, and anything else shows an "unknown" screen whose paid button queries again. An
 * optional ad is fetched in init. Its timer and the no-ad path share adShowTimeout and paySuccess
 * with showPayresult to decide when the success result is returned. When showPaySuccess is set,
 * the success screen stays up, with an optional countdown, and the selected return-type radio
 * button is sent as return_id.
 */
package com.prisalia.sicpaysdk;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prisalia.R;
import com.prisalia.base.BaseDoFragment;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.sicpaysdk.httpinterface.SDK.PayQryResultInterface;
import com.prisalia.sicpaysdk.httpinterface.ad.ADClickInterface;
import com.prisalia.sicpaysdk.httpinterface.ad.ADQryInterface;
import com.prisalia.sicpaysdk.printer.PrisaliaTicketInfo;
import com.prisalia.sicpaysdk.printer.PrisaliaTicketInterface;
import com.prisalia.sicpaysdk.song.PrisaliaSongInfo;
import com.prisalia.sicpaysdk.song.PrisaliaSongInterface;
import com.prisalia.utils.PrisaliaRunningInfo;
import com.prisalia.utils.StringUtil;
import com.prisalia.utils.SystemUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens to the returnType radio group, so changing the selection returns a success result
 * straight away.
 */
public class PrisaliaPayResultFragment extends BaseDoFragment implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Optional hooks supplied through the setters. While they are null, automatic ticket printing
	 * and the received sound are skipped.
	 */
	PrisaliaTicketInterface ticketInterface;
	PrisaliaSongInterface songInterface;
	Button mReturnButton, mPaiedButton;
	ImageView mPayResultImageView, mADImageView;
	/**
	 * orderInfo starts from the KEY_ORDER extra and is replaced by the query response's "order"
	 * object. mPayData (KEY_DATA) supplies the request parameters. mADData holds the last ad
	 * response.
	 */
	JSONObject orderInfo, mADData, mPayData;
	TextView mOrderAmountTextView, mPayResultTipTextView;
	RadioGroup returnType;
	/**
	 * Global parameter key that stores the last chosen return type ("1", "2" or "3"). init reads
	 * it back to preselect a radio button.
	 */
	final String DEFUAL_RETURN_TYPE = "PrisaliaPayResultFragment_DEFUAL_RETURN_TYPE";
	public static final String AUTO_RETURN = "PrisaliaPayResultFragment_AUTO_RETURN";
	/**
	 * Stays true until the first unknown-status screen is shown. It gates the automatic query in
	 * onResume and picks which set of unknown-status texts is used.
	 */
	Boolean isFirst = true;
	/**
	 * Ad display time in milliseconds, used when the ad response has no merchData.stopTime.
	 */
	long defualtADShowTime = 5000;
	/**
	 * Set when the ad timer fires or no ad is available. A success that arrives afterwards is then
	 * returned at once by showPayresult.
	 */
	boolean adShowTimeout = false;
	boolean paySuccess = false;
	// 为true时支付成功后停留在结果页
	boolean showPaySuccess = false;
	/**
	 * Both timers are cancelled and cleared in onPause.
	 */
	Timer autoCloseTimer, autoCloseADTimer;
	/**
	 * Captured when the ad is clicked and read by adClickInterface.BuildParams, so it must be set
	 * before that request runs.
	 */
	String mPutId;
	final int defualtStayTime = 10;
	/**
	 * Seconds left in the success countdown. It is decremented on the timer thread.
	 */
	int remainingStayTime;
	// 结果页是否倒计时自动返回
	boolean autoReturn = true;

	@Override
	protected void back() {
		// When showPaySuccess is false nothing is returned here; the action bar back button is
		// only shown in that mode (see init).
		if (showPaySuccess) {
			if (paySuccess) {
				JSONObject buildSuccessWithOrderInfo = PrisaliaPayReusltUtil
						.buildSuccessWithOrderInfo(orderInfo, mActivity);
				try {
					// Maps the checked radio button to return_id: return_2 gives "2", return_3
					// gives "3", and any other gives "1".
					String return_type = "1";
					if (returnType.getCheckedRadioButtonId() == R.id.return_2) {
						return_type = "2";
					} else if (returnType.getCheckedRadioButtonId() == R.id.return_3) {
						return_type = "3";
					}
					buildSuccessWithOrderInfo.put("return_id", return_type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				PrisaliaPayReusltUtil.back(mActivity, buildSuccessWithOrderInfo);
			} else {
				// Result code "03" with the in-progress message is used whenever the payment has
				// not been confirmed as successful.
				JSONObject buildResultData = PrisaliaPayReusltUtil
						.buildResultData("03",
								getString(R.string.prisalia_cashier_payresult_inhand));
				PrisaliaPayReusltUtil.back(mActivity, buildResultData);
			}
		}

	}

	@Override
	public void init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.prisalia_pay_result_fragment, null);
		// 支付结果完成前view隐掉，否则会出现结果页面闪现
		rootView.setVisibility(View.INVISIBLE);
		mPayResultImageView = (ImageView) findViewById(R.id.prisalia_pay_result);
		mOrderAmountTextView = (TextView) findViewById(R.id.prisalia_order_amount);
		mPayResultTipTextView = (TextView) findViewById(R.id.prisalia_pay_result_tip);
		mADImageView = (ImageView) findViewById(R.id.prisalia_ad);
		mADImageView.setOnClickListener(this);
		mReturnButton = (Button) findViewById(R.id.return_btn);
		returnType = (RadioGroup) findViewById(R.id.return_type);
		mReturnButton.setText(getString(R.string.prisalia_pay_result_return4));
		// For example, a stored "3" preselects return_3. An empty or unrecognised value falls back
		// to return_1.
		String defualtReturnType = PrisaliaRunningInfo.getOverallParam(mActivity,
				DEFUAL_RETURN_TYPE);
		if (TextUtils.isEmpty(defualtReturnType)) {
			defualtReturnType = "1";
		}
		int curSelectId = R.id.return_1;
		if ("2".equals(defualtReturnType)) {
			curSelectId = R.id.return_2;
		} else if ("3".equals(defualtReturnType)) {
			curSelectId = R.id.return_3;
		}
		((RadioButton) findViewById(curSelectId)).setChecked(true);
		findViewById(R.id.repay_btn).setOnClickListener(this);
		findViewById(R.id.paied_btn).setOnClickListener(this);
		mReturnButton.setOnClickListener(this);
		findViewById(R.id.return_btn2).setOnClickListener(this);
		findViewById(R.id.return_btn3).setOnClickListener(this);
		// Registered after the preselection above, so the initial setChecked does not trigger
		// onCheckedChanged and return early.
		returnType.setOnCheckedChangeListener(this);
		if ("showAD".equals(PrisaliaRunningInfo.getOverallParam(mActivity,
				"PRISALIA_SDK_KEY_SHOW_AD"))) {
			// 广告图宽度为屏幕宽减30dp，高度按700:280比例计算
			int imageWidth = SystemUtil.getWindowsWidth(mActivity)
					- SystemUtil.dip2px(mActivity, 15.0F) * 2;
			// Width is the screen minus 15dp on each side, and height follows a 700:280 ratio. For
			// example, a 1080px screen at density 3 gives 1080 - 90 = 990, and 990 * 280 / 700 =
			// 396.
			int imageHeight = imageWidth * 280 / 700;
			setViewAbsoluteSize(mADImageView, imageWidth, imageHeight);
			// A placeholder is shown until adQryInterface supplies the real image URL.
			displayImage(mADImageView, "", R.mipmap.prisalia_icon_stub);
			adQryInterface.RunRequest();
		} else {
			mADImageView.setVisibility(View.GONE);
		}
		mPaiedButton = (Button) findViewById(R.id.paied_btn);
		// The back button is shown only when the result page is meant to stay open.
		mActionBar.setShowBackButton(showPaySuccess);
	}

	private void showPayresult() {
		// optInt defaults to 0, so a missing PayStatus is handled as the unknown state.
		int payStatus = orderInfo.optInt("PayStatus", 0);
		if (payStatus == 1) {
			// 支付成功
			paySuccess = true;
			mPayResultImageView
					.setImageResource(R.mipmap.prisalia_pay_status_success);
			findViewById(R.id.repay_btn).setVisibility(View.GONE);
			mPaiedButton.setVisibility(View.GONE);
			findViewById(R.id.return_ll).setVisibility(View.VISIBLE);
			mReturnButton.setVisibility(View.VISIBLE);
			// 自动打印小票
			if (PrisaliaTicketInfo.autoPrintTicket(mActivity)
					&& !TextUtils.isEmpty(PrisaliaTicketInfo
							.getPrinterName(mActivity))) {
				// Printing needs auto-print enabled, a non-empty printer name and an injected
				// ticket interface.
				if (ticketInterface != null) {
					ticketInterface.printTicket(
							PrisaliaTicketInfo.getPrinterName(mActivity),
							orderInfo);
				}
			}
			if (PrisaliaSongInfo.autoPlayReceiveSucc(mActivity)) {
				if (songInterface != null) {
					// 播放到账提示声音
					songInterface.playReceiveSucc(orderInfo);
				}
			}
			// Amount label is the currency sign for currencyType followed by the parsed
			// ConvertAmount.
			mOrderAmountTextView.setText(String.format("%s%s", StringUtil
					.getCurrencySign(orderInfo.optString("currencyType")),
					StringUtil.prasePrice(orderInfo, "ConvertAmount")));
			mPayResultTipTextView
					.setText(R.string.prisalia_pay_result_success);
			// 记录最近订单
			PrisaliaRunningInfo.setOverallParam(mActivity,
					"PRISALIA_RUNNINFINFO_KEY_LAST_ORDER",
					orderInfo.toString());
			// Returns the success result immediately if the ad has already finished or ads are
			// off, unless the page must stay open. Otherwise the ad timer or onADUnavailable
			// returns it later. Clearing the showAD flag makes later reads treat ads as off.
			if ((adShowTimeout || !"showAD".equals(PrisaliaRunningInfo
					.getOverallParam(mActivity, "PRISALIA_SDK_KEY_SHOW_AD")))
					&& !showPaySuccess) {
				// 直接返回成功结果
				PrisaliaRunningInfo.setOverallParam(getContext(),
						"PRISALIA_SDK_KEY_SHOW_AD", "");
				JSONObject buildSuccessWithOrderInfo = PrisaliaPayReusltUtil
						.buildSuccessWithOrderInfo(orderInfo,
								mActivity);
				PrisaliaPayReusltUtil.back(mActivity,
						buildSuccessWithOrderInfo);
			}
			if (showPaySuccess) {
				if (autoReturn) {
					// The timer first fires after 1s and then every 1s. Starting at 10, the label
					// reads "(10s)", counts down, and on the tenth tick the result is returned.
					remainingStayTime = defualtStayTime;
					mReturnButton.setText(getString(
							R.string.prisalia_pay_result_return,
							String.format("(%ds)", remainingStayTime)));
					findViewById(R.id.return_type).setVisibility(View.VISIBLE);
					// 每秒倒计时，到时自动返回
					autoCloseTimer = new Timer();
					autoCloseTimer.schedule(new TimerTask() {

						@Override
						public void run() {
							remainingStayTime--;
							// The return happens on the timer thread. Only the label update is
							// posted to the UI thread.
							if (remainingStayTime <= 0) {
								PrisaliaRunningInfo.setOverallParam(
										getContext(),
										"PRISALIA_SDK_KEY_SHOW_AD", "");
								JSONObject buildSuccessWithOrderInfo = PrisaliaPayReusltUtil
										.buildSuccessWithOrderInfo(orderInfo,
												mActivity);
								try {
									String return_type = "1";
									if (returnType.getCheckedRadioButtonId() == R.id.return_2) {
										return_type = "2";
									} else if (returnType
											.getCheckedRadioButtonId() == R.id.return_3) {
										return_type = "3";
									}
									buildSuccessWithOrderInfo.put("return_id",
											return_type);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								PrisaliaPayReusltUtil.back(mActivity,
										buildSuccessWithOrderInfo);
							} else {
								mActivity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										mReturnButton
												.setText(getString(
														R.string.prisalia_pay_result_return,
														String.format("%s",
																String.format(
																		"(%ds)",
																		remainingStayTime))));
									}
								});
							}

						}
					}, 1000, 1000);
				} else {
					// Without auto-return the button just shows the plain return text and waits
					// for the user.
					mReturnButton
							.setText(getString(R.string.prisalia_pay_result_return4));
				}

			}
		} else if (payStatus == 2) {
			// 支付失败
			paySuccess = false;
			// A failed payment returns at once with the server's ErrMsg, so the failure screen is
			// never populated.
			JSONObject buildResultData = PrisaliaPayReusltUtil.buildResultData(
					false, orderInfo.optString("ErrMsg"));
			PrisaliaPayReusltUtil.back(mActivity, buildResultData);
		} else {
			paySuccess = false;
			// The first unknown result shows the amount and the repay rules. Later unknown
			// results, reached through the paid button, only change the tip and button texts to
			// the confirm variants.
			if (isFirst) {
				isFirst = false;
				// 支付状态未知
				mOrderAmountTextView.setText(String.format("%s%s",
						StringUtil.getCurrencySign(orderInfo
								.optString("currencyType")),
						StringUtil.prasePrice(orderInfo, "ConvertAmount")));
				mPayResultTipTextView
						.setText(R.string.prisalia_pay_result_unknown);
				mPaiedButton.setText(R.string.prisalia_pay_result_paied);
				String bankCode = PrisaliaRunningInfo.getOverallParam(mActivity,
						"PRISALIA_SDK_CASHIER_BANK_CODE");
				// Repay is offered only when the bank code is empty or is one of the two listed
				// codes.
				if (TextUtils.isEmpty(bankCode)
						|| bankCode.equals("CREDITQBY")
						|| bankCode.equals("ABCQBY")) {
					// 银行编码为空或为CREDITQBY、ABCQBY时显示重新支付
					findViewById(R.id.repay_btn)
							.setVisibility(View.VISIBLE);
				} else {
					// 其他银行不显示重新支付
					findViewById(R.id.repay_btn).setVisibility(View.GONE);
				}
				findViewById(R.id.return_type).setVisibility(View.GONE);
				findViewById(R.id.return_btn).setVisibility(View.VISIBLE);
				findViewById(R.id.return_ll).setVisibility(View.VISIBLE);
			} else {
				mPayResultTipTextView
						.setText(R.string.prisalia_pay_result_paied_confirm);
				mPaiedButton.setText(R.string.prisalia_pay_result_paied2);
				findViewById(R.id.return_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.return_btn).setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Stores the selection as the new default and returns a success result built from
		// orderInfo with the matching return_id. Any id other than the three known buttons leaves
		// return_id unset.
		PrisaliaRunningInfo.setOverallParam(getContext(),
				"PRISALIA_SDK_KEY_SHOW_AD", "");
		JSONObject buildSuccessWithOrderInfo = PrisaliaPayReusltUtil
				.buildSuccessWithOrderInfo(orderInfo, mActivity);
		try {
			if (checkedId == R.id.return_1) {
				buildSuccessWithOrderInfo.put("return_id", "1");
				PrisaliaRunningInfo.setOverallParam(mActivity, DEFUAL_RETURN_TYPE,
						"1");
			} else if (checkedId == R.id.return_2) {
				buildSuccessWithOrderInfo.put("return_id", "2");
				PrisaliaRunningInfo.setOverallParam(mActivity, DEFUAL_RETURN_TYPE,
						"2");
			} else if (checkedId == R.id.return_3) {
				buildSuccessWithOrderInfo.put("return_id", "3");
				PrisaliaRunningInfo.setOverallParam(mActivity, DEFUAL_RETURN_TYPE,
						"3");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PrisaliaPayReusltUtil.back(mActivity, buildSuccessWithOrderInfo);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Repay returns code 99, so the caller can start a new payment.
		if (id == R.id.repay_btn) {
			// 重新支付，返回结果码99
			JSONObject buildResultData = PrisaliaPayReusltUtil
					.buildResultData(
							"99",
							getString(R.string.prisalia_cashier_payresult_inhand));
			PrisaliaPayReusltUtil.back(mActivity, buildResultData);
		} else if (id == R.id.paied_btn) {
			// Re-queries the status. The callbacks call showPayresult again, now with isFirst
			// false.
			payQryResultInterface.RunRequest();
		} else if (id == R.id.return_btn) {
			PrisaliaRunningInfo.setOverallParam(getContext(),
					"PRISALIA_SDK_KEY_SHOW_AD", "");
			// Same result building as back(): success with the selected return_id, or code "03"
			// while unconfirmed.
			if (paySuccess) {
				JSONObject buildSuccessWithOrderInfo = PrisaliaPayReusltUtil
						.buildSuccessWithOrderInfo(orderInfo, mActivity);
				try {
					String return_type = "1";
					if (returnType.getCheckedRadioButtonId() == R.id.return_2) {
						return_type = "2";
					} else if (returnType.getCheckedRadioButtonId() == R.id.return_3) {
						return_type = "3";
					}
					buildSuccessWithOrderInfo.put("return_id", return_type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				PrisaliaPayReusltUtil.back(mActivity, buildSuccessWithOrderInfo);
			} else {
				JSONObject buildResultData = PrisaliaPayReusltUtil
						.buildResultData("03",
								getString(R.string.prisalia_cashier_payresult_inhand));
				PrisaliaPayReusltUtil.back(mActivity, buildResultData);
			}

		} else if (id == R.id.return_btn2) {
			PrisaliaRunningInfo.setOverallParam(getContext(),
					"PRISALIA_SDK_KEY_SHOW_AD", "");
			JSONObject buildSuccessWithOrderInfo = PrisaliaPayReusltUtil
					.buildSuccessWithOrderInfo(orderInfo, mActivity);
			try {
				buildSuccessWithOrderInfo.put("return_id", "2");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			PrisaliaPayReusltUtil.back(mActivity, buildSuccessWithOrderInfo);
		} else if (id == R.id.return_btn3) {
			PrisaliaRunningInfo.setOverallParam(getContext(),
					"PRISALIA_SDK_KEY_SHOW_AD", "");
			JSONObject buildSuccessWithOrderInfo = PrisaliaPayReusltUtil
					.buildSuccessWithOrderInfo(orderInfo, mActivity);
			try {
				buildSuccessWithOrderInfo.put("return_id", "3");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			PrisaliaPayReusltUtil.back(mActivity, buildSuccessWithOrderInfo);

		} else if (id == R.id.prisalia_ad) {
			// 广告
			if (mADData != null) {
				JSONObject adData = mADData.optJSONObject("adData");
				String adUrl = "";
				String title = "";
				if (adData != null) {
					mPutId = adData.optString("adPutId");
					adUrl = adData.optString("adUrl");
					title = adData.optString("title");
				}
				if (!TextUtils.isEmpty(adUrl)) {
					adClickInterface.RunRequest();
					Bundle bun = new Bundle();
					bun.putString("KEY_URL", adUrl);
					bun.putBoolean("KEY_SHOW_TITLE", true);
					bun.putString("KEY_TITLE", title);
					startActivity(SDKWebviewFragment.class, bun);
				}
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar
				.setTitle(getString(R.string.prisalia_cashier_title_pay_result));
		mActionBar.setShowTitleBar(true);
		mActionBar.setBarBackgroudResource(R.drawable.prisalia_sdk_action_bar_bg);
		mActionBar.getBackButton().setImageResource(
				R.mipmap.prisalia_sdk_back);
		// KEY_VALUE decides whether the success screen stays open instead of returning
		// immediately.
		showPaySuccess = getExtraBooleanFromBundle("KEY_VALUE");
		Intent intent = mActivity.getIntent();
		// autoReturn is overridden only when the host activity's intent carries the AUTO_RETURN
		// extra; otherwise it stays true.
		if (intent != null && intent.hasExtra(AUTO_RETURN)) {
			autoReturn = getExtraBooleanFromBundle(AUTO_RETURN);
		}
		// Malformed or missing KEY_DATA yields an empty object, so the request parameters become
		// empty strings.
		try {
			mPayData = new JSONObject(
					getExtraStringFromBundle("KEY_DATA"));
		} catch (JSONException e1) {
			mPayData = new JSONObject();
		}
		try {
			// An empty or unparsable KEY_ORDER gives an empty order, which showPayresult treats as
			// unknown status.
			String jsonString = getExtraStringFromBundle("KEY_ORDER");
			if (!TextUtils.isEmpty(jsonString)) {
				orderInfo = new JSONObject(jsonString);
			} else {
				orderInfo = new JSONObject();
			}
		} catch (JSONException e) {
			orderInfo = new JSONObject();
		}
	}

	@Override
	public void onPause() {
		// Cancelling here stops the countdown and the ad timeout from firing after the page leaves
		// the foreground. Nothing restarts them on resume.
		super.onPause();
		if (autoCloseADTimer != null) {
			autoCloseADTimer.cancel();
			autoCloseADTimer = null;
		}
		if (autoCloseTimer != null) {
			autoCloseTimer.cancel();
			autoCloseTimer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Queries only until the first unknown screen or a success. After that, the status is
		// re-checked only through the paid button.
		if (isFirst && (!paySuccess)) {
			payQryResultInterface.RunRequest();
		}
	}

	/**
	 * Both cancel and FailRequest fall back to showing the result from the current orderInfo,
	 * which is the bundle's order if no query has succeeded yet.
	 */
	PayQryResultInterface payQryResultInterface = new PayQryResultInterface(
			this) {

		@Override
		public void cancel() {
			rootView.setVisibility(View.VISIBLE);
			showPayresult();
		}

		@Override
		public void response(HttpResponseBean responseBean) {
			super.response(responseBean);
			// Only reveals the view; showPayresult runs from cancel, FailRequest or SuccWithBody.
			rootView.setVisibility(View.VISIBLE);
		}

		@Override
		public void FailRequest() {
			super.FailRequest();
			showPayresult();
		}

		@Override
		public ContentValues BuildParams() {
			ContentValues cv = new ContentValues();
			// Every parameter is copied from mPayData. Absent keys are sent as empty strings
			// because of optString.
			cv.put("token_id", mPayData.optString("token_id"));
			cv.put("busi_code", mPayData.optString("busi_code"));
			cv.put("merchant_no", mPayData.optString("merchant_no"));
			cv.put("terminal_no", mPayData.optString("terminal_no"));
			cv.put("child_merchant_no", mPayData.optString("child_merchant_no"));
			cv.put("access_type", mPayData.optString("access_type"));
			return cv;
		}

		@Override
		public void SuccWithBody(JSONObject responseBody) {
			orderInfo = responseBody.optJSONObject("order");
			showPayresult();
		}
	};

	ADQryInterface adQryInterface = new ADQryInterface(this) {

		@Override
		public void SuccCallBack(JSONObject data) {
			// mADData is reset first, so a response without adData leaves an empty object and
			// later clicks find no URL.
			mADData = new JSONObject();
			if (data != null && data.has("adData")) {
				mADImageView.setVisibility(View.VISIBLE);
				mADData = data;
				JSONObject adData = mADData.optJSONObject("adData");
				String contentUrl = "";
				if (adData != null) {
					contentUrl = adData.optString("adContent");
				}
				BaseDoFragment.displayImage(mADImageView, contentUrl,
						R.mipmap.prisalia_icon_stub);
				long stopTime = defualtADShowTime;
				JSONObject merchData = mADData.optJSONObject("merchData");
				if (merchData != null && merchData.has("stopTime")) {
					// stopTime is given in seconds. For example, 3 becomes 3000ms; without it the
					// 5000ms default applies.
					stopTime = merchData.optInt("stopTime") * 1000;
				}
				// A one-shot timer. When it fires before the payment succeeds, it only sets
				// adShowTimeout, and showPayresult returns later.
				autoCloseADTimer = new Timer();
				autoCloseADTimer.schedule(new TimerTask() {

					@Override
					public void run() {
						// 广告展示时间已到
						adShowTimeout = true;
						// Returns here only if payment already succeeded and the page is not meant
						// to stay open, using the selected return type.
						if (paySuccess && (!showPaySuccess)) {
							PrisaliaRunningInfo.setOverallParam(getContext(),
									"PRISALIA_SDK_KEY_SHOW_AD", "");
							JSONObject buildSuccessWithOrderInfo = PrisaliaPayReusltUtil
									.buildSuccessWithOrderInfo(orderInfo,
											mActivity);
							try {
								String return_type = "1";
								if (returnType.getCheckedRadioButtonId() == R.id.return_2) {
									return_type = "2";
								} else if (returnType
										.getCheckedRadioButtonId() == R.id.return_3) {
									return_type = "3";
								}
								buildSuccessWithOrderInfo.put("return_id",
										return_type);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							PrisaliaPayReusltUtil.back(mActivity,
									buildSuccessWithOrderInfo);
						}
					}
				}, stopTime);
			} else {
				mADImageView.setVisibility(View.GONE);
				// No ad is handled like an ad that has already timed out.
				onADUnavailable();
			}
		}

		@Override
		public void FailRequest() {
			mADImageView.setVisibility(View.GONE);
			onADUnavailable();
		}

		@Override
		public ContentValues BuildParams() {
			ContentValues cv = new ContentValues();
			cv.put("location", "3");
			cv.put("merchantNo", mPayData.optString("merchant_no"));
			cv.put("reqType", "1");
			return cv;
		}
	};

	/**
	 * Only reports the click. The response is ignored.
	 */
	ADClickInterface adClickInterface = new ADClickInterface(this) {

		@Override
		public void SuccCallBack(JSONObject data) {
		}

		@Override
		public ContentValues BuildParams() {
			ContentValues cv = new ContentValues();
			cv.put("location", "3");
			cv.put("merchantNo", mPayData.optString("merchant_no"));
			// Uses the put id captured in onClick from the current ad data.
			cv.put("putId", mPutId);
			return cv;
		}
	};

	/**
	 * Same decision as the ad timer, but the success result carries no return_id.
	 */
	private void onADUnavailable() {
		adShowTimeout = true;
		if (paySuccess && (!showPaySuccess)) {
			PrisaliaRunningInfo.setOverallParam(getContext(),
					"PRISALIA_SDK_KEY_SHOW_AD", "");
			JSONObject buildSuccessWithOrderInfo = PrisaliaPayReusltUtil
					.buildSuccessWithOrderInfo(orderInfo, mActivity);
			PrisaliaPayReusltUtil.back(mActivity, buildSuccessWithOrderInfo);
		}
	}

	/**
	 * Must be set before the success result is shown for auto-print to run.
	 */
	public void setTicketInterface(PrisaliaTicketInterface ticketInterface) {
		this.ticketInterface = ticketInterface;
	}

	/**
	 * Must be set before the success result is shown for the received sound to play.
	 */
	public void setSongInterface(PrisaliaSongInterface songInterface) {
		this.songInterface = songInterface;
	}
}
