/*
 * Handles the package list response. On data it closes the loading dialog, stores the returned
 * list on the fragment and hands the list to the list adapter. On error it closes the dialog and
 * shows the message as a toast.
 */
package app.ui.listener2;

import com.privevia.xunjituoke.fragment.PackageFragment;
import com.privevia.xunjituoke.net.DataPackagePageResultDO;

import app.common.CommonUtil;
import app.remote.callback.TuokeApi;

public class PackageListCallback implements TuokeApi.ResultCallback<DataPackagePageResultDO> {

    private final PackageFragment fragment;

    public PackageListCallback(PackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(DataPackagePageResultDO result) {
        // 关闭加载弹框
        fragment.loadingDialog.dismiss();
        // 设置结果集合
        fragment.allPackages = result.list;
        // The field is replaced even when the list is null or empty, but the adapter is refreshed
        // only for a non-empty list, so in those cases it keeps its previous data.
        if (fragment.allPackages != null &&
                fragment.allPackages.size() > 0) {
            // 刷新数据到列表
            fragment.listAdapter.setData(fragment.allPackages);
        }
    }

    @Override
    public void onError(int stateCode, String message) {
        fragment.loadingDialog.dismiss();
        CommonUtil.showToast(message);
    }
}
