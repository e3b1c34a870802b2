/*
 * Shows the search results for one sub-trade category, passed in through the intent. The results
 * are narrowed by a province, city and county picked through two fragments, and the user can act
 * on the rows they select. onCreate wires the views, creates the fragments and helper listeners
 * and callbacks (each given this activity), and starts loading the city list. search() checks the
 * region and membership, calls the API, then fills the adapter and the count label. Each menu
 * action needs a login and a bound phone. It then turns the selected rows into task records saved
 * through TaskDbManager, or runs a sync or export task on ThreadUtil.executor.
 */
package com.privevia.xunjituoke.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import shared.core.api.helper.ApiHelper;
import util.AppUtils;
import shared.app.base.global.AppContextHolder;
import lib.core.common.util.StatusBarHelper;
import app.common.thread.ThreadUtil;
import com.app.base.ui.dialog.ActionSheetDialog;
import lib.core.common.view.LoadingDialog;
import shared.app.session.SessionUtils;
import common.app.trade.actions.AddContactCallback;
import common.app.trade.actions.AddWechatCallback;
import common.app.trade.actions.AutoDialCallback;
import common.app.trade.actions.BackClickListener;
import common.app.trade.actions.CityListCallback;
import common.app.trade.actions.DialRecordCallback;
import common.app.trade.actions.ExportExcelTask;
import common.app.trade.actions.FilterClickListener;
import common.app.trade.actions.SelectAllCheckedListener;
import common.app.trade.actions.SelectCityCallback;
import common.app.trade.actions.SelectCityClickListener;
import common.app.trade.actions.SyncAllTask;
import common.app.trade.actions.TradeSearchHolder;
import common.app.trade.dialog.ActionMenuDialog;
import shared.app.client.dialog.LoginPromptDialog;
import app.task.db.TaskDbManager;
import shared.app.client.util.AccountUtils;
import shared.app.client.util.IntentUtils;
import shared.app.client.util.PhoneUtils;

import com.privevia.xunjituoke.utils.ContactManager;
import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.fragment.TradeFilterConditionFragment;
import com.privevia.xunjituoke.fragment.TradeSelectCityFragment;
import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.WechatAddEntity;
import com.privevia.xunjituoke.net.Api;
import com.privevia.xunjituoke.net.CityDO;
import com.privevia.xunjituoke.net.CountyDO;
import com.privevia.xunjituoke.net.ProvinceDO;
import com.privevia.xunjituoke.net.TradeDO;
import com.privevia.xunjituoke.net.TradeDataDO;
import com.privevia.xunjituoke.net.TradePageResultDO;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索获客实现
 */
