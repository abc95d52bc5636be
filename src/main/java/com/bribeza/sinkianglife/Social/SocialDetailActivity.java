/*
 * Shows one topic's detail screen: the publisher's header, image grid, like state with liker
 * names, and a paged list of comments drawn as clickable text. getDetail fetches one page and
 * appends its rows to socialDetailRowBeanList. updateUI then redraws the header from
 * socialDetailDataBean and turns only the rows not yet converted into spans in commentList, so row
 * i and span i stay paired. Pull-to-refresh, a successful comment post and a successful delete all
 * reset pageNum to 1, clear both lists and swap in an empty bean before refetching. Likes are
 * applied on screen first and undone if the server reports failure, and each updateUI ends by
 * setting the activity result.
 */
package com.bribeza.sinkianglife.Social;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord.RecordImageAdapter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.Bean.CommentTopicRequest;
import com.bribeza.sinkianglife.Social.Bean.SocialDetailDataBean;
import com.bribeza.sinkianglife.Social.Bean.SocialDetailRowBean;
import com.bribeza.sinkianglife.Social.Bean.SocialTopicLikeUpdateRequest;
import com.bribeza.sinkianglife.Social.report.ReportActivity;
import com.bribeza.sinkianglife.Utils.TimeUtils;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform3;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_social_detail)
public class SocialDetailActivity extends AppCompatActivity {

    @ViewInject(R.id.social_detail_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.social_detail_avatar)
    SimpleDraweeView avatar;
    @ViewInject(R.id.social_detail_time)
    TextView time;
    @ViewInject(R.id.social_detail_userName)
    TextView userName;
    @ViewInject(R.id.social_detail_userContent)
    TextView userContent;
    @ViewInject(R.id.social_detail_commentNum)
    TextView tvCommentNum;
    @ViewInject(R.id.social_detail_like)
    TextView tvLike;
    @ViewInject(R.id.social_photo_list)
    RecyclerView photoRecycler;
    @ViewInject(R.id.social_deyail_likePic)
    ImageView ivLike;
    @ViewInject(R.id.social_detail_likeUserNameList)
    TextView tvLikeUserNameList; //点赞列表显示数据
    @ViewInject(R.id.comment_list)
    RecyclerView commentRecycler;

    @ViewInject(R.id.social_detail_evaluation_bottom)
    LinearLayoutCompat lvEvaluationBottom;
    @ViewInject(R.id.social_detail_evaluation_content)
    EditText etEvaluationContent;
    @ViewInject(R.id.social_detail_push_evaluation_btn)
    TextView tvPushEvaluation;

    /**
     * pageSize is fixed at 10 and pageNum starts at 1 in initView; topicContentId comes from the
     * launching intent and is 0 when the extra is missing; like and commentNum are copied from the
     * bean on each updateUI.
     */
    private int pageSize , pageNum , topicContentId , like , commentNum;
    /**
     * Rebuilt from scratch in updateUI as the liker accounts joined by commas.
     */
    private String likeUserNameList; //点赞列表原始数据
    /**
     * Holds an index into socialDetailRowBeanList, set by tapping a comment; only a successful
     * comment post sets it back to -1.
     */
    private int replyIndex = -1;//评论被回复人位置,-1表示默认评论发布者，不是回复
    /**
     * Source of every header field; each getDetail response replaces it, and each reset swaps in
     * an empty instance until the next response arrives.
     */
    private SocialDetailDataBean.TopicContentObjBean socialDetailDataBean;
    /**
     * Rows from all loaded pages in server order, kept index-aligned with commentList.
     */
    private List<SocialDetailRowBean> socialDetailRowBeanList;

    private List<String> photoBeanList;
    private RecordImageAdapter socialItemPhotoAdapter;

