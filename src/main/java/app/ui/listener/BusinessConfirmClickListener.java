package app.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.privevia.xunjituoke.activity.BusinessLabelActivity;
import com.privevia.xunjituoke.fragment.BusinessFragment;
import com.privevia.xunjituoke.fragment.BusinessFragment$FragmentListener;
import com.privevia.xunjituoke.net.BusinessDO;

import app.common.CommonUtil;

/**
 * Passes the chosen business to the business fragment and closes the label screen. A trade must be
 * chosen.
 */
public class BusinessConfirmClickListener implements View.OnClickListener {
    public final BusinessLabelActivity activity;

    public BusinessConfirmClickListener(BusinessLabelActivity labelActivity) {
        this.activity = labelActivity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(this.activity.business.trade)) {
            CommonUtil.showToast("\u8bf7\u9009\u62e9\u884c\u4e1a");
            return;
        }
        BusinessLabelActivity.LabelSelectCallback callback = BusinessLabelActivity.labelSelectCallback;
        if (callback != null) {
            BusinessDO business = this.activity.business;
            // The cast assumes the callback is the listener from BusinessFragment.
            BusinessFragment fragment = ((BusinessFragment$FragmentListener) callback).this$0;
            fragment.business = business;
            // The page is reset to 0 so the reload starts from the first page of the new filter.
            fragment.page = 0;
            fragment.loadData(false);
        }
        // The screen closes even when no callback is registered.
        this.activity.finish();
    }
}
