package app.ui.listener2;

import android.widget.CompoundButton;

import app.common.CommonUtil;
import com.privevia.xunjituoke.fragment.BusinessFragment;
import com.privevia.xunjituoke.net.BusinessDO;

/**
 * Copies the select-all checkbox state onto every row of the business adapter, then redraws the
 * whole list.
 */
public class BusinessSelectAllListener implements CompoundButton.OnCheckedChangeListener {

	private final BusinessFragment fragment;

	public BusinessSelectAllListener(BusinessFragment fragment)  {
		this.fragment=fragment;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		BusinessFragment.ListAdapter adapter=fragment.adapter;
		for (BusinessDO data : adapter.items) {
			data.isSelect = isChecked;
		}
		adapter.notifyDataSetChanged();
		// Only checking shows a toast. Its count is read back through getSelectedItems, e.g. if
		// that returns 20 rows the toast reports 20; unchecking is silent.
		if (isChecked) {
			CommonUtil.showToast("选择了 " + adapter.getSelectedItems().size() + " 条数据");
		}
	}
}
