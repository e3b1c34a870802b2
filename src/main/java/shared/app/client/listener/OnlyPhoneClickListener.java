/*
 * Filters the QuanguoFragment list in place, removing every row whose tel is null or empty, then
 * redraws the list, the select-all label and the count.
 */
package shared.app.client.listener;

import android.text.TextUtils;
import android.view.View;

import com.privevia.xunjituoke.fragment.QuanguoFragment;
import com.privevia.xunjituoke.pojo.MapInfoPageDO;

import java.util.Iterator;

import app.common.CommonUtil;

/** Drops the collected rows that have no phone number (refused while collecting). */
public class OnlyPhoneClickListener implements View.OnClickListener {
    public final QuanguoFragment fragment;

    public OnlyPhoneClickListener(QuanguoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isCollecting) {
            CommonUtil.showToast("请先停止采集");
            return;
        }
        // Removal goes through the iterator, since removing from the list inside a for-each would
        // throw ConcurrentModificationException.
        Iterator<MapInfoPageDO.MapInfoDO> iterator = fragment.listAdapter.dataList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().tel)) {
                iterator.remove();
            }
        }
        fragment.listAdapter.notifyDataSetChanged();
        fragment.listAdapter.updateSelectAllText();
        // The count is read after filtering, e.g. 120 rows with 30 lacking tel shows 共90条.
        fragment.totalSizeView.setText("共" + fragment.listAdapter.dataList.size() + "条");
    }
}
