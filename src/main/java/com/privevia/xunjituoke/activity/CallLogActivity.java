/*
 * Lists the logged-in user's stored call logs from LitePal, at most 50 rows, and shows the empty
 * view when none are loaded. initWidget creates the adapter and the empty view. initData then
 * fills the list and toggles the empty view, so initData depends on initWidget having run first.
 * Tapping a row looks up the matching saved merchant for the same user and opens its details, or
 * shows a toast when there is none.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.user.UserManager;
import app.ui.listener.CallLogCloseListener;

import com.privevia.base.app.Activity;
import com.privevia.base.app.Application;
import com.privevia.base.widget.EmptyView;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.CallLogDB;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.viewHolder.CallLogViewHolder;

import java.util.List;

import org.litepal.LitePal;

/**
 * 通话日志
 */
public class CallLogActivity extends Activity {
    public EmptyView emptyView;
    public RecyclerView recyclerView;

    public RecyclerAdapter<CallLogDB> adapter;

    public static final int NO_POSITION = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_call_log;
    }

    @Override
    public void initData() {
        super.initData();
        if (UserManager.isLogin()) {
            // Filters by userId and caps the result at 50 rows. No order clause is given.
            List<CallLogDB> dataList = LitePal.where("userId = ?",
                    String.valueOf(UserManager.getUser().id)).limit(50).find(CallLogDB.class);
            adapter.setDataList(dataList);
        }
        // Tests the adapter's count rather than a query result, so the not-logged-in case, where
        // no data is set, also ends in error().
        if (adapter.getItemCount() > 0) {
            emptyView.ok();
        } else {
            emptyView.error();
        }
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new CallLogCloseListener(this));
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter = new RecyclerAdapter<CallLogDB>() {

            @Override
            public int getItemViewType(int position, CallLogDB log) {
                // There is a single view type: every row uses the call log cell layout, whose id
                // is also the type value.
                return R.layout.cell_call_log_item;
            }

            @Override
            public ViewHolder<CallLogDB> onCreateViewHolder(View root, int viewType) {
                return new CallLogViewHolder(root);
            }

        });

        adapter.setListener(new RecyclerAdapter.AdapterListenerImpl<CallLogDB>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, CallLogDB log) {
                super.onItemClick(holder, log);
                // Both poiId and userId must match, so a merchant saved by a different user counts
                // as missing.
                PoiDB poi = LitePal
                        .where("poiId = ? and userId = ?", log.getPoiId(),
                                String.valueOf(UserManager.getUser().id)).findFirst(PoiDB.class);
                if (poi == null) {
                    Application.getInstance().showToast(R.string.call_log_not_concerned);
                    return;
                }
                MerchantDetailsActivity.start(mContext, poi);
            }
        });


        emptyView = findViewById(R.id.empty_view);
        // Links the empty view to the list, so that the ok() and error() calls in initData decide
        // which of the two is shown.
        emptyView.setView(recyclerView);


    }


}
