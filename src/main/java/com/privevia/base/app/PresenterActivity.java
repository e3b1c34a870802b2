/*
 * Makes the presenter in initBefore, which Activity.onCreate runs after setContentView and before
 * initWidget, so widget code can use both the views and mPresenter. Errors dismiss the loading
 * dialog and show a toast; onDestroy dismisses the dialog and calls the presenter's destroy.
 */
package com.privevia.base.app;

import android.os.Bundle;

import androidx.annotation.StringRes;

import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog;

import com.privevia.base.presenter.BaseContract;

/**
 * An Activity with a presenter made by initPresenter() before the content is set; it shows the
 * presenter's loading and errors.
 */
public abstract class PresenterActivity<Presenter> extends Activity {

    public BaseContract.Presenter mPresenter;
    public LoadingDialog mLoadingDialog;

    @Override
    public void initBefore() {
        super.initBefore();
        // 初始化Presenter
        mPresenter = initPresenter();
    }

    /**
     * 初始化Presenter
     */
    public abstract BaseContract.Presenter initPresenter();

    public void showError(String str) {
        hideDialogLoading();
        CommonUtil.showToast(str);
    }

    public void showError(@StringRes int resId) {
        showError(getString(resId));
    }

    public void showLoading() {
        // A finishing screen gets no new dialog.
        if (isFinishing()) {
            return;
        }
        // Built once on first use and then reused for every show.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    public void hideDialogLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialogLoading();
        // mPresenter stays null when initArgs finished the screen, since initBefore never ran.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
