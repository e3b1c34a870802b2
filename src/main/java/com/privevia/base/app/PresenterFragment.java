/*
 * Makes the presenter on each attach, after Fragment.onAttach has run initArgs and before any view
 * is created, so arguments and the presenter are both ready in initWidget. showLoading needs an
 * attached context; errors dismiss the dialog and show a toast, and onDestroy dismisses the dialog
 * and calls the presenter's destroy.
 */
package com.privevia.base.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog;

import com.privevia.base.presenter.BaseContract;

/**
 * A Fragment with a presenter made by initPresenter() when it is attached; it shows the presenter's
 * loading and errors.
 */
public abstract class PresenterFragment<Presenter> extends Fragment {

    public BaseContract.Presenter mPresenter;
    public LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 在界面onAttach之后就触发初始化Presenter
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
        // Null once the fragment is detached, and nothing is shown then.
        if (getContext() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            // The dialog keeps the context of its first show.
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }

    public void hideDialogLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialogLoading();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
