/*
 * Click handler for a call-log row that expands or collapses it.
 */
package app.listeners;

import android.view.View;

import com.privevia.xunjituoke.pojo.db.CallLogDB;
import com.privevia.xunjituoke.viewHolder.DetailCallLogViewHolder;

/**
 * 切换通话记录的展开状态并重新绑定
 */
public final class CallLogClickListener implements View.OnClickListener {
    public final DetailCallLogViewHolder holder;
    public final CallLogDB callLog;

    /**
     * The flag is flipped before onBind, so the holder redraws from the new open state. Rebinding
     * without the flip would leave the row unchanged.
     */
    @Override
    public final void onClick(View view) {
        callLog.setOpen(!callLog.isOpen());
        holder.onBind(callLog);
    }

    /**
     * The holder and the record are fixed at construction, so the listener always acts on the
     * record it was created for, even if the holder is later bound to another one.
     */
    public CallLogClickListener(DetailCallLogViewHolder detailCallLogViewHolder, CallLogDB callLogDB) {
        this.holder = detailCallLogViewHolder;
        this.callLog = callLogDB;
    }
}
