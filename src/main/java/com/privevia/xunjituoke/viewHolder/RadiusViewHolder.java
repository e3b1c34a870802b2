/*
 * Binds a Radius option to a row that shows its name in the active colour when selected and in the
 * hint colour otherwise.
 */
package com.privevia.xunjituoke.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.Radius;

public class RadiusViewHolder extends RecyclerAdapter.ViewHolder {

    public TextView nameView;

    public RadiusViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.tv_name);
    }

    @Override
    public void onBind(Object obj) {

        Radius radius = (Radius) obj;
        nameView.setText(radius.getName());
        // Both branches set a colour, so a recycled row never keeps the previous item's highlight.
        if (radius.isSelect()) {
            nameView.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.text_active));
        } else {
            nameView.setTextColor(ContextCompat.getColor(mView.getContext(), R.color.text_hint));
        }
    }
}
