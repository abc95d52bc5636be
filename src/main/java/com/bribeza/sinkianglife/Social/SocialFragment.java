/*
 * Drives the social feed screen: it loads topic posts page by page into a RecyclerView, filters
 * them by a topic type picked from a popup grid, and toggles likes. Pull-to-refresh resets
 * `pageNum` to 1 and reloads both posts and types, while load-more bumps `pageNum` and rolls it
 * back when a page is empty or fails. A like is applied to the row at once, sent to the server,
 * and reversed if the server reports failure. When a detail screen returns, `currentPosition`
 * picks the row whose counts, likers and replies are overwritten from the result. A layout
 * listener on the activity window watches the keyboard height and shows or dismisses a comment
 * input popup above it.
 */
package com.bribeza.sinkianglife.Social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bribeza.sinkianglife.Homepage.Location.LocationActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.Social.Bean.SocialDetailDataBean;
import com.bribeza.sinkianglife.Social.Bean.SocialDetailRowBean;
import com.bribeza.sinkianglife.Social.Bean.SocialTopicLikeUpdateRequest;
import com.bribeza.sinkianglife.Social.Bean.TopicContentBean;
import com.bribeza.sinkianglife.Social.ChooseTopic.IFChooseType;
import com.bribeza.sinkianglife.Social.CreateTopic.CreateTopicActivity;
import com.bribeza.sinkianglife.Social.Release.ReleaseActivity;
import com.bribeza.sinkianglife.Social.Type.SocialTypeAdapter;
import com.bribeza.sinkianglife.Social.Type.TopicBean;
import com.bribeza.sinkianglife.Utils.LittleUtils;
import com.bribeza.sinkianglife.Utils.PopWindowManager;
import com.bribeza.sinkianglife.base.BaseFragment;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;
import com.bribeza.sinkianglife.retrofitHttp.ResponseTransform;
import com.bribeza.sinkianglife.retrofitHttp.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 社交
 */
public class SocialFragment extends BaseFragment implements IFChooseType {

    /**
     * Inflated only once and kept across `onCreateView` calls, so the injected fields stay bound
     * to the same view tree.
     */
    private View view;
    @ViewInject(R.id.fg_social_text_type)
    private TextView text_type;
    @ViewInject(R.id.fg_social_text_address)
    private TextView text_address;

    @ViewInject(R.id.social_list)
    private RecyclerView recyclerView;
    @ViewInject(R.id.social_refreshLayout)
    private SmartRefreshLayout refreshLayout;

    /**
     * `pageNum` is 1-based, and a `topicId` of 0 means no filter: `getTopicList` then leaves the
     * key out of the request.
     */
    private int pageNum, pageSize, topicId;//当前页数, 页面大小, 主题类型
    private Activity mactivity;
    private SocialAdapter socialAdapter;
    private SocialTypeAdapter mySocialTypeAdapter;
    /**
     * The feed rows, shared by reference with `socialAdapter`; every load changes this list in
     * place and then notifies the adapter.
     */
    private List<TopicContentBean> list;

    private PopWindowManager type;

    private RecyclerView list_type;

    @ViewInject(R.id.fg_social_img_type)
    private ImageView img_type;
    private Button bt_apply_topic;
    /**
     * Shared by reference with the type adapter; after a successful load, index 0 is the synthetic
     * all-topics entry with id 0.
     */
    private List<TopicBean> typeList = new ArrayList<>();//类型列表

