package com.privevia.xunjituoke.viewHolder;

import com.privevia.base.util.GlideUtil;
import com.privevia.base.widget.recycler.RecyclerAdapter;

public class PhotoViewHolder extends RecyclerAdapter.ViewHolder {

    protected PhotoViewHolder() {
        super(null);
    }

    /**
     * The item is taken as an image URL and loaded through GlideUtil with no target view.
     */
    @Override
    public void onBind(Object obj) {
        String url = (String) obj;
        GlideUtil.displayImage(mView.getContext(), url, null);
    }
}
