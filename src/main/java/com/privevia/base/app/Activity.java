/*
 * Gives every screen one start-up order in onCreate: the window is set to draw under a transparent
 * status bar, then initArgs, which can finish the screen by returning false, then the layout,
 * initBefore, initWidget and initData. Visible fragments based on this package's Fragment class
 * get onRestart, low request-code results and key presses handed on from here; androidx fragments
 * of other kinds are skipped. StatusBarPadding is shared with Fragment to push a top bar below the
 * status bar.
 */
package com.privevia.base.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * Base of the app's screens: setContentView(getContentLayoutId()), then initBefore (views may be
 * looked up there), initWidget and initData. The status bar is see-through; setStatusTextColor
 * picks dark (true) or light (false) status-bar text.
 */
public abstract class Activity extends AppCompatActivity {

    // 当前界面，供需要Activity的调用使用
    public android.app.Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The window is set up before initArgs, so it holds even for a screen that finishes at
        // once.
        initWindows();
        if (initArgs(getIntent().getExtras())) {
            setContentView(getContentLayoutId());
            initBefore();
            initWidget(savedInstanceState);
            initData();
        } else {
            // With false from initArgs no layout is set and no init method runs.
            finish();
        }
    }

    // 初始化窗口
    public void initWindows() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Content is laid out under the status bar, which the next lines make transparent; a top
        // bar needs setImmersionView to keep clear of it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    // 初始化参数，返回false时关闭界面
    public boolean initArgs(Bundle bundle) {
        return true;
    }

    // 得到当前界面的资源文件id
    public abstract int getContentLayoutId();

    // 初始化控件之前
    public void initBefore() {
    }

    // 初始化控件
    public void initWidget(Bundle savedInstanceState) {
    }

    // 初始化数据
    public void initData() {
    }

    /**
     * @param dark true: dark text on a light status bar; false: light text
     */
    public void setStatusTextColor(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The light-status-bar flag exists only from Android M; below that, the flags are written
        // back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Pushes the given top bar below the status bar, which the window draws over.
     */
    public void setImmersionView(View view) {
        StatusBarPadding.apply(this, view);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 通知可见的Fragment界面重新回到前台
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragment here is this package's Fragment, not the androidx one, so only its
            // subclasses are told.
            if (fragment instanceof Fragment && fragment.isAdded() && !fragment.isHidden()) {
                ((Fragment) fragment).onRestart();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragment 用 mContext(即本界面) 启动的页面，其结果交给可见的 Fragment；
        // Fragment 自己启动的(请求码不小于 0x10000)已由 super 交付
        if ((requestCode & 0xffff0000) != 0) {
            return;
        }
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fragment && fragment.isAdded() && !fragment.isHidden()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 可见的Fragment先处理按键
        List<androidx.fragment.app.Fragment> fragments = getSupportFragmentManager().getFragments();
        // Fragments are asked in the manager's list order, and the first one returning true stops
        // the search.
        for (androidx.fragment.app.Fragment fragment : fragments) {
            if (fragment instanceof Fragment && fragment.isAdded() && !fragment.isHidden()
                    && ((Fragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Top padding of the status bar's height.
     */
    static final class StatusBarPadding {
        static void apply(Context context, View view) {
            if (view == null) {
                return;
            }
            int height = 0;
            // Looked up by name from the android package; when the device has no such resource,
            // the height stays 0 and the view is left as it was.
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                height = context.getResources().getDimensionPixelSize(resId);
            }
            // The height is added to the current top padding, so each call on the same view adds
            // it again.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                    view.getPaddingRight(), view.getPaddingBottom());
            // A bar of fixed height grows by the padding, so that its content keeps its room.
            if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
                view.getLayoutParams().height += height;
            }
        }
    }
}
