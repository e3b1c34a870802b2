package app.ui.listener2;

import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.xunjituoke.fragment.TaskFragment.FooterHolder;

public class RefreshFooterTask implements Runnable{
    public final FooterHolder holder;
    public RefreshFooterTask(FooterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Ends the refresh indicator first, then switches the footer to no-more.
        holder.fragment.recyclerView.stopRefresh();
        holder.fragment.recyclerView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);
    }
}