public class TradeSearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Views and state are public. The listener, callback and task objects created below are each
     * given this activity instance.
     */
    public TextView titleView, selectCityView, filterConditionView, dataCountView;
    /**
     * Holds the rows from the last successful search and is handed to the adapter. It stays null
     * until the first search succeeds.
     */
    public List<TradeDataDO> tradeDataList;
    public List<ProvinceDO> provinceList;
    /**
     * search() needs selectedProvince to be non-null. A null selectedCity means a province-wide
     * search, which only a permanent VIP may run. A null selectedCounty just sends empty county
     * fields.
     */
    public ProvinceDO selectedProvince;
    public CityDO selectedCity;
    public CountyDO selectedCounty;
    /**
     * Both fragments are created once in onCreate and reused each time they are shown; the dismiss
     * helpers below remove them by tag.
     */
    public TradeFilterConditionFragment filterConditionFragment;
    public TradeSelectCityFragment cityFragment;
    /**
     * These flags record whether each fragment is on screen. The static dismiss helpers reset them
     * to false.
     */
    public boolean filterFragmentShown = false;   /*筛选弹窗 */
    public boolean cityFragmentShown = false;        /*选择城市弹窗*/
    public RecyclerView recyclerView;
    public View selectAllLayout;

    /**
     * This is the inner ListAdapter, so it reads selectAllText and the activity directly when
     * binding rows and counting selections.
     */
    public ListAdapter adapter;
    public TradeDO.SubTrade subTrade;
    /**
     * This is the same object as this. The anonymous listeners and dialogs use it because inside
     * them this means the listener.
     */
    public TradeSearchActivity activity;
    public View menuButton;

    public TextView selectAllText;
    public CheckBox selectAllCheckBox;

    public static boolean sCheckFlag = false;

    /**
     * The tag string is the lookup key for the removal and must match the tag the fragment was
     * added under. The flag is cleared whether or not a fragment was found.
     */
    public static  void dismissFilterFragment(final TradeSearchActivity activity){
        AppUtils.removeFragment(activity.getSupportFragmentManager(), "TradeFilterConditionFragment");
        activity.filterFragmentShown = false;
    }

    /**
     * Same pattern as dismissFilterFragment, for the city picker and its own tag and flag.
     */
    public static void dismissCityFragment(TradeSearchActivity activity){
        AppUtils.removeFragment(activity.getSupportFragmentManager(), "TradeSelectCityFragment");
        activity.cityFragmentShown = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_search);
        activity = this;
        StatusBarHelper.init(this);

        // The sub-trade is read from the "SubTrade" extra and used at once for the title. A caller
        // that omits the extra gets null here, and the next line throws a NullPointerException.
        subTrade = (TradeDO.SubTrade)getIntent().getSerializableExtra("SubTrade");
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        titleView = findViewById(R.id.tv_title);
        titleView.setText(subTrade.title);
        // Tapping the title shows its full text in a toast.
        titleView.setOnClickListener(v -> AppUtils.showToast(titleView.getText().toString()));


        // The filter fragment reports back through a TradeSearchHolder, and the city fragment
        // through a SelectCityCallback. Both wrap this activity.
        filterConditionFragment = new TradeFilterConditionFragment();
        filterConditionFragment.target = new TradeSearchHolder(this);
        cityFragment = new TradeSelectCityFragment();
        cityFragment.callback = new SelectCityCallback(this);
        selectCityView = findViewById(R.id.tv_select_city);
        selectCityView.setOnClickListener(new  SelectCityClickListener(this));
        filterConditionView = findViewById(R.id.tv_filter_condition);
        filterConditionView.setOnClickListener(new FilterClickListener(this));


        menuButton = findViewById(R.id.iv_menu);
        menuButton.setOnClickListener(this);


        // 初始化列表
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter starts empty; rows arrive only from search().
        adapter = new ListAdapter(activity);
        recyclerView.setAdapter(adapter);

        dataCountView = findViewById(R.id.tv_data_count);

        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllText = findViewById(R.id.tv_select_all);
        selectAllCheckBox = findViewById(R.id.checkbox_select_all);
        // Toggling the select-all box is handled by SelectAllCheckedListener, which is given this
        // activity.
        selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckedListener(this));

        // The city list is requested as soon as the screen opens. The same loading dialog goes
        // both to ApiHelper.getApi and to CityListCallback.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        ApiHelper.getApi(loadingDialog).fetchConpanyCityList(new CityListCallback(this, loadingDialog));

    }


    /**
     * Runs a search for the current sub-trade and region and replaces the list contents with the
     * first page of results.
     */
    public final void search(){
        // Without a province nothing is sent; a toast asks the user to choose one.
        if(selectedProvince==null){
            AppUtils.showToast("请选择省份");
            return;
        }
        // A search with a province but no city is province-wide. For anyone who is not a permanent
        // VIP, it shows a dialog offering membership and returns without a request. The positive
        // button opens OpenMembershipActivity, and the negative button only closes the dialog.
        if (selectedCity == null && !AccountUtils.isPermanentVip()) {
            ActionSheetDialog dialogBuilder = new ActionSheetDialog(activity);
            dialogBuilder.title = "搜索全国";
            dialogBuilder.message = "请开通永久会员后使用按省搜索的功能";
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    OpenMembershipActivity.open(activity);
                }
            };
            dialogBuilder.positiveText = "开通会员";
            dialogBuilder.positiveListener = positiveListener;
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            dialogBuilder.negativeText = "暂不开通";
            dialogBuilder.negativeListener = negativeListener;
            dialogBuilder.show();
            return;
        }

        // Every region field defaults to an empty string, so levels that were not picked are still
        // sent as "" rather than null.
        String provinceName = "";
        String provinceCode = "";
        String cityName = "";
        String cityCode = "";
        String countyName = "";
        String countyCode = "";
        if (selectedProvince != null) {
            provinceName = selectedProvince.province;
            provinceCode = selectedProvince.province_code;
        }
        if (selectedCity != null) {
            cityName = selectedCity.city;
            // The city and county codes go through ApiHelper.appendValue with a fresh builder and
            // an empty default before they are sent.
            cityCode = ApiHelper.appendValue(new StringBuilder(), selectedCity.city_code, "");
        }
        if (selectedCounty != null) {
            countyName = selectedCounty.county;
            countyCode = ApiHelper.appendValue(new StringBuilder(), selectedCounty.county_code, "");
        }

        // The "searching" dialog is shown before the request and dismissed in both the success and
        // failure callbacks.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("搜索中");
        loadingDialog.show();
        Api api = new Api();
        // The keyword and search_priority come from the sub-trade received in onCreate; the region
        // comes from the fields above.
        TradeDO.SubTrade subTrade = this.subTrade;
        api.searchTradeData(subTrade.keyword, subTrade.search_priority, provinceName, provinceCode, cityName, cityCode, countyName, countyCode, new Api.Callback() {
            @Override
            public void OnSuccess(Object object) {
                TradePageResultDO result = (TradePageResultDO) object;
                loadingDialog.dismiss();
                //设置列表
                tradeDataList = result.list;
                // Each row's phone string is also kept in phoneCopy before the list reaches the
                // adapter.
                for (TradeDataDO data : tradeDataList) {
                    data.phoneCopy = data.phone;
                }
                adapter.setDataList(tradeDataList);

                // VIPs see the server's total, so a totalSize of 1234 reads "共1234条数据". Everyone
                // else sees a notice that non-members get only part of the data.
                if (AccountUtils.isVip()) {
                    dataCountView.setText(ApiHelper.newBuilder("共").append(result.totalSize).append("条数据").toString());
                } else {
                    dataCountView.setText("非会员仅展示部分数据");
                }

            }

            @Override
            public void onFial(int code, String msg) {
                loadingDialog.dismiss();
                AppUtils.showToast(msg);
            }
        });


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_menu) {
              // The category title is captured once here and becomes the task name for the dial,
              // contact and WeChat actions.
              String categoryTitle = subTrade.title;
            ActionMenuDialog dialog = new ActionMenuDialog(activity);
            dialog.listener = new ActionMenuDialog.ActionListener() {
                @Override
                public void onDialRecord() {
                    // Every menu action checks in the same order. A user who is not logged in is
                    // sent to login. A logged-in user without a bound phone sees
                    // LoginPromptDialog. Either way the action stops.
                    if (!SessionUtils.isLogin()) {
                        AccountUtils.goLogin(activity, null);
                        return;
                    }
                    if(!SessionUtils.hasBoundPhone()){
                        new LoginPromptDialog(activity).show();
                        return;
                    }
                    // 回拨
                    List<TradeDataDO> list = adapter.getSelectedItems();
                    if(list.size()==0){
                        AppUtils.showToast("请选择数据");
                        return;
                    }
                    // The task name is the category title, or an empty string when the title is
                    // empty.
                    String taskName = "";
                    String cate = categoryTitle;
                    StringBuilder taskNameBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(cate)) {
                        taskNameBuilder.append(cate);
                    }
                    taskName = taskNameBuilder.toString();
                    // A "dial_back" task is created first; its id ties every dial record saved
                    // below to this task.
                    long taskId = TaskDbManager.getInstance().createTask(taskName, "dial_back");
                    ArrayList<DialRecordEntity> recordList = new ArrayList<>();
                    for (TradeDataDO data : list) {
                        String name = data.name;
                        String phones = data.phone;
                        if (TextUtils.isEmpty(phones)) {
                            continue;
                        }
                        // One row's phone field can hold several numbers separated by ";". For
                        // example, "A;B" yields two records with the same name, and rows with an
                        // empty field add nothing.
                        String phoneArr[] = phones.split(";");
                        int length = phoneArr.length;
                        // 由 addDialRecord 填充记录并返回下一个下标
                        for (int index = 0; index < length; ) {
                            String phone = phoneArr[index];
                            DialRecordEntity entity = new DialRecordEntity();
                            index = ApiHelper.addDialRecord(taskId, entity, phone, name, recordList, entity, index, 1);
                        }
                    }
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                    // The records, the loading dialog and the taskId are all handed to
                    // DialRecordCallback with the save call.
                    TaskDbManager.getInstance().saveDialRecords(recordList, new DialRecordCallback(activity, loadingDialog, taskId));
                }

                @Override
                public void onSyncAll() {
                    if (!SessionUtils.isLogin()) {
                        AccountUtils.goLogin(activity, null);
                        return;
                    }
                    if(!SessionUtils.hasBoundPhone()){
                        new LoginPromptDialog(activity).show();
                        return;
                    }
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                    // The sync runs on ThreadUtil.executor; the loading dialog shown here is
                    // passed into SyncAllTask.
                    ThreadUtil.executor.execute(new SyncAllTask(activity, loadingDialog));
                }

                @Override
                public void onExportExcel() {
                    if (!SessionUtils.isLogin()) {
                        AccountUtils.goLogin(activity, null);
                        return;
                    }
                    if(!SessionUtils.hasBoundPhone()){
                        new LoginPromptDialog(activity).show();
                        return;
                    }
                    List<TradeDataDO> dataList = adapter.getSelectedItems();
                    // Export stops with a tip only when no rows are loaded at all. Otherwise the
                    // selected rows are passed to ExportExcelTask, which runs on the executor.
                    if(adapter.mDataList.size()==0){
                        AppUtils.showTip("暂无数据需要导出");
                        return;
                    }
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.setMessage("正在导出EXCEL");
                    loadingDialog.show();
                    ThreadUtil.executor.execute(new ExportExcelTask(activity, dataList, loadingDialog));
                }

                @Override
                public void onAutoDial() {
                    if (!SessionUtils.isLogin()) {
                        AccountUtils.goLogin(activity, null);
                        return;
                    }
                    if(!SessionUtils.hasBoundPhone()){
                        new LoginPromptDialog(activity).show();
                        return;
                    }
                    // 自动拨号
                    List<TradeDataDO> list = adapter.getSelectedItems();
                    if(list.size()==0){
                        AppUtils.showToast("请选择数据");
                        return;
                    }
                    String taskName = "";
                    String cate = categoryTitle;
                    StringBuilder taskNameBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(cate)) {
                        taskNameBuilder.append(cate);
                    }
                    taskName = taskNameBuilder.toString();
                    // Same steps as the call-back action, but the task type is "auto_dial" and the
                    // saved records go to AutoDialCallback.
                    long taskId = TaskDbManager.getInstance().createTask(taskName, "auto_dial");
                    ArrayList<DialRecordEntity> recordList = new ArrayList<>();
                    for (TradeDataDO data : list) {
                        String name = data.name;
                        String phones = data.phone;
                        if (TextUtils.isEmpty(phones)) {
                            continue;
                        }
                        String phoneArr[] = phones.split(";");
                        int length = phoneArr.length;
                        // 由 addDialRecord 填充记录并返回下一个下标
                        for (int index = 0; index < length; ) {
                            String phone = phoneArr[index];
                            DialRecordEntity entity = new DialRecordEntity();
                            index = ApiHelper.addDialRecord(taskId, entity, phone, name, recordList, entity, index, 1);
                        }
                    }
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                    TaskDbManager.getInstance().saveDialRecords(recordList, new AutoDialCallback(activity, loadingDialog, taskId));
                }

                @Override
                public void onAddContact() {
                    if (!SessionUtils.isLogin()) {
                        AccountUtils.goLogin(activity, null);
                        return;
                    }
                    if(!SessionUtils.hasBoundPhone()){
                        new LoginPromptDialog(activity).show();
                        return;
                    }
                    // 加入通讯录
                    List<TradeDataDO> dataList = adapter.getSelectedItems();
                    if(dataList.size()==0){
                        AppUtils.showToast("请选择数据");
                        return;
                    }
                    String taskName = "";
                    String cate = categoryTitle;
                    StringBuilder taskNameBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(cate)) {
                        taskNameBuilder.append(cate);
                    }
                    taskName = taskNameBuilder.toString();
                    // An "add_contact" task groups the contacts built below.
                    long taskId = TaskDbManager.getInstance().createTask(taskName, "add_contact");
                    ArrayList<ContactEntity> contactList = new ArrayList<>();
                    for (TradeDataDO data : dataList) {
                        String name = data.name;
                        String phones = data.phone;
                        // Each row with at least one number becomes one contact. Its numbers are
                        // rejoined with a trailing ";", so "A;B" becomes "A;B;". Rows without
                        // numbers are skipped.
                        ArrayList<String> phoneList = new ArrayList<>();
                        if (!TextUtils.isEmpty(phones)) {
                            String phoneArr[] = phones.split(";");
                            for (String phone : phoneArr) {
                                phoneList.add(phone);
                            }
                        }
                        if (phoneList.size() > 0) {
                            StringBuilder phoneBuilder = new StringBuilder();
                            for (String ph : phoneList) {
                                //通讯录号码格式处理
                                phoneBuilder.append(ph).append(";");
                            }
                            // The contact is created from the row name. It is then passed with the
                            // joined numbers and the taskId to ApiHelper.addContact, which also
                            // receives contactList.
                            ContactEntity contact = ApiHelper.createContact(name);
                            ApiHelper.addContact(phoneBuilder,contact, false, taskId, contactList, contact);
                        }
                    }
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                    TaskDbManager.getInstance().saveContacts(contactList, new AddContactCallback(activity, loadingDialog, taskId));
                }

                @Override
                public void onAddWechat() {
                    if (!SessionUtils.isLogin()) {
                        AccountUtils.goLogin(activity, null);
                        return;
                    }
                    if(!SessionUtils.hasBoundPhone()){
                        new LoginPromptDialog(activity).show();
                        return;
                    }
                    // 加微信
                    List<TradeDataDO> dataList = adapter.getSelectedItems();
                    if(dataList.size()==0){
                        AppUtils.showToast("请选择数据");
                        return;
                    }
                    String taskName = "";
                    String cate = categoryTitle;
                    StringBuilder taskNameBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(cate)) {
                        taskNameBuilder.append(cate);
                    }
                    taskName = taskNameBuilder.toString();
                    // An "add_wechat" task groups one entry per number.
                    long taskId = TaskDbManager.getInstance().createTask(taskName, "add_wechat");
                    ArrayList<WechatAddEntity> wechatAddList = new ArrayList<>();
                    for (TradeDataDO data : dataList) {
                        String name = data.name;
                        String phones = data.phone;
                        if (TextUtils.isEmpty(phones)) {
                            continue;
                        }
                        String phoneArr[] = phones.split(";");
                        for (String phone : phoneArr) {
                            if (phone.startsWith("0")) { // 以0开头的号码不加微信
                                continue;
                            }
                            // Each number from "A;B" becomes its own entry with the row's name,
                            // the taskId and a starting status of 0.
                            WechatAddEntity wechatAdd = new WechatAddEntity();
                            wechatAdd.setTask_id(taskId);
                            wechatAdd.setPhone(phone);
                            wechatAdd.setName(name);
                            wechatAdd.setStatus(0);
                            wechatAddList.add(wechatAdd);
                        }
                    }
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();
                    TaskDbManager.getInstance().saveWechatAdds(wechatAddList, new AddWechatCallback(activity, loadingDialog, taskId));
                }
            };
            // The dialog only shows the menu; each choice is handled by the listener methods
            // above.
            dialog.show();
        }
    }

    //ListAdapter列表
    // 自定义Adapter
    public class ListAdapter extends ListBaseAdapter<TradeDataDO> {
        /**
         * Binds TradeDataDO rows into the item_new_trade layout and tracks selection through each
         * row's isSelect flag.
         */
        public ListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_new_trade;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final TradeDataDO item = mDataList.get(position);
            TextView nameView = holder.getView(R.id.tv_name);
            TextView fromView = holder.getView(R.id.tv_from);
            View personLayout = holder.getView(R.id.ll_person);
            TextView personView = holder.getView(R.id.tv_person);
            TextView phoneView = holder.getView(R.id.tv_phone);
            TextView addressView = holder.getView(R.id.tv_address);
            TextView wechatView = holder.getView(R.id.tv_wechat);
            TextView navView = holder.getView(R.id.tv_nav);
            TextView callView = holder.getView(R.id.tv_call);
            TextView sendSmsView = holder.getView(R.id.tv_send_sms);
            TextView douyinView = holder.getView(R.id.tv_douyin);
            TextView kuaishouView = holder.getView(R.id.tv_kuaishou);
            TextView xiaohongshuView = holder.getView(R.id.tv_xiaohongshu);
            TextView addContactView = holder.getView(R.id.tv_add_contact);
            TextView copyView = holder.getView(R.id.tv_copy);
            nameView.setText(item.name);
            fromView.setText(item.from);
            // The contact-person line is hidden when the row has no person, so a recycled holder
            // never shows another row's name.
            if(!TextUtils.isEmpty(item.person)){
                 personLayout.setVisibility(View.VISIBLE);
                 personView.setText(item.person);
            }else{
                personLayout.setVisibility(View.GONE);
            }

            // VIPs always see the full number. Other users see full numbers only in positions 0 to
            // 49, so position 49 is shown in full and position 50 uses getPhoneHide.
            if (AccountUtils.isVip()) {
                phoneView.setText(item.getPhone());
            } else {
                if (position < 50) {
                    phoneView.setText(item.getPhone());
                } else {
                    phoneView.setText(item.getPhoneHide());
                }
            }

            addressView.setText(item.address);

            // checkbox

            CheckBox checkBox = holder.getView(R.id.checkbox_select);
            // The old listener is removed before setChecked. Otherwise restoring this row's state
            // on a recycled holder would fire the previous row's listener and change that row's
            // isSelect.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isSelect);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.isSelect = isChecked;
                    // Each toggle writes the flag back to the item and recounts. The recount calls
                    // notifyDataSetChanged, which rebinds all rows.
                    updateSelectedCount();
                }
            });

            // Any exception while setting up the buttons is printed and binding stops there,
            // leaving the rest of this row's listeners unset.
            try {
                // 查找手机号, 有手机号才显示微信按钮
                String phone = "";
                String tmpPhone = item.phone;
                // The number used is the last one that PhoneUtils.isMobile accepts. For "A;B"
                // where only B passes, B is picked and the WeChat button is shown. If none passes,
                // the button is hidden.
                if (!TextUtils.isEmpty(tmpPhone)) {
                    String phoneArr[] = tmpPhone.split(";");
                    for (String ph : phoneArr) {
                        if (PhoneUtils.isMobile(ph)) {
                            phone = ph;
                        }
                    }
                }

                if (TextUtils.isEmpty(phone)) {
                    wechatView.setVisibility(View.GONE);
                } else {
                    wechatView.setVisibility(View.VISIBLE);
                }

                // Copies the whole phone field, separators included, not only the mobile number
                // found above.
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every per-row action repeats this VIP check, and non-VIPs get
                        // LoginPromptDialog instead of the action.
                        if (!AccountUtils.isVip()) {
                            new LoginPromptDialog(activity).show();
                            return;
                        }
                        AppUtils.copyToClipboard(AppContextHolder.context, item.phone);
                        AppUtils.showTip("号码已经复制到剪贴板");
                    }
                });

                // Copies the full phone field to the clipboard as the WeChat ID, then opens WeChat
                // through AppUtils.openWechat.
                wechatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!AccountUtils.isVip()) {
                            new LoginPromptDialog(activity).show();
                            return;
                        }
                        AppUtils.copyToClipboard(AppContextHolder.context, item.phone);
                        AppUtils.showTip("微信号已经复制");
                        AppUtils.openWechat(activity);
                    }
                });

                // The address is copied for pasting into a map app, and IntentUtils.openMap is
                // opened with the row name and two empty strings.
                navView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!AccountUtils.isVip()) {
                            new LoginPromptDialog(activity).show();
                            return;
                        }
                        AppUtils.copyToClipboard(activity, item.address);
                        AppUtils.showToast("地址已复制, 请粘贴至高德地图中");
                        IntentUtils.openMap(activity, item.name, "", "");
                    }
                });

                // Rows without a number stop with a toast; otherwise the full phone field is
                // passed to IntentUtils.dialPhone.
                callView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!AccountUtils.isVip()) {
                            new LoginPromptDialog(activity).show();
                            return;
                        }
                        if (TextUtils.isEmpty(item.phone)) {
                            AppUtils.showToast("暂无号码");
                            return;
                        }
                        IntentUtils.dialPhone(activity, item.phone);
                    }
                });

                // The SMS intent uses a "smsto:" URI built from the phone field, ACTION_SENDTO,
                // and a preset body under the "sms_body" extra.
                sendSmsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!AccountUtils.isVip()) {
                            new LoginPromptDialog(activity).show();
                            return;
                        }
                        if (TextUtils.isEmpty(item.phone)) {
                            AppUtils.showToast("暂无号码");
                            return;
                        }
                        Uri uri = Uri.parse(ApiHelper.newBuilder("smsto:").append(item.phone).toString());
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra("sms_body", "编辑短信内容"); // 短信内容，这里是固定的
                        startActivity(intent);
                    }
                });

                // Copies the row name and opens the app through IntentUtils.openDouyin. The two
                // handlers below do the same with their own IntentUtils method.
                douyinView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!AccountUtils.isVip()) {
                            new LoginPromptDialog(activity).show();
                            return;
                        }
                        AppUtils.copyToClipboard(activity, item.name);
                        AppUtils.showToast("已复制名字");
                        IntentUtils.openDouyin(activity);
                    }
                });

                kuaishouView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!AccountUtils.isVip()) {
                            new LoginPromptDialog(activity).show();
                            return;
                        }
                        AppUtils.copyToClipboard(activity, item.name);
                        AppUtils.showToast("已复制名字");
                        IntentUtils.openKuaishou(activity);
                    }
                });

                xiaohongshuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!AccountUtils.isVip()) {
                            new LoginPromptDialog(activity).show();
                            return;
                        }
                        AppUtils.copyToClipboard(activity, item.name);
                        AppUtils.showToast("已复制名字");
                        IntentUtils.openXiaohongshu(activity);
                    }
                });

                // Copies the name, then passes the name and the full phone field to ContactManager
                // to add a single contact directly, without creating a task.
                addContactView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!AccountUtils.isVip()) {
                            new LoginPromptDialog(activity).show();
                            return;
                        }
                        AppUtils.copyToClipboard(activity, item.name);
                        AppUtils.showToast("已复制名字");
                        ContactManager.getInstance().addContact(activity, item.name, item.phone);
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }

        /**
         * Builds a new list of the selected rows in display order on each call. It returns an
         * empty list, never null, when nothing is selected.
         */
        public List<TradeDataDO> getSelectedItems() {
            List<TradeDataDO> list = new ArrayList<>();
            for (TradeDataDO data : mDataList) {
                if (data.isSelect) {
                    list.add(data);
                }
            }
            return list;
        }

        /**
         * Recounts the selected rows across the whole loaded list and sets the select-all label.
         * For example, three selected rows read "全选(3)" and none reads "全选". It then rebinds every
         * row.
         */
        public void updateSelectedCount() {
            int count = 0;
            for (TradeDataDO data : mDataList) {
                if (data.isSelect) {
                    count++;
                }
            }
            if (count > 0) {
                selectAllText.setText("全选(" + count + ")");
            } else {
                selectAllText.setText("全选");
            }
            notifyDataSetChanged();
        }
    }


}
