/*
 * Builds the app's main screen: a bottom bar of five tabs, each tied to one fragment that
 * initBefore creates once and keeps in a SparseArray keyed by the tab's string resource id.
 * initWidget finds the tab views, gives each tab layout an IndexClickListener and selects the home
 * tab. selectTab resets every tab to its idle look, highlights the chosen one and passes its
 * fragment to showFragment, which hides every added fragment and shows the chosen one. The screen
 * also sets up a floating customer-service button, needs two back presses within two seconds to
 * exit, and asks the server for fresh user info on every resume while a user is logged in.
 */
package com.privevia.xunjituoke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import util.AppUtils;
import app.common.CommonUtil;
import app.lib.common.util.Logger2;
import app.common.thread.ThreadUtil;
import app.config.ConfigUtil;
import app.net.request.ApiCallbackAdapter;
import app.lib.net.http.HttpRequest;
import lib.core.tuoke.listener.ExitTask;
import lib.core.tuoke.listener.FloatKefuClickListener;
import app.ui.listener.IndexClickListener;
import app.core.user.UserManager;
import lib.core.user.api.UserInfoExecutor;
import lib.core.user.api.UserInfoCallback;
import lib.core.user.api.UserInfoParser;
import shared.core.user.stat.log.LogUtil;
import lib.core.user.data.remote.UserCallback;
import lib.core.user.data.remote.UserCallbackAdapter;
import market.MarketCheckTask;
import market.MarketConfig;

import com.privevia.base.app.Activity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.BusinessFragment;
import com.privevia.xunjituoke.fragment.HomeFragment;
import com.privevia.xunjituoke.fragment.MapNearbyFragment;
import com.privevia.xunjituoke.fragment.MyFragment;
import com.privevia.xunjituoke.fragment.TuoFragment;

import java.util.List;

public class IndexActivity extends Activity {

    /**
     * 跳转至首页Activity
     * @param context
     */
    public static void start(Context context){
        Intent intent=new Intent();
        intent.setClass(context, IndexActivity.class);
        context.startActivity(intent);
    }

