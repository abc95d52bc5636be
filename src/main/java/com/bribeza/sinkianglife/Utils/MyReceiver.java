/*
 * Handles JPush broadcasts by comparing the intent action with fixed action strings. Every intent
 * first has its extras logged through printBundle. Registration, notification-received, rich-push
 * and connection events are only logged; a custom message forces a logout to LoginActivity. An
 * opened notification starts MainActivity with the push's extra data under "text", and any other
 * action is logged as unhandled.
 */
package com.bribeza.sinkianglife.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.MainActivity;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "极光";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));


		// Calling equals on the constant keeps a null action from throwing here; a null action
		// falls through to the unhandled branch.
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			processCustomMessage(context, bundle);
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Read with getInt because the ID is stored as an integer extra.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 用户点击打开了通知");


			String js = bundle.getString("cn.jpush.android.EXTRA");
			// MainActivity receives the raw extra string under "text".
			Intent intent1 = new Intent(context, MainActivity.class)
					.putExtra("text", js.toString());
			// NEW_TASK is required because a broadcast receiver's context is not an activity;
			// CLEAR_TOP closes any activities above an existing MainActivity.
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent1);
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
		} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read with the getter matching its stored type, because reading an int or
		// boolean extra with getString would not give its value.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty extra is skipped with continue, so the JSON parse below is not
				// attempted.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.e(TAG, "This message has no Extra data");
					continue;
				}

				try {
					// Each top-level JSON field is appended, e.g. {"a":"1"} gives
					// "key:cn.jpush.android.EXTRA, value: [a - 1]", without the leading newline
					// the other branches add.
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("key:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// A parse failure is logged and the loop moves on to the next key.
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 收到自定义消息：账号在另一台设备登录，退出并跳转到登录界面
	private void processCustomMessage(Context context, Bundle bundle) {

		// Any custom message is treated as a sign-in on another device; its text and extra are
		// read but not used.
		bundle.getString("cn.jpush.android.MESSAGE");
		bundle.getString("cn.jpush.android.EXTRA");

		T.showShort(context, "您在另一台设备登陆了此账号");
		// LittleUtils.exit runs before LoginActivity starts; the same flags as for an opened
		// notification let LoginActivity start from this receiver context.
		LittleUtils.exit(context);
		Intent i = new Intent(context, LoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}
}
