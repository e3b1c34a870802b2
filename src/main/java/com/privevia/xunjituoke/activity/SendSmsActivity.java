/*
 * Lists the recipients passed in the "extra_list" extra, shows how many there are, and pre-fills
 * an editable message from "extra_message". Each row has a delete icon that removes it and
 * refreshes the count. Sending is handled by SendSmsClickListener, which gets this activity and
 * can read the public list and message fields.
 */
package com.privevia.xunjituoke.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.SendSmsClickListener;
import app.ui.listener.SendSmsCloseListener;

import lib.core.common.util.StatusBarHelper;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.xunjituoke.R;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unchecked")
public class SendSmsActivity extends AppCompatActivity {
    public ImageView iv_back;
    public TextView tv_title;
    public View btn_send;

    public TextView tv_count;
    public EditText et_sms_message;
    public RecyclerView recyclerview_list;

    public ListAdapter adapter;

    public List<PhoneEntity> phoneEntities;
    public String message;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_s_m_s);
        StatusBarHelper.setStatusBar(this);
        // The extra arrives as a Serializable and is cast without a check. If the extra is missing
        // the list is null, and the size() call below throws.
        phoneEntities = (List<PhoneEntity>) getIntent().getSerializableExtra("extra_list");
        message = getIntent().getStringExtra("extra_message");
        // titlebar
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new SendSmsCloseListener(this));
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("群发助手");
        // 列表
        recyclerview_list = findViewById(R.id.recyclerview_list);
        adapter = new ListAdapter(this);
        recyclerview_list.setAdapter(adapter);
        recyclerview_list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setDataList(phoneEntities);

        // 数量信息
        tv_count = findViewById(R.id.tv_count);
        // Rows removed later with the delete icon count again there.
        int count = phoneEntities.size();
        // The count is concatenated into a String because setText(int) would treat a bare int as a
        // resource id.
        tv_count.setText("" + count);
        // 短信内容
        et_sms_message = findViewById(R.id.et_sms_message);
        et_sms_message.setText(message);

        btn_send = findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new SendSmsClickListener(this));
    }


    /**
     * Serializable, so a list of these can be carried in the Intent extra read in onCreate.
     */
    public static class PhoneEntity implements Serializable {
        public String name;
        public String phone;

        public PhoneEntity() {
        }

        public PhoneEntity(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    // 列表适配器
    public class ListAdapter extends ListBaseAdapter<PhoneEntity> {

        /**
         * ListAdapter is an inner class rather than static, so its delete handler can reach the
         * activity's tv_count.
         */
        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_send_sms;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            // mDataList is the list held by ListBaseAdapter, filled by setDataList in onCreate.
            final PhoneEntity item = mDataList.get(position);
            final TextView nameView = holder.getView(R.id.tv_name);
            nameView.setText(item.name);
            final TextView phoneView = holder.getView(R.id.tv_phone);
            phoneView.setText(item.phone);
            View iv_delete = holder.getView(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final value captured when this row was bound. The count is
                    // then re-read from mDataList, so the label matches the rows that are left.
                    remove(position);
                    tv_count.setText("" + mDataList.size());
                }
            });
        }
    }
}
