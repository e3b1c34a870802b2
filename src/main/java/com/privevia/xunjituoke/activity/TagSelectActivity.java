/*
 * Lets a logged-in user pick tags, which are stored per user in LitePal, for POIs passed in the
 * bundle. initArgs saves the POI list, initWidget finds the views and wires the listeners, and
 * initData loads the user's tags into the flow view. When exactly one POI is passed, initData also
 * marks the tags already linked to it. The complete action is shown only when at least one POI was
 * passed.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.tag.adapter.DbTagAdapter;
import app.dialog.AddTagDialog;
import app.dialog.DeleteTagDialog;
import app.ui.listener.TagSelectAddClickListener;
import app.ui.listener.TagSelectCancelListener;
import app.ui.listener.TagSelectSaveListener;
import app.core.user.UserManager;

import com.privevia.base.app.Activity;
import com.privevia.base.widget.EmptyView;
import com.privevia.base.widget.flowView.FlowViewGroup;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.db.Poi_TagDB;
import com.privevia.xunjituoke.pojo.db.TagDB;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Also acts as the callback for the tag adapter and for the add-tag and delete-tag dialogs.
 */
public class TagSelectActivity extends Activity implements DbTagAdapter.DbTagAdapterCallback, AddTagDialog.AddTagCallback, DeleteTagDialog.Callback {
    public static final int DEFAULT_VALUE = 0;

    public TextView addTagView;

    public View dataLayout;
    public EmptyView emptyView;
    public List<TagDB> tags;
    public FlowViewGroup flowViewGroup;
    public DbTagAdapter adapter;

    // 传入的POI列表
    public List<PoiDB> pois;
    public TextView completeView;

    @Override
    public boolean initArgs(Bundle bundle) {
        // A null bundle or a missing "key_data" list leaves pois null, which hides the complete
        // button.
        pois = bundle == null ? null : bundle.getParcelableArrayList("key_data");
        return super.initArgs(bundle);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new DbTagAdapter(mContext, this);
        flowViewGroup.setAdapter(adapter);
        // Tags are scoped to the current user id; a logged-out user gets an empty list and the
        // empty state.
        if (UserManager.isLoggedIn()) {
            tags = LitePal.where("userId = ?", String.valueOf(UserManager.getUser().id)).find(TagDB.class);
            // 当前传入了POI，标记默认选中
            if (pois != null && pois.size() == 1) {
                PoiDB poiDB = pois.get(0);
                // 拿到当前的POI和Tag的关系
                List<Poi_TagDB> underPois = LitePal
                        .where("userId = ? and poiId = ?", poiDB.getUserId(), String.valueOf(poiDB.getId()))
                        .find(Poi_TagDB.class);
                // Marks each tag that has a matching link row. For example, with tags 1, 2 and 3
                // and links to tags 2 and 3, tags 2 and 3 are selected, and break stops scanning
                // once a tag is matched.
                for (TagDB tagDB : tags) {
                    for (Poi_TagDB poiTagDB : underPois) {
                        if (tagDB.getId() == poiTagDB.getTagId()) {
                            tagDB.setSelect(true);
                            break;
                        }
                    }
                }
            }
        } else {
            tags = new ArrayList<>();
        }
        // The adapter reads the same list objects, so the setSelect flags above show up after the
        // refresh.
        adapter.tags = tags;
        adapter.notifyDataSetChanged();
        // Shows the data layout when there is at least one tag, and the error/empty view
        // otherwise.
        if (adapter.getCount() > 0) {
            emptyView.ok();
        } else {
            emptyView.error();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tag_select;
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new TagSelectCancelListener(this));
        dataLayout = findViewById(R.id.layout_data);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setView(dataLayout);
        flowViewGroup = findViewById(R.id.flow_view_group);
        addTagView = findViewById(R.id.tv_add_tag);
        addTagView.setOnClickListener(new TagSelectAddClickListener(this));
        completeView = findViewById(R.id.tv_complete);
        // 没传入有效的poi列表
        if (pois == null || pois.size() == 0) {
            completeView.setVisibility(View.GONE);
        } else {
            // 传入有效的poi列表
            completeView.setOnClickListener(new TagSelectSaveListener(this));
        }
    }

}
