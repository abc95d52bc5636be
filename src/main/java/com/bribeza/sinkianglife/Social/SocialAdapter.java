/*
 * Binds each topic post into an item_social row of a social feed: poster name, avatar, text,
 * relative time, like and reply counts, the liker names, an image grid and a list of reply lines.
 * Each reply line is a SpannableString whose clickable spans open SocialDetailActivity for the
 * topic or, where the reply's to-user id equals the stored userId, confirm and call
 * deleteTopicReply, then drop the reply from the bean and rebind every row. Like and delete-topic
 * taps are only registered as child clicks here, for the adapter's click listener to handle.
 */
package com.bribeza.sinkianglife.Social;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.sinkianglife.Homepage.Convenience.OnlineComplain.ComplainRecord.RecordImageAdapter;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.Bean.TopicContentBean;
import com.bribeza.sinkianglife.Utils.TimeUtils;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocialAdapter extends BaseQuickAdapter<TopicContentBean, BaseViewHolder> {
    /**
     * Used to start SocialDetailActivity, build the dialogs, read the saved userId and show
     * toasts.
     */
    private Context context;
    /**
     * Created lazily on the first confirmed reply delete and reused by every later delete in any
     * row.
     */
    private ProgressDialog progressDialog;
    /**
     * When it is 1, convert shows the delete-topic button and registers it as a child click.
     */
    private int type;


    /**
     * Every row is inflated from R.layout.item_social, and data is handed to BaseQuickAdapter as
     * the backing list.
     */
    public SocialAdapter(Context context, @Nullable List<TopicContentBean> data, int type) {
        super(R.layout.item_social, data);
        this.context = context;
        this.list = data;
        this.type = type;
    }

    List<TopicContentBean> list;

    @Override
    protected void convert(BaseViewHolder help, TopicContentBean item) {
        help.setText(R.id.social_list_publisherUserName, item.getPublisherUserName());
        help.setText(R.id.social_list_topicContent, item.getTopicContent());
        help.setText(R.id.social_list_likeNum, String.valueOf(item.getLikeNum()));
        help.setText(R.id.item_social_totalReplyNum, String.valueOf(item.getTotalReplyNum()));
        // getDatePoor is called twice, once to test and once to show. An empty result shows "0分钟前"
        // (0 minutes ago); otherwise "前" (ago) is appended.
        if (TextUtils.isEmpty(TimeUtils.getDatePoor(item.getCreateTime()))) {
            help.setText(R.id.social_list_time, "0分钟前");
        } else
            help.setText(R.id.social_list_time, TimeUtils.getDatePoor(item.getCreateTime()) + "前");
        SimpleDraweeView iv = help.getView(R.id.social_list_publisherUserAvatar);
        // An empty avatar URL falls back to the bundled img_head picture instead of loading an
        // image.
        if (!TextUtils.isEmpty(item.getPublisherUserAvatar())) {
            iv.setImageURI(item.getPublisherUserAvatar());
        } else {
            iv.setImageResource(R.mipmap.img_head);
        }
        // Only registering the view id routes its taps to the adapter's child-click listener; no
        // delete logic runs here.
        if (type == 1) {
            help.setVisible(R.id.social_list_delete_topic, true);
            help.addOnClickListener(R.id.social_list_delete_topic);
        }
        StringBuilder likeUserNameStr = new StringBuilder();
        // Joins account names with commas and no trailing comma: ["a","b","c"] gives "a,b,c". A
        // null or empty list leaves the text "".
        if (item.getLikeUserNameList() != null && item.getLikeUserNameList().size() != 0) {
            for (int i = 0; i < item.getLikeUserNameList().size(); i++) {
                if (i == item.getLikeUserNameList().size() - 1) {
                    likeUserNameStr.append(item.getLikeUserNameList().get(i).getUserAccount());
                } else {
                    likeUserNameStr.append(item.getLikeUserNameList().get(i).getUserAccount());
                    likeUserNameStr.append(",");
                }

            }
        }
        help.setText(R.id.social_list_likeUserNameList, likeUserNameStr.toString());
        // isLike == 1 picks the checked thumb icon; any other value shows the plain one.
        if (item.getIsLike() == 1) {
            help.setImageResource(R.id.social_list_likePic, R.mipmap.img_zan_check);
        } else{
            help.setImageResource(R.id.social_list_likePic,R.mipmap.img_zan);

        }
        // Like taps are also left to the child-click listener.
        help.addOnClickListener(R.id.item_social_zan);
        RecyclerView rv = help.getView(R.id.social_photo_list);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        // Publisher images arrive as one comma-separated string; each piece becomes an entry for
        // RecordImageAdapter in a 4-column grid, and the grid is hidden when the string is empty.
        if (!TextUtils.isEmpty(item.getPublisherImages())) {
            rv.setLayoutManager(new GridLayoutManager(context, 4));
            String[] strImg = item.getPublisherImages().split(",");
            RecordImageAdapter mAdapter = new RecordImageAdapter(context, R.layout.item_image, Arrays.asList(strImg));
            rv.setAdapter(mAdapter);
            rv.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.GONE);
        }
        RecyclerView rv_comment = help.getView(R.id.comment_list);
        rv_comment.setLayoutManager(new LinearLayoutManager(context));
        List<SpannableString> strings = new ArrayList<>();
        // Reply text has two forms: "to:content" when fromUserName is empty, or
        // "to回复了from:content" ("回复了" means "replied to") when it is set.
        if (!item.getTopicContentReplyList().isEmpty()) {
            // The saved user id, with "0" as the default when nothing is stored, decides which
            // replies get a delete link.
            String userId = (String) SPUtils.get(context, "userId", "0");
            for (int i = 0; i < item.getTopicContentReplyList().size(); i++) {
                StringBuilder builder = new StringBuilder();
                if (TextUtils.isEmpty(item.getTopicContentReplyList().get(i).getFromUserName())) {
                    builder.append(item.getTopicContentReplyList().get(i).getToUserName());
                    builder.append(":");
                    builder.append(item.getTopicContentReplyList().get(i).getToContent());
                } else {
                    builder.append(item.getTopicContentReplyList().get(i).getToUserName());
                    builder.append("回复了");
                    builder.append(item.getTopicContentReplyList().get(i).getFromUserName());
                    builder.append(":");
                    builder.append(item.getTopicContentReplyList().get(i).getToContent());
                }
                // A final copy of the index so the nested dialog and response lambda can name the
                // reply to delete and then remove.
                int finalI = i;
                SpannableString string;
                // Replies whose to-user id matches the saved id get a trailing "  删除" (delete),
                // two spaces then two characters, handled by their own span.
                if (item.getTopicContentReplyList().get(i).getToUserId().equals(userId)) {
                    builder.append("  删除");
                    string = new SpannableString(builder);
                    ClickableSpan cs = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent=new Intent(context, SocialDetailActivity.class);
                            intent.putExtra("topicContentId",item.getId());
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };
                    ClickableSpan cs_delet = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            android.app.AlertDialog.Builder builderDia = new android.app.AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
                            builderDia.setTitle("温馨提示");
                            builderDia.setMessage("确定要删除评论吗？");
                            builderDia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // The dialog is not cancelable, so the user cannot dismiss it
                                    // before the response arrives.
                                    if (progressDialog == null) {
                                        progressDialog = new ProgressDialog(context);
                                        progressDialog.setMessage("请稍后");
                                        progressDialog.setCancelable(false);
                                    }
                                    progressDialog.show();
                                    ApiUtil.getService(1).deleteTopicReply(item.getTopicContentReplyList().get(finalI).getId())
                                            .compose(ResponseTransform.transformer())
                                            .subscribe(response -> {
                                                progressDialog.dismiss();
                                                // On success the reply is removed from the bean, the
                                                // total is lowered by one and every row rebinds; the
                                                // server message is toasted on success or failure.
                                                if (response.isSuccess()) {
                                                    item.getTopicContentReplyList().remove(finalI);
                                                    item.setTotalReplyNum(item.getTotalReplyNum()-1);
                                                    notifyDataSetChanged();
                                                }
                                                T.showShort(context, response.getMsg());

                                            });
                                }
                            });
                            builderDia.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builderDia.show();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };
                    // For "Ann:hi  删除" (length 10) the detail span covers 0..7, "Ann:hi" and one
                    // space, and the delete span covers 8..10, the two characters of "删除".
                    string.setSpan(cs, 0, builder.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    string.setSpan(cs_delet, builder.length() - 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//更新整体颜色
                    // Painted after the black span, so the delete word ends up red.
                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#CB0E1D")), builder.length() - 2, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE); //更新删除的颜色

                    // Only the "to回复了from" form has the connector; with toUserName "Ann" it sits
                    // at 3..6, exactly the three characters of "回复了", which are colored blue.
                    if (!TextUtils.isEmpty(item.getTopicContentReplyList().get(i).getFromUserName())) {
                        string.setSpan(new ForegroundColorSpan(Color.parseColor("#1157F3")), item.getTopicContentReplyList().get(i).getToUserName().length(), item.getTopicContentReplyList().get(i).getToUserName().length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                } else {
                    // Other replies carry no delete link; the whole line is one span that opens
                    // the topic detail.
                    string = new SpannableString(builder);
                    ClickableSpan cs = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent=new Intent(context, SocialDetailActivity.class);
                            intent.putExtra("topicContentId",item.getId());
                            context.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    };
                    // Covers the full text, so a tap anywhere on the line opens
                    // SocialDetailActivity with this topic's id.
                    string.setSpan(cs, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    string.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (!TextUtils.isEmpty(item.getTopicContentReplyList().get(i).getFromUserName())) {
                        string.setSpan(new ForegroundColorSpan(Color.parseColor("#1157F3")), item.getTopicContentReplyList().get(i).getToUserName().length(), item.getTopicContentReplyList().get(i).getToUserName().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                strings.add(string);
            }
        }
        // The nested adapter receives the built lines; an empty reply list gives it an empty list.
        SocialItemCommentAdapter socialItemCommentAdapter = new SocialItemCommentAdapter(strings, true);
        rv_comment.setAdapter(socialItemCommentAdapter);
        TextView tv = help.getView(R.id.all_comment_btn);
        // The all-comments button shows only when there are more than four reply lines, for
        // example five or more.
        if (strings.size() > 4) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
