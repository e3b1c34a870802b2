/*
 * Recycler row holder for PoiDB items, built with a null view; onBind casts the item to PoiDB and
 * throws whether or not it is selected.
 */
package com.privevia.xunjituoke.viewHolder;

import android.annotation.SuppressLint;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.pojo.db.PoiDB;

public class TuoPoiViewHolder extends RecyclerAdapter.ViewHolder {

    protected TuoPoiViewHolder() {
        super(null);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBind(Object obj) {
        PoiDB member = (PoiDB) obj;
        // no view is bound to this holder
        if (member.isSelect()) {
            throw null;
        }
        throw null;
    }
}
