/*
 * Builds the app's home screen: a tip line, a grid of feature entries, and a paged list of support
 * ads fetched from the server. initWidget wires the views and fills the feature list locally, and
 * initData then requests page 0 through loadSupportAds. Each further page is requested when the
 * user scrolls to the bottom or taps the footer. The pageIndex field and the footer's state are
 * shared between those triggers and the request callbacks, and the footer state gates whether
 * another page may be asked for. Feature taps are routed by each entry's type string to dialogs,
 * other activities or tabs of the host IndexActivity.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;
import app.common.CommonUtil;
import com.app.base.ui.dialog.ActionSheetDialog;
import app.config.ConfigUtil;
import app.net.request.ApiCallbackAdapter;
import app.lib.net.http.HttpRequest;
import app.mvp.search.EmptyPresenter;
import app.mvp.search.EmptyView2;
import app.remote.callback.SupportAdsCallback;
import app.remote.callback.SupportAdsTypeRef;
import app.remote.callback.TuokeApi;
import app.call.WplugCallback;
import app.core.user.UserManager;
import shared.core.user.stat.log.LogUtil;

import com.privevia.base.util.GlideUtil;
import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.base.app.PresenterFragment;
import com.privevia.base.presenter.BaseContract;
import com.privevia.biz_base.ui.VideoPlayActivity;
import com.privevia.biz_base.ui.WplugActivity;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.DataPackageActivity;
import com.privevia.xunjituoke.activity.IndexActivity;
import com.privevia.xunjituoke.activity.OpenMembershipActivity;
import com.privevia.xunjituoke.activity.SupportAdsDetailActivity;
import com.privevia.xunjituoke.net.SupportAdsPageResultDO;
import com.privevia.xunjituoke.pojo.Fun;

import java.util.ArrayList;

/**
 * 首页碎片
 */
public class HomeFragment extends PresenterFragment<Object> implements EmptyView2 {

    /**
     * Shows either the agent hotline, the configured tips text or a string resource, and is given
     * focus whenever the fragment is shown.
     */
    public TextView tvTips;
    /**
     * The following views and adapters are looked up or created once in initWidget, and the
     * scroll, footer and request callbacks use them afterwards.
     */
    public FunListAdapter funListAdapter;
    public RecyclerView funRecyclerView;
    public SupportAdsAdapter supportAdsAdapter;
    public RecyclerView recyclerView;
    public NestedScrollView nestedScrollView;
    public RefreshFooterView refreshFooterView;
    /**
     * 0-based page number of the last support-ads page requested. It is sent as page_index, raised
     * before each load-more, lowered again when that load fails, and compared with the server's
     * totalpage to decide the footer state.
     */
    public int pageIndex = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public BaseContract.Presenter initPresenter() {
        // The presenter is bound to this fragment as its EmptyView2.
        return new EmptyPresenter(this);
    }

