/*
 * Lets the user pick one topic type from a server-supplied list and returns the choice to the
 * caller. The caller passes the current label in the "name" extra. getTopicList fetches the types,
 * fills the list shared with ChooseTypeAdapter, and checks the entry whose name matches that
 * label. A tap comes back through click(), which sets the selected name and id as the result and
 * finishes. A title-bar button opens CreateTopicActivity so the user can apply for a new topic.
 */
package com.bribeza.sinkianglife.Social.ChooseTopic;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.CreateTopic.CreateTopicActivity;
import com.bribeza.sinkianglife.Social.Release.ReleaseActivity;
import com.bribeza.sinkianglife.Social.Type.TopicBean;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.aty_choose_type)
public class ChooseTypeActivity extends MyActivity implements IFChooseType{
    @ViewInject(R.id.Choose_list_type)
    private RecyclerView list_type;

    private ChooseTypeAdapter chooseTypeAdapter;
    /**
     * The adapter holds this same list object, so the fetch refills it with clear/addAll rather
     * than assigning a new list, then calls notifyDataSetChanged.
     */
    private List<TopicBean>typeList;


    /**
     * This is the caller's current label. It must be non-null, because both initView and the fetch
     * callback call equals on it directly.
     */
    private String name;

    @Override
    public void initView() {
        // The composite is created lazily so that getTopicList can register its subscription.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        name=getIntent().getStringExtra("name");
        LsfbTitleBar titleBar=LittleUtils.setsimpletitlebar(this,"选择话题");
        TextView textView=LittleUtils.rightbtn(this,"申请话题");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChooseTypeActivity.this, CreateTopicActivity.class));
            }
        });
        // The right-hand button gets 10dp of right padding, converted to pixels for this screen.
        titleBar.setRightView(textView,0,0, DensityUtils.dp2px(this,10),0);
        typeList=new ArrayList<>();
        // Passing this as the IFChooseType listener routes item taps back to click() below.
        chooseTypeAdapter=new ChooseTypeAdapter(this,typeList,R.layout.item_social_type,this);
        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager staggered=new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        list_type.setLayoutManager(staggered);
        list_type.setAdapter(chooseTypeAdapter);
        name=getIntent().getStringExtra("name");
        if (!name.equals("请选择")){
            for (int i=0;i<typeList.size();i++){
                typeList.get(i).is_check=false;
                if (typeList.get(i).getTopicTypeName().equals(name)) {
                    typeList.get(i).is_check=true;
                }
            }
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Starts the fetch. The list stays empty until the response arrives.
        getTopicList();
    }

    @Override
    public void click(int postion) {
        Intent intent=new Intent();
        intent.setClass(this, ReleaseActivity.class);
        intent.putExtra("name",typeList.get(postion).getTopicTypeName());
        Log.e("类型","数据"+typeList.get(postion).getTopicTypeName());
        intent.putExtra("id",typeList.get(postion).getId());
        // Result code 1 together with request code 0 is the pair ReleaseActivity checks before it
        // reads the "id" and "name" extras.
        setResult(1,intent);
        finish();
    }
    /**
     * 获取话题列表
     */
    public void getTopicList(){
        // On success, the list is replaced with the response rows and is_check is recomputed, so
        // every row whose name equals name is checked and all others are not. If name is the
        // default label, the flags stay as the response delivered them.
        Disposable  disposable= ApiUtil.getService(1).getApplyTopicList()
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    if (response.isSuccess()){
                        List<TopicBean>rows=response.getData();
                        typeList.clear();
                        typeList.addAll(rows);
                        if (!name.equals("请选择")){
                            for (TopicBean bean:typeList){
                                bean.is_check=bean.getTopicTypeName().equals(name);
                            }
                        }
                        chooseTypeAdapter.notifyDataSetChanged();
                    }else{
                        // On failure the server's message is shown and the current list is left
                        // unchanged.
                        Toast.makeText(this,response.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                });
        // The subscription is tracked in mDisposables along with this activity's other
        // subscriptions.
        mDisposables.add(disposable);
    }





}
