/*
 * Shows the current user's own posted topics in a paged list, built by requesting topic pages with
 * an isMe flag of 1 and handing each row to a SocialAdapter. Pull-to-refresh reloads page one and
 * load-more appends the next page, both through getReleaseList. Tapping a row opens
 * SocialDetailActivity and records currentPosition, which onActivityResult later uses to patch
 * that row in place. Like toggles update the row before the server answers and roll back on
 * failure, and deletion runs only after a confirmation dialog. All these paths mutate the one
 * shared list and then call notifyDataSetChanged.
 */
package com.bribeza.sinkianglife.My.MyReleased;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.bribeza.sinkianglife.retrofitHttp.base.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@ContentView(R.layout.aty_my_released)
public class MyReleasedActivity extends MyActivity {

    @ViewInject(R.id.my_released_recycler)
    RecyclerView recyclerView;

    @ViewInject(R.id.my_release_refresh)
    SmartRefreshLayout smartRefreshLayout;

    private SocialAdapter socialAdapter;

    /**
     * The same list instance is passed to SocialAdapter in initData, so rows change only by
     * mutating this list in place and then notifying the adapter; replacing the reference would
     * leave the adapter showing the old list.
     */
    private List<TopicContentBean> list;

    /**
     * One-based page index. It is reset to 1 on refresh and incremented on load-more, and page 1
     * is the only page that clears the list before adding rows.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Index of the row last opened in the detail screen, set in the item click listener and read
     * in onActivityResult to choose which row to update.
     */
    private int currentPosition;

