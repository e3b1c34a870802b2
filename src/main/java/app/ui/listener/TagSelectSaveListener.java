/*
 * Replaces the tag links of every POI on the tag screen with the currently selected tags, writing
 * through LitePal, then closes the screen.
 */
package app.ui.listener;

import android.view.View;

import com.privevia.xunjituoke.activity.TagSelectActivity;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.db.Poi_TagDB;
import com.privevia.xunjituoke.pojo.db.TagDB;

import org.litepal.LitePal;

public final class TagSelectSaveListener implements View.OnClickListener {
    public final TagSelectActivity activity;

    public TagSelectSaveListener(TagSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each POI's old links are deleted first, matched on its userId and id. This removes
        // unselected tags and keeps reselected ones from being duplicated.
        for(PoiDB poiDB : activity.pois){
            LitePal.deleteAll(Poi_TagDB.class, "userId = ? and poiId = ?", poiDB.getUserId(), String.valueOf(poiDB.getId()));
        }

        for(TagDB tagDB : activity.tags){
            if(tagDB.isSelect()){
                // One link is saved per selected tag and POI, so 2 selected tags and 3 POIs save 6
                // rows.
                for(PoiDB poiDB : activity.pois){
                    Poi_TagDB poi_tagDB = new Poi_TagDB();
                    poi_tagDB.setPoiId(poiDB.getId());
                    poi_tagDB.setUserId(poiDB.getUserId());
                    poi_tagDB.setTagName(tagDB.getName());
                    poi_tagDB.setTagId(tagDB.getId());
                    poi_tagDB.save();
                }
            }
        }

        activity.finish();
    }
}