    /**
     * View.setOnScrollChangeListener, used below on the scroll view, only exists from API 23 (M),
     * which is why this method carries that requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        setImmersionView(null);
        tvTips = root.findViewById(R.id.tv_tips);
        tvTips.requestFocus();

        // The tip text has three sources in order. First, the agent hotline, used only when the
        // channel key starts with "agent" and a phone is found for it. Next, the "tips" config
        // value. Last, the sky_explain_app resource when the chosen text is empty.
        String agentKey = ConfigUtil.getChannel(getContext());
        String phone = AppUtils.getAgentPhone(agentKey);
        String txt;
        if(!TextUtils.isEmpty(agentKey)&&agentKey.startsWith("agent")&&
                !TextUtils.isEmpty(phone)){
            txt = "招商加盟热线：" + phone + "（同微信）";

        }else{
            txt = ConfigUtil.getConfig("tips");
        }
        if (!TextUtils.isEmpty(txt)) {
            tvTips.setText(txt);
        } else {
            tvTips.setText(R.string.sky_explain_app);
        }
        // The toolbox icon follows the same plugin flag that decides below whether the three
        // plugin features join the feature list.
        root.findViewById(R.id.iv_wechat_plug).setVisibility(AppUtils.isWechatPluginEnabled() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.iv_wechat_plug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("点击了 微信工具箱");
                Context context = HomeFragment.this.getContext();
                // The static callback on WplugActivity is replaced with a fresh WplugCallback
                // before the activity starts, so the new screen finds it already set. The feature
                // entry "wxgjx" opens the toolbox the same way.
                WplugActivity.wplugCallback = new WplugCallback();
                context.startActivity(new Intent(context, WplugActivity.class));
            }
        });

        // Paging is driven by the outer NestedScrollView rather than by the ads RecyclerView,
        // because the list sits inside the scroll view together with the tips and feature grid.
        nestedScrollView = root.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 向下滑动到底部时加载下一页
                NestedScrollView v = (NestedScrollView) view;
                if (scrollY > oldScrollY) {
                    int height = v.getChildAt(0).getMeasuredHeight(); //内容布局高度
                    int scrollViewMeasuredHeight = v.getMeasuredHeight();
                    // The bottom is reached when scrollY equals content height minus viewport
                    // height. For example, content 3000 and viewport 1200 give 1800. Only an exact
                    // match triggers a load, and only while scrolling down (see the check above).
                    // Only while the footer offers more: not during a load, nor after the last page.
                    if (scrollY == (height - scrollViewMeasuredHeight) && refreshFooterView.getState() == RefreshFooterView.STATE_MORE) {
                        // Switching the footer to loading first stops further scroll events from
                        // starting a second request while this one runs.
                        refreshFooterView.setState(RefreshFooterView.STATE_LOADING);
                        pageIndex++;
                        loadSupportAds(true);
                    }
                }

            }
        });
        // The ads list takes its height inside the scroll view, and the adapter's list is replaced
        // on the first page and appended to on later pages.
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshFooterView = root.findViewById(R.id.refreshFooterView);
        refreshFooterView.setOnViewClickListener(new RefreshFooterView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                // Same sequence as reaching the bottom by scrolling: footer to loading, next page,
                // append.
                refreshFooterView.setState(RefreshFooterView.STATE_LOADING);
                pageIndex++;
                loadSupportAds(true);
            }
        });
        supportAdsAdapter = new SupportAdsAdapter(getContext());
        recyclerView.setAdapter(supportAdsAdapter);


        // The feature grid has no layout manager set here, so it relies on whatever the layout
        // file or the view supplies.
        funRecyclerView = root.findViewById(R.id.recyclerView_fun);
        funListAdapter = new FunListAdapter(getContext());
        funRecyclerView.setAdapter(funListAdapter);
        // The order of additions is the display order. The first three entries all carry type
        // "dtsj", so tapping any of them switches to the same tab; the type, not the title, picks
        // the action.
        ArrayList<Fun> funList = new ArrayList<>();
        funList.add(new Fun("dtsj", "商家数据", R.mipmap.icon_sjsh));
        funList.add(new Fun("dtsj", "地图数据", R.mipmap.icon_dtsh));
        funList.add(new Fun("dtsj", "美团数据", R.mipmap.icon_mtsh));
        funList.add(new Fun("fjky", "附近客源", R.mipmap.icon_fjky));
        funList.add(new Fun("zxqyzcsj", "最新注册企业", R.mipmap.icon_zxqyzcsh));
        funList.add(new Fun("sjb", "数据包", R.mipmap.icon_shb));
        funList.add(new Fun("sjdz", "数据定制", R.mipmap.icon_sjdz));
        funList.add(new Fun("gxtg", "供需推广", R.mipmap.icon_gxtg));
        funList.add(new Fun("szmp", "数字名片", R.mipmap.icon_szmp));

        // With the plugin enabled the grid has 12 entries; without it, 9.
        if (AppUtils.isWechatPluginEnabled()) {
            funList.add(new Fun("wxgjx", "微信工具箱", R.mipmap.icon_wxgjx));
            funList.add(new Fun("hfrj", "活粉软件", R.mipmap.icon_dytk));
            funList.add(new Fun("dsphkxt", "精准获客", R.mipmap.icon_dsptk));
        }

        // The list is built once here and never reloaded, so membership or login changes only take
        // effect when each entry is tapped.
        funListAdapter.setDataList(funList);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again (for example after switching tabs), focus goes
        // back to the tips view, as it did in initWidget.
        super.onHiddenChanged(hidden);
        if(!hidden){
            tvTips.requestFocus();
        }
    }

    /**
     * Requests the page named by pageIndex. isLoadMore chooses between appending the result and
     * replacing the list, and on failure it also decides whether the page number is taken back.
     * Callers that load more must raise pageIndex and set the footer to loading before calling.
     */
    public final void loadSupportAds(boolean isLoadMore) {

        TuokeApi api = new TuokeApi();
        // The page number is captured now for the request parameter, while the callbacks read the
        // live field when the response arrives.
        int pageIndexCopy = pageIndex;
        TuokeApi.ResultCallback resultCallback = new TuokeApi.ResultCallback() {

            @Override
            public void onData(Object data) {
                SupportAdsPageResultDO result = (SupportAdsPageResultDO) data;
                // Compares the field as it stands when the response arrives with the server's
                // totalpage. If the 0-based index is the last page or past it, the footer goes to
                // no-more; otherwise to more.
                if (pageIndex + 1 >= result.totalpage) {
                    refreshFooterView.setState(RefreshFooterView.STATE_NO_MORE);
                } else {
                    refreshFooterView.setState(RefreshFooterView.STATE_MORE);
                }
                // The initial load replaces whatever the adapter held, and every later page is
                // added after the rows already shown.
                if (isLoadMore) {
                    supportAdsAdapter.addAll(result.list);
                } else {
                    supportAdsAdapter.setDataList(result.list);
                }

            }

            @Override
            public void onError(int code, String errorMsg) {
                // On failure the server message is toasted and the adapter's list is left as it
                // was. A failed next page is given back, so the footer offers it again.
                CommonUtil.showToast(errorMsg);
                // An initial-load failure leaves pageIndex at 0 and the footer unchanged.
                if (isLoadMore) {
                    pageIndex--;
                    refreshFooterView.setState(RefreshFooterView.STATE_MORE);
                }
            }
        };
        // The endpoint is passed through ConfigUtil.wrapUrl before use, and the only parameter is
        // the page number as a decimal string.
        HttpRequest request = new HttpRequest(ConfigUtil.wrapUrl("http://api.example/xunjituoke/fetchSupportAds"), HttpRequest.MODE_POST);
        request.addParam("page_index", String.valueOf(pageIndexCopy));
        // prepare is called after all parameters are added and before execute.
        request.prepare();
        // The same TuokeApi instance is shared by the response parser and both callback layers.
        // The response is parsed by typeRef, passed through ApiCallbackAdapter to
        // SupportAdsCallback, and ends in resultCallback's onData or onError.
        SupportAdsTypeRef typeRef = new SupportAdsTypeRef(api);
        SupportAdsCallback supportAdsCallback = new SupportAdsCallback(api, resultCallback);
        ApiCallbackAdapter apiCallback = new ApiCallbackAdapter(api, supportAdsCallback);
        request.responseParser = typeRef;
        request.execute(apiCallback);
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the first page with pageIndex still 0, replacing the list.
        loadSupportAds(false);
    }

