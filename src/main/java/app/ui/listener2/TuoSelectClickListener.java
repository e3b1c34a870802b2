/*
 * Click handler for TuoFragment's type picker. If the type list has not been loaded yet, it asks
 * the presenter to load it; otherwise it hides the loading dialog and opens SelectTypeActivity
 * with the cached types.
 */
package app.ui.listener2;

import android.view.View;

import com.privevia.xunjituoke.activity.SelectTypeActivity;
import com.privevia.xunjituoke.fragment.TuoFragment;
import com.privevia.xunjituoke.pojo.SelectItem;

import java.util.List;

import app.mvp.search.TypeListPresenter;

public final class TuoSelectClickListener implements View.OnClickListener {
    public final TuoFragment fragment;

    public TuoSelectClickListener(TuoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 加载类型选择列表
        List<SelectItem> list = fragment.types;
        // Null and empty are treated alike; mPresenter must be a TypeListPresenter or the cast
        // throws.
        if (list == null || list.size() == 0) {
            //未获取到所有所有行业类型，通知后台获取
            ((TypeListPresenter)fragment.mPresenter).loadTypes();
        } else {
            //已获取到不再通知后台
            List<SelectItem> types = fragment.types;
            fragment.hideDialogLoading();

            fragment.types = types;

            //跳转到类型选择界面
            SelectTypeActivity.start(fragment.getActivity(),
                    null, fragment.types,
                    23);
        }
    }
}