    /**
     * Created once in initView and shown only while a delete request is running.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 102 is handled here. Any other result leaves the list untouched, and in
        // that case the extras are never read.
        if (resultCode == 102) {
            Log.e("TGA", "接收到返回的数据");

            // The detail screen returns the full topic as a serializable extra under "data" and
            // its comments as a parcelable list under "commentList".
            SocialDetailDataBean socialDetailDataBean = (SocialDetailDataBean) data.getSerializableExtra("data");

            ArrayList<SocialDetailRowBean> socialDetailRowBeanReturnList = Objects.requireNonNull(data.getExtras()).getParcelableArrayList("commentList");

            // Copies only the reply count, like count and like flag onto the existing row, so
            // fields the detail screen does not return stay as they were loaded.
            list.get(currentPosition).setTotalReplyNum(socialDetailDataBean.getTopicContentObj().getTotalReplyNum());
            list.get(currentPosition).setLikeNum(socialDetailDataBean.getTopicContentObj().getLikeNum());
            list.get(currentPosition).setIsLike(socialDetailDataBean.getTopicContentObj().getIsLike());

            // The like-user list is rebuilt from the detail screen's entries, copying only account
            // and user id into new row-side beans.
            List<TopicContentBean.LikeUserNameListBean> likeUserNameList = new ArrayList<>();

            for (int i = 0; i < socialDetailDataBean.getTopicContentObj().getLikeUserNameList().size(); i++) {
                TopicContentBean.LikeUserNameListBean likeUserNameListBean = new TopicContentBean.LikeUserNameListBean();

                likeUserNameListBean.setUserAccount(socialDetailDataBean.getTopicContentObj().getLikeUserNameList().get(i).getUserAccount());

                likeUserNameListBean.setUserId(socialDetailDataBean.getTopicContentObj().getLikeUserNameList().get(i).getUserId());

                likeUserNameList.add(likeUserNameListBean);
            }

            list.get(currentPosition).setLikeUserNameList(likeUserNameList);

            // Replies are rebuilt field by field from the returned comments. An empty returned
            // list still replaces the row's replies with an empty list.
            List<TopicContentBean.TopicContentReplyListBean> topicContentReplyListBeanList = new ArrayList<>();

            if (socialDetailRowBeanReturnList.size() > 0) {
                for (int i = 0; i < socialDetailRowBeanReturnList.size(); i++) {
                    TopicContentBean.TopicContentReplyListBean topicContentReplyListBean = new TopicContentBean.TopicContentReplyListBean();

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

            list.get(currentPosition).setTopicContentReplyList(topicContentReplyListBeanList);

            socialAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void initView() {
        LittleUtils.setsimpletitlebar(this, "我的发布");

        // The null check keeps a single dialog if initView runs again. Making it non-cancelable
        // keeps the user from dismissing it while a delete is still in flight.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        socialAdapter = new SocialAdapter(this, list, 1);
        recyclerView.setAdapter(socialAdapter);

        socialAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            Intent intent = new Intent(MyReleasedActivity.this, SocialDetailActivity.class);
            intent.putExtra("topicContentId", list.get(position).getId());
            // The position is stored before the detail screen starts so that the returned data is
            // applied to the same row. The request code 1 is not checked on return.
            currentPosition = position;
            startActivityForResult(intent, 1);
        });

        socialAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Child clicks are dispatched by view id: the like button toggles the like state, and
            // the delete button opens the confirmation dialog.
            switch (view.getId()) {
                case R.id.item_social_zan:
                    updateTopicIsLike(position);
                    break;

                case R.id.social_list_delete_topic:
                    deleteReleaseList(position);
                    break;
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before fetching so that the response is appended. For example,
                // after the first load pageNum becomes 2 and, with pageSize 10, rows 11 to 20 are
                // added.
                pageNum++;
                getReleaseList();
                // The indicator is stopped as soon as the request is dispatched, not when its
                // response arrives.
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response handler clear the list, so a refresh
                // replaces the rows instead of duplicating them.
                pageNum = 1;
                getReleaseList();
                smartRefreshLayout.finishRefresh();
            }
        });

        // The first load runs with pageNum still 1, after loading() has been called.
        loading();
        getReleaseList();
    }

    private void getReleaseList() {
        // Sends pageNum and pageSize together with isMe set to 1 as the query map for the topic
        // list request.
        Map<String, Integer> requestMap = new HashMap<>();
        requestMap.put("pageNum", pageNum);
        requestMap.put("pageSize", pageSize);
        requestMap.put("isMe", 1);
        ApiUtil.getService(1).getTopicList(requestMap)
                .compose(ResponseTransform.transformer()).subscribe((Response<List<TopicContentBean>> response) -> {
            if (response.isSuccess()) {
                // On success loadComplete is called before the rows are merged, and on failure
                // loadError is called and the server message is shown instead.
                loadComplete();
                List<TopicContentBean> rows = response.getRows();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Page 1 clears the existing rows and later pages append. For example, a refresh
                // while 30 rows are shown leaves only the 10 newly returned rows.
                if (pageNum == 1) {
                    list.clear();
                }
                list.addAll(rows);
                socialAdapter.notifyDataSetChanged();
            } else {
                loadError();
                T.showShort(this, response.getMsg());
            }
        });

    }

    /**
     * 删除自己发布的数据
     *
     * @param currentPosition
     */
    private void deleteReleaseList(int currentPosition) {
        // Nothing is deleted unless the user confirms. The cancel button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("温馨提示");
        builder.setMessage("确认删除？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                progressDialog.show();
                // The id is read from the row at the captured index when the user confirms. On
                // success, that same index is removed from the list, so the row disappears without
                // a reload.
                ApiUtil.getService(1).deleteTopic(list.get(currentPosition).getId())
                        .compose(ResponseTransform.transformer()).subscribe((Response response) -> {
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        list.remove(currentPosition);
                        socialAdapter.notifyDataSetChanged();
                    } else {
                        T.showShort(MyReleasedActivity.this.getBaseContext(), response.getMsg());
                    }
                });
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * 当点赞后修改点赞数据
     *
     * @param position
     */
    private void updateTopicIsLike(int position) {

        // The bean is changed in place, so the row and the later rollback both act on this same
        // object.
        TopicContentBean topicContentBean = list.get(position);

        // A like flag of 1 means liked, and any other value counts as not liked. The toggled state
        // is 1 for liked and -1 for unliked. For example, isLike 1 with likeNum 5 becomes isLike
        // -1 with likeNum 4.
        int oldIsLike = 0;
        int newIsLike = 0;
        if (topicContentBean.getIsLike() == 1) {
            oldIsLike = 1;
            newIsLike = -1;
        } else {
            oldIsLike = -1;
            newIsLike = 1;
        }

        topicContentBean.setIsLike(newIsLike);
        // The nickname defaults to an empty string. The like count always changes, but the name
        // list changes only when a nickname is stored.
        String nickName = (String) SpUtil.get(MyReleasedActivity.this, "nickName", "");

        TopicContentBean.LikeUserNameListBean likeUserNameListBean = new TopicContentBean.LikeUserNameListBean();
        if (newIsLike == 1) {

            topicContentBean.setLikeNum(topicContentBean.getLikeNum() + 1);

            if (!TextUtils.isEmpty(nickName)) {
                likeUserNameListBean.setUserAccount((String) SpUtil.get(MyReleasedActivity.this, "nickName", ""));

                // Adds the current user's nickname at the end of the names list as a new entry
                // holding only the account.
                topicContentBean.getLikeUserNameList().add(topicContentBean.getLikeUserNameList().size(), likeUserNameListBean);
            }
        } else {
            topicContentBean.setLikeNum(topicContentBean.getLikeNum() - 1);

            if (!TextUtils.isEmpty(nickName)) {
                // Removes only the first entry whose account equals the nickname, then stops.
                for (int i = 0; i < topicContentBean.getLikeUserNameList().size(); i++) {
                    if (topicContentBean.getLikeUserNameList().get(i).getUserAccount().equals(nickName)) {

                        topicContentBean.getLikeUserNameList().remove(i);
                        break;
                    }
                }
            }
        }

        // The row is redrawn before the server replies, so the toggle appears immediately.
        socialAdapter.notifyDataSetChanged();

        SocialTopicLikeUpdateRequest socialTopicLikeUpdateRequest = new SocialTopicLikeUpdateRequest();

        socialTopicLikeUpdateRequest.setIsLike(newIsLike);
        socialTopicLikeUpdateRequest.setLikeTopicContentId(topicContentBean.getId());
        // The old state is copied into an effectively final local so the response lambda can
        // restore it.
        int finalOldIsLike = oldIsLike;
        ApiUtil.getService(1).updateTopicIsLike(socialTopicLikeUpdateRequest).compose(ResponseTransform.transformer()).subscribe((Response response) -> {
            // Roll back the optimistic change when the server rejects it
            if (!response.isSuccess()) {
                // The rollback restores the previous flag and reverses the count. If the user had
                // liked the post, the count goes back up and the name is re-added at index 0.
                // Otherwise the count goes back down and the first matching name is removed.
                // Example: likeNum 4 after an unlike returns to 5.
                topicContentBean.setIsLike(finalOldIsLike);
                if (finalOldIsLike == 1) {

                    topicContentBean.setLikeNum(topicContentBean.getLikeNum() + 1);

                    if (!TextUtils.isEmpty(nickName)) {

                        likeUserNameListBean.setUserAccount((String) SpUtil.get(MyReleasedActivity.this, "nickName", ""));

                        topicContentBean.getLikeUserNameList().add(0, likeUserNameListBean);
                    }
                } else {

                    topicContentBean.setLikeNum(topicContentBean.getLikeNum() - 1);
                    if (!TextUtils.isEmpty(nickName)) {
                        for (int i = 0; i < topicContentBean.getLikeUserNameList().size(); i++) {
                            if (topicContentBean.getLikeUserNameList().get(i).getUserAccount().equals(nickName)) {
                                topicContentBean.getLikeUserNameList().remove(i);
                                break;
                            }
                        }
                    }
                }
                // The row is redrawn only after a rollback, together with a short message from the
                // server. A successful response changes nothing further.
                socialAdapter.notifyDataSetChanged();
                T.showShort(this, response.getMsg());
            }
        });
    }

}
