/*
 * Shows a paged list of business leads filtered by a label made of trade, province, city and
 * county, and turns the rows the user ticks into local tasks. A label arrives from
 * BusinessLabelActivity through a static listener; loadData then sends a POST search through
 * fetchData, and its callback fills ListAdapter, the count text and the list footer. The business
 * field and pageIndex are the shared state: each new or cleared label resets pageIndex to
 * INITIAL_VALUE before loading. The menu dialog builds a task name from the label, creates a task
 * in TaskDbManager and stores dial, contact or WeChat records for the ticked rows, or asks the
 * server to export all matching data.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog;
import lib.core.common.view.LoadingDialog2;
import app.common.thread.ThreadUtil;
import com.app.base.ui.dialog.ActionSheetDialog;
import app.config.ConfigUtil;
import app.remote.callback.BusinessPageCallback;
import app.remote.callback.BusinessPageResultType;
import app.remote.callback.ExportExcelCallback;
import app.remote.callback.ExportExcelResultType;
import app.remote.callback.TuokeApi;
import app.dialog.BusinessDetailDialog;
import app.dialog.MenuDialog;
import app.dialog.OpenMembershipDialog;
import app.ui.listener2.BusinessAiCallback;
import app.ui.listener2.BusinessContactAddCallback;
import app.ui.listener2.BusinessDialCallback;
import app.ui.listener2.BusinessExportCallback;
import app.ui.listener2.BusinessRefreshListener;
import app.ui.listener2.BusinessSelectAllListener;
import app.ui.listener2.BusinessWechatAddCallback;
import app.ui.listener2.SaveBusinessRunnable;
import app.task.db.TaskDbManager;
import util.AppUtils;
import app.net.request.ApiCallbackAdapter;
import app.lib.net.http.HttpRequest;
import app.core.user.UserManager;
import app.support.kit.util.StringUtil;

import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.base.app.Application;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.BusinessLabelActivity;
import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.WechatAddEntity;
import com.privevia.xunjituoke.net.BusinessDO;
import com.privevia.xunjituoke.net.BusinessPageResultDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up once in onCreateView and kept in public fields, so listener classes that
 * receive this fragment can reach them directly.
 */
public class BusinessFragment extends Fragment implements View.OnClickListener {
    /**
     * Cached after the first inflate, so onCreateView returns the same view tree, with its list
     * and label state intact, when the fragment's view is created again.
     */
    public View rootView;
    public View labelLayout;
    public TextView tradeView,provinceView,cityView,countyView;
    public RefreshNewRecyclerView recyclerView;
    public TextView totalSizeView;
    public ListAdapter adapter;

    /**
     * The current label. When it is null or its trade is empty, the fragment counts as having no
     * label, and loadData stops before any request is sent.
     */
    public BusinessDO business;
    public View selectButton;
    public CheckBox selectAllBox;
    public LoadingDialog loadingDialog;
    /**
     * Zero-based page number. It is sent as page_index and compared with totalpage in loadData;
     * this file only ever resets it to INITIAL_VALUE.
     */
    public int pageIndex = INITIAL_VALUE;

