package com.privevia.xunjituoke.viewHolder;

import android.widget.ImageView;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;

public class PhotoViewHolder extends RecyclerAdapter.ViewHolder {

    protected PhotoViewHolder(ImageView view) {
        super(view);
    }

    /**
     * The item is taken as an image URL and loaded through GlideUtil into the row's image view.
     */
    @Override
    public void onBind(Object obj) {
        String url = (String) obj;
        GlideUtil.displayImage(mView.getContext(), url, (ImageView) mView);
    }
}
