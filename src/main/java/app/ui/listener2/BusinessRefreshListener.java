/*
 * Drives paging of the business list through the fragment's shared page index. Load-more
 * increments it and calls loadData with false, while refresh resets it to zero and calls loadData
 * with true.
 */
package app.ui.listener2;

import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.fragment.BusinessFragment;

public class BusinessRefreshListener implements RefreshNewRecyclerView.OnRefreshListener {


	private final BusinessFragment fragment;

	public BusinessRefreshListener(BusinessFragment fragment)  {
		this.fragment=fragment;
	}
	@Override
    public void onLoadMore() {
    	fragment.pageIndex++;
		fragment.loadData(false);
    }

    @Override
    public void onRefresh() {
		fragment.pageIndex=0;
		fragment.loadData(true);
    }
}
