/*
 * Checks in the background whether the stored phone number has owner records and saves the answer
 * as "ishave_owner" in SPUtils and in LittleUtils.ishave_owner. onCreate registers with LsfbEvent,
 * resets count and sends the first query. A success with missing or empty data records false,
 * otherwise true, then the service stops itself. A failure retries through isHaveOwner until count
 * passes MAX_TIME. OwnerSyncEvent is handled the same way, with code 200 as success.
 */
package com.bribeza.sinkianglife.Login.dataSync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bribeza.sinkianglife.My.OwnerInfo.OwnerInfoBean;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

public class DataSyncService extends Service {
    private int count;
    private static final int MAX_TIME = 5;//最大失败次数五次
    public DataSyncService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LsfbEvent.getInstantiation().register2(this);
        count=0;
        //查询业主信息
        isHaveOwner();//用户是否有业主信息
    }

    /**
     * Counts every attempt: the first call makes count 1, and because retries need count<=5, six
     * requests are made at most.
     */
    private void isHaveOwner() {
        count++;
        getOwnerInfo();

    }
    private void getOwnerInfo() {
        // Queries by the "phone" value read through SpUtil, with an empty string as default.
        ApiUtil.getService(5).getOwenerInfoBean((String)SpUtil.get(this,"phone",""))
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        if(response.getData()==null||response.getData().size()==0){
                            SPUtils.put(this, "ishave_owner",false);
                            LittleUtils.ishave_owner=false;
                        }else{
                            SPUtils.put(this, "ishave_owner",true);
                            LittleUtils.ishave_owner=true;
                            
                        }
                        stopSelf();
                    }else{
                        if(count<=MAX_TIME){
                            isHaveOwner();
                        }
                    }
                });
    }



    @EventAnnotation
    public void OwnerSyncEvent(OwnerSyncEvent<OwnerInfoBean> event){
        // Code 200 is success here; empty data or list records false, as in getOwnerInfo.
        if(event.getCode()==200){
            if(event.getData()==null||event.getData().getList()==null||event.getData().getList().size()==0){
                SPUtils.put(this, "ishave_owner",false);
                LittleUtils.ishave_owner=false;
            }else{
                SPUtils.put(this, "ishave_owner",true);
                LittleUtils.ishave_owner=true;

            }
            stopSelf();

        }else {
            if(count<=MAX_TIME){
                isHaveOwner();
            }
        }
    }

    /**
     *如果在这里进行耗时任务，使用子线程
     */

    @Override
    public void onDestroy() {
        // Unregisters what onCreate registered, so no events reach the destroyed service.
        LsfbEvent.getInstantiation().unregister2(this);
        super.onDestroy();
    }
}
