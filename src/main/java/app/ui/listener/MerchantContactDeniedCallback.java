/*
 * Action that AndPermission calls with the denied permission names when the contacts request is
 * refused. The list is ignored, and a short toast is shown through the screen's mContext.
 */
package app.ui.listener;

import android.widget.Toast;

import com.yanzhenjie.permission.Action;

import java.util.List;

import com.privevia.xunjituoke.activity.MerchantDetailsActivity;

/**
 * Denial callback for the contacts permission request. It only shows a toast and no contact is
 * saved.
 */
public class MerchantContactDeniedCallback implements Action<List<String>> {
    public final MerchantDetailsActivity activity;

    public MerchantContactDeniedCallback(MerchantDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAction(List<String> data) {
        Toast.makeText(activity.mContext, "没有权限无法添加联系人！", Toast.LENGTH_SHORT).show();
    }
}
