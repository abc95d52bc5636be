/*
 * Drives a repair or complaint form: the orderType extra picks the title, the filter passed to the
 * record screen and whether the contact-property button shows. The user picks a community through
 * QuartersSelectActivity, whose result comes back in onActivityResult, then fills in feedback,
 * contact name and phone. Images come either from the album screen, which posts a DuoTuEvent with
 * comma-separated addresses, or from the camera, whose file is compressed and uploaded here. Both
 * paths append to mList behind a placeholder at index 0. Submitting validates the fields, joins
 * the image addresses and sends an OnlineRepairRequest, closing the screen on success.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribeza.sinkianglife.Homepage.Convenience.CallPhone.CallPhoneActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineRepairs.RepairsRecord.RepairsRecordActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Utils.FileUtil;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.Utils.PermissionSetting;
import com.bribeza.sinkianglife.Utils.PopWindowManager2;
import com.bribeza.sinkianglife.Utils.View.GridViewForScrollView;
import com.bribeza.sinkianglife.Utils.chooseimg.ChooseMoreImage;
import com.bribeza.sinkianglife.Utils.chooseimg.DuoTuEvent;
import com.bribeza.sinkianglife.common.quartersSelect.QuarterSelectBean;
import com.bribeza.sinkianglife.common.quartersSelect.QuartersSelectActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.Camera.LsfbCamera;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线报修界面
 */

@ContentView(R.layout.aty_online_repairs)
public class OnlineRepairsActivity extends MyActivity implements IFImg {

	/**
	 * Request code checked in onActivityResult; on Android M and above it logs whether the app may
	 * now write system settings.
	 */
	private static final int REQUEST_CODE_WRITE_SETTINGS = 2;

	/**
	 * Community, floor, unit and house chosen on QuartersSelectActivity, replaced when that screen
	 * returns result code 201. Submission requires its community name to be non-empty.
	 */
	private QuarterSelectBean quarterSelectBean;

	/**
	 * 所选小区
	 */
	@ViewInject(R.id.aty_repairs_text_community)
	private TextView text_community;
	/**
	 * 反馈内容
	 */
	@ViewInject(R.id.aty_repairs_et_feedback)
	private EditText et_feedback;
	/**
	 * 联系人
	 */
	@ViewInject(R.id.aty_repairs_et_name)
	private EditText et_name;
	/**
	 * 联系人电话
	 */
	@ViewInject(R.id.aty_repairs_et_phone)
	private EditText et_phone;
	/**
	 * 点击选择业主
	 */
	@ViewInject(R.id.aty_apply_img_owner)
	private ImageView img_owner;
	/**
	 * 点击租约人
	 */
	@ViewInject(R.id.aty_apply_img_lessee)
	private ImageView img_lessee;
	/**
	 * 图片列表
	 */
	@ViewInject(R.id.gridView)
	private GridViewForScrollView gridView;

	/**
	 * 联系物业按钮
	 */
	@ViewInject(R.id.text_contact_property)
	private TextView tv_property;
	/**
	 * 标识报修申请人身份
	 * 0：业主
	 * 1：租赁人
	 */
	private int scope = 0;

	/**
	 * Filled from a result with code 101 and used for the community label; community_id and cid
	 * are only stored.
	 */
	private String community_name = "";
	private String community_id = "";
	/**
	 * Grid contents. Index 0 is always the add-image placeholder, so real images start at index 1.
	 */
	private List<ImgBean> mList;
	private ImgAdapter adapter;
	//被选社区id
	private String roomid = "";
	//大园区id
	private String cid = "";
	/**
	 * Set together with roomid from a result with code 101; null until such a result arrives.
	 */
	private String bindId;
	private String bindType;
	//进度dioalog
	private ProgressDialog progressDialog;

	private LsfbCamera mLsfbCamera;
	private PermissionSetting mSetting;
	/**
	 * Photo location reported by the camera through resultUri; read when the camera result returns
	 * with request code 1000 or 1001.
	 */
	private Uri mUri;
	/**
	 * Continues the permission request at once instead of first showing an explanation.
	 */
	private Rationale mRationale = (context, data, executor) -> executor.execute();
	private String img_s = "";
	private int RESULT_VIDEO = 3;
	private int RESULT_CIR_IMAGE = 200;
	/**
	 * -1 //在线报修
	 * 其他 //在线投诉
	 */
	private int orderType;

