/*
 * Shows a list of selectable items and hands the chosen one back to whoever started it for a
 * result. Tapping an item with no children puts it in the result under "key_result" and finishes.
 * Tapping an item with children starts another instance of this screen for those children with the
 * same request code. When that nested screen returns OK, onActivityResult forwards its intent and
 * finishes, so the chain of screens closes one by one back to the original caller. The header row
 * either confirms the fixed "不限" choice or reports the parent item, depending on whether a parent
 * exists.
 */
package com.privevia.xunjituoke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.SelectTypeCloseListener;
import app.ui.listener.SelectTypeConfirmListener;
import app.ui.listener.SelectTypeResultListener;

import com.privevia.base.app.Activity;
import com.privevia.base.widget.recycler.RecyclerAdapter;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.viewHolder.SelectItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeActivity extends Activity {

    public List<SelectItem> dataList;
    public RecyclerAdapter<SelectItem> adapter;

    public RecyclerView recyclerView;
    public LinearLayout layoutName;
    public TextView tvName;
    public SelectItem parentItem;
    public int requestCode;

    /**
     * Copies the list into an ArrayList because putParcelableArrayListExtra only accepts
     * ArrayList, so dataList must not be null. The request code goes in the extras as well as to
     * startActivityForResult, so every nested level can recognise results sent back by its own
     * child.
     */
    public static void start(android.app.Activity activity,SelectItem parentItem,
                             List<SelectItem> dataList, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectTypeActivity.class);
        intent.putExtra("key_parent", parentItem);
        intent.putParcelableArrayListExtra("key_list", new ArrayList<>(dataList));
        intent.putExtra("key_request_code",requestCode);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    public boolean initArgs(Bundle argments) {
        parentItem = argments.getParcelable("key_parent");
        dataList = argments.getParcelableArrayList("key_list");
        requestCode = argments.getInt("key_request_code");
        return dataList!=null&&dataList.size()>0;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setImmersionView(findViewById(R.id.layout_title));
        setStatusTextColor(false);

        View imBack = findViewById(R.id.im_back);
        imBack.setOnClickListener(new SelectTypeCloseListener(this));

        layoutName = findViewById(R.id.layout_name);
        tvName = findViewById(R.id.tv_name);
        // dataList.size() is read here, so this assumes initArgs found a list. With no parent, or
        // only one item, the header offers the fixed label and the confirm listener.
        if (parentItem == null||dataList.size() == 1) {
            tvName.setText("不限");
            layoutName.setVisibility(View.VISIBLE);
            layoutName.setOnClickListener(new SelectTypeConfirmListener(this));
        } else {
            // Only the text and the listener are set in this branch, so layoutName keeps whatever
            // visibility the layout gives it.
            tvName.setText(parentItem.getName());
            layoutName.setOnClickListener(new SelectTypeResultListener(this));
        }

        recyclerView = findViewById(R.id.recycler);
        adapter = new RecyclerAdapter<SelectItem>() {
            @Override
            public int getItemViewType(int position, SelectItem selectItem) {
                return R.layout.cell_select_item;
            }

            @Override
            public ViewHolder<SelectItem> onCreateViewHolder(View root, int viewType) {
                return new SelectItemViewHolder(root);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setDataList(dataList);
        adapter.setListener(new RecyclerAdapter.AdapterListenerImpl<SelectItem>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder viewHolder, SelectItem data) {
                super.onItemClick(viewHolder, data);
                // A null or empty child list marks a leaf, which ends the selection here.
                if(data.getList()==null||data.getList().size()==0){
                    Intent intent = new Intent();
                    intent.putExtra("key_result",data);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    // Passes the same requestCode on, so this screen's onActivityResult can match
                    // its child's result.
                    start(mContext,data,data.getList(),requestCode);
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode==this.requestCode){
                setResult(RESULT_OK,data);
                finish();
            }
        }
    }
}
