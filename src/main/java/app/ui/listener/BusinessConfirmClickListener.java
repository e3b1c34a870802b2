package app.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.privevia.xunjituoke.activity.BusinessLabelActivity;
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
        if (TextUtils.isEmpty(this.activity.businessInfo.trade)) {
            CommonUtil.showToast("\u8bf7\u9009\u62e9\u884c\u4e1a");
            return;
        }
        BusinessLabelActivity.LabelSelectListener callback = BusinessLabelActivity.listener;
        if (callback != null) {
            BusinessDO business = this.activity.businessInfo;
            // The listener from BusinessFragment takes the business, resets the page to 0 and
            // reloads from the first page of the new filter.
            callback.onSelect(business);
        }
        // The screen closes even when no callback is registered.
        this.activity.finish();
    }
}
