/*
 * Lists the POIs linked to one tag. initArgs requires a TagDB in the bundle, initWidget sets the
 * title and builds a RecyclerView adapter, and initData finds the tag's link rows in LitePal,
 * removes duplicate POI ids and loads those POIs. Tapping a row opens MerchantDetailsActivity for
 * that POI.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.TagSelectListCloseListener;

import com.privevia.base.app.Activity;
import com.privevia.base.widget.EmptyView;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.db.Poi_TagDB;
import com.privevia.xunjituoke.pojo.db.TagDB;
import com.privevia.xunjituoke.viewHolder.TagSelectPoiViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

public class TagSelectListActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;
    public TagDB tag;

    public TextView titleView;
    public EmptyView emptyView;
    public RecyclerView recyclerView;
    public RecyclerAdapter<PoiDB> adapter;
    public List<PoiDB> pois;

    @Override
    public boolean initArgs(Bundle bundle) {
        // Returning false when "KEY_TAG" is missing tells the base class the arguments are
        // invalid.
        tag = bundle.getParcelable("KEY_TAG");
        return tag != null;
    }

    @Override
    public void initData() {
        super.initData();
        // Link rows are selected by tag id alone, with no user filter.
        List<Poi_TagDB> tagDBS = LitePal.where("tagId = ?", String.valueOf(tag.getId())).find(Poi_TagDB.class);
        // 由于有可能tagDBS有两个或者两个以上的poi的id是同一个，所以在这里进行一次去重
        // HashSet 无序、不可重复
        Set<Integer> poiIds = new HashSet<>();
        // For example, link rows with poiIds 5, 5 and 9 give the set {5, 9}, so two ids are looked
        // up.
        for (Poi_TagDB poiTagDB : tagDBS) {
            poiIds.add(poiTagDB.getPoiId());
        }
        // LitePal.findAll 需要 long 类型的 id 数组，先将 Integer 转换后再传入
        long[] ids = new long[poiIds.size()];
        Integer[] array = new Integer[poiIds.size()];
        Integer[] integers = poiIds.toArray(array);
        for (int i = 0; i < integers.length; i++) {
            // Widens each Integer to long for the LitePal.findAll call.
            ids[i] = integers[i].intValue();
        }
        // The lookup is skipped when the tag has no linked POIs.
        if (ids.length > 0) {
            pois = LitePal.findAll(PoiDB.class, ids);
        }
        adapter.replace(pois);
        // The empty view follows the adapter's item count after the replace.
        if (adapter.getItemCount() > 0) {
            emptyView.ok();
        } else {
            emptyView.error();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_tag_select_list;
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        // 点击返回关闭页面
        findViewById(R.id.im_back).setOnClickListener(new TagSelectListCloseListener(this));
        titleView = findViewById(R.id.tv_title);
        titleView.setText(tag.getName());
        recyclerView = findViewById(R.id.recycler);
        adapter = new RecyclerAdapter<PoiDB>() {
            @Override
            public int getItemViewType(int position, PoiDB poiDB) {
                return R.layout.cell_tag_select_poi_item;
            }

            @Override
            public ViewHolder<PoiDB> onCreateViewHolder(View root, int viewType) {
                return new TagSelectPoiViewHolder(root);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setListener(new RecyclerAdapter.AdapterListenerImpl<PoiDB>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, PoiDB poiDB) {
                super.onItemClick(holder, poiDB);
                MerchantDetailsActivity.start(TagSelectListActivity.this.mContext, poiDB);
            }
        });
        emptyView = findViewById(R.id.empty_view);
        emptyView.setView(recyclerView);
    }

}
