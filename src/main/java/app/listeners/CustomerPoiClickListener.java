/*
 * Click handler for a customer POI row that asks the owning fragment to show a popup for that
 * row's data.
 */
package app.listeners;

import android.view.View;

import com.privevia.xunjituoke.fragment.CustomerFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.viewHolder.CustomerPoiViewHolder;

public final class CustomerPoiClickListener implements View.OnClickListener {
    public final CustomerPoiViewHolder holder;

    /**
     * The holder's listener must be a CustomerFragment and its mData a PoiDB; with any other types
     * the casts throw ClassCastException when the row is clicked.
     */
    @Override
    public final void onClick(View view) {
        ((CustomerFragment) holder.listener).showPopup(holder, (PoiDB) holder.mData);
    }

    public CustomerPoiClickListener(CustomerPoiViewHolder customerPoiViewHolder) {
        this.holder = customerPoiViewHolder;
    }
}
