/*
 * Picks an item from a tree of SelectItem entries, one level per screen. Tapping an item with
 * children opens another instance for those children with the same request code. Tapping a leaf
 * returns it under "key_result" and closes that screen. Each parent instance that gets RESULT_OK
 * for its own request code forwards the same data and closes, so the stack unwinds to the original
 * caller. For example, with province then city, the city screen returns the city, the province
 * screen passes it on, and the caller receives the city item.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.SelectCityCloseListener;

import com.privevia.base.app.Activity;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.viewHolder.SelectItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends Activity {

    public List<SelectItem> items;
    public int requestCode;
    public static final int DEFAULT_REQUEST_CODE = 0;

    public RecyclerView recyclerView;
    public RecyclerAdapter<SelectItem> adapter;

    public static void start(android.app.Activity activity, List<SelectItem> items, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectCityActivity.class);
        intent.putParcelableArrayListExtra("key_list", new ArrayList<>(items));
        intent.putExtra("key_request_code", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public boolean initArgs(Bundle bundle) {
        items = bundle.getParcelableArrayList("key_list");
        requestCode = bundle.getInt("key_request_code");
        // requestCode is kept from the extras so onActivityResult can recognise a reply from a
        // deeper level started with the same code.
        return items != null && items.size() > 0;
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);
        findViewById(R.id.im_back).setOnClickListener(new SelectCityCloseListener(this));

        recyclerView = findViewById(R.id.recycler);
        adapter = new RecyclerAdapter<SelectItem>() {
            @Override
            public int getItemViewType(int i, SelectItem item) {
                return R.layout.cell_select_item;
            }

            @Override
            public ViewHolder<SelectItem> onCreateViewHolder(View root, int viewType) {
                return new SelectItemViewHolder(root);
            }
        };

        //适配器
        recyclerView.setAdapter(adapter);
        adapter.setDataList(items);

        //设置Item点击事件
        adapter.setListener(new RecyclerAdapter.AdapterListenerImpl<SelectItem>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, final SelectItem item) {
                super.onItemClick(holder, item);
                // A null or empty child list marks a leaf.
                if (item.getList() == null || item.getList().size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("key_result", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    SelectCityActivity.start(mContext, item.getList(), requestCode);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as going back without a pick, leave this level open so the user can
        // choose again.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
