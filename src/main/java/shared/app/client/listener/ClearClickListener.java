/*
 * Empties the QuanguoFragment list, refreshes the rows and the select-all label, and resets the
 * total to zero, unless a collect is running.
 */
package shared.app.client.listener;

import android.view.View;

import com.privevia.xunjituoke.fragment.QuanguoFragment;

import app.common.CommonUtil;

/** Clears the collected rows (refused while collecting). */
public class ClearClickListener implements View.OnClickListener {
    public final QuanguoFragment fragment;

    public ClearClickListener(QuanguoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // While collecting, pages still arriving would refill the list, so clearing is refused.
        if (fragment.isCollecting) {
            CommonUtil.showToast("请先停止采集");
            return;
        }
        fragment.listAdapter.dataList.clear();
        fragment.listAdapter.notifyDataSetChanged();
        fragment.listAdapter.updateSelectAllText();
        fragment.totalSizeView.setText("共0条");
    }
}