    /**
     * Span for each row, at the same index as its row in socialDetailRowBeanList, because updateUI
     * only appends the spans for rows past commentList.size().
     */
    private List<SpannableString> commentList;
    private SocialItemCommentAdapter socialItemCommentAdapter;
    /**
     * Created lazily on first use and then reused by both commentTopic and deleteComment.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything below touches a view field; until then they are all null.
        ViewInjectUtils.inject(this);
        LsfbAppManager.getAppManager().addActivity(this);
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .fitsSystemWindows(true)
                .barColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; the new rows are appended, not substituted, because
                // getDetail uses addAll.
                pageNum++;
                getDetail();
                // Called right after the request is started, so the load-more indicator stops
                // before the page actually arrives.
                refreshLayout.finishLoadMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Both lists are cleared together so that commentList.size(), the start index in
                // updateUI, returns to 0 and the rows and spans stay paired.
                commentList.clear();
                socialDetailRowBeanList.clear();

                socialDetailDataBean = new SocialDetailDataBean.TopicContentObjBean();

                getDetail();
                refreshLayout.finishRefresh(true);
            }
        });
        // Runs after the listener is attached; initView sets pageNum and the lists that the
        // listener relies on, and starts the first load.
        initView();
    }

    @OnClick({R.id.activity_social_detail_img_back,R.id.social_detail_report_btn,R.id.social_detail_zan})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.activity_social_detail_img_back:
                finish();
                break;
            case R.id.social_detail_report_btn:
                Intent intent = new Intent(this, ReportActivity.class);
                // Reads from whatever bean is current; before the first response it is the empty
                // one created in initView.
                intent.putExtra("reportUserId",socialDetailDataBean.getPublisherUserId());
                intent.putExtra("topicContentId",socialDetailDataBean.getId());
                startActivity(intent);
                break;
            case R.id.social_detail_zan:
                updateTopicIsLike();
                break;
        }
    }


    public void initView(){
        // Initial paging state: first request asks for page 1 with 10 rows.
        pageSize = 10;
        pageNum = 1;
        topicContentId = getIntent().getIntExtra("topicContentId",0);
        like = 0;commentNum = 0;
        likeUserNameList = "";
        socialDetailDataBean = new SocialDetailDataBean.TopicContentObjBean();
        socialDetailRowBeanList = new ArrayList<>();
        photoBeanList = new ArrayList<>();
        // Images are laid out three per row.
        photoRecycler.setLayoutManager(new GridLayoutManager(this,3));
        socialItemPhotoAdapter = new RecordImageAdapter(this,R.layout.item_image,photoBeanList);
        photoRecycler.setAdapter(socialItemPhotoAdapter);

        commentList = new ArrayList<>();
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given commentList, which updateUI fills before calling
        // notifyDataSetChanged; the false flag is passed as the adapter expects.
        socialItemCommentAdapter = new SocialItemCommentAdapter(commentList,false);
        socialItemCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.comment_tv) {
                    // The adapter position is used directly as a row index, which works only while
                    // commentList and socialDetailRowBeanList are aligned.
                    replyIndex = position;
                    etEvaluationContent.setHint("回复" + socialDetailRowBeanList.get(position).getToUserName());

                    // Focusability is set before requestFocus so the field can take focus, and the
                    // keyboard is shown only when the input service is available.
                    etEvaluationContent.setFocusable(true);
                    etEvaluationContent.setFocusableInTouchMode(true);
                    InputMethodManager imm = (InputMethodManager) etEvaluationContent.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        etEvaluationContent.requestFocus();
                        imm.showSoftInput(etEvaluationContent, 0);
                    }    
                }
            }
        });
        commentRecycler.setAdapter(socialItemCommentAdapter);

        tvPushEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentTopic();
            }
        });

        // First load for page 1; later loads come from the refresh listener, commentTopic and
        // deleteComment.
        getDetail();
    }

    public void getDetail(){
        // All three parameters are ints, sent as a map to the topic-content endpoint.
        Map<String, Integer> request = new HashMap<>();
        request.put("pageSize", pageSize);
        request.put("pageNum", pageNum);
        request.put("topicContentId",topicContentId);
        ApiUtil.getService(1).getTopicContent(request)
                .compose(ResponseTransform3.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The bean is replaced by the response, and the new rows are appended to
                        // the rows already loaded.
                        socialDetailDataBean = response.getData().getTopicContentObj();
                        socialDetailRowBeanList.addAll(response.getRows());
                        // true makes updateUI convert the rows just appended into comment spans;
                        // on failure only the server message is shown and the lists are left as
                        // they were.
                        updateUI(true);
                    }else {
                        T.showShort(this,response.getMsg());
                    }
                });
    }

    public void commentTopic(){
        // Same lazy, non-cancelable dialog as in deleteComment, so the user cannot dismiss it
        // while the request runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        CommentTopicRequest request = new CommentTopicRequest();
        request.setTopicContentId(topicContentId);
        // The text is sent as typed, with no trimming.
        request.setToContent(etEvaluationContent.getText().toString());
        // When replying, the request's from-user fields are filled from the tapped row's to-user
        // fields, i.e. the author of that comment; with -1 they are not set and the post is a
        // plain comment on the topic.
        if (replyIndex != -1) {
            request.setFromUserName(socialDetailRowBeanList.get(replyIndex).getToUserName());
            request.setFromUserAvatar(socialDetailRowBeanList.get(replyIndex).getToUserAvatar());
            request.setFromUserAccount(socialDetailRowBeanList.get(replyIndex).getToUserAccount());
            request.setFromUserId(socialDetailRowBeanList.get(replyIndex).getToUserId());
        }

        ApiUtil.getService(1).commentTopic(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // dismiss() keeps the cached dialog, which the next commentTopic or deleteComment
                    // call shows again.
                    progressDialog.dismiss();
                    if (response.isSuccess()) {
                        // A successful post starts over from page 1 so the new comment appears in
                        // the order the server returns, and clears the reply target and the input.
                        replyIndex = -1;
                        pageNum = 1;
                        commentList.clear();
                        socialDetailRowBeanList.clear();
                        
                        socialDetailDataBean = new SocialDetailDataBean.TopicContentObjBean();
                        etEvaluationContent.setText("");
                        // Restores the placeholder shown when not replying.
                        etEvaluationContent.setHint("|@说点什么");
                        View view = getWindow().peekDecorView();//寻找当前页面一个view
                        if (view != null) {
                            //隐藏输入法
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // Closes the keyboard through the decor view's window token;
                            // peekDecorView can return null, hence the check.
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        T.showShort(this,response.getMsg());
                        // Reloads page 1 into the lists cleared above.
                        getDetail();
                    }else {
                        T.showShort(this,response.getMsg());
                    }
                });
    }

    public void updateTopicIsLike(){
        int isLike , isLikeChanged;
        // Any value other than 1 counts as not liked; isLike keeps the old state (1 or -1) for a
        // rollback and isLikeChanged is the new state sent to the server.
        if (socialDetailDataBean.getIsLike() == 1) {
            isLike = 1 ;            //记录原始is_like值
            isLikeChanged = -1;    //取消点赞
        }else {
            isLike = -1 ;            //记录原始is_like值
            isLikeChanged = 1;      //点赞
        }
        // The screen is updated before the request, so the user sees the change at once.
        socialDetailDataBean.setIsLike(isLikeChanged);
        // Without a stored nickname, the count still changes but the liker list is left untouched.
        String nickName = (String) SpUtil.get(this, "nickName", "");
        // Created here so the failure callback can reuse the same object when it re-adds the name.
        SocialDetailDataBean.TopicContentObjBean.LikeUserNameListBean likeUserNameListBean =
                new SocialDetailDataBean.TopicContentObjBean.LikeUserNameListBean();
        if(isLikeChanged == 1){
            // Example: likeNum 5 and not liked becomes likeNum 6 and isLike 1, with the nickname
            // appended after the existing names.
            socialDetailDataBean.setLikeNum(socialDetailDataBean.getLikeNum() + 1);
            if (!TextUtils.isEmpty(nickName)) {
                likeUserNameListBean.setUserAccount((String) SpUtil.get(this, "nickName", ""));
                // 插入到指定位置，即列表尾部
                socialDetailDataBean.getLikeUserNameList().add(socialDetailDataBean.getLikeUserNameList().size(), likeUserNameListBean);
            }
        }else {
            socialDetailDataBean.setLikeNum(socialDetailDataBean.getLikeNum() - 1);
            if (!TextUtils.isEmpty(nickName)) {
                // Removes only the first entry whose account equals the nickname, then stops.
                for (int i = 0 ;i < socialDetailDataBean.getLikeUserNameList().size() ;i ++){
                    if (socialDetailDataBean.getLikeUserNameList().get(i).getUserAccount().equals(nickName)) {
                        socialDetailDataBean.getLikeUserNameList().remove(i);
                        break;
                    }
                }
            }
        }
        // false redraws the header and the liker names without rebuilding the comment spans.
        updateUI(false);

        SocialTopicLikeUpdateRequest request = new SocialTopicLikeUpdateRequest();
        request.setIsLike(isLikeChanged);
        request.setLikeTopicContentId(socialDetailDataBean.getId());
        ApiUtil.getService(1).updateTopicIsLike(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response->{
                    // Only a failure is handled; on success the state applied above stays. The
                    // rollback restores the old state: a removed name comes back at the head of
                    // the list, not its old position.
                    if (!response.isSuccess()) {
                        if(isLike == 1){
                            // Example: was liked at 5, dropped to 4 above, now back to 5 with
                            // isLike 1.
                            socialDetailDataBean.setLikeNum(socialDetailDataBean.getLikeNum() + 1);
                            socialDetailDataBean.setIsLike(1);
                            if (!TextUtils.isEmpty(nickName)) {
                                likeUserNameListBean.setUserAccount((String) SpUtil.get(this, "nickName", ""));
                                // 插入到列表头部
                                socialDetailDataBean.getLikeUserNameList().add(0, likeUserNameListBean);
                            }
                        }else {
                            // The like applied above is undone: count decremented, isLike set to
                            // -1 and the nickname entry removed.
                            socialDetailDataBean.setLikeNum(socialDetailDataBean.getLikeNum() - 1);
                            socialDetailDataBean.setIsLike(-1);
                            if (!TextUtils.isEmpty(nickName)) {
                                for (int i = 0 ;i < socialDetailDataBean.getLikeUserNameList().size() ;i ++){
                                    if (socialDetailDataBean.getLikeUserNameList().get(i).getUserAccount().equals(nickName)) {
                                        socialDetailDataBean.getLikeUserNameList().remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                        updateUI(false);
                        T.showShort(this,response.getMsg());
                    }
                });
    }

    // 删除回复
    private void deleteComment(int deleteId) {
        // Same lazy dialog as commentTopic, so both share one instance.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍后");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

        ApiUtil.getService(1).deleteTopicReply(deleteId)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    progressDialog.dismiss();
                    // A successful delete reloads from page 1, clearing both lists together to
                    // keep them aligned.
                    if (response.isSuccess()) {
                        pageNum = 1;
                        commentList.clear();
                        socialDetailRowBeanList.clear();
                        
                        socialDetailDataBean = new SocialDetailDataBean.TopicContentObjBean();
                        getDetail();
                    }
                    // The server message is shown after both success and failure.
                    T.showShort(this, response.getMsg());
                });
    }

    // 删除回复
    protected void showDeleteDialog(int deleteId) {
        // Asks for confirmation first; only the positive button calls deleteComment with the row's
        // id, and the negative one just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
        builder.setTitle("温馨提示");
        builder.setMessage("确定要删除评论吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteComment(deleteId);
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
     * Redraws the header from socialDetailDataBean and, when isNeedLoadComment is true, appends
     * spans for rows not yet converted; the liker names, images and result data are refreshed
     * every time.
     */
    private void updateUI(boolean isNeedLoadComment){
        avatar.setImageURI(Uri.parse(socialDetailDataBean.getPublisherUserAvatar()));
        // Shows the elapsed time computed by TimeUtils.getDatePoor followed by the suffix "前".
        time.setText(TimeUtils.getDatePoor(socialDetailDataBean.getCreateTime()) + "前");
        like = socialDetailDataBean.getLikeNum();
        commentNum = socialDetailDataBean.getTotalReplyNum();
        tvLike.setText(String.valueOf(like));
        tvCommentNum.setText(String.valueOf(commentNum));
        userName.setText(socialDetailDataBean.getPublisherUserName());
        userContent.setText(socialDetailDataBean.getTopicContent());
        // Only an isLike of exactly 1 shows the checked icon.
        if (socialDetailDataBean.getIsLike() == 1) {
            ivLike.setImageResource(R.mipmap.img_zan_check);
        }else {
            ivLike.setImageResource(R.mipmap.img_zan);
        }
        if (isNeedLoadComment) {
            // Stored user id, "0" if none, compared with each row's toUserId to decide whether the
            // comment gets a delete link.
            String userId  = (String) SPUtils.get(this,"userId","0");
            if (socialDetailRowBeanList.size() > 0) {
                // Starts at commentList.size() so earlier rows are not converted twice; e.g. with
                // 10 spans and 20 rows after page 2, only i = 10..19 are built.
                for (int i = commentList.size(); i < socialDetailRowBeanList.size(); i++) {
                    StringBuilder commentStr = new StringBuilder();
                    SpannableString commentText;
                    // An empty fromUserName gives "name:content"; otherwise "name回复了from:content",
                    // where the three-character marker follows the name.
                    if (TextUtils.isEmpty(socialDetailRowBeanList.get(i).getFromUserName())) {
                        commentStr.append(socialDetailRowBeanList.get(i).getToUserName());
                        commentStr.append(":");
                        commentStr.append(socialDetailRowBeanList.get(i).getToContent());
                    }else {
                        commentStr.append(socialDetailRowBeanList.get(i).getToUserName());
                        commentStr.append("回复了");
                        commentStr.append(socialDetailRowBeanList.get(i).getFromUserName());
                        commentStr.append(":");
                        commentStr.append(socialDetailRowBeanList.get(i).getToContent());
                    }
                    // A final copy of the index for the click handlers, so they refer to the row
                    // this span was built for.
                    final int finalI = i;
                    if (socialDetailRowBeanList.get(i).getToUserId().equals(userId)) {
                        // The own-comment suffix is two spaces plus a two-character label, four
                        // characters in total.
                        commentStr.append("  删除");
                        commentText = new SpannableString(commentStr);

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                replyIndex = finalI;

                                etEvaluationContent.setHint("回复" + socialDetailRowBeanList.get(replyIndex).getToUserName());

                                etEvaluationContent.setFocusable(true);
                                etEvaluationContent.setFocusableInTouchMode(true);
                                InputMethodManager imm = (InputMethodManager) etEvaluationContent.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    etEvaluationContent.requestFocus();
                                    imm.showSoftInput(etEvaluationContent, 0);
                                }
                            }
                            @java.lang.Override//去下划线
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };
                        ClickableSpan clickableSpanDelet = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                showDeleteDialog(socialDetailRowBeanList.get(finalI).getId());
                            }
                            @java.lang.Override//去下划线
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };

