/*
 * Keeps one inflated root per fragment instance: initBefore and initWidget run only the first time
 * onCreateView is called, and later calls reuse mRoot after taking it out of its old parent.
 * onFirstInit runs once per instance in onViewCreated, while initData runs every time a view is
 * created. initArgs runs on each attach, before any view exists, so arguments are ready for the
 * init methods.
 */
package com.privevia.base.app;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the app's fragments: the root is inflated once from getContentLayoutId(), then
 * initBefore, initWidget(root, state); the first time the view is made onFirstInit and initData run.
 * The hosting Activity hands on onRestart and key presses.
 */
public abstract class Fragment extends androidx.fragment.app.Fragment {

    // 宿主Activity，供需要Activity的调用使用
    public android.app.Activity mContext;
    protected View mRoot;
    // 是否第一次初始化数据
    private boolean mIsFirstInitData = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity at attach time, for calls that need an Activity rather than a plain
        // context.
        mContext = getActivity();
        // 初始化参数
        initArgs(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRoot is never cleared, so a fragment coming back from the back stack keeps its views
        // instead of inflating anew.
        if (mRoot == null) {
            View root = inflater.inflate(getContentLayoutId(), container, false);
            mRoot = root;
            initBefore();
            initWidget(root, savedInstanceState);
        } else if (mRoot.getParent() != null) {
            // 把当前Root从其父控件中移除
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag lives in the fragment, not the view, so it stays false across view rebuilds.
        if (mIsFirstInitData) {
            // 触发一次以后就不会触发
            mIsFirstInitData = false;
            onFirstInit();
        }
        // 当View创建完成后初始化数据
        initData();
    }

    // 初始化相关参数
    public void initArgs(Bundle bundle) {
    }

    // 得到当前界面的资源文件Id
    public abstract int getContentLayoutId();

    // 初始化控件之前
    public void initBefore() {
    }

    // 初始化控件
    public void initWidget(View root, Bundle savedInstanceState) {
    }

    // 当首次初始化数据的时候会调用的方法
    public void onFirstInit() {
    }

    // 初始化数据
    public void initData() {
    }

    // 宿主Activity重新回到前台
    public void onRestart() {
    }

    // 按键处理，返回true代表已处理
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Pushes the given top bar below the status bar; null leaves the layout as it is.
     */
    public void setImmersionView(View view) {
        Activity.StatusBarPadding.apply(getContext(), view);
    }
}