    public static final int DEFAULT_STATE = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_index;
    }


    //实例化对应的5个Fragment
    public SparseArray<Fragment> fragments;

    /**
     * 初始化Logic参数
     */
    @Override
    public void initBefore() {
        super.initBefore();

        // Each fragment is built once here and reused for the life of the activity; selectTab
        // looks them up by these same R.string ids, so a new tab needs an entry here under the id
        // its selectTab branch uses.
        fragments = new SparseArray<>();


        fragments.put(R.string.index_tab_home, new HomeFragment());
        fragments.put(R.string.index_tab_dttk,  new MapNearbyFragment());

        fragments.put(R.string.index_tab_tuo, new TuoFragment());
        fragments.put(R.string.index_tab_business, new BusinessFragment());
        fragments.put(R.string.index_tab_wd, new MyFragment());


        // These lookups run in initBefore, so they assume the base Activity has already set the
        // content layout; otherwise floatKefuView would be null and the visibility calls below
        // would throw.
        floatKefuView = this.findViewById(R.id.ll_float_kefu);
        floatKefuText = this.findViewById(R.id.tv_float_kefu);
        // The button is hidden when the user manager says so or when no title is configured. Only
        // a non-empty title makes it visible with text and a click listener. The message and
        // service id are passed on without any check and may be empty.
        if (UserManager.isHideKefu()) {
            floatKefuView.setVisibility(View.GONE);
        } else {
            String kefuMsg = ConfigUtil.getString("float_kefu_msg");
            String kefuTitle = ConfigUtil.getString("float_kefu_title");
            String kefuId = AppUtils.getCustomerServiceId();
            if (TextUtils.isEmpty(kefuTitle)) {
                floatKefuView.setVisibility(View.GONE);
            } else {
                floatKefuText.setText(kefuTitle);
                floatKefuView.setOnClickListener(new FloatKefuClickListener(this,kefuTitle,kefuMsg,kefuId));
            }
        }
    }

    // Fragment显示控制
    public final void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft;
        ft = fm.beginTransaction();
        //隐藏其他已经添加的fragment
        List<Fragment> addedFragments = fm.getFragments();
        for (Fragment addedFragment: addedFragments) {
            ft.hide(addedFragment);
        }
        //显示新的fragment
        if(!fragment.isAdded()){
            ft.add(R.id.container,fragment);
        }
        ft.show(fragment);
        // The switch is committed even if the activity's state has already been saved. In that
        // case the change can be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * 初始化UI，TabLayout所需
     */
    @Override
    public void initWidget( Bundle bundle) {

        super.initWidget(bundle);

        LogUtil.logEvent("OPEN_INDEX");

        setStatusTextColor(false);

        //主页
        homeLayout = findViewById(R.id.layout_home);
        // selectTab tells tabs apart by comparing the passed view by reference with these layout
        // fields, so the fields must hold the same objects that carry the listeners.
        homeLayout.setOnClickListener(new IndexClickListener(this));
        homeIcon = findViewById(R.id.im_home);
        homeText = findViewById(R.id.tv_home);
        dttkLayout = findViewById(R.id.layout_dttk);
        dttkLayout.setOnClickListener(new IndexClickListener(this));
        dttkIcon = findViewById(R.id.im_dttk);
        dttkText = findViewById(R.id.tv_dttk);
        tuoLayout = findViewById(R.id.layout_tuo);
        tuoLayout.setOnClickListener(new IndexClickListener(this));
        // The tuo tab has an icon but no text view, so selectTab changes only its image.
        tuoIcon = findViewById(R.id.im_tuo);

        //业务
        customerLayout = findViewById(R.id.layout_customer);
        customerLayout.setOnClickListener(new IndexClickListener(this));
        customerIcon = findViewById(R.id.im_customer);
        customerText = findViewById(R.id.tv_customer);

        //我的
        myLayout = findViewById(R.id.layout_wd);
        myLayout.setOnClickListener(new IndexClickListener(this));
        myIcon = findViewById(R.id.im_wd);
        myText = findViewById(R.id.tv_wd);
        //默认选择首页
        selectTab(homeLayout);

    }



    public View floatKefuView;

    public TextView floatKefuText;


    /**
     * These fields are filled in initWidget and used without null checks in selectTab, so
     * selectTab must not run before initWidget.
     */
    public LinearLayout homeLayout;

    public ImageView homeIcon;

    public TextView homeText;


    public LinearLayout dttkLayout;

    public ImageView dttkIcon;

    public TextView dttkText;

    public FrameLayout tuoLayout;

    public ImageView tuoIcon;


    public LinearLayout customerLayout;

    public ImageView customerIcon;

    public TextView customerText;


    //我的
    public LinearLayout myLayout;

    public ImageView myIcon;

    public TextView myText;


    /**
     * TabLayout按钮点击功能
     * @param view 每个Tab的按钮
     */
    public final void selectTab(View view) {

        // On each call all five tabs are first set back to the idle icon and hint colour, then
        // only the matching tab is highlighted, so no earlier highlight is left behind.
        int normalColor = getResources().getColor(R.color.text_hint);//未选中颜色值
        int activeColor = getResources().getColor(R.color.text_active);//选中颜色值

        //重置按钮
        homeIcon.setImageResource(R.mipmap.icon_tab_home);
        homeText.setTextColor(normalColor);

        dttkIcon.setImageResource(R.mipmap.icon_tab_dttk);
        dttkText.setTextColor(normalColor);

        tuoIcon.setImageResource(R.mipmap.icon_tab_tuo);
        customerIcon.setImageResource(R.drawable.tab_icon_excel_normal);
        customerText.setTextColor(normalColor);
        myIcon.setImageResource(R.mipmap.icon_tab_wd);
        myText.setTextColor(normalColor);
        //根据选中的ID进行页面跳转
        if (homeLayout == view) {
            homeIcon.setImageResource(R.mipmap.icon_tab_home_selected);
            homeText.setTextColor(activeColor);
            showFragment(fragments.get(R.string.index_tab_home));
            setStatusTextColor(true);
        } else if (dttkLayout == view) {
            dttkIcon.setImageResource(R.mipmap.icon_tab_dttk_selected);
            dttkText.setTextColor(activeColor);
            showFragment(fragments.get(R.string.index_tab_dttk));
        } else if (tuoLayout == view) {
            tuoIcon.setImageResource(R.mipmap.icon_tab_tuo_selected);
            showFragment(fragments.get(R.string.index_tab_tuo));
        } else if (customerLayout == view) {
            customerIcon.setImageResource(R.drawable.tab_icon_excel_selected);
            customerText.setTextColor(activeColor);
            showFragment(fragments.get(R.string.index_tab_business));
        } else if (myLayout == view) {
            myIcon.setImageResource(R.mipmap.icon_tab_wd_selected);
            myText.setTextColor(activeColor);
            showFragment(fragments.get(R.string.index_tab_wd));
        }


        // The status-bar text flag comes from whether home was chosen: true on the home tab, false
        // on the other four.
        setStatusTextColor(homeLayout == view);
    }

    /**
     * Time in milliseconds of the previous back press. Starting at 0 means the first press always
     * gives a large difference and only shows the toast.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        LogUtil.logEvent("EXIT_APP");
        long currentTime = System.currentTimeMillis();

        // For example, a press at 10,000 ms after one at 9,000 ms gives 1,000, which is under
        // 2000, so the app exits. A press at 12,500 after one at 10,000 gives 2,500, so only the
        // toast appears.
        if (currentTime - lastBackPressTime < 2000) {

            boolean showDialog=false;
            // The delayed-exit path runs for the channel that AppUtils flags, or when the config
            // value more_down is exactly "1". In every other case the activity just finishes.
            if(AppUtils.isPugongyingChannel() || "1".equals(ConfigUtil.getString("more_down"))){
                showDialog=true;
            }
            if(showDialog) {
                // MarketConfig.instance is created on first use. The second check, made under the
                // class lock, stops two threads from both creating it.
                if (MarketConfig.instance == null) {
                    synchronized (MarketConfig.class) {
                        if (MarketConfig.instance == null) {
                            MarketConfig.instance = new MarketConfig();
                        }
                    }
                }
                MarketConfig marketConfig = MarketConfig.instance;
                if (!UserManager.isHideKefu()) {
                    // checkCount is set back to 0 before the check task is posted with no delay,
                    // so each exit attempt starts counting from zero.
                    marketConfig.checkCount = 0;
                    ThreadUtil.postDelayed(new MarketCheckTask(marketConfig, mContext), 0);
                }
                // 延迟退出
                ThreadUtil.postDelayed(new ExitTask(this), 300L);
            }else {
                finish();
            }
        } else {
            CommonUtil.showToast("再按一次退出");
        }

        // The time is stored on every press, including the one that exits, so the two-second
        // window is always measured from the previous press.
        lastBackPressTime = currentTime;
    }


    @Override
    public void onResume() {
        super.onResume();

        // On every resume with a logged-in user, the stored user's id and token go to the
        // user-info endpoint. The parser, the result callback and the API adapter all share one
        // UserInfoExecutor, and the result goes to an empty UserCallback through a
        // UserCallbackAdapter.
        if(UserManager.isLoggedIn()) {
            UserCallback userCallback =new UserCallback() {
            };
            if(UserManager.isLoggedIn()) {
                UserDO user = UserManager.getUser();


                String userId = String.valueOf(user.getId());
                String token = user.getToken();

                UserInfoExecutor executor = new UserInfoExecutor();
                UserCallbackAdapter callbackAdapter = new UserCallbackAdapter(userCallback);
                // For a numeric id, String.valueOf never gives an empty string, so in practice
                // this guard catches a missing token. The error goes to the adapter and no request
                // is sent.
                if(TextUtils.isEmpty(userId)||TextUtils.isEmpty(token)) {
                    callbackAdapter.onError(-1, "查询用户信息失败，userId or token is empty");
                    return;
                }

                HttpRequest request = HttpRequest.create("https://api.example/user/fetchUserInfo");
                request.put("user_id", userId);
                request.put("token", token);

                // Both parameters are put in before prepare(), and the parser is set as
                // typeReference before send, so the response is decoded by UserInfoParser.
                request.prepare();
                UserInfoParser parser = new UserInfoParser(executor);
                UserInfoCallback callback = new UserInfoCallback(executor, callbackAdapter);
                ApiCallbackAdapter apiCallback = new ApiCallbackAdapter(executor, callback);

                request.typeReference = parser;
                request.send(apiCallback);


            }else{
                Logger2.log("syncUserInfo: 还没有登录，无法更新用户信息");
            }



        }
    }

}
