/*
 * Turns pasted text into a list of name/phone pairs, then files that list as one of four kinds of
 * batch task. On resume, the clipboard text is copied into the input box. Tapping parse extracts
 * numbers, first from "name number" lines and, when none qualify, by scanning the whole text for
 * phone patterns. The result goes into the adapter, and the four task buttons read it from
 * adapter.dataList. Each task button checks login, creates a task row through TaskDbManager to get
 * its id, builds entities tagged with that id, shows the loading dialog and hands the entities to
 * an insert call with a callback.
 */
package com.privevia.xunjituoke.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AppUtils;
import app.common.CommonUtil;
import lib.core.common.util.StatusBarHelper;
import app.common.thread.ThreadUtil;
import lib.core.common.view.LoadingDialog;
import app.ui.listener.ContactAddTaskCallback;
import app.ui.listener.DialTaskCallback;
import app.ui.listener.MessageSendTaskCallback;
import app.ui.listener.WechatTaskCallback;
import app.task.db.MessageInsertTask;
import app.task.db.TaskDbManager;
import app.core.user.UserManager;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.MessageSendEntity;
import com.privevia.xunjituoke.greendao.WechatAddEntity;
import com.privevia.xunjituoke.widget.SpaceTypeDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OutImportActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;


    public EditText inputEt;
    public TextView parseView;
    public RecyclerView phoneList;
    public TextView numText;

    public LoadingDialog progressDialog;


    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds the last parse result. The task buttons read adapter.dataList directly rather than a
     * separate copy of the parsed list.
     */
    public ListAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_import);
        StatusBarHelper.applyImmersive(this);
        activity = this;

        progressDialog = new LoadingDialog(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("外部导入");

        inputEt = findViewById(R.id.input_et);
        parseView = findViewById(R.id.prase_rtv);
        parseView.setOnClickListener(this);
        phoneList = findViewById(R.id.phone_rv);
        numText = findViewById(R.id.num_tv);

        findViewById(R.id.maillist_rtv).setOnClickListener(this);
        findViewById(R.id.wchat_rtv).setOnClickListener(this);
        findViewById(R.id.message_rtv).setOnClickListener(this);
        findViewById(R.id.autodial_rtv).setOnClickListener(this);


        phoneList.setLayoutManager(new LinearLayoutManager(this));
        phoneList.addItemDecoration(new SpaceTypeDecoration(10, 4));

        adapter = new ListAdapter(this);
        phoneList.setAdapter(adapter);
        // Starts the counter at zero. Each parse fills the same HTML template again with the real
        // count.
        numText.setText(Html.fromHtml("本次共提取到<font color='#2A69E9'> 0 </font>条数据"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inputEt != null) {
            // The read is posted 500 ms later instead of run at once. On Android 10 and later,
            // only the app holding input focus may read the clipboard, and a window that is just
            // resuming may not have it yet.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 读取粘贴板内容
                    ClipData primaryClip = ((ClipboardManager) OutImportActivity.this.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                    ClipData.Item item;
                    String str;
                    // The assignment inside the condition keeps the null checks in order: first
                    // the clip, then its first item, then that item's text. Any miss yields an
                    // empty string.
                    if (primaryClip != null && primaryClip.getItemCount() > 0
                            && (item = primaryClip.getItemAt(0)) != null && item.getText() != null) {
                        str = item.getText().toString();
                    } else {
                        str = "";
                    }
                    // An empty clipboard leaves the box as it was. Any non-empty clip replaces the
                    // box on every resume, including text typed by hand before leaving the screen.
                    if (!TextUtils.isEmpty(str)) {
                        inputEt.setText(str);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.prase_rtv) { //解析
            // Parsing needs a signed-in user; otherwise the login screen opens and nothing is
            // parsed.
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(activity, null);
                return;
            }
            String inputStr = inputEt.getText().toString();
            if (TextUtils.isEmpty(inputStr)) {
                CommonUtil.showToastLong("粘贴内容不能为空");
                return;
            }
            // 解析
            ArrayList<PhoneEntity> phoneEntityArrayList = new ArrayList<>();

            // 联系人 手机号
            if (inputStr.contains("\n")) {
                // First pass, only for multi-line input. Each line is split on runs of whitespace
                // and read as name followed by number, so "Alice 13812345678" gives name Alice and
                // phone 13812345678. Any words after the second are ignored.
                String[] lines = inputStr.split("\n");
                if (lines.length > 0) {
                    for (int i = 0; i < lines.length; i++) {
                        String[] parts = lines[i].split("\\s+");
                        if (parts.length > 1 && !TextUtils.isEmpty(parts[1])) {
                            String phone = parts[1];
                            // Accepts exactly 11 digits starting 13 to 19, with no prefix,
                            // separators or spaces. "+8613812345678" or "138-1234-5678" fail here,
                            // and that line is dropped.
                            if (Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$")
                                    .matcher(phone).matches()) {
                                phoneEntityArrayList.add(new PhoneEntity(parts[0], parts[1]));
                            }
                        }
                    }
                }
            }

            // Second pass, run only when the first kept nothing, which includes all single-line
            // input. The whole text is scanned, and every match gets "-" as its name.
            if (phoneEntityArrayList.size() == 0) {
                ArrayList<String> phoneStrs = new ArrayList<>();
                // Matches three forms: an 11-digit mobile starting with 1 then 2 to 9; the same
                // with 86 in front (13 digits); or a landline made of 0, two or more digits 1 to
                // 9, a hyphen and at least five digits. The lookarounds stop a match inside a
                // longer run of digits. "Tel 0571-88888888, cell 8613812345678" yields both
                // numbers; "138123456789" (12 digits) yields none.
                String regex = "(?<!\\d)(?:(?:1[23456789]\\d{9})|(?:861[23456789]\\d{9})|(?:0[123456789]{2,}-\\d{5,}))(?!\\d)";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(inputStr);
                StringBuffer willWriteStr = new StringBuffer(64);
                while (matcher.find()) {
                    willWriteStr.append(matcher.group());
                    willWriteStr.append(",");
                    phoneStrs.add(matcher.group());
                }

                if (phoneStrs.size() > 0) {
                    for (String phone : phoneStrs) {
                        phoneEntityArrayList.add(new PhoneEntity("-", phone));
                    }
                }
            }

            // The count reflects whichever pass produced the list. An empty result is also handed
            // to the adapter rather than skipped.
            numText.setText(Html.fromHtml(String.format("本次共提取到<font color='#2A69E9'> %s </font>条数据", phoneEntityArrayList.size())));
            adapter.setDataList(phoneEntityArrayList);

        } else if (id == R.id.maillist_rtv) { // 联系人导入
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(activity, null);
                return;
            }
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(activity, null);
                return;
            }
            // Import works on the whole parsed list. An empty list stops with a toast before any
            // task is created.
            List<PhoneEntity> needImport = adapter.dataList;
            if (needImport.size() == 0) {
                CommonUtil.showToast("请选择数据");
                return;
            }
            TaskDbManager taskDbManager = TaskDbManager.getInstance();
            // The task row is created first because its returned id tags every entity built below.
            // The name carries the current date, and the second argument differs per button.
            long taskId = taskDbManager.createTask("外部导入_" + AppUtils.getCurrentDate(), "add_contact");
            ArrayList<ContactEntity> contactEntities = new ArrayList<>();

            for (PhoneEntity t : needImport) {
                String name = t.name;
                String phone = t.phone;
                ArrayList<String> contactPhones = new ArrayList<>();
                if (!TextUtils.isEmpty(phone)) {
                    // A stored phone may hold several numbers joined by ";". They are split here
                    // and joined again with a trailing ";", so "13812345678" is saved as
                    // "13812345678;". Entries with no phone produce no contact.
                    String[] phones = phone.split(";");
                    for (String str : phones) {
                        contactPhones.add(str);
                    }
                }
                if (contactPhones.size() > 0) {
                    StringBuilder phoneSb = new StringBuilder();
                    for (String tempPhone : contactPhones) {
                        phoneSb.append(tempPhone);
                        phoneSb.append(";");
                    }
                    ContactEntity contactEntity = new ContactEntity();
                    contactEntity.setContact_name(name);
                    contactEntity.setContact_phone(phoneSb.toString());
                    contactEntity.setIs_contacted(false);
                    contactEntity.setTask_id(taskId);
                    contactEntities.add(contactEntity);
                }
            }
            progressDialog.show();
            ContactAddTaskCallback contactListener = new ContactAddTaskCallback(this, taskId);
            // The insert gets a callback built with the same taskId; the work after insertion
            // lives in ContactAddTaskCallback.
            TaskDbManager.getInstance().insertContacts(contactEntities, contactListener);
        } else if (id == R.id.wchat_rtv) { // 微信导入
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(activity, null);
                return;
            }
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(activity, null);
                return;
            }
            List<PhoneEntity> needImport = adapter.dataList;
            if (needImport.size() == 0) {
                CommonUtil.showToast("请选择数据");
                return;
            }


            TaskDbManager taskDbManager = TaskDbManager.getInstance();
            long taskId = taskDbManager.createTask("外部导入_" + AppUtils.getCurrentDate(), "add_wechat");
            ArrayList<WechatAddEntity> wechatAddEntities = new ArrayList<>();

            for (PhoneEntity t : needImport) {
                String name = t.name;
                String phone = t.phone;
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                // Only landlines from the second parse pass can start with 0, so landlines are
                // left out of the WeChat task. Mobiles with the 86 prefix still pass.
                if (phone.startsWith("0")) {
                    continue;
                }

                WechatAddEntity wechatAddEntity = new WechatAddEntity();
                wechatAddEntity.setTask_id(taskId);
                wechatAddEntity.setPhone(phone);
                wechatAddEntity.setName(name);
                // Every new entry starts at status 0.
                wechatAddEntity.setStatus(0);
                wechatAddEntities.add(wechatAddEntity);
            }
            progressDialog.show();
            TaskDbManager.getInstance().insertWechatAdds(wechatAddEntities, new WechatTaskCallback(this, taskId));
        } else if (id == R.id.message_rtv) { // 短信发送
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(activity, null);
                return;
            }
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(activity, null);
                return;
            }
            List<PhoneEntity> needImport = adapter.dataList;
            if (needImport.size() == 0) {
                CommonUtil.showToast("请选择数据");
                return;
            }
            TaskDbManager taskDbManager = TaskDbManager.getInstance();
            long taskId = taskDbManager.createTask("外部导入_" + AppUtils.getCurrentDate(), "send_message");


            ArrayList<MessageSendEntity> messageSendEntities = new ArrayList<>();
            for (PhoneEntity t : needImport) {
                String name = t.name;
                String phone = t.phone;
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                // Same filter as the WeChat branch: landlines are dropped, and mobiles with or
                // without 86 are kept.
                if (phone.startsWith("0")) {
                    continue;
                }

                MessageSendEntity messageSendEntity = new MessageSendEntity();
                messageSendEntity.setTask_id(taskId);
                messageSendEntity.setPhone(phone);
                messageSendEntity.setName(name);
                messageSendEntities.add(messageSendEntity);
            }
            progressDialog.show();
            TaskDbManager dbManager = TaskDbManager.getInstance();
            MessageSendTaskCallback messageListener = new MessageSendTaskCallback(this, taskId);
            // 在线程池中写入短信任务
            MessageInsertTask insertTask = new MessageInsertTask(dbManager, messageSendEntities, messageListener);
            // Unlike the other three tasks, the message rows are written by a MessageInsertTask
            // run on ThreadUtil.executor, so this handler may return before the rows are stored.
            ThreadUtil.executor.execute(insertTask);

        } else if (id == R.id.autodial_rtv) { // 自动拨号
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(activity, null);
                return;
            }
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(activity, null);
                return;
            }
            List<PhoneEntity> needImport = adapter.dataList;
            if (needImport.size() == 0) {
                CommonUtil.showToast("请选择数据");
                return;
            }
            TaskDbManager manager = TaskDbManager.getInstance();
            long taskId = manager.createTask("外部导入_" + AppUtils.getCurrentDate(), "auto_dial");

            ArrayList<DialRecordEntity> recordEntities = new ArrayList<>();

            for (PhoneEntity t : needImport) {
                String name = t.name;
                String phone = t.phone;
                // The dial task keeps landlines. A phone holding several ";"-separated numbers
                // becomes one dial record per number, all with the same name, so "A;B" gives two
                // records.
                if (TextUtils.isEmpty(phone)) {
                    continue;
                }
                String[] phones = phone.split(";");
                for (String tempPhone : phones) {
                    DialRecordEntity recordEntity = new DialRecordEntity();
                    recordEntity.setTask_id(taskId);
                    recordEntity.setPhone(tempPhone);
                    recordEntity.setName(name);
                    recordEntities.add(recordEntity);
                }
            }
            progressDialog.show();
            DialTaskCallback taskCallback = new DialTaskCallback(this, taskId);
            TaskDbManager.getInstance().insertDialRecords(recordEntities, taskCallback);

        }
    }


    /**
     * Holds one parsed row. The name is "-" when the number came from the whole-text scan.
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

    public class ListAdapter extends ListBaseAdapter<PhoneEntity> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_out_phone_view;
        }

        /**
         * Empty names show as "-"; the phone is shown as stored.
         */
        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            PhoneEntity entity = dataList.get(position);
            TextView name = holder.getView(R.id.tv_name);
            if (TextUtils.isEmpty(entity.name)) {
                name.setText("-");
            } else {
                name.setText(entity.name);
            }
            TextView phone = holder.getView(R.id.tv_phone);
            phone.setText(entity.phone);
        }
    }
}
