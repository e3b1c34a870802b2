/*
 * Recycler row holder for Article items, built with a null view; onBind casts the item to Article,
 * reads its title and then throws.
 */
package com.privevia.xunjituoke.viewHolder;

import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.pojo.Article;

public class ArticleViewHolder extends RecyclerAdapter.ViewHolder {

    protected ArticleViewHolder() {
        super(null);
    }

    @Override
    public void onBind(Object obj) {
        Article model = (Article) obj;
        model.getTitle();
        // no view is bound to this holder
        throw null;
    }
}