                        // Example for "A:hi  删除" (length 8): the reply span covers [0,5), the text
                        // plus the first space; the delete span covers [6,8), the label; index 5
                        // belongs to neither.
                        commentText.setSpan(clickableSpan,0,commentStr.length() - 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        commentText.setSpan(clickableSpanDelet,commentStr.length() - 2,commentStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //删除
                        commentText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,commentStr.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        // Added after the black span over the whole text, so the delete label is
                        // drawn red.
                        commentText.setSpan(new ForegroundColorSpan(Color.parseColor("#CB0E1D")),commentStr.length() - 2,commentStr.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        // For a reply, colors the three characters right after the name: with name
                        // "Li" the span is [2,5), covering 回复了.
                        if (!TextUtils.isEmpty(socialDetailRowBeanList.get(i).getFromUserName())) {
                            //回复
                            commentText.setSpan(new ForegroundColorSpan(Color.parseColor("#1157F3")),socialDetailRowBeanList.get(i).getToUserName().length(),socialDetailRowBeanList.get(i).getToUserName().length() + 3,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }else {
                        // Someone else's comment gets one reply span over the whole text and no
                        // delete link.
                        commentText = new SpannableString(commentStr);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                replyIndex = finalI;

                                etEvaluationContent.setHint("回复" + socialDetailRowBeanList.get(replyIndex).getToUserName());

                                etEvaluationContent.setFocusable(true);
                                etEvaluationContent.setFocusableInTouchMode(true);
                                InputMethodManager imm = (InputMethodManager) etEvaluationContent.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    etEvaluationContent.requestFocus();
                                    imm.showSoftInput(etEvaluationContent, 0);
                                }
                            }
                            @java.lang.Override//去下划线
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };
                        commentText.setSpan(clickableSpan,0,commentStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        commentText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,commentStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        if (!TextUtils.isEmpty(socialDetailRowBeanList.get(i).getFromUserName())) {
                            //回复
                            commentText.setSpan(new ForegroundColorSpan(Color.parseColor("#1157F3")),socialDetailRowBeanList.get(i).getToUserName().length(),socialDetailRowBeanList.get(i).getToUserName().length() + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // Appended in row order, keeping span i paired with row i.
                    commentList.add(commentText);
                }
            }
        }

        // Joins liker accounts with commas and no trailing comma: [a, b, c] gives "a,b,c", and an
        // empty list gives "".
        likeUserNameList = "";
        if (socialDetailDataBean.getLikeUserNameList().size() > 0) {
            for (int i = 0 ;i < socialDetailDataBean.getLikeUserNameList().size() ; i ++) {
                if (i == socialDetailDataBean.getLikeUserNameList().size() - 1) {
                    likeUserNameList += socialDetailDataBean.getLikeUserNameList().get(i).getUserAccount();
                }else {
                    likeUserNameList += socialDetailDataBean.getLikeUserNameList().get(i).getUserAccount() + ",";
                }
            }
        }
        tvLikeUserNameList.setText(likeUserNameList);

        // Images come as one comma-separated string; when it is empty, the list from the previous
        // load is left as it was.
        if (!TextUtils.isEmpty(socialDetailDataBean.getPublisherImages())) {
            String[] photoBeanStrList = socialDetailDataBean.getPublisherImages().split(",");
            photoBeanList.clear();
            photoBeanList.addAll(Arrays.asList(photoBeanStrList));
        }
        // Both adapters are notified after their lists have been updated above.
        socialItemPhotoAdapter.notifyDataSetChanged();
        socialItemCommentAdapter.notifyDataSetChanged();

        // Called on every updateUI, so the result always reflects the latest counts and rows.
        returnData(); //返回点赞/回复数
    }

    //返回点赞/回复数
    private void returnData(){
        LsfbLog.e("SocialDetail", "需要返回数据");
        // Wraps the current bean into a fresh SocialDetailDataBean for the "data" extra.
        SocialDetailDataBean socialDetailDataReturnBean = new SocialDetailDataBean();
        socialDetailDataReturnBean.setTopicContentObj(socialDetailDataBean);
        ArrayList<SocialDetailRowBean> socialDetailRowBeanReturnList = new ArrayList<>();
        // One blank Parcel is obtained for the whole loop; each returned row comes from
        // CREATOR.createFromParcel on it, and then eleven fields are copied by setters.
        Parcel parcel = Parcel.obtain();
        for (int i = 0; i < socialDetailRowBeanList.size(); i++) {
            SocialDetailRowBean socialDetailRowBean = SocialDetailRowBean.CREATOR.createFromParcel(parcel);
            socialDetailRowBean.setCreateTime(socialDetailRowBeanList.get(i).getCreateTime());
            socialDetailRowBean.setFromUserName(socialDetailRowBeanList.get(i).getFromUserName());
            socialDetailRowBean.setId(socialDetailRowBeanList.get(i).getId());
            socialDetailRowBean.setIsRemove(socialDetailRowBeanList.get(i).getIsRemove());
            socialDetailRowBean.setToContent(socialDetailRowBeanList.get(i).getToContent());
            socialDetailRowBean.setTopicContentId(socialDetailRowBeanList.get(i).getTopicContentId());
            socialDetailRowBean.setToUserAccount(socialDetailRowBeanList.get(i).getToUserAccount());
            socialDetailRowBean.setToUserAvatar(socialDetailRowBeanList.get(i).getToUserAvatar());
            socialDetailRowBean.setToUserId(socialDetailRowBeanList.get(i).getToUserId());
            socialDetailRowBean.setToUserName(socialDetailRowBeanList.get(i).getToUserName());
            socialDetailRowBean.setUpdateTime(socialDetailRowBeanList.get(i).getUpdateTime());
            socialDetailRowBeanReturnList.add(socialDetailRowBean);
        }
        // The parcel is recycled once, after every row has been built.
        parcel.recycle();
        //回传数据
        Intent intent = new Intent();
        intent.putExtra("data", socialDetailDataReturnBean);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("commentList", socialDetailRowBeanReturnList);
        intent.putExtras(bundle);
        // Result code 102 carries "data" and the "commentList" bundle; since each updateUI calls
        // this, the launching screen gets the state from the last update when the activity
        // finishes.
        setResult(102, intent);
    }
}