    private PopupWindow windowComment;
    /**
     * Kept as a field so `onDestroyView` can remove this same instance from the activity's view
     * tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private EditText etComment;
    private TextView tvRelease;
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every `onCreateView`, so `initView` re-registers the keyboard listener, rebuilds
        // the adapter and restarts paging at page 1 each time.
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_social, null);
            ViewInjectUtils.inject(this, view);
        }
        initView();
        return view;
    }

    private void initView() {
        //键盘监听
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // After this call, `r.bottom` is where the visible part of the window ends; it
                // moves up when the soft keyboard covers the window.
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getScreenHeight();//屏幕高度
                LsfbLog.e("屏幕高度" + screenHeight);

                // Example: with a screen height of 1920 and `r.bottom` at 1100, the difference is
                // 820, which is above 1920/5 = 384, so the keyboard counts as open. A gap of 100
                // counts as closed.
                int heightDifference = screenHeight - r.bottom;
                if (Math.abs(heightDifference) > (screenHeight / 5)) {
                    // This runs on every layout pass while the keyboard stays open, so a popup is
                    // built and shown only when none is showing.
                    if (windowComment == null || !windowComment.isShowing()) {
                        // With `Gravity.BOTTOM`, a y offset equal to the keyboard height places
                        // the popup just above the keyboard.
                        showCommentWindow(getScreenWidth() / 2, heightDifference);
                    }
                } else {
                    dismissCommentWindow();
                }
            }

            private int getScreenHeight() {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                return wm.getDefaultDisplay().getHeight();
            }

            private int getScreenWidth() {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                return wm.getDefaultDisplay().getWidth();
            }
        };
        // Attached to the activity's decor view rather than the fragment's view, so it sees
        // resizes of the whole window; it must be removed again in `onDestroyView`.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        pageNum = 1;
        pageSize = 10;
        topicId = 0;
        list = new ArrayList<>();

        // The adapter wraps the same `list` instance that `getTopicList` fills.
        socialAdapter = new SocialAdapter(getContext(), list, 0);
        socialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded so that a result of 102 in `onActivityResult` knows which row to
                // update.
                currentPosition = position;
                Intent intent = new Intent(getActivity(), SocialDetailActivity.class);
                intent.putExtra("topicContentId", list.get(position).getId());
                // Request code 1 is used for both this screen and the release screen;
                // `onActivityResult` tells results apart only by result code.
                startActivityForResult(intent, 1);
            }
        });
        socialAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_social_zan://点赞
                        updateTopicIsLike(position);
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(socialAdapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; `getTopicList` steps it back if the
                // page comes back empty or fails.
                pageNum++;
                getTopicList();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes `getTopicList` clear the list before adding rows; the type list is
                // reloaded as well.
                pageNum = 1;
                getTopicList();
                getTopicTypeList();
            }
        });

        getTopicList();
        getTopicTypeList();
    }

    /**
     * Index into `list` of the row last opened in the detail screen.
     */
    private int currentPosition;//当前操作的位置