    /**
     * Switches the screen between two states. With no label, it hides the label row, empties the
     * list, shows the select button and sets the count text to "*". With a label, it hides the
     * select button and shows each of the four label chips only when its text is non-empty.
     */
    public void refreshLabels(){
        if (business==null || TextUtils.isEmpty(business.trade)){
            labelLayout.setVisibility(View.GONE);
            adapter.dataList.clear();
            adapter.notifyDataSetChanged();
            selectButton.setVisibility(View.VISIBLE);
            totalSizeView.setText("*");
        }else{
            selectButton.setVisibility(View.GONE);
            labelLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(business.trade)){
                tradeView.setVisibility(View.VISIBLE);
                tradeView.setText(business.trade);
            }else{
                tradeView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(business.province)){
                provinceView.setVisibility(View.VISIBLE);
                provinceView.setText(business.province);
            }else{
                provinceView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(business.city)){
                cityView.setVisibility(View.VISIBLE);
                cityView.setText(business.city);
            }else{
                cityView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(business.county)){
                countyView.setVisibility(View.VISIBLE);
                countyView.setText(business.county);
            }else{
                countyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // Builds the view tree and its wiring only on the first call; later calls skip straight to
        // returning the cached rootView.
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_business,container,false);
            rootView.findViewById(R.id.iv_select_label).setOnClickListener(this);
            rootView.findViewById(R.id.btn_select_label).setOnClickListener(this);
            rootView.findViewById(R.id.iv_clear_label).setOnClickListener(this);
            rootView.findViewById(R.id.tv_load_more).setOnClickListener(this);
            rootView.findViewById(R.id.tv_menu).setOnClickListener(this);

            labelLayout = rootView.findViewById(R.id.ll_label);
            tradeView = rootView.findViewById(R.id.tv_trade);
            provinceView = rootView.findViewById(R.id.tv_province);
            cityView = rootView.findViewById(R.id.tv_city);
            countyView = rootView.findViewById(R.id.tv_county);
            totalSizeView = rootView.findViewById(R.id.tv_total_size);

            recyclerView = rootView.findViewById(R.id.refresh_recyclerview);
            adapter = new ListAdapter(getContext());
            // The adapter must exist before setAdapter, because later loads write into adapter
            // rather than into the recycler view.
            recyclerView.setAdapter(adapter,new LinearLayoutManager(getContext()));
            // The refresh listener is handed this fragment so it can act on the fragment's own
            // fields.
            recyclerView.setOnRefreshListener(new BusinessRefreshListener(this));
            selectButton = rootView.findViewById(R.id.btn_select_label);

            selectAllBox = rootView.findViewById(R.id.checkbox_select_all);
            // The select-all listener also receives this fragment, so it works on the same adapter
            // that the menu actions read.
            selectAllBox.setOnCheckedChangeListener(new BusinessSelectAllListener(this));

            loadingDialog = new LoadingDialog(getContext());
            // On the first creation business is still null, so this call shows the no-label state
            // with an empty list and "*" as the count.
            refreshLabels();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The select icon and the select button share one action: both open the label picker.
        if (v.getId()==R.id.iv_select_label || v.getId()==R.id.btn_select_label){
            Context c = getContext();
            // The listener is stored in a static field before the activity starts, so the activity
            // can call it when a label is picked. onSelect saves the label, redraws the chips,
            // resets the page and loads with isRefresh true, so the old rows are replaced instead
            // of appended.
            BusinessLabelActivity.listener = new BusinessLabelActivity.LabelSelectListener() {
                @Override
                public void onSelect(BusinessDO business) {
                    BusinessFragment.this.business = business;
                    refreshLabels();
                    BusinessFragment.this.pageIndex = INITIAL_VALUE;
                    loadData(true);
                }
            };
            StringUtil.startActivity(c, BusinessLabelActivity.class);
        }else if (v.getId()==R.id.tv_load_more){
            // Loading more is handed to the recycler view.
            recyclerView.loadMore();
        }else if (v.getId()==R.id.iv_clear_label){
            // Asks for confirmation before clearing, because clearing empties the list and the
            // user must pick a label again.
            ActionSheetDialog dialog = new ActionSheetDialog(getContext());
            dialog.title = "清除标签";
            dialog.message = "是否需要清除标签，清除后需要重新选择";
            dialog.negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            dialog.negativeText = "取消";
            dialog.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After the dialog closes, the label is dropped and the page is reset. Since
                    // business is now null, loadData's call to refreshLabels empties the list and
                    // shows the select button, then it shows the toast and returns without a
                    // request.
                    dialog.dismiss();
                    business = null;
                    pageIndex = INITIAL_VALUE;
                    loadData(false);
                }
            };
            dialog.positiveText = "清除";
            dialog.show();
        }else if (v.getId()==R.id.tv_menu){
            // Each callback below works only on the rows that are currently ticked.
            MenuDialog menuDialog = new MenuDialog(getContext());
            menuDialog.listener = new MenuDialog.Callback() {
                @Override
                public void onDialBack() {
                    // The cast holds because getSelectedItems always returns a new ArrayList. An
                    // empty result only shows a toast, and no task is created.
                    ArrayList<BusinessDO> selectedItems = (ArrayList<BusinessDO>) adapter.getSelectedItems();
                    if (selectedItems.size()==0){
                        CommonUtil.toast("请选择数据");
                    }else{
                        // Task name: each non-empty label part followed by a dash. For example,
                        // trade "A", province "B", an empty city and county "C" give "A-B-C-",
                        // trailing dash included.
                        StringBuilder nb = new StringBuilder();
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.trade)){
                            nb.append(BusinessFragment.this.business.trade);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.province)){
                            nb.append(BusinessFragment.this.business.province);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.city)){
                            nb.append(BusinessFragment.this.business.city);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.county)){
                            nb.append(BusinessFragment.this.business.county);
                            nb.append("-");
                        }
                        // The task is created first, so every record below can carry its id; the
                        // type string marks it as a dial-back task.
                        long taskId = TaskDbManager.getInstance().createTask(nb.toString(), "dial_back");
                        ArrayList<DialRecordEntity> allRecords = new ArrayList<>();
                        for (BusinessDO businessDO:selectedItems){
                            String name = businessDO.name;
                            String phone = businessDO.phone;
                            if (TextUtils.isEmpty(phone)){
                                continue;
                            }
                            // One business may hold several numbers separated by ";". For example,
                            // "138;139" gives two pieces, and each piece is passed on as its own
                            // record.
                            String[] phones = phone.split(";");
                            int length = phones.length;
                            // The loop has no increment of its own. i moves on only through the
                            // index that addRecordAndAdvance returns, and the step of 1 is passed
                            // to that call.
                            for (int i = 0; i < length; ){
                                String number = phones[i];
                                DialRecordEntity entity = new DialRecordEntity();
                                // returns the next index
                                i = StringUtil.addRecordAndAdvance(taskId, entity, number, name, allRecords, entity, i, 1);
                            }
                        }
                        // The loading dialog is shown before the records are added; the callback
                        // gets this fragment and the task id so it can follow up once the add
                        // finishes.
                        loadingDialog.show();
                        TaskDbManager.getInstance().addDialRecords(allRecords, new BusinessAiCallback(BusinessFragment.this, taskId));
                    }
                }

                @Override
                public void onFollow() {
                    // Login is checked before membership, so a user who is not logged in is sent
                    // to the login screen rather than shown the membership offer.
                    if (!UserManager.isLoggedIn()){
                        AppUtils.navigateToLogin(getContext(),null);
                        return;
                    }if (!UserManager.isMember()){
                        new OpenMembershipDialog(getContext())
                            .show();
                        return;
                    }
                    if (UserManager.isLoggedIn()){
                        loadingDialog.show();
                        // The save runs on ThreadUtil.executor, away from the UI thread; the
                        // runnable gets this fragment and the loading dialog that was just shown.
                        ThreadUtil.executor.execute(new SaveBusinessRunnable(BusinessFragment.this));
                    }else{
                        AppUtils.navigateToLogin(getContext(),null);

                    }
                }

                @Override
                public void onExportExcel() {
                    // Membership is checked first, then the label. Only a null business is
                    // rejected here; a label with an empty trade is not rejected by this check.
                    if (!UserManager.isMember()){
                        new OpenMembershipDialog(getContext())
                            .show();
                        return;
                    }
                    if (business == null) { // no label chosen, or cleared
                        CommonUtil.toast("请选择数据标签");
                        return;
                    }
                    // A separate LoadingDialog2 carries the export message and is passed to
                    // BusinessExportCallback with this fragment.
                    LoadingDialog2 dialog = new LoadingDialog2(getContext());
                    dialog.messageView.setText("正在导出全部数据.... 请勿中断");
                    dialog.show();
                    TuokeApi api = new TuokeApi();
                    String trade = BusinessFragment.this.business.trade;
                    String province = BusinessFragment.this.business.province;
                    String city = BusinessFragment.this.business.city;
                    String county = BusinessFragment.this.business.county;
                    BusinessExportCallback callback = new BusinessExportCallback(BusinessFragment.this, dialog);
                    // Uses the same parameters as the search in fetchData, without page index and
                    // page size, so the server is asked for all matching data; platform is added
                    // at the end.
                    HttpRequest httpRequest = new HttpRequest(ConfigUtil.getUrl("http://api.example/basetuoke/exportBusinessDataExcel"), HttpRequest.MODE_POST);
                    //User
                    httpRequest.addParam("user_id", String.valueOf(UserManager.getCurrentUser().getId()));
                    httpRequest.addParam("user_phone", UserManager.getCurrentUser().getPhone());
                    //trade
                    if (!TextUtils.isEmpty(trade))
                        httpRequest.addParam("trade", trade);
                    //province
                    if (!TextUtils.isEmpty(province)){
                        httpRequest.addParam("province", province);
                    }
                    //city
                    if (!TextUtils.isEmpty(city)){
                        httpRequest.addParam("city", city);
                    }
                    //county
                    if (!TextUtils.isEmpty(county)){
                        httpRequest.addParam("county", county);
                    }
                    //platform
                    httpRequest.addParam("platform", CommonUtil.getPlatform(Application.getInstance()));
                    // The request is built before its result type is set and it is sent, in the
                    // same order as in fetchData.
                    httpRequest.build();
                    // Callback chain: ApiCallbackAdapter wraps ExportExcelCallback, which wraps
                    // BusinessExportCallback; all three share the one TuokeApi instance.
                    ExportExcelResultType rt = new ExportExcelResultType(api);
                    ExportExcelCallback exportCallback = new ExportExcelCallback(api, callback);
                    ApiCallbackAdapter cb = new ApiCallbackAdapter(api, exportCallback);
                    httpRequest.resultType = rt;
                    httpRequest.send(cb);
                }

                @Override
                public void onAutoDial() {
                    ArrayList<BusinessDO> selectedItems = (ArrayList<BusinessDO>) adapter.getSelectedItems();
                    if (selectedItems.size()==0){
                        CommonUtil.toast("请选择数据");
                    }else{
                        // Builds the same dash-joined task name as the dial-back action.
                        StringBuilder nb = new StringBuilder();
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.trade)){
                            nb.append(BusinessFragment.this.business.trade);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.province)){
                            nb.append(BusinessFragment.this.business.province);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.city)){
                            nb.append(BusinessFragment.this.business.city);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.county)){
                            nb.append(BusinessFragment.this.business.county);
                            nb.append("-");
                        }
                        // Same flow as onDialBack, except the task type is auto_dial and
                        // BusinessDialCallback handles the finished add.
                        long taskId = TaskDbManager.getInstance().createTask(nb.toString(), "auto_dial");
                        ArrayList<DialRecordEntity> allRecords = new ArrayList<>();
                        for (BusinessDO businessDO:selectedItems){
                            String name = businessDO.name;
                            String phone = businessDO.phone;
                            if (TextUtils.isEmpty(phone)){
                                continue;
                            }
                            String[] phones = phone.split(";");
                            int length = phones.length;
                            // As in onDialBack, i moves on only through the index returned by
                            // addRecordAndAdvance.
                            for (int i = 0; i < length; ){
                                String number = phones[i];
                                DialRecordEntity entity = new DialRecordEntity();
                                // returns the next index
                                i = StringUtil.addRecordAndAdvance(taskId, entity, number, name, allRecords, entity, i, 1);
                            }
                        }
                        loadingDialog.show();
                        TaskDbManager.getInstance().addDialRecords(allRecords, new BusinessDialCallback(BusinessFragment.this, taskId));
                    }
                }

                @Override
                public void onAddContact() {
                    ArrayList<BusinessDO> selectedItems = (ArrayList<BusinessDO>) adapter.getSelectedItems();
                    if (selectedItems.size()==0){
                        CommonUtil.toast("请选择数据");
                    }else{
                        StringBuilder nb = new StringBuilder();
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.trade)){
                            nb.append(BusinessFragment.this.business.trade);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.province)){
                            nb.append(BusinessFragment.this.business.province);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.city)){
                            nb.append(BusinessFragment.this.business.city);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.county)){
                            nb.append(BusinessFragment.this.business.county);
                            nb.append("-");
                        }
                        // Same task naming as the other actions, with the type add_contact.
                        long taskId = TaskDbManager.getInstance().createTask(nb.toString(), "add_contact");
                        ArrayList<ContactEntity> allRecords = new ArrayList<>();
                        for (BusinessDO businessDO:selectedItems){
                            String name = businessDO.name;
                            String phone = businessDO.phone;
                            // Unlike the dial actions, this makes one contact per business instead
                            // of one record per number.
                            ArrayList<String> phones = new ArrayList<>();
                            if (!TextUtils.isEmpty(phone)){
                                for (String number : phone.split(";")){
                                    phones.add(number);
                                }
                            }
                            // Businesses with no phone end up with an empty list and are left out.
                            // The numbers are joined again, each followed by ";": "138;139"
                            // becomes "138;139;". Because split drops trailing empty pieces,
                            // "138;" becomes "138;".
                            if (phones.size() > 0){
                                StringBuilder phoneBuilder = new StringBuilder();
                                for (String number : phones){
                                    phoneBuilder.append(number);
                                    phoneBuilder.append(";");
                                }
                                ContactEntity entity = new ContactEntity();
                                entity.setContact_name(name);
                                entity.setContact_phone(phoneBuilder.toString());
                                // Each contact starts as not yet contacted and is tied to the task
                                // just created.
                                entity.setIs_contacted(false);
                                entity.setTask_id(taskId);
                                allRecords.add(entity);
                            }
                        }
                        loadingDialog.show();
                        // BusinessContactAddCallback gets the task id so it can follow up once the
                        // contacts are stored.
                        TaskDbManager.getInstance().addContacts(allRecords, new BusinessContactAddCallback(BusinessFragment.this, taskId));
                    }
                }

                @Override
                public void onAddWechat() {
                    ArrayList<BusinessDO> selectedItems = (ArrayList<BusinessDO>) adapter.getSelectedItems();
                    if (selectedItems.size()==0){
                        CommonUtil.toast("请选择数据");
                    }else{
                        StringBuilder nb = new StringBuilder();
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.trade)){
                            nb.append(BusinessFragment.this.business.trade);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.province)){
                            nb.append(BusinessFragment.this.business.province);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.city)){
                            nb.append(BusinessFragment.this.business.city);
                            nb.append("-");
                        }
                        if (!TextUtils.isEmpty(BusinessFragment.this.business.county)){
                            nb.append(BusinessFragment.this.business.county);
                            nb.append("-");
                        }
                        // The task type here is add_wechat; the records below come one per usable
                        // number.
                        long taskId = TaskDbManager.getInstance().createTask(nb.toString(), "add_wechat");
                        ArrayList<WechatAddEntity> allRecords = new ArrayList<>();
                        for (BusinessDO businessDO:selectedItems){
                            String name = businessDO.name;
                            String phone = businessDO.phone;
                            if (TextUtils.isEmpty(phone)){
                                continue;
                            }
                            // One record per number rather than per business. An empty piece, as
                            // from a leading ";", is skipped.
                            for (String number : phone.split(";")){
                                // numbers starting with 0 are landlines and are skipped
                                if (!number.isEmpty() && !number.startsWith("0")){
                                    WechatAddEntity entity = new WechatAddEntity();
                                    entity.setTask_id(taskId);
                                    entity.setName(name);
                                    entity.setPhone(number);
                                    // Every new WeChat record starts with status 0 and the
                                    // business name.
                                    entity.setStatus(0);
                                    allRecords.add(entity);
                                }
                            }
                        }
                        loadingDialog.show();
                        TaskDbManager.getInstance().addWechatRecords(allRecords, new BusinessWechatAddCallback(BusinessFragment.this, taskId));
                    }
                }
            };
            menuDialog.show();
        }


    }

    /**
     * Loads one page for the current label. isRefresh true replaces the list; false appends to it.
     * refreshLabels runs first so the chips match business before the check below.
     */
    public void loadData(final boolean isRefresh){
        refreshLabels();
        if (business==null || TextUtils.isEmpty(business.trade)){
            CommonUtil.toast("请选择数据标签");
            return;
        }
        // The loading dialog is shown only after the label check passes, so the early return never
        // leaves a dialog open.
        loadingDialog.show();
        TuokeApi.ResultCallback callback = new TuokeApi.ResultCallback(){
            @Override
            public void onData(Object data) {
                BusinessPageResultDO result = (BusinessPageResultDO) data;
                loadingDialog.dismiss();
                // Load-more is turned back on and the refresh indicator is ended before the new
                // rows are applied.
                recyclerView.setLoadMoreEnabled(true);
                recyclerView.refreshComplete();
                if(isRefresh){
                    adapter.setData(result.list);
                }else{
                    adapter.addData(result.list);
                }
                // Shows rows loaded so far against the server total. For example, 100 loaded of
                // 2345 gives "100/2345".
                totalSizeView.setText(adapter.getDataSize()+"/"+result.totalSize);
                // The footer state depends only on the 0-based pageIndex against totalpage. For
                // example, pageIndex 2 with totalpage 3 is the last page and takes the first branch.
                if (pageIndex+1>=result.totalpage) {
                    recyclerView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);
                }else {
                    recyclerView.setFooterStatus(RefreshFooterView.STATE_MORE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the refresh and the dialog are ended and the server message is shown;
                // the list keeps its current rows.
                recyclerView.refreshComplete();
                loadingDialog.dismiss();
                CommonUtil.toast(msg);
            }
        };
        // Passes the label parts and page from the fields, so a label change takes effect only
        // through the next loadData call.
        fetchData(this.business.trade, this.business.province, this.business.city, this.business.county, this.pageIndex, callback);
    }

    /**
     * Builds and sends the search POST. User id and phone are always sent; each label part is sent
     * only when it is non-empty; page_index is always sent. The result is parsed by
     * BusinessPageResultType and passed to callback through BusinessPageCallback.
     */
    private static void fetchData(String trade, String province, String city, String county,
                          int pageIndex, TuokeApi.ResultCallback callback) {
        TuokeApi api = new TuokeApi();
        HttpRequest httpRequest = new HttpRequest(ConfigUtil.getUrl("http://api.example/basetuoke/searchBusiness"), HttpRequest.MODE_POST);
        //User
        httpRequest.addParam("user_id", String.valueOf(UserManager.getCurrentUser().getId()));
        // Both user parameters come from UserManager.getCurrentUser(), so a current user must be
        // present when a search runs.
        httpRequest.addParam("user_phone", UserManager.getCurrentUser().getPhone());
        //trade
        if (!TextUtils.isEmpty(trade))
        httpRequest.addParam("trade", trade);
        //province
        if (!TextUtils.isEmpty(province)){
            httpRequest.addParam("province", province);
        }
        //city
        if (!TextUtils.isEmpty(city)){
            httpRequest.addParam("city", city);
        }
        //county
        if (!TextUtils.isEmpty(county)){
            httpRequest.addParam("county", county);
        }
        //page index
        httpRequest.addParam("page_index", String.valueOf(pageIndex));
        //page size
        if (UserManager.isMember()){
            httpRequest.addParam("page_size", "5000");
        }else{
            httpRequest.addParam("page_size", "100");
        }
        httpRequest.build();
        // The same TuokeApi instance is shared by the result type and the callback chain of this
        // request.
        BusinessPageResultType rt = new BusinessPageResultType(api);
        ApiCallbackAdapter cb = new ApiCallbackAdapter(api, new BusinessPageCallback(api, callback));
        httpRequest.resultType = rt;
        httpRequest.send(cb);
    }

    /**
     * Value that pageIndex is reset to whenever the label changes or is cleared.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * An inner class, so row clicks can reach the fragment's context. Rows come from the inherited
     * dataList, which loadData fills through setData and addData.
     */
    public class ListAdapter extends RefreshNewRecyclerView.RefreshListAdapter<BusinessDO>{
        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_business;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // item is captured by the listeners below, so each listener acts on the row it was
            // bound to.
            BusinessDO item = dataList.get(position);
            ((TextView)holder.getView(R.id.tv_name))
                    .setText(item.name);
            ((TextView)holder.getView(R.id.tv_phone))
                    .setText(item.phone);
            ((TextView)holder.getView(R.id.tv_address))
                    .setText(item.adress);
            CheckBox checkBox = holder.getView(R.id.checkbox_select);
            // The old listener is removed before setChecked. Otherwise a recycled row's previous
            // listener would write this row's state into the item it was bound to before.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isSelect);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isSelect) {
                    // The tick is stored on the item itself, so getSelectedItems and the menu
                    // actions read it from dataList.
                    item.isSelect = isSelect;
                    // Every toggle rebinds all rows, which is safe because each bind detaches the
                    // old listener before setting the checked state.
                    notifyDataSetChanged();
                }
            });
            if (!TextUtils.isEmpty(item.name)){
                // The first character of a non-empty name is shown as the row's initial.
                String character = item.name.substring(0,1);
                ((TextView)holder.getView(R.id.tv_character))
                        .setText(character);
            } else { // a recycled row keeps no other name's initial
                ((TextView)holder.getView(R.id.tv_character)).setText("");
            }
            // Tapping a row opens a detail dialog for that row's item.
            holder.getView(R.id.ll_itemview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessDetailDialog dialog
                            = new BusinessDetailDialog(BusinessFragment.this.getContext());
                    dialog.business = item;
                    dialog.show();
                }
            });
        }

        /**
         * Returns a new list of the ticked items in display order. It is empty when nothing is
         * ticked, which the menu actions check with size 0.
         */
        public List<BusinessDO> getSelectedItems(){
            List<BusinessDO> items = dataList;
            List<BusinessDO> tempList = new ArrayList<>();
            for (BusinessDO businessDO:items){
                if (businessDO.isSelect)
                    tempList.add(businessDO);
            }
            return tempList;
        }
    }

}
