/*
 * Binds a CallLogDB to an expandable call-detail row. The time is always shown. When the record
 * has notes, an arrow and a click handler appear, and the record's open flag decides whether the
 * notes are shown or hidden.
 */
package com.privevia.xunjituoke.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.CallLogClickListener;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.CallLogDB;

public class DetailCallLogViewHolder extends RecyclerAdapter.ViewHolder<CallLogDB> {

    public LinearLayout nameLayout;
    public TextView timeView;
    public ImageView arrowView;
    public TextView notesView;

    public DetailCallLogViewHolder(View view) {
        super(view);
        // Excludes this holder from recycling, so each row keeps its own view.
        this.setIsRecyclable(false);
        nameLayout = view.findViewById(R.id.layout_name);
        timeView = view.findViewById(R.id.tv_time);
        arrowView = view.findViewById(R.id.im_status);
        notesView = view.findViewById(R.id.tv_notes);
    }

    @Override
    public void onBind(CallLogDB obj) {
        timeView.setText(obj.getDate());
        // Null or empty notes: the arrow and the notes are hidden and any click handler is
        // removed.
        if (TextUtils.isEmpty(obj.getNotes())) {
            arrowView.setVisibility(View.GONE);
            notesView.setVisibility(View.GONE);
            nameLayout.setOnClickListener(null);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            if (obj.isOpen()) {
                arrowView.setImageResource(R.mipmap.icon_detail_arrow_up);
                notesView.setVisibility(View.VISIBLE);
                notesView.setText(obj.getNotes());
            } else {
                arrowView.setImageResource(R.mipmap.icon_detail_arrow_down);
                notesView.setVisibility(View.GONE);
            }

            nameLayout.setOnClickListener(new CallLogClickListener(this, obj));
        }
    }


}
