/*
 * Logs a user in through one shared instance that holds the context and callbacks of the latest
 * request. An entry point validates the input, registers the instance on the LsfbEvent bus, then
 * posts a form through BaseInternet. The reply arrives as an event at the @EventAnnotation method
 * whose parameter type matches, which shows the message, unregisters the instance and calls back.
 * Third-party login first posts a check: on success it continues with a login by openid and type,
 * and on the not-registered code it hands the openid to OtherLoginReg instead.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

import android.content.Context;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

public class LsfbServerLogin {
	/**
	 * Eager singleton; every static entry point overwrites its fields, so a new request replaces
	 * the context and callback of one still pending.
	 */
	private static LsfbServerLogin loginServer = new LsfbServerLogin();
	private IServerCall<LsfbLoginBean> call;
	private Context context;
	private OtherLoginReg otherCall;

	public void setContext(Context context) {
		this.context =context;
	}

	private  void setCall(IServerCall<LsfbLoginBean> call) {
		this.call = call;
	}

	public static void server(Context context,String username,  String password,String telbs, IServerCall<LsfbLoginBean> call){
		loginServer.setContext(context);
		if (!Valid.phone(username)) {
			T.showShort(context, "手机号错误");
			return;
		}
		if(!Valid.noNull(password)){
			T.showShort(context, "密码不能为空");
			return;
		}
		loginServer.setCall(call);
		loginServer.login(username, password,telbs);
	}
	/**
	 * Returns silently on an empty otherId; Type must parse as an integer, or Integer.valueOf
	 * throws NumberFormatException before any request is made.
	 */
	public static void otherLoginServer(Context context,String otherId,String telbs,String Type,OtherLoginReg otherCall,IServerCall<LsfbLoginBean> call){
		if(!Valid.noNull(otherId)){
				return;
		}
		loginServer.setContext(context);
		loginServer.setOtherCall(otherCall);
		loginServer.setCall(call);
		loginServer.otherLogin(otherId, telbs, Integer.valueOf(Type));
	}
	public static void server(Context context,TextView username,  TextView password,String telbs, IServerCall<LsfbLoginBean> call){
		server(context, username.getText().toString(), password.getText().toString(),telbs, call);
	}

	private void regEven(){
		LsfbEvent.getInstantiation().register2(this);
	}

	/**
	 * Registers for events before posting so that the LsfbLoginEvent reply reaches LoginCall; the
	 * password is sent as its MD5 hash, not as typed.
	 */
	private void login(String username,String password,String telbs){
		regEven();
		HashMap<String,String> map = new HashMap<>();
		map.put("username",username);
		map.put("password",MD5.GetMD5Code(password));
		map.put("telbs",telbs);
		new BaseInternet().getData(LsfbURLString.Build().LOGIN(),map,LsfbLoginBean.class,new LsfbLoginEvent(),false);
	}
	@EventAnnotation
	public void LoginCall(LsfbLoginEvent<LsfbLoginBean> data){
		T.showShort(context,data.getMsg());
		// The toast shows for any code, but the callback runs only on CODE_SUCCESS.
		if(data.getCode()==LsfbURLString.CODE_SUCCESS) call.call(data.getData());
		LsfbEvent.getInstantiation().unregister2(this);
	}
	private void otherLogin(String otherId,String telbs,int Type){
		regEven();
		HashMap<String ,String> map = new HashMap<>();
		map.put("appid",otherId);
		map.put("type",String.valueOf(Type));
		map.put("telbs",telbs.isEmpty()? "" :telbs);
		new BaseInternet().getData(LsfbURLString.Build().OTHERLOGONCHECK(),map,OtherLoginBean.class,new OtherLoginEvent(otherId,Type),false);
	}
	@EventAnnotation
	public void LoginCall(OtherLoginEvent<OtherLoginBean> data){
		// Unregisters first, because the success branch starts a new login that registers the
		// instance again.
		LsfbEvent.getInstantiation().unregister2(this);
		if(data.getCode()==LsfbURLString.CODE_SUCCESS){
			// Since getType() returns an int, this call picks the appid/type overload below rather
			// than the username/password one.
			login(data.getOpenid(),data.getType(),"");
		}else if(data.getCode()==LsfbURLString.CODE_OTHERLOGIN_NOREG){
			otherCall.call(data.getOpenid());
		}
	}

	private void login(String appid,int Type,String telbs){
		regEven();
		HashMap<String,String> map = new HashMap<>();
		map.put("appid",appid);
		map.put("type",String.valueOf(Type));
		map.put("telbs",telbs);
		new BaseInternet().getData(LsfbURLString.Build().LOGIN(),map,LsfbLoginBean.class,new LsfbLoginEvent(),false);
	}

	public void setOtherCall(OtherLoginReg otherCall) {
		this.otherCall = otherCall;
	}

}
