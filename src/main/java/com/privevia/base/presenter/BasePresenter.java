/*
 * Holds a view that may become null: destroy() drops it, after which start() does nothing and
 * getView() returns null, so subclasses check before using it.
 */
package com.privevia.base.presenter;

/**
 * Holds its view; start() shows the view's loading state before a request goes out.
 */
public class BasePresenter<T extends BaseContract.View> implements BaseContract.Presenter {

    private T mView;

    public BasePresenter(T view) {
        setView(view);
    }

    protected void setView(T view) {
        this.mView = view;
    }

    protected final T getView() {
        return mView;
    }

    @Override
    public void start() {
        T view = mView;
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