    /**
     * 功能列表
     */
    public class FunListAdapter extends ListBaseAdapter<Fun> {
        /**
         * Binds each Fun entry to an icon and title. A tap is routed by the entry's type string,
         * so entries with the same type behave the same whatever their title.
         */
        public FunListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fun;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // The tapped entry is captured per bind, so the listener acts on the entry at this
            // position when it was bound.
            Fun fun = dataList.get(position);
            ImageView ivIcon = holder.getView(R.id.iv_icon);
            TextView tvTitle = holder.getView(R.id.tv_title);
            ivIcon.setImageResource(fun.icon);
            tvTitle.setText(fun.title);
            holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log("点击了 " + fun.title);
                    // Service phone and contact are read on every tap, so the dialogs use current
                    // values. The phone feeds the tel: intents and the contact is what gets copied
                    // to the clipboard.
                    String phone = AppUtils.getServicePhone();
                    String wechat = AppUtils.getServiceContact();
                    // One dialog is prepared for every tap with a default title, but only some
                    // branches fill and show it. The toolbox, tab-switch and data-package branches
                    // never show it, and the hfrj branch builds its own dialog instead.
                    ActionSheetDialog dialog = new ActionSheetDialog(HomeFragment.this.getContext());
                    dialog.title = "温馨提示";
                    if ("wxgjx".equals(fun.type)) {
                        //进入微信工具箱
                        Context context = HomeFragment.this.getContext();
                        WplugActivity.wplugCallback = new WplugCallback();
                        context.startActivity(new Intent(context, WplugActivity.class));
                    } else if ("hfrj".equals(fun.type)) {
                        //抖音活粉软件
                        DialogInterface.OnClickListener callSfListener = new DialogInterface.OnClickListener() {
                            // ACTION_VIEW on a tel: URI opens a dialer with the number filled in,
                            // and this pattern repeats in the branches below.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("tel:" + phone));
                                HomeFragment.this.startActivity(intent);
                            }
                        };
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The copied contact is what the toast tells the user to add in
                                // the messaging app.
                                CommonUtil.copyToClipboard(HomeFragment.this.getContext(), wechat);
                                CommonUtil.showToast("微信号已复制，请打开微信APP进行添加好友");
                            }
                        };
                        // This branch shows the same two actions (call, copy contact) to every
                        // user with no membership check, in a separate dialog with its own title.
                        ActionSheetDialog dialogSF = new ActionSheetDialog(HomeFragment.this.getContext());
                        dialogSF.title = "抖音活粉软件";
                        dialogSF.message = "活粉软件是指自动化涨粉软件，可快速获取活跃粉丝，本软件属于永久会员权益，请开通会员后联系客服开通使用";
                        dialogSF.firstButtonText = "联系我们";
                        dialogSF.firstButtonListener = callSfListener;
                        dialogSF.secondButtonText = "微信咨询";
                        dialogSF.secondButtonListener = listener;
                        dialogSF.show();
                    } else if ("sjdz".equals(fun.type)) {
                        //数据定制
                        if (UserManager.isVip()) {
                            // Members get two actions, call or copy contact. Non-members get a
                            // single button that leads to the membership screen, and the message
                            // adds a members-only note.
                            dialog.title = "数据定制";
                            dialog.message = "根据您的需求，定制您需要的数据。方便、及时、准确度更高！";
                            dialog.firstButtonText = "联系我们";
                            dialog.firstButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("tel:" + phone));
                                    HomeFragment.this.startActivity(intent);
                                }
                            };
                            dialog.secondButtonText = "微信咨询";
                            dialog.secondButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    CommonUtil.copyToClipboard(HomeFragment.this.getContext(), wechat);
                                    CommonUtil.showToast("微信号已复制，请打开微信APP进行添加好友");
                                }
                            };
                            dialog.show();
                        } else {
                            dialog.title = "数据定制";
                            dialog.message = "根据您的需求，定制您需要的数据。方便、及时、准确度更高！\n\n注：此权益是会员用户专享！";
                            dialog.firstButtonText = "开通会员";
                            dialog.firstButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    OpenMembershipActivity.open(HomeFragment.this.getContext());
                                }
                            };
                            dialog.show();
                        }

                    } else if ("zxqyzcsj".equals(fun.type)) {
                        // Same destination as the "sjb" entry: the data-package screen, behind the
                        // login check in openDataPackage.
                        openDataPackage(HomeFragment.this);
                    } else if ("gxtg".equals(fun.type)) {
                        //供需推广
                        if (UserManager.isVip()) {
                            // This branch keeps the default dialog title. Members get one button
                            // that starts a call, and others get the membership button. The dialog
                            // is shown once after either path.
                            dialog.message = "供需推广是指依托平台自身的流量，帮助会员用户进行拓客引流。在平台内帮您发布一个产品广告位，当其他用户看到您的产品信息后即可主动电话联系您！";
                            dialog.firstButtonText = "发布供需";
                            dialog.firstButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("tel:" + phone));
                                    HomeFragment.this.startActivity(intent);
                                }
                            };
                        } else {
                            dialog.message = "供需推广是指依托平台自身的流量，帮助会员用户进行拓客引流。在平台内帮您发布一个产品广告位，当其他用户看到您的产品信息后即可主动电话联系您！\n\n注：此权益是会员用户专享！";
                            dialog.firstButtonText = "开通会员";
                            dialog.firstButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    OpenMembershipActivity.open(HomeFragment.this.getContext());
                                }
                            };
                        }
                        dialog.show();
                    } else if ("fjky".equals(fun.type)) {
                        // Tab switching works only when the host is IndexActivity; under any other
                        // host the tap does nothing.
                        FragmentActivity activity = HomeFragment.this.getActivity();
                        if (activity instanceof IndexActivity) {
                            IndexActivity indexActivity = (IndexActivity) activity;
                            indexActivity.selectTab(indexActivity.dttkLayout);
                        }
                    } else if ("dtsj".equals(fun.type)) {
                        FragmentActivity activity = HomeFragment.this.getActivity();
                        if (activity instanceof IndexActivity) {
                            IndexActivity indexActivity = (IndexActivity) activity;
                            // All three "dtsj" entries land on this same tab.
                            indexActivity.selectTab(indexActivity.tuoLayout);
                        }
                    } else if ("sjb".equals(fun.type)) {
                        openDataPackage(HomeFragment.this);
                    } else if ("szmp".equals(fun.type)) {
                        // Only second-button fields are set in both paths here, so the dialog
                        // shows a single action.
                        dialog.title = "专属互联网名片";
                        if (UserManager.isVip()) {
                            String msg = "您的专属互联网名片，帮助商家和销售人员以互联网名片的方式展示产品和宣传产品的名片系统。方便用户维护自己的私域流量，能够让客户更容易记住您，并随时可以查看客户的浏览行为，" +
                                    " 方便更加精准的跟进客户！";
                            dialog.message = msg;
                            dialog.secondButtonText = "联系客服开通使用";
                            dialog.secondButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("tel:" + phone));
                                    HomeFragment.this.startActivity(intent);
                                }
                            };
                            dialog.show();
                        } else {
                            String msg = "您的专属互联网名片，帮助商家和销售人员以互联网名片的方式展示产品和宣传产品的名片系统。方便用户维护自己的私域流量，能够让客户更容易记住您，并随时可以查看客户的浏览行为，" +
                                    " 方便更加精准的跟进客户！ \n\n 注：此功能属于会员权益";
                            dialog.message = msg;
                            dialog.secondButtonText = "开通会员";
                            dialog.secondButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    OpenMembershipActivity.open(HomeFragment.this.getContext());
                                }
                            };
                            dialog.show();
                        }
                    } else if ("scxcx".equals(fun.type)) {
                        // This type is matched by the dispatch but is not among the entries built
                        // in initWidget. Members get a call action. Non-members get a membership
                        // button and a first button that plays a demo video.
                        if (UserManager.isVip()) {
                            dialog.title = "在线商城系统";
                            String msg = "永久会员用户可获得一套在线商城系统，" +
                                    "包店铺装修、产品图制作等。可在线售卖商品，主要功能有商品管理、店铺管理、订单配送、售后管理、分销系统、资金结算等！";
                            dialog.message = msg;
                            dialog.secondButtonText = "联系管理员开户使用";
                            dialog.secondButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("tel:" + phone));
                                    HomeFragment.this.startActivity(intent);
                                }
                            };
                            dialog.show();
                        } else {
                            dialog.title = "商城小程序";
                            String msg = "开通永久会员用户可获得一套在线商城系统，" +
                                    "包店铺装修、产品图制作等。可在线售卖商品，主要功能有商品管理、店铺管理、订单配送、售后管理、分销系统、资金结算等！\n\n " +
                                    "注：此权益是永久会员专享！";
                            dialog.message = msg;
                            dialog.secondButtonText = "开通永久会员";
                            dialog.secondButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    OpenMembershipActivity.open(HomeFragment.this.getContext());
                                }
                            };
                            dialog.firstButtonText = "观看演示视频";
                            dialog.firstButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    VideoPlayActivity.open(HomeFragment.this.getContext(), "https://media.example/AppData/BaseTuoke/upload_video/%E5%95%86%E5%9F%8E%E7%B3%BB%E7%BB%9F%E6%BC%94%E7%A4%BA%E8%A7%86%E9%A2%91.mp4");
                                }
                            };
                            dialog.show();
                        }
                    } else if ("dsphkxt".equals(fun.type)) {
                        // Same structure as the name-card branch: members get a call action and
                        // non-members get a membership button, each as the only (second) button.
                        if (UserManager.isVip()) {
                            dialog.title = "短视频精准获客系统";
                            String msg = "短视频获客系统是指获取短视频平台的询盘数据。如客户在短视频平台咨询或搜索了您的产品，我们可以获取到这个客户的联系方式给你到您。属于精准获客系统，获得的客户都是有需求的！";
                            dialog.message = msg;
                            dialog.secondButtonText = "联系管理员开户使用";
                            dialog.secondButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("tel:" + phone));
                                    HomeFragment.this.startActivity(intent);
                                }
                            };
                            dialog.show();
                        } else {
                            dialog.title = "短视频精准获客系统";
                            String msg = "短视频获客系统是指获取短视频平台的询盘数据。如客户在短视频平台咨询或搜索了您的产品，我们可以获取到这个客户的联系方式给你到您。属于精准获客系统，获得的客户都是有需求的！\n\n注：此权益是会员用户专享！";
                            dialog.message = msg;
                            dialog.secondButtonText = "开通会员";
                            dialog.secondButtonListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    OpenMembershipActivity.open(HomeFragment.this.getContext());
                                }
                            };
                            dialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 探客支持广告
     */
    public class SupportAdsAdapter extends ListBaseAdapter<SupportAdsPageResultDO.SupportAdsDO> {

        /**
         * Binds support-ad rows: image, pinned badge, title, description, masked phone, a dial
         * button, and a row tap that opens the detail screen.
         */
        public SupportAdsAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_support_ads;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // The item is captured per bind for the dial and row listeners below.
            SupportAdsPageResultDO.SupportAdsDO item = dataList.get(position);
            ImageView ivImage = holder.getView(R.id.iv_image);
            GlideUtil.displayImage(HomeFragment.this.getContext(), item.image, ivImage);
            ImageView ivTop = holder.getView(R.id.iv_top);
            // Only is_top equal to 1 shows the pinned badge, and any other value hides it.
            ivTop.setVisibility(item.is_top==1?View.VISIBLE:View.GONE);
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.setText(item.title);
            TextView tvDetail = holder.getView(R.id.tv_desc);
            tvDetail.setText(item.desc);
            TextView tvPhone = holder.getView(R.id.tv_phone);
            // The regex masks the middle four of eleven consecutive digits: "12345678901" becomes
            // "123****8901". Strings with no run of 11 digits are shown unchanged. The dial button
            // below still uses the full number.
            tvPhone.setText(item.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            TextView tvDial = holder.getView(R.id.tv_dial);
            tvDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + item.phone));
                    HomeFragment.this.startActivity(intent);
                }
            });
            holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = HomeFragment.this.getContext();
                    Intent intent = new Intent(context, SupportAdsDetailActivity.class);
                    // The whole ad object is passed to the detail screen under the key
                    // EXTRA_SUPPORTADSDO, so the detail screen needs no second request.
                    intent.putExtra("EXTRA_SUPPORTADSDO", item);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 打开数据包，未登录时先去登录
     */
    public static void openDataPackage(HomeFragment fragment) {
        // Static helper shared by the "sjb" and "zxqyzcsj" features. It needs the fragment to be
        // attached, because the context comes from it.
        Context context = fragment.getContext();
        if (!UserManager.isLoggedIn()) {
            // A signed-out user is sent to login with no follow-up target, so the data-package
            // screen is not opened afterwards by this code.
            AppUtils.navigateToLogin(context, null);
        } else {
            context.startActivity(new Intent(context, DataPackageActivity.class));
        }
    }
}
