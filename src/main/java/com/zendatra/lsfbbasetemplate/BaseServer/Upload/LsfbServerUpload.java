/*
 * Uploads files to the UPLOADS endpoint through HttpClient, either waiting for the Response or
 * asynchronously through an OkHttp Callback, and hands the uploaded names to an IServerCall. Both
 * paths parse the reply as JSON and split data.img on commas, so "a.jpg,b.jpg" becomes
 * {"a.jpg","b.jpg"}. filepath2file builds the file list from path strings.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Upload;

import android.content.Context;

import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LsfbServerUpload {
	private static LsfbServerUpload lsfbServerUpload = new LsfbServerUpload();
	private Context context;
	private IServerCall<String[]> mCall;

	public void setContext(Context context) {
		this.context = context;
	}
	public void setmCall(IServerCall<String[]> call) {
		mCall = call;
	}

	/**
	 * 把文件地址集转换为file集
	 */
	public static List<File> filepath2file(List<String> filepaths){
		List<File> files = new ArrayList<>();
		for (String filePath : filepaths) {
			if(filePath.startsWith("file://"))
				filePath = filePath.substring(7,filePath.length());
			File f = new File(filePath);
			if(f.exists())
				files.add(f);
		}
		return files;
	}
	public static void serversync(Context context,List<File> files,IServerCall<String[]> call){
		lsfbServerUpload.setContext(context);
		lsfbServerUpload.setmCall(call);
		// The Response is returned directly; null means the upload produced none, and that case is
		// only logged.
		Response response = lsfbServerUpload.uploadsync(new HashMap<String, String>(),files);
		if (response==null){
			LsfbLog.e("上传错误");
			return ;
		}
		// A non-success status or a parse error skips the callback; either way the response is
		// closed below.
		if(response.isSuccessful()) {
			try {
				String mTemp = response.body().string();
				LsfbLog.e(mTemp);
				call.call(new JSONObject(mTemp).getJSONObject("data").getString("img").split(","));
			} catch (Exception e) {
				e.printStackTrace();
				LsfbLog.e("error");
			}
		}
		response.close();
	}

	public static void server(Context context,List<File> files,IServerCall<String[]> call){
		lsfbServerUpload.setContext(context);
		lsfbServerUpload.setmCall(call);
		final IServerCall<String[]> serverCall = call;
		lsfbServerUpload.upload(new HashMap<String, String>(),files, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String mTemp = response.body().string();
				LsfbLog.e(mTemp);
				try {
					serverCall.call(new JSONObject(mTemp).getJSONObject("data").getString("img").split(","));
				} catch (JSONException e) {
					e.printStackTrace();
					LsfbLog.e("error");
				}
			}
		});

	}
	private void upload(HashMap map, List<File> files, Callback callback){
		LsfbLog.e(LsfbURLString.Build().UPLOADS());
		new HttpClient().postFile(LsfbURLString.Build().UPLOADS(), map, files, callback);
	}
	private Response uploadsync(HashMap map, List<File> files){
		return new HttpClient().postFileSync(LsfbURLString.Build().UPLOADS(), map, files);
	}

}
