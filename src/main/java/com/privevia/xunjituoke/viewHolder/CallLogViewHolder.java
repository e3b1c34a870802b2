/*
 * Binds a CallLogDB record to a recycler row that shows its name and a second line joining the
 * stored date with a localized status label.
 */
package com.privevia.xunjituoke.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.CallLogDB;

public class CallLogViewHolder extends RecyclerAdapter.ViewHolder {

    public TextView nameView;
    public TextView dateStatusView;

    public CallLogViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.tv_name);
        dateStatusView = view.findViewById(R.id.tv_date_and_status);
    }

    @Override
    public void onBind(Object obj) {
        CallLogDB callLog = (CallLogDB) obj;
        nameView.setText(callLog.getName());
        // Gives text such as date + " ● " + label, with getDate() used as stored and not
        // reformatted.
        dateStatusView.setText(callLog.getDate() + " ● " + getStatusStr(callLog.getStatus()));
    }

    /**
     * Maps status codes 0 to 3 to string resources, and any other value, such as -1 or 4, falls
     * back to the same label as 0.
     */
    private String getStatusStr(int status) {
        String statusStr = "";
        switch (status) {
            case 0:
                statusStr = mView.getContext().getString(R.string.status_pending);
                break;
            case 1:
                statusStr = mView.getContext().getString(R.string.status_follow_up);
                break;
            case 2:
                statusStr = mView.getContext().getString(R.string.status_completed_order);
                break;
            case 3:
                statusStr = mView.getContext().getString(R.string.status_abandoned);
                break;
            default:
                statusStr = mView.getContext().getString(R.string.status_pending);
                break;
        }
        return statusStr;
    }
}
