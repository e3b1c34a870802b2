/*
 * Declares the two MVP roles: a View that a presenter can tell to show loading or an error, and a
 * Presenter with shared start and destroy calls.
 */
package com.privevia.base.presenter;

import androidx.annotation.StringRes;

/**
 * The MVP contract: a view shows loading and errors, a presenter is started by its view's
 * requests and let go when the view is destroyed.
 */
public interface BaseContract {

    interface View<T> {
        // 显示一个错误
        void showError(String msg);

        void showError(@StringRes int resId);

        // 显示进度条
        void showLoading();
    }

    interface Presenter {
        // 共用的开始触发
        void start();

        // 共用的销毁触发
        void destroy();
    }
}
