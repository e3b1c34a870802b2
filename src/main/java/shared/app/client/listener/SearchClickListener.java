/*
 * The same button toggles collecting. A start checks login, keyword and region, clears the list
 * and calls collect for page 0. Each successful reply calls collect for the next page, so only one
 * request is in flight at a time. isBusy marks that request, and stop() ends the chain but keeps
 * the rows.
 */
package shared.app.client.listener;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.http.HttpException;
import com.privevia.xunjituoke.fragment.QuanguoFragment;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;

import java.util.Map;

import app.common.CommonUtil;
import app.core.user.UserManager;
import app.dialog.OpenMembershipDialog;
import app.lib.net.http.HttpRequest;
import app.lib.net.http.ResultListener;
import util.AppUtils;

/**
 * Start/stop of the nationwide collect: while collecting, the keyword is searched in the chosen
 * region page after page (100 rows a page) and every page is appended to the list, until the
 * server has no more rows or the user stops.
 */
public class SearchClickListener implements View.OnClickListener {
    public final QuanguoFragment fragment;

    public SearchClickListener(QuanguoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Stopping only flips the flags; a request already sent still returns, but the
        // isCollecting check makes its reply be ignored.
        if (fragment.isCollecting) {
            fragment.isCollecting = false;
            fragment.isStopped = true;
            fragment.refreshCollectButton();
            return;
        }
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(fragment.context, null);
            return;
        }
        String keyword = fragment.keywordInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            CommonUtil.showToast("请输入关键词");
            return;
        }
        if (fragment.province == null || fragment.city == null) {
            CommonUtil.showToast("请选择城市");
            return;
        }
        // A chosen county narrows the search to its adcode; otherwise the whole city's code is
        // used.
        String cityCode = fragment.county != null ? fragment.county.adcode : fragment.city.cityCode;
        // Each new collect starts from an empty list, so the count covers only this keyword and
        // region.
        fragment.listAdapter.dataList.clear();
        fragment.listAdapter.notifyDataSetChanged();
        fragment.isCollecting = true;
        fragment.isStopped = false;
        fragment.refreshCollectButton();
        collect(keyword, cityCode, 0);
    }

    private void collect(final String keyword, final String cityCode, final int page) {
        // Only members collect past the first page.
        if (page > 0 && !UserManager.isMember()) {
            // stop() runs before the dialog so that the button shows idle while the membership
            // prompt is up.
            stop();
            new OpenMembershipDialog(fragment.context).show();
            return;
        }
        HttpRequest request = HttpRequest.create("http://api.example/basetuoke/seachMap");
        request.addParam("keywords", keyword);
        request.addParam("types", "");
        request.addParam("city", cityCode);
        request.addParam("page", String.valueOf(page));
        request.addParam("request_mode", "1");
        request.addParam("page_size", "100");
        request.typeRef = new TypeReference<ApiResult<MapInfoPageDO>>() {
        };
        // Cleared again in both the response path and the failure path.
        fragment.isBusy = true;
        request.executeAsync(new ResultListener() {
            @Override
            public void onStart(HttpRequest request) {
            }

            @Override
            public void onResponse(Object response, Map headers) {
                fragment.isBusy = false;
                // A reply that arrives after the user stopped, or after the fragment's view is
                // gone, is dropped without touching the list.
                if (!fragment.isCollecting || fragment.getView() == null) {
                    return;
                }
                ApiResult<MapInfoPageDO> result = (ApiResult<MapInfoPageDO>) response;
                // A null result shows a generic failure text; otherwise the server's msg is shown.
                if (result == null || !result.isSuccess()) {
                    CommonUtil.showToast(result == null ? "采集失败" : result.msg);
                    stop();
                    return;
                }
                MapInfoPageDO pageDO = result.data;
                // An empty page means the server has no more rows.
                if (pageDO == null || pageDO.list == null || pageDO.list.isEmpty()) {
                    CommonUtil.showToast("该数据已采集完毕");
                    stop();
                    return;
                }
                fragment.listAdapter.addAll(pageDO.list);
                fragment.listAdapter.updateSelectAllText();
                fragment.totalSizeView.setText("共" + fragment.listAdapter.dataList.size() + "条");
                // pageDO.count is the server's total, e.g. with count 250 the list holds 100, 200,
                // then 250 rows, and the chain stops there without a fourth request.
                if (fragment.listAdapter.dataList.size() >= pageDO.count) {
                    CommonUtil.showToast("该数据已采集完毕");
                    stop();
                    return;
                }
                // The next page is requested only after this one is stored, which keeps the rows
                // in page order.
                collect(keyword, cityCode, page + 1);
            }

            @Override
            public void onFailure(HttpException e) {
                fragment.isBusy = false;
                CommonUtil.showToast(e.getMessage());
                stop();
            }
        });
    }

    /**
     * Leaves isStopped at the false set at start, so only a user click sets it to true.
     */
    private void stop() {
        fragment.isCollecting = false;
        fragment.refreshCollectButton();
    }
}
