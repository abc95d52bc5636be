/*
 * Registers a user account through one shared instance, either from a phone number, password and
 * SMS code or by linking a third-party appid to a phone number. Static entry points validate the
 * input and toast the first failure, then register the instance on the LsfbEvent bus and post a
 * form with BaseInternet. A plain registration reply comes back as LsfbRegisterEvent to
 * revRegister and calls callBack with null on success. A third-party registration reply comes back
 * as LsfbLoginEvent to LoginCall and hands the login bean to call; each handler unregisters the
 * instance.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Register;

import android.content.Context;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.LsfbLoginBean;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.LsfbLoginEvent;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

public class LsfbServerRegister {
	private static LsfbServerRegister regServer = new LsfbServerRegister();
	/**
	 * Raw callback for plain registration, which receives null on success; call below receives the
	 * login bean of a third-party registration.
	 */
	private IServerCall callBack;
	private IServerCall<LsfbLoginBean> call;
	private Context context;

	public  void setCall(IServerCall<LsfbLoginBean> call) {
		this.call = call;
	}
	private void setContext(Context context) {
		this.context = context;
	}

	private void setCallBack(IServerCall call) {
		this.callBack = call;
	}
	public static void server(Context context,TextView username, TextView password, TextView checkpwd, TextView checkCode, TextView rcode,IServerCall call){
		// rcode is optional: a null TextView becomes a null string, which register() then leaves
		// out of the form.
		server(context, username.getText().toString(), password.getText().toString(), checkpwd.getText().toString(), checkCode.getText().toString(),rcode==null? null:rcode.getText().toString(),call);
	}
	/**
	 * Checks run in the order phone, password, matching confirmation, code; only the first one
	 * that fails is reported.
	 */
	public static void server(Context context,String mUsername,String mPassword,String mCheckpwd,String mCode,String rcode,IServerCall call){
		regServer.setContext(context);
		if (!Valid.phone(mUsername)) {
			T.showShort(context, "手机号不正确");
			return;
		}
		if(!Valid.noNull(mPassword)){
			T.showShort(context, "密码不能为空");
			return;
		}
		if(!mPassword.equals(mCheckpwd)){
			T.showShort(context, "两次的密码不一致");
			return;
		}
		if(!Valid.noNull(mCode)){
			T.showShort(context, "验证码不能为空");
			return;
		}
		regServer.setCallBack(call);
		regServer.regEvent();
		regServer.register(mUsername,mPassword,mCode, rcode);
	}
	public static void serverRegOtherLogin(Context context,TextView mPassword,TextView mUsername,TextView mCode,String appid,String telbs,String type,IServerCall call){
		regServer.setContext(context);
		if(!Valid.noNull(mCode)){
			T.showLong(context, "验证码不能为空");
			return;
		}
		if(!Valid.phone(mUsername)){
			T.showLong(context, "手机号不正确");
			return;
		}
		if(!Valid.noNull(mPassword)){
			T.showLong(context, "密码不能为空");
			return;
		}
		regServer.setCall(call);
		regServer.revOtherLogin(appid,mUsername.getText().toString(),mCode.getText().toString(), telbs,mPassword.getText().toString(),type);

	}
	private void regEvent(){
		LsfbEvent.getInstantiation().register2(this);
	}

	private void register(String mUsername,String mPassword,String mCode,String rcode){
		HashMap<String,String> map = new HashMap<>();
		map.put("username",mUsername);
		map.put("password", MD5.GetMD5Code(mPassword));
		map.put("code",mCode);
		// Added only when non-empty, so an absent referral code adds no rcode key.
		if(Valid.noNull(rcode))
			map.put("rcode",rcode);
		new BaseInternet().getData(LsfbURLString.Build().REGISTER(),map,String.class,new LsfbRegisterEvent(),false);
	}
	@EventAnnotation
	public void revRegister(LsfbRegisterEvent<String> data){
		T.showShort(context,data.getMsg());
		LsfbEvent.getInstantiation().unregister2(this);
		if(data.getCode()==LsfbURLString.CODE_SUCCESS) callBack.call(null);
	}
	/**
	 * A separate event subtype, so the bus routes registration replies to revRegister and not to
	 * the LoginCall handler.
	 */
	static class LsfbRegisterEvent<T> extends BaseEvent<T> {

	}
	@EventAnnotation
	public void LoginCall(LsfbLoginEvent<LsfbLoginBean> data){
		T.showShort(context,data.getMsg());
		if(data.getCode()==LsfbURLString.CODE_SUCCESS) call.call(data.getData());
		LsfbEvent.getInstantiation().unregister2(this);
	}
	public void revOtherLogin( String appid,String username,String code,String telbs,String name,String type){
		regServer.regEvent();
		HashMap<String,String> map = new HashMap<>();
		map.put("appid", appid );
		map.put("username", username);
		map.put("telbs",telbs);
		map.put("code",code);
		// The value passed as name is the text of the password field from serverRegOtherLogin,
		// sent as its MD5 hash.
		map.put("name", MD5.GetMD5Code(name));
		map.put("type", type);
		new BaseInternet().getData(LsfbURLString.Build().OTHERLOGONRG(),map,LsfbLoginBean.class,new LsfbLoginEvent(),false);
	}
}