	@Override
	public void initView() {
		// Stores orderType before the title is chosen, because the record button and the
		// property-button visibility below also read it.
		LsfbTitleBar bar = LittleUtils.setsimpletitlebar(this, (orderType = getIntent().getIntExtra("orderType",-1)) == -1 ? "在线报修" : "在线投诉");
		TextView rightView = LittleUtils.rightbtn(this, "记录");
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(OnlineRepairsActivity.this, RepairsRecordActivity.class)
				.putExtra("orderType",orderType));
			}
		});
		bar.setRightView(rightView, 0, 0, DensityUtils.dp2px(OnlineRepairsActivity.this,10), 0);

		// Holder for permission-settings helpers.
		mSetting = new PermissionSetting(this);

		//创建相机
		mLsfbCamera = new LsfbCamera() {

			@Override
			public void resultUri(Uri uri) {
				mUri = uri;
			}
		};

		// The placeholder gets position -100 and image "11" so it can be told apart from uploaded
		// images, which get position 1. It is the one entry the joining loop in psot skips.
		mList = new ArrayList<>();

		ImgBean bean = new ImgBean();
		bean.setPosition(-100);
		bean.setImg("11");
		mList.add(bean);
		adapter = new ImgAdapter(this, R.layout.item_img_updata, mList, this);
		gridView.setAdapter(adapter);
		quarterSelectBean = new QuarterSelectBean();
		// The contact-property shortcut appears only for repairs (orderType -1), not for
		// complaints.
		tv_property.setVisibility(orderType == -1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void initEvent() {
	}

	@OnClick({R.id.aty_apply_owner, R.id.aty_apply_lessee, R.id.aty_repairs_post, R.id.aty_repairs_community, R.id.text_contact_property})
	public void onClick(View view) {
		// Closes the soft keyboard for all three inputs before any button acts, so it does not
		// cover the popups or the next screen.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//隐藏键盘
		inputMethodManager.hideSoftInputFromWindow(et_feedback.getWindowToken(), 0);
		//隐藏键盘
		inputMethodManager.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
		//隐藏键盘
		inputMethodManager.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
		switch (view.getId()) {
			// The owner and lessee rows work as a two-way toggle: each swaps the checked icon and
			// sets scope to 0 or 1.
			case R.id.aty_apply_owner:
				img_owner.setBackgroundResource(R.mipmap.img_checked);
				img_lessee.setBackgroundResource(R.mipmap.img_check);
				scope = 0;
				break;
			case R.id.aty_apply_lessee:
				img_owner.setBackgroundResource(R.mipmap.img_check);
				img_lessee.setBackgroundResource(R.mipmap.img_checked);
				scope = 1;
				break;
			// Validation runs in order and stops at the first failure with a toast: feedback,
			// community, contact name, an 11-digit phone, then the mobile-number format.
			case R.id.aty_repairs_post:
				//发起请求
				if (et_feedback.getText().toString().isEmpty()) {
					T.showShort(this, "请输入反馈信息");
					return;
				}
				if (TextUtils.isEmpty(quarterSelectBean.getCommunityName())) {
					T.showShort(this, "请选择所在小区");
					return;
				}
				if (et_name.getText().toString().isEmpty()) {
					T.showShort(this, "请输入联系人");
					return;
				}
				if (et_phone.getText().length() != 11) {
					T.showShort(this, "手机号位数不正确");
					return;
				}
				if(!LittleUtils.isMobileNO(et_phone.getText().toString())){
					T.showShort(this, "请输入正确的联系人电话");
					return;
				}
				psot();
				break;
			//选择社区
			case R.id.aty_repairs_community:
				// Request code 1. The current selection goes along, and the chosen value comes
				// back with result code 201.
				Intent intent = new Intent(this, QuartersSelectActivity.class).putExtra("orderType",orderType);
				if (quarterSelectBean != null) {
					intent.putExtra("quarterSelectBean", quarterSelectBean);
				}
				startActivityForResult(intent, 1);
				break;
			//联系物业
			case R.id.text_contact_property:
				// Opens the phone-contact screen with category extra "5".
				startActivity(new Intent(OnlineRepairsActivity.this, CallPhoneActivity.class).putExtra("claid", "5"));
				break;
		}
	}

	@Override
	public void initData() {

	}

	/**
	 * 发起post请求
	 */
	public void psot() {
		// Joins the image addresses after the placeholder with commas, then strips the leading
		// comma. For example, placeholder, "a.jpg", "b.jpg" gives ",a.jpg,b.jpg" and then
		// "a.jpg,b.jpg". With no images the result stays empty.
		img_s = "";
		for (int i = 1; i < mList.size(); i++) {
			img_s += "," + mList.get(i).getImg();
		}
		if (!img_s.isEmpty()) {
			img_s = img_s.substring(1);
		}
		// One non-cancelable dialog is created lazily and reused on later submits; it is dismissed
		// when the response arrives.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("正在上报，请稍后··");
		}
		progressDialog.show();

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("id", "0");//报修id
		hashMap.put("cid", roomid);//所选小区cid
		hashMap.put("contactName", et_name.getText().toString());//报修联系人
		hashMap.put("contactPhone", et_phone.getText().toString());//报修联系人电话
		hashMap.put("scope", String.valueOf(scope));//报修申请类型
		hashMap.put("type", "0");//被选小区类型
		hashMap.put("bindtype", bindType);//区域类型
		hashMap.put("bid", bindId);//区域id
		hashMap.put("reqContent", et_feedback.getText().toString());//反馈信息
		hashMap.put("reqImgs", img_s);//反馈图片
		OnlineRepairRequest request = new OnlineRepairRequest();
		request.setImages(img_s);
		//判断类型，来组装
		if (quarterSelectBean.getCommunityId() != null) {
			request.setCommunityId(quarterSelectBean.getCommunityId());
			request.setCommunityName(quarterSelectBean.getCommunityName());
			request.setFloor(quarterSelectBean.getFloor());
			request.setUnit(quarterSelectBean.getUnit());
			request.setUnitId(quarterSelectBean.getUnitId());
			request.setHouseNumber(quarterSelectBean.getHouseNumber());
		} else {
			request.setCommunityName(quarterSelectBean.getCommunityName());
			request.setFloor(quarterSelectBean.getFloor());
			request.setHouseNumber(quarterSelectBean.getHouseNumber());
		}
		request.setUserName(et_name.getText().toString());
		request.setHouseholdPhone(et_phone.getText().toString());
		request.setSuggestions(et_feedback.getText().toString());
		request.setOrderType(orderType);
		// The id from LittleUtils.getId ties the report to the current user.
		request.setUserId(LittleUtils.getId(this));
		submit(request);

	}

	/**
	 * Posts through service 5 of ApiUtil. On success it shows a toast and finishes the activity.
	 * On failure it shows the server's message and leaves the form filled, so the user can retry.
	 */
	private void submit(OnlineRepairRequest request) {
		ApiUtil.getService(5).postComplaintRepair(request).compose(ResponseTransform.transformer())
				.subscribe(response -> {
					progressDialog.dismiss();
					if (response.isSuccess()) {
						T.showShort(OnlineRepairsActivity.this, "报修完成,请等待工作人员处理");
						finish();
					} else {
						T.showShort(OnlineRepairsActivity.this, response.getMsg());
					}
				});
	}


	/**
	 * Called by ImgAdapter when the add cell is tapped. Storage and camera permissions must be
	 * granted before the source picker opens.
	 */
	@Override
	public void click(String id) {
		//如果点击添加图片
		AndPermission.with(this)
				.runtime()
				.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, //
						Manifest.permission.CAMERA)
				.rationale(mRationale)
				.onGranted(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						// Remaining slots are 10 minus the list size, because the list holds the
						// placeholder. For example, a placeholder plus 4 images leaves 6, and 9
						// images leave none, so at most nine pictures can be chosen.
						final int tu_num = 10 - mList.size();
						if (mList.size() >= 10) {
							T.showShort(OnlineRepairsActivity.this, "最多只能选择九张图片哟");
							return;
						}
						// Bottom popup with three actions: camera, album and cancel.
						final PopWindowManager2 popWindowManager = new PopWindowManager2(OnlineRepairsActivity.this, R.layout.pop_selectcamrea) {

							@Override
							public void onViewLister(View conentView, final PopWindowManager2 Pop) {
								conentView.findViewById(R.id.pop_selectcamrea).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										//去相机拍照
										mLsfbCamera.setActivity(OnlineRepairsActivity.this);
										// The camera result returns through onActivityResult,
										// where the photo at mUri is compressed and uploaded.
										mLsfbCamera.gotoCamera();
										Pop.hideWindow();
									}
								});

								// The album screen receives the remaining slot count and the
								// upload address; its picks arrive later through onEventPicGet.
								conentView.findViewById(R.id.pop_selectphoto).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										//去相册
										startActivity(new Intent(OnlineRepairsActivity.this, ChooseMoreImage.class)
												.putExtra("num", tu_num).putExtra("url", "http://203.0.113.10:18000/api/file/api/uploadFile"));
										Pop.hideWindow();
									}
								});

								conentView.findViewById(R.id.pop_bank).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										Pop.hideWindow();
									}
								});
							}
						};

						// Shown over the decor view, with the window dimmed to 70% opacity.
						popWindowManager.showWindows(OnlineRepairsActivity.this.getWindow().getDecorView());
						popWindowManager.backgroundAlpha(OnlineRepairsActivity.this, 0.7f);
					}
				})
				.onDenied(new Action<List<String>>() {
					@Override
					public void onAction(List<String> permissions) {
						T.showShort(OnlineRepairsActivity.this, "权限获取失败");
					}
				})
				.start();

	}

	/**
	 * Called by ImgAdapter with an image address; removes the entry whose address matches and
	 * refreshes the grid.
	 */
	@Override
	public void del(String id) {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getImg().equals(id)) {
				mList.remove(i);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 多图
	 *
	 * @param event
	 */
	@EventAnnotation
	public void onEventPicGet(DuoTuEvent<String> event) {
		//接受返回的图片地址s

		String img_duotu = event.getData();
		LsfbLog.e("多图上传:***" + img_duotu);
		// Splits the comma-separated addresses and skips empty pieces, so "a,,b" adds two images,
		// each with position 1.
		String[] t = img_duotu.split(",");
		for (String s : t) {
			if (!s.isEmpty()) {
				ImgBean bean = new ImgBean();
				bean.setImg(s);
				bean.setPosition(1);
				mList.add(bean);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 101 carries a community choice in separate extras (address id, label, hid,
		// cid, bid, bindType). The label is shown in the community field.
		if (resultCode == 101) {
			//如果为101
			community_id = data.getStringExtra("addressid");
			community_name = data.getStringExtra("info");
			roomid = data.getStringExtra("hid");
			cid = data.getStringExtra("cid");
			bindId = data.getStringExtra("bid");
			bindType = data.getStringExtra("bindType");
			text_community.setText(community_name);
		}
		super.onActivityResult(requestCode, resultCode, data);
		LsfbLog.e("requestCode" + requestCode);
		LsfbLog.e("resultCode" + resultCode);

		if (requestCode == REQUEST_CODE_WRITE_SETTINGS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (Settings.System.canWrite(this)) {
				LsfbLog.e("onActivityResult write settings granted");
			} else {
				LsfbLog.e("请求失败");
			}
		}

		// RESULT_OK with request code 1000 or 1001 means the camera returned. The file at mUri is
		// compressed, and the callback below uploads the compressed file.
		if (resultCode == Activity.RESULT_OK) {
			FileUtil fileUtil = new FileUtil(this, new FileUtil.CompressedThen() {
				@Override
				public void whatTodo(File file) {
					//上传服务器
					HashMap<String, String> map = new HashMap<>();
					map.put("file", file.getPath());
					// The OkHttp callbacks run off the main thread, so every toast and list change
					// below goes through runOnUiThread.
					new HttpClient().uploadImage("http://203.0.113.10:18000/api/file/api/uploadFile", file.getPath(), new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							LsfbLog.e("上传失败");
							OnlineRepairsActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									T.showShort(OnlineRepairsActivity.this, "图片上传失败，请检查网络链接是否正常");
								}
							});
						}

						@Override
						public void onResponse(Call call, okhttp3.Response response) throws IOException {
							LsfbLog.e("上传成功");
							JSONObject json = null;
							try {
								json = new JSONObject(response.body().string());
								// A JSON code of 200 means success, and the "msg" field then holds
								// the stored image's address. Any other code, or unparsable JSON,
								// shows the upload-failure toast.
								if (json.getInt("code") == 200) {
									//上传成功
									LsfbLog.e("得到回调");
									String mimage = json.getString("msg");
									GetPhoto(mimage);
								} else {
									OnlineRepairsActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											T.showShort(OnlineRepairsActivity.this, "图片上传失败，请检查网络链接是否正常");
										}
									});
								}
							} catch (JSONException e) {
								e.printStackTrace();
								OnlineRepairsActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										T.showShort(OnlineRepairsActivity.this, "图片上传失败，请检查网络链接是否正常");
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
			if (requestCode == 1000) {
				LsfbLog.e(mUri.toString());
				fileUtil.compressed(mUri.getPath());
			}
			if (requestCode == 1001) {
				List<File> list = new ArrayList<>();
				LsfbLog.e("---------------------------------------------:" + mUri.getPath());
				list.add(new File(mUri.getPath()));
				for (File f : list) {
					//压缩之后在做接口回调，以便上传
					fileUtil.compressed(f.getPath());
				}
			}
		}
		// Result code 201 comes from QuartersSelectActivity. The label is the community name
		// followed by floor, unit and house number.
		if (resultCode == 201) {
			quarterSelectBean = (QuarterSelectBean) data.getSerializableExtra("quarterSelectBean");
			text_community.setText(quarterSelectBean.getCommunityName() + quarterSelectBean.getFloor()
					+ quarterSelectBean.getUnit() + quarterSelectBean.getHouseNumber());
		}
	}

	/**
	 * 把上传后的图片加入列表
	 */
	public void GetPhoto(final String url) {
		// Called from the upload callback thread. It switches to the UI thread before changing
		// mList, because the adapter reads that list.
		OnlineRepairsActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ImgBean bean = new ImgBean();
				bean.setImg(url);
				mList.add(bean);
				bean.setPosition(1);
				adapter.notifyDataSetChanged();
			}
		});

	}

}
