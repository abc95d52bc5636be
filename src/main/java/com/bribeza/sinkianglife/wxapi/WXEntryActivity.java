/*
 * Receives callbacks from the WeChat app. onCreate hands the launching intent both to its own
 * IWXAPI and, after setting up Umeng's WeChat handler, to that handler's API, and both report back
 * to onReq and onResp here. onNewIntent forwards later intents only to the own API. onReq closes
 * the screen; onResp sends type-1 responses to Umeng's event handler and mini-program launch
 * responses to the UnifyPay plugin, finishing after each.
 */
package com.bribeza.sinkianglife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.bribeza.sinkianglife.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UMWXHandler;
import com.umeng.socialize.utils.SLog;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "debug";

	private IWXAPI api;
	protected UMWXHandler mWxHandler = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "WXEntryActivity --- onCreate");
		setContentView(R.layout.activity_wxpay_entry);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		 try {
	         // handleIntent returns false for an intent it cannot handle, and the activity is then
	         // finished; finish() does not stop onCreate, so the Umeng setup below still runs.
	         if(!api.handleIntent(getIntent(), this)){
	             finish();
	        }
		     } catch (Exception e) {
	          e.printStackTrace();
	     }


		UMShareAPI mShareAPI = UMShareAPI.get(getApplicationContext());
		// The cast requires the WEIXIN handler to be a UMWXHandler; handleIntent below relies on
		// mWxHandler being set here.
		mWxHandler = (UMWXHandler) mShareAPI.getHandler(SHARE_MEDIA.WEIXIN);
		mWxHandler.onCreate(getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));

		handleIntent(getIntent());
	}
	protected void handleIntent(Intent intent) {
		mWxHandler.getWXApi().handleIntent(intent, this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(TAG, "WXEntryActivity --- onNewIntent");
		// setIntent makes getIntent() return the new intent before it is handled.
		setIntent(intent);
		api.handleIntent(getIntent(), this);
	}
	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG, "WXEntryActivity --- onReq");
		// Requests are not processed; the screen just closes.
		finish();
	}
	/**
	 * 微信回调通知直连拉起支付应用、小程序的回调
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "WXEntryActivity --- onResp");
		Log.d(TAG, String.valueOf(resp.getType()));
		if (resp.getType() == 1) {
			// 交给友盟的微信处理器分发回调
			SLog.I("WXCallbackActivity 分发回调");
			// Exceptions thrown by Umeng's handler are logged, so finish() below still runs.
			if (mWxHandler != null && resp != null) {
				try {
					mWxHandler.getWXEventHandler().onResp(resp);
				} catch (Exception e) {
					SLog.error(e);
				}
			}
			finish();
		}

		if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			// This cast is reached only after the type check above has matched a mini-program
			// launch response.
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
			String extraData =launchMiniProResp.extMsg;

			Log.d(TAG, "onResp   ---   " + extraData);
			String msg = "onResp   ---   errStr：" + resp.errStr + " --- errCode： " + resp.errCode
					+ " --- transaction： " + resp.transaction + " --- openId：" + resp.openId
					+ " --- extMsg："+ ((WXLaunchMiniProgram.Resp) resp).extMsg;
			Log.d(TAG, msg);
			// The whole response goes to the UnifyPay plugin's WeChat listener.
			UnifyPayPlugin.getInstance(WXEntryActivity.this).getWXListener().onResponse(WXEntryActivity.this, resp);

			finish();
		}
	}
}