    /**
     * Inflates a fresh popup on every call and replaces `etComment`, `tvRelease` and
     * `windowComment`. The popup is full width, 45dp tall and focusable. The transparent
     * background lets outside touches dismiss it.
     */
    private void showCommentWindow(int width, int height) {
        View popView = getLayoutInflater().inflate(R.layout.popup_comment, null);
        etComment = popView.findViewById(R.id.popup_comment_et_comment);
        tvRelease = popView.findViewById(R.id.popup_comment_tv_release);

        windowComment = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 45), true);
        windowComment.setTouchable(true);
        windowComment.setOutsideTouchable(true);
        windowComment.setBackgroundDrawable(new ColorDrawable(0));
        windowComment.showAtLocation(view, Gravity.BOTTOM, width, height);

        windowComment.setOnDismissListener(() -> {
            // `toggleSoftInput` flips the keyboard state. When the user dismisses the popup, for
            // example with an outside touch, the keyboard is still open, so this call closes it.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        });
    }

    private void dismissCommentWindow() {
        if (windowComment != null) {
            // The keyboard is already closed here, so the toggle on dismiss must not reopen it.
            windowComment.setOnDismissListener(null);
            windowComment.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The activity outlives this view, so the listener would otherwise keep firing against a
        // destroyed fragment view. The null checks cover a fragment that is already detached.
        if (getActivity() != null && keyboardListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for building the intents in `onClick`.
        mactivity = activity;
    }

    @OnClick({R.id.fg_social_type, R.id.fg_social_camera, R.id.fg_social_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fg_social_type:
                // The arrow flips up while the type popup is open; `click` flips it back down.
                img_type.setBackgroundResource(R.mipmap.img_up);
                ocialType();
                break;
            case R.id.fg_social_camera:
                // Results from this screen arrive in `onActivityResult`, where 101 triggers a
                // refresh.
                startActivityForResult(new Intent(mactivity, ReleaseActivity.class), 1);
                break;
            case R.id.fg_social_location:
                startActivity(new Intent(mactivity, LocationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the type popup once and reuses it afterwards. Each later call refreshes the adapter
     * and shows the popup anchored under `fg_social_top`.
     */
    public void ocialType() {
        if (type == null) {
            type = new PopWindowManager(getActivity(), R.layout.pop_type) {

                @Override
                public void onViewLister(View contentView, final PopWindowManager manager) {
                    // Wires up the popup content: a three-column staggered grid of types, and a
                    // button that opens `CreateTopicActivity`.
                    list_type = contentView.findViewById(R.id.pop_list_type);
                    bt_apply_topic = contentView.findViewById(R.id.bt_apply_topic);
                    bt_apply_topic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //申请话题
                            Intent intent = new Intent();
                            intent.setClass(getContext(), CreateTopicActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Passes this fragment as the `IFChooseType` callback, so a tap on a type ends
                    // up in `click`. The adapter shares `typeList`, so reloads made in place show
                    // up on the next notify.
                    mySocialTypeAdapter = new SocialTypeAdapter(getActivity(), typeList, R.layout.item_social_type, SocialFragment.this);
                    StaggeredGridLayoutManager imagelayou = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    list_type.setLayoutManager(imagelayou);
                    list_type.setAdapter(mySocialTypeAdapter);
                    mySocialTypeAdapter.notifyDataSetChanged();
                }

            };
        }
        mySocialTypeAdapter.notifyDataSetChanged();
        type.showWindowsBt1(getActivity(), view.findViewById(R.id.fg_social_top));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the address label is reloaded from the shared
        // `LittleUtils.city` value.
        if (!hidden) {

            text_address.setText(LittleUtils.city);

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the `register2` call in `onResume`, so this fragment stays registered only
        // between resume and pause.
        LsfbEvent.getInstantiation().unregister2(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LsfbEvent.getInstantiation().register2(this);


        // The city is also refreshed on every resume, in addition to `onHiddenChanged`.
        text_address.setText(LittleUtils.city);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // `autoRefresh` plays the refresh animation and fires `onRefresh`, which reloads page 1
        // and the types.
        if (resultCode == 101) {
            refreshLayout.autoRefresh();
        }

        if (resultCode == 102) {//返回列表刷新下数据，即当前点击的评论，点赞的数量
            // For result 102, `data` must carry a serializable `data` extra and a parcelable
            // `commentList`; `requireNonNull` throws if there are no extras at all.
            SocialDetailDataBean socialDetailDataBean = (SocialDetailDataBean) data.getSerializableExtra("data");
            // This local `list` shadows the field, so the feed row below is read through
            // `this.list`.
            List<SocialDetailRowBean> list = Objects.requireNonNull(data.getExtras()).getParcelableArrayList("commentList");

            TopicContentBean topicContentBean = this.list.get(currentPosition);
            topicContentBean.setTotalReplyNum(socialDetailDataBean.getTopicContentObj().getTotalReplyNum());
            topicContentBean.setLikeNum(socialDetailDataBean.getTopicContentObj().getLikeNum());
            topicContentBean.setIsLike(socialDetailDataBean.getTopicContentObj().getIsLike());

            // Builds new liker beans that copy only the account and id of each liker from the
            // detail result.
            List<TopicContentBean.LikeUserNameListBean> list2 = new ArrayList<>();
            for (int i = 0; i < socialDetailDataBean.getTopicContentObj().getLikeUserNameList().size(); i++) {
                TopicContentBean.LikeUserNameListBean likeUserNameListBean = new TopicContentBean.LikeUserNameListBean();
                likeUserNameListBean.setUserAccount(socialDetailDataBean.getTopicContentObj().getLikeUserNameList().get(i).getUserAccount());
                likeUserNameListBean.setUserId(socialDetailDataBean.getTopicContentObj().getLikeUserNameList().get(i).getUserId());
                list2.add(likeUserNameListBean);
            }
            topicContentBean.setLikeUserNameList(list2);

            List<TopicContentBean.TopicContentReplyListBean> list3 = new ArrayList<>();
            // An empty comment list leaves the row with an empty reply list.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    TopicContentBean.TopicContentReplyListBean topicContentReplyListBean = new TopicContentBean.TopicContentReplyListBean();
                    topicContentReplyListBean.setFromUserName(list.get(i).getFromUserName());
                    topicContentReplyListBean.setCreateTime(list.get(i).getCreateTime());
                    topicContentReplyListBean.setFromUserAvatar(list.get(i).getFromUserAvatar());
                    topicContentReplyListBean.setId(list.get(i).getId());
                    topicContentReplyListBean.setIsRemove(list.get(i).getIsRemove());
                    topicContentReplyListBean.setToContent(list.get(i).getToContent());
                    topicContentReplyListBean.setTopicContentId(list.get(i).getTopicContentId());
                    topicContentReplyListBean.setToUserAccount(list.get(i).getToUserAccount());
                    topicContentReplyListBean.setToUserAvatar(list.get(i).getToUserAvatar());
                    topicContentReplyListBean.setToUserId(list.get(i).getToUserId());
                    topicContentReplyListBean.setToUserName(list.get(i).getToUserName());
                    topicContentReplyListBean.setUpdateTime(list.get(i).getUpdateTime());
                    list3.add(topicContentReplyListBean);
                }
            }
            topicContentBean.setTopicContentReplyList(list3);

            // Redraws the whole feed, not just the row at `currentPosition`.
            socialAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void click(int position) {
        text_type.setText(typeList.get(position).getTopicTypeName());
        for (TopicBean topicBean : typeList) {
            topicBean.is_check = false;
        }
        typeList.get(position).is_check = true;

        topicId = typeList.get(position).getId();

        refreshLayout.autoRefresh();
        type.hideWindow();
        img_type.setBackgroundResource(R.mipmap.img_down);
    }


    /**
     * 获取话题内容列表
     */
    public void getTopicList() {
        Map<String, Integer> requestMap = new HashMap<>();
        // Both the keys and their values go into the query map for the topic list call.
        requestMap.put("pageNum", pageNum);
        requestMap.put("pageSize", pageSize);
        if (topicId != 0) {
            requestMap.put("topicId", topicId);
        }
        Disposable disposable = ApiUtil.getService(1).getTopicList(requestMap)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // Both spinners are stopped whatever started the request, so one callback
                    // serves refresh and load-more alike.
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (response.isSuccess()) {
                        // Page 1 replaces the feed; any later page is appended to it.
                        if (pageNum == 1) {
                            list.clear();
                        }
                        List<TopicContentBean> rows = response.getRows();
                        // Example: if page 3 comes back empty, `pageNum` drops back to 2, so the
                        // next load-more asks for page 3 again.
                        if (rows.isEmpty() && pageNum != 1) {
                            pageNum -= 1;
                        }
                        list.addAll(rows);
                        socialAdapter.notifyDataSetChanged();
                    } else {
                        // A failed request also gives back the page that load-more added; page 1
                        // is never decremented.
                        if (pageNum != 1) {
                            pageNum -= 1;
                        }
                        T.showShort(getActivity(), response.getMsg());
                    }
                });
        // Kept in `mDisposables` along with the other requests of this fragment.
        mDisposables.add(disposable);
    }

    /*获取类型*/
    public void getTopicTypeList() {
        // Refills `typeList` in place so the adapter, which holds the same list, sees the new
        // entries.
        Disposable disposable = ApiUtil.getService(1).getApplyTopicList()
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        List<TopicBean> rows = response.getData();
                        if (typeList == null) {
                            typeList = new ArrayList<>();
                        }
                        typeList.clear();
                        // A local entry named all topics with id 0 is always put first, ahead of
                        // the server rows.
                        TopicBean topicBean = new TopicBean();
                        topicBean.setTopicTypeName("全部话题");
                        topicBean.setId(0);
                        typeList.add(topicBean);
                        typeList.addAll(rows);
                        // Null until the type popup has been built for the first time.
                        if (mySocialTypeAdapter != null) {
                            mySocialTypeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        T.showShort(getActivity(), response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 更新点赞状态
     *
     * @param position :当前列表操作数据的索引
     */
    public void updateTopicIsLike(int position) {
        // Updates the row locally before the server answers, then sends the request. `isLike` is
        // sent as 1 to like and -1 to unlike.
        TopicContentBean topicContentBean = list.get(position);
        int originalIsLike = 0;
        int isLike;
        // Any value other than 1, including 0 and -1, counts as not liked.
        if (topicContentBean.getIsLike() == 1) {
            //点赞进行取消点赞
            originalIsLike = 1;
            isLike = -1;
        } else {
            //未点赞进行点赞
            isLike = 1;
        }
        topicContentBean.setIsLike(isLike);

        // With an empty nickname the count still changes, but the liker list is left as it is.
        String nickName = (String) SpUtil.get(getActivity(), "nickName", "");
        TopicContentBean.LikeUserNameListBean likeUserNameListBean = new TopicContentBean.LikeUserNameListBean();
        //模拟在局部更新列表
        if (isLike == 1) {
            topicContentBean.setLikeNum(topicContentBean.getLikeNum() + 1);
            if (!TextUtils.isEmpty(nickName)) {
                likeUserNameListBean.setUserAccount((String) SpUtil.get(getActivity(), "nickName", ""));
                // On a like, the current user's nickname is appended at the end of the liker list.
                topicContentBean.getLikeUserNameList().add(topicContentBean.getLikeUserNameList().size(), likeUserNameListBean);
            }
        } else {
            topicContentBean.setLikeNum(topicContentBean.getLikeNum() - 1);
            if (!TextUtils.isEmpty(nickName)) {
                for (int i = 0; i < topicContentBean.getLikeUserNameList().size(); i++) {
                    // Removes only the first liker whose account equals the stored nickname.
                    if (topicContentBean.getLikeUserNameList().get(i).getUserAccount().equals(nickName)) {
                        topicContentBean.getLikeUserNameList().remove(i);
                        break;
                    }
                }
            }
        }
        socialAdapter.notifyDataSetChanged();

        SocialTopicLikeUpdateRequest request = new SocialTopicLikeUpdateRequest();
        request.setIsLike(isLike);
        request.setLikeTopicContentId(topicContentBean.getId());
        // Copied into a final local because the lambda below can only capture effectively final
        // variables.
        int finalOriginalIsLike = originalIsLike;
        Disposable disposable = ApiUtil.getService(1).updateTopicIsLike(request)
                .compose(ResponseTransform.transformer())
                .subscribe(response -> {
                    // On success the local change stands. On failure it is reversed. Example: a
                    // post with 5 likes that was not liked shows 6 locally, then returns to 5 with
                    // `isLike` set to -1.
                    if (!response.isSuccess()) {
                        if (finalOriginalIsLike == 1) {
                            topicContentBean.setIsLike(1);
                            topicContentBean.setLikeNum(topicContentBean.getLikeNum() + 1);
                            if (!TextUtils.isEmpty(nickName)) {
                                likeUserNameListBean.setUserAccount((String) SpUtil.get(getActivity(), "nickName", ""));
                                // On rollback of an unlike, the nickname is put back at the front
                                // of the list rather than at its former position, reusing the same
                                // bean.
                                topicContentBean.getLikeUserNameList().add(0, likeUserNameListBean);
                            }
                        } else {
                            // The rollback always restores the not-liked state as -1, even when
                            // the original value was 0.
                            topicContentBean.setIsLike(-1);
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
                        socialAdapter.notifyDataSetChanged();
                        T.showShort(getActivity(), response.getMsg());
                    }
                });
        mDisposables.add(disposable);
    }
}
