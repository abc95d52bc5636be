/*
 * Lists the current user's comments ten per page, with pull-to-refresh and load-more, rendered by
 * socialAdapter over the shared list. Tapping the like control toggles the like locally first,
 * then sends it to the server and undoes the local change if the server reports failure. Tapping a
 * row opens SocialDetailActivity for a result and remembers the row in currentPosition. When that
 * screen returns result code 102, onActivityResult copies the detail's reply count, like state,
 * liker list and replies back into that row.
 */
package com.bribeza.sinkianglife.My.MyComment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.Bean.SocialDetailDataBean;
import com.bribeza.sinkianglife.Social.Bean.SocialDetailRowBean;
import com.bribeza.sinkianglife.Social.Bean.SocialTopicLikeUpdateRequest;
import com.bribeza.sinkianglife.Social.Bean.TopicContentBean;
import com.bribeza.sinkianglife.Social.SocialAdapter;
import com.bribeza.sinkianglife.Social.SocialDetailActivity;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.MyActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ContentView(R.layout.aty_my_comment)
public class MyCommentActivity extends MyActivity {

    /**
     * Refresh resets it to 1 and load-more increments it before getCommentList reads it.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Shared with socialAdapter, so changes mutate it in place and notify the adapter rather than
     * replace it.
     */
    private List<TopicContentBean> list;
    private SocialAdapter socialAdapter;
    /**
     * Row opened in the detail screen; onActivityResult writes the returned data into this index.
     */
    private int currentPosition;
    @ViewInject(R.id.my_comment_recycler)
    RecyclerView recyclerView;
    @ViewInject(R.id.my_comment_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this,"我的评论");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        list=new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        socialAdapter=new SocialAdapter(this,list,0);
        recyclerView.setAdapter(socialAdapter);
        socialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(MyCommentActivity.this, SocialDetailActivity.class);
                intent.putExtra("topicContentId",list.get(position).getId());
                currentPosition=position;
                // onActivityResult does not check request code 1; it looks only at the result
                // code.
                startActivityForResult(intent,1);
            }
        });
        socialAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_social_zan:updateTopicIsLike(position);break;
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getCommentList();
                // The indicator is closed at once, without waiting for the response.
                smartRefreshLayout.finishLoadMore();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                getCommentList();
                smartRefreshLayout.finishRefresh();
            }
        });
        loading();
        getCommentList();

    }

    private void getCommentList() {
        MyCommentRequest myCommentRequest=new MyCommentRequest();
        myCommentRequest.setPageNum(pageNum);
        // Captured so the callback knows whether this response is for page 1, even if pageNum
        // changes before it arrives.
        final int requestPageNum=pageNum;
        myCommentRequest.setPageSize(pageSize);

        ApiUtil.getService(1).getMyCommentList(myCommentRequest)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    if(response.isSuccess()) {
                        loadComplete();
                        List<TopicContentBean> rows = response.getRows();
                        if(list==null){
                            list=new ArrayList<>();
                        }
                        // Page 1 replaces the list and other pages append. Example: after a
                        // load-more to page 2 and then a refresh, the page-1 response clears all
                        // 20 rows and adds the new ones.
                        if (requestPageNum==1) {
                            list.clear();
                        }
                        list.addAll(rows);
                        socialAdapter.notifyDataSetChanged();
                    }else {
                        loadError();
                        T.showShort(this,response.getMsg());
                    }
                });
    }

    private void updateTopicIsLike(final int position) {
        final TopicContentBean topicContentBean=list.get(position);
        int current_like;
        int new_like;
        // Only isLike 1 counts as liked; any other value is treated as not liked and toggles to 1.
        if (topicContentBean.getIsLike()==1) {
            current_like=1;
            new_like=-1;
        }else {
            current_like=-1;
            new_like=1;
        }
        // The row changes before the server replies; the callback below undoes the change on
        // failure.
        topicContentBean.setIsLike(new_like);
        final String nickName= (String) SpUtil.get(this,"nickName","");
        // This one bean is appended on a like, or put back at the front by the rollback of a
        // failed unlike.
        final TopicContentBean.LikeUserNameListBean likeUserNameListBean=new TopicContentBean.LikeUserNameListBean();
        if(new_like==1){
            // Example: likeNum 4 and not liked gives 5, with the user's nickname appended at the
            // end of the liker list.
            topicContentBean.setLikeNum(topicContentBean.getLikeNum()+1);
            // With no stored nickname only the count changes and the liker list is left alone.
            if(!TextUtils.isEmpty(nickName)){
                likeUserNameListBean.setUserAccount((String) SpUtil.get(this,"nickName",""));
                topicContentBean.getLikeUserNameList().add(topicContentBean.getLikeUserNameList().size(),likeUserNameListBean);
            }
        }else {
            topicContentBean.setLikeNum(topicContentBean.getLikeNum()-1);
            if(!TextUtils.isEmpty(nickName)){
                for (int i = 0; i < topicContentBean.getLikeUserNameList().size(); i++) {
                    // Removes only the first entry whose account equals the nickname; equals is
                    // called on each entry's userAccount, so that value must be non-null.
                    if(topicContentBean.getLikeUserNameList().get(i).getUserAccount().equals(nickName)){
                        topicContentBean.getLikeUserNameList().remove(i);
                        break;
                    }
                }
            }
        }
        socialAdapter.notifyDataSetChanged();
        SocialTopicLikeUpdateRequest request=new SocialTopicLikeUpdateRequest();
        request.setIsLike(new_like);
        request.setLikeTopicContentId(topicContentBean.getId());

        // Copied into a final local so the lambda below can read it.
        final int finalCurrent_like = current_like;
        ApiUtil.getService(1).updateTopicIsLike(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    if(!response.isSuccess()){
                        topicContentBean.setIsLike(finalCurrent_like);
                        // A failed unlike adds one back to the count and puts the user at index 0,
                        // the front of the list, not the end where a like appends. Example:
                        // likeNum 5, unlike gives 4, failure restores 5.
                        if(finalCurrent_like ==1){
                            topicContentBean.setLikeNum(topicContentBean.getLikeNum()+1);
                            if(!TextUtils.isEmpty(nickName)){
                                likeUserNameListBean.setUserAccount((String) SpUtil.get(this,"nickName",""));
                                topicContentBean.getLikeUserNameList().add(0,likeUserNameListBean);
                            }
                        }else {
                            // A failed like takes the added one away and removes the user's entry
                            // again.
                            topicContentBean.setLikeNum(topicContentBean.getLikeNum()-1);
                            if(!TextUtils.isEmpty(nickName)){
                                for (int i = 0; i < topicContentBean.getLikeUserNameList().size(); i++) {
                                    if(topicContentBean.getLikeUserNameList().get(i).getUserAccount().equals(nickName)){
                                        topicContentBean.getLikeUserNameList().remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                        socialAdapter.notifyDataSetChanged();
                        T.showShort(this,response.getMsg());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 102 is handled; any other result leaves the row unchanged.
        if(resultCode==102){
            Log.e("TGA","接收到返回的数据");
            // The returned intent must carry a SocialDetailDataBean under "data" and a parcelable
            // list under "commentList"; requireNonNull throws NullPointerException when the intent
            // has no extras.
            SocialDetailDataBean socialDetailDataBean = (SocialDetailDataBean) data.getSerializableExtra("data");
            ArrayList<SocialDetailRowBean> socialDetailRowBeanReturnList = Objects.requireNonNull(data.getExtras()).getParcelableArrayList("commentList");
            list.get(currentPosition).setTotalReplyNum(socialDetailDataBean.getTopicContentObj().getTotalReplyNum());
            list.get(currentPosition).setLikeNum(socialDetailDataBean.getTopicContentObj().getLikeNum());
            list.get(currentPosition).setIsLike(socialDetailDataBean.getTopicContentObj().getIsLike());

            // Rebuilds the liker list as new TopicContentBean entries that keep only each liker's
            // account and user id.
            List<TopicContentBean.LikeUserNameListBean> likeUserNameList=new ArrayList<>();
            for (int i = 0; i < socialDetailDataBean.getTopicContentObj().getLikeUserNameList().size(); i++) {
                TopicContentBean.LikeUserNameListBean likeUserNameListBean=new TopicContentBean.LikeUserNameListBean();
                likeUserNameListBean.setUserAccount(socialDetailDataBean.getTopicContentObj().getLikeUserNameList().get(i).getUserAccount());
                likeUserNameListBean.setUserId(socialDetailDataBean.getTopicContentObj().getLikeUserNameList().get(i).getUserId());
                likeUserNameList.add(likeUserNameListBean);
            }
            list.get(currentPosition).setLikeUserNameList(likeUserNameList);

            // Each SocialDetailRowBean from the detail screen is copied field by field into a
            // reply entry; an empty returned list leaves the row with no replies.
            List<TopicContentBean.TopicContentReplyListBean> topicContentReplyListBeanList=new ArrayList<>();
            if(socialDetailRowBeanReturnList.size()>0) {
                for (int i = 0; i < socialDetailRowBeanReturnList.size(); i++) {
                    TopicContentBean.TopicContentReplyListBean topicContentReplyListBean=new TopicContentBean.TopicContentReplyListBean();
                    topicContentReplyListBean.setFromUserName(socialDetailRowBeanReturnList.get(i).getFromUserName());
                    topicContentReplyListBean.setCreateTime(socialDetailRowBeanReturnList.get(i).getCreateTime());
                    topicContentReplyListBean.setFromUserAvatar(socialDetailRowBeanReturnList.get(i).getFromUserAvatar());
                    topicContentReplyListBean.setId(socialDetailRowBeanReturnList.get(i).getId());
                    topicContentReplyListBean.setIsRemove(socialDetailRowBeanReturnList.get(i).getIsRemove());
                    topicContentReplyListBean.setToContent(socialDetailRowBeanReturnList.get(i).getToContent());
                    topicContentReplyListBean.setTopicContentId(socialDetailRowBeanReturnList.get(i).getTopicContentId());
                    topicContentReplyListBean.setToUserAccount(socialDetailRowBeanReturnList.get(i).getToUserAccount());
                    topicContentReplyListBean.setToUserAvatar(socialDetailRowBeanReturnList.get(i).getToUserAvatar());
                    topicContentReplyListBean.setToUserId(socialDetailRowBeanReturnList.get(i).getToUserId());
                    topicContentReplyListBean.setToUserName(socialDetailRowBeanReturnList.get(i).getToUserName());
                    topicContentReplyListBean.setUpdateTime(socialDetailRowBeanReturnList.get(i).getUpdateTime());
                    topicContentReplyListBeanList.add(topicContentReplyListBean);
                }
            }
            // The row's replies are replaced wholesale rather than merged with the old ones.
            list.get(currentPosition).setTopicContentReplyList(topicContentReplyListBeanList);
            socialAdapter.notifyDataSetChanged();
        }
    }
}
