/*
 * Drives a merchant lead search screen. The user picks a city and an industry and types a keyword;
 * loadPois sends them to PoiSearchService page by page, and the results land in ListAdapter, whose
 * rows carry a selection flag. Selection state lives on the PoiDB items themselves, and
 * updateSelectAll recounts it into selectedCount and the select-all widgets after each change. The
 * menu dialog routes to handlers that turn the selected rows into auto-dial, dial-back, WeChat-add
 * or contact tasks through TaskDbManager, save follows on a background thread, or export the list
 * either locally or by a server request. The city and type pickers are separate activities started
 * with request codes 18 and 23 and answered in onActivityResult, which stores the chosen code and
 * reruns the search from page 0.
 */
package com.privevia.xunjituoke.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.CommonUtil;
import shared.app.base.global.AppContextHolder;
import app.common.thread.ThreadUtil;
import lib.core.common.view.LoadingDialog2;
import app.config.ConfigUtil;
import app.net.request.ApiCallbackAdapter;
import app.lib.net.http.HttpRequest;
import app.core.user.UserManager;
import shared.core.user.stat.log.LogUtil;
import util.AppUtils;
import app.dialog.MenuDialog;
import app.dialog.OpenMembershipDialog;
import app.ui.listener2.ExportExcelCallback;
import app.ui.listener2.ExportFileCallback;
import app.ui.listener2.SaveSelectedPoisRunnable;
import app.ui.listener2.TuoSearchEditorActionListener;
import app.ui.listener2.TuoSelectAllClickListener;
import app.ui.listener2.TuoAiStepCallback;
import app.ui.listener2.TuoContactAddCallback;
import app.ui.listener2.TuoDialCallback;
import app.ui.listener2.TuoLocationRunnable;
import app.ui.listener2.TuoSearchResultHandler;
import app.ui.listener2.TuoSelectClickListener;
import app.ui.listener2.TuoWechatAddCallback;
import app.ui.listener2.CitySelectClickListener;
import app.ui.listener2.PoiTransformTask;
import app.task.db.TaskDbManager;
import app.remote.callback.ExportExcelRelay;
import app.remote.callback.ExportExcelTypeRef;
import app.remote.callback.PoiSearchService;
import app.remote.callback.ResultCallback;
import app.mvp.search.TypeListPresenterImpl;
import app.mvp.search.TypeListView;
import app.call.ContactImporter;
import app.call.ExcelExporter;

import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.base.app.Application;
import com.privevia.base.app.PresenterFragment;
import com.privevia.base.presenter.BaseContract;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.activity.MerchantDetailsActivity;
import com.privevia.xunjituoke.activity.SelectCityActivity;
import com.privevia.xunjituoke.activity.SelectTypeActivity;
import com.privevia.xunjituoke.greendao.ContactEntity;
import com.privevia.xunjituoke.greendao.DialRecordEntity;
import com.privevia.xunjituoke.greendao.WechatAddEntity;
import com.privevia.xunjituoke.pojo.SelectItem;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import com.privevia.xunjituoke.pojo.search.Poi;
import com.privevia.xunjituoke.pojo.search.SearchPOI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Acts as both the fragment and a TypeListView: initPresenter hands this instance to
 * TypeListPresenterImpl, and the presenter answers through showTypes and showCities. The helper
 * listeners and runnables built below all receive this fragment as a constructor argument.
 */
public class TuoFragment extends PresenterFragment implements TypeListView {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void showTypes(List<SelectItem> list) {
        // Closes the loading dialog, caches the list in types, then opens the type picker with
        // request code 23, whose answer is handled by the type branch of onActivityResult.
        hideDialogLoading();
        this.types = list;
        SelectTypeActivity.start(getActivity(),null,list, 23);
    }

    @Override
    public void showCities(List<SelectItem> list) {
        // Same pattern for cities: the loading dialog is closed, the list is cached, and the city
        // picker is opened with request code 18, which onActivityResult treats as a city result.
        hideDialogLoading();
        this.cities = list;
        SelectCityActivity.start(getActivity(),list, 18);
    }
    public List<SelectItem> cities;
    public List<SelectItem> types;
    /**
     * Zero-based page number sent to searchPoi. Refresh and initData reset it to 0, load-more
     * raises it by one before the request, and a failed load-more lowers it again.
     */
    public int pageIndex = 0;

    public View searchLayout;
    public TextView cityText;
    public TextView typeText;
    public EditText keywordEdit;
    public View loadMoreView;//加载更多
    public RefreshNewRecyclerView recyclerView;

    /**
     * Code of the chosen city, taken from the picker result in onActivityResult. loadPois refuses
     * to search while it is empty, except on the first search after creation.
     */
    public String cityCode;//城市id
    public String typeCode;//行业id
    /**
     * Keyword of the last search, copied from keywordEdit by loadPois. The server export sends
     * this stored value, not whatever is currently typed in the box.
     */
    public String keyword;

    public boolean phoneChecked = false;

    public CheckBox phoneCheckBox;

    public View centerLayout;//中间选择列表
    public View bottomLayout;//底部
    public View selectAllLayout;
    public ImageView selectAllCheck;
    public TextView selectAllText;
    public View menuButton;


    public TextView totalNumText;//共多少个结果
    /**
     * Stays true until the first loadPois call, which consumes it and is the only call allowed to
     * search without a city code.
     */
    public boolean firstLoad = false;

    @Override
    public void initBefore() {
        super.initBefore();
        // Armed before the widgets are built, so the first loadPois after creation skips the city
        // requirement.
        firstLoad=true;

    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);

        setImmersionView(root.findViewById(R.id.layout_top));

        selectAllText = root.findViewById(R.id.tv_select_all);

        menuButton = root.findViewById(R.id.tv_menu);
        // Each menu entry forwards to one private handler. Every one of those handlers checks
        // login first and sends a logged-out user to the login screen instead.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialog dialog = new MenuDialog(getContext());
                dialog.listener = new MenuDialog.Callback() {
                    @Override
                    public void onDialBack() {
                        TuoFragment.this.onDialBack();
                    }

                    @Override
                    public void onFollow() {
                        TuoFragment.this.onFollow();
                    }

                    @Override
                    public void onExportExcel() {
                        onExportExcelClick();
                    }

                    @Override
                    public void onAutoDial() {
                        TuoFragment.this.onAutoDial();
                    }

                    @Override
                    public void onAddContact() {
                        TuoFragment.this.onAddContact();

                    }

                    @Override
                    public void onAddWechat() {
                        TuoFragment.this.onAddWechat();
                    }
                };
                dialog.show();
            }
        });


        cityText = root.findViewById(R.id.tv_city);
        typeText = root.findViewById(R.id.tv_type);
        keywordEdit = root.findViewById(R.id.edit_key);
        selectAllCheck = root.findViewById(R.id.im_select_all);
        totalNumText = root.findViewById(R.id.tv_total_num);
        centerLayout = root.findViewById(R.id.layout_center);
        bottomLayout = root.findViewById(R.id.layout_bottom);

        loadMoreView = root.findViewById(R.id.tv_load_more);
        // Button form of load-more; it hands the request to the list widget's own load-more.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.loadMore();
            }
        });

        recyclerView = root.findViewById(R.id.refresh_recyclerview);
        // Pull-to-refresh restarts at page 0 and passes loadMore false. Load-more raises pageIndex
        // first, so loadPois asks for the next page and passes loadMore true, which marks the
        // result as an extra page.
        recyclerView.setOnRefreshListener(new RefreshNewRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadPois(false);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadPois(true);
            }
        });

        phoneCheckBox = root.findViewById(R.id.checkbox_phone);
        phoneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                phoneChecked = isChecked;
            }
        });

        searchLayout = root.findViewById(R.id.layout_search);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search bar restarts the search from page 0 through initData.
                initData();
            }
        });
        keywordEdit.setOnEditorActionListener(new TuoSearchEditorActionListener(this));
        root.findViewById(R.id.layout_city).setOnClickListener(new CitySelectClickListener(this));
        root.findViewById(R.id.layout_type).setOnClickListener(new TuoSelectClickListener(this));

        // The adapter must exist before updateSelectAll or any menu handler runs, because each of
        // them reads adapter.dataList.
        adapter = new ListAdapter(getContext());
        recyclerView.setup(adapter, new LinearLayoutManager(getContext()));
        // Row checkbox taps arrive here. The flag on the PoiDB item is flipped, the whole list is
        // redrawn so onBindItem repaints the row icon, and the select-all state is recounted.
        adapter.selectListener = new SelectListener() {
            @Override
            public void onCheckChanged(PoiDB item) {
                item.setSelect(!item.isSelect());
                adapter.notifyDataSetChanged();
                updateSelectAll();
            }
        };

        selectAllLayout = root.findViewById(R.id.layout_select_all);
        selectAllLayout.setOnClickListener(new TuoSelectAllClickListener(this));

    }

    /**
     * Recounts the selection from the items. For example, 5 rows with 2 selected give
     * selectedCount 2, the unchecked icon with tag FALSE and the label 全选(2). With 3 of 3
     * selected, the checked icon is shown with tag TRUE.
     */
    public final void updateSelectAll() {
        int checkedCount = 0;
        boolean isAllChecked = true;
        for (PoiDB poiDB : adapter.dataList) {
            if (poiDB.isSelect()) {
                checkedCount++;
            } else {
                isAllChecked = false;
            }
        }
        // onFollow decides on selectedCount, so it is only current after this method has run.
        selectedCount = checkedCount;

        // An empty list leaves isAllChecked true but checkedCount at 0, so the extra count test
        // keeps the icon unchecked.
        if (isAllChecked && checkedCount>0) {
            // The tag keeps the shown state as a Boolean alongside the icon.
            selectAllCheck.setTag(Boolean.TRUE);
            selectAllCheck.setImageResource(R.mipmap.icon_checkbox_selected);
        } else {
            selectAllCheck.setTag(Boolean.FALSE);
            selectAllCheck.setImageResource(R.mipmap.icon_checkbox);
        }
        if(checkedCount>0){
            selectAllText.setText(new StringBuilder("全选(").append(checkedCount).append(")").toString());
        }else{
            selectAllText.setText("全选");

        }


    }

    /**
     * Follow flow: login, then membership, then at least one selected row as counted by
     * selectedCount. Only then is SaveSelectedPoisRunnable run on ThreadUtil.executor, after the
     * loading dialog is shown. Without membership the open-membership dialog appears; with no
     * selection a toast asks the user to pick data.
     */
    private void onFollow() {
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(getContext(), null);
        } else {
            //点击关注
            /*
             * 保存已关注的数据
             * 返回
             * */
            if (UserManager.isMember()) {

                if (selectedCount > 0) {
                    //关注数据
                    if (UserManager.isLoggedIn()) {
                        SaveSelectedPoisRunnable saveSelectedPoisRunnable = new SaveSelectedPoisRunnable(this);
                        showLoading();
                        ThreadUtil.executor.execute(saveSelectedPoisRunnable);


                    } else {
                        AppUtils.navigateToLogin(getContext(), null);
                    }
                } else {
                    Application.getInstance().showToast(R.string.sky_select_follow_data);
                }
            } else {
                new OpenMembershipDialog(mContext).show();
            }
        }
    }

    /**
     * 自动拨号
     */
    private void onAutoDial() {
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(getContext(), null);
        }
        else{
            // The cast holds because getSelectedItems builds an ArrayList. The list holds the
            // selected rows in display order, and the size check below stops the flow when it is
            // empty.
            ArrayList<PoiDB> poiDBArrayList = (ArrayList<PoiDB>) adapter.getSelectedItems();
            if(poiDBArrayList.size()==0){
                CommonUtil.showWarning("请选择数据");
            }
            else{
                // The task title joins the shown city, type and keyword with '-' and skips empty
                // parts. For example, city Hangzhou, no type and keyword tea give Hangzhou-tea.
                // The city part is appended without a separator, so an empty city with type Food
                // gives -Food. After the type is cleared, typeText reads 不限 and that text enters
                // the title.
                String city=cityText.getText().toString();
                String hangye=typeText.getText().toString();
                String keyword = keywordEdit.getText().toString();
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(city)) {
                    builder.append(city);
                }
                if (!TextUtils.isEmpty(hangye)) {
                    builder.append("-").append(hangye);
                }
                if (!TextUtils.isEmpty(keyword)) {
                    builder.append("-").append(keyword);
                }

                // createTask returns the id that every record below is tied to. The task is
                // created before the records are built, so it exists even if no selected row has a
                // phone.
                long taskId = TaskDbManager.getInstance().createTask(builder.toString(), "auto_dial");

                ArrayList<DialRecordEntity> dialRecordEntityArrayList = new ArrayList<>();

                for(PoiDB poiDB:poiDBArrayList){
                    String name=poiDB.getName();
                    // Dialing uses getPhone2, while the list rows display getPhone. A row whose
                    // phone2 is empty adds no record.
                    String phoneStr = poiDB.getPhone2();

                    if(TextUtils.isEmpty(phoneStr)){
                        continue;
                    }

                    // One record is made per number: phone2 111;222 gives two records with the
                    // same name and task id. String.split drops trailing empty pieces, so 111;
                    // gives just one record.
                    String[] phones = phoneStr.split(";");
                    for(String phone:phones){
                        DialRecordEntity dialRecordEntity = new DialRecordEntity();
                        dialRecordEntity.setTask_id(taskId);
                        dialRecordEntity.setPhone(phone);
                        dialRecordEntity.setName(name);
                        // Dial back writes the same type. The two flows differ only in
                        // the task kind and the callback.
                        dialRecordEntity.setType(1);
                        dialRecordEntityArrayList.add(dialRecordEntity);
                    }
                }


                // The loading dialog is shown before the save, and TuoDialCallback is handed the
                // task id together with the save's result.
                mLoadingDialog.show();
                TaskDbManager.getInstance().saveDialRecords(dialRecordEntityArrayList,new TuoDialCallback(this,taskId));


            }
        }
    }

    /**
     * 导出Excel
     */
    private void onExportExcelClick() {
        // There are two export paths. A local channel builds an .xls file on the device from the
        // rows already loaded; any other channel asks the server to export the search. Both paths
        // require login and then membership.
        if (AppUtils.isLocalExportChannel()) {
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(getContext(), null);
            } else {
                if (UserManager.isMember()) {

                    /*
                    把列表数据转成excel
                     */
                    List<PoiDB> list = adapter.dataList;
                    // Only the rows loaded so far are exported. An empty list writes nothing and
                    // shows no message.
                    if (list != null) {
                        if (list.size() == 0) {
                        } else {
                            // The column order of each row built below must match these five
                            // titles: name, phone, address, city, photos.
                            String[] titleRow = new String[]{"名字", "电话", "地址", "城市", "图片"};
                            List<List<String>> dataRows = new ArrayList<>();
                            for (PoiDB poiDB : list) {
                                List<String> row = new ArrayList<>();
                                row.add(poiDB.getName());
                                row.add(poiDB.getPhone());
                                row.add(poiDB.getAddress());
                                row.add(poiDB.getCity());
                                row.add(poiDB.getPhotos());

                                dataRows.add(row);
                            }
                            // The file path is the export directory plus a timestamp to the second
                            // in the yyyy-MM-dd_HH_mm_ss pattern plus .xls. ExportFileCallback
                            // receives the fragment and the exported list.
                            ExcelExporter.exportExcel(titleRow, dataRows, ExcelExporter.getExportDirectory() + new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss").format(System.currentTimeMillis()) + ".xls", new ExportFileCallback(TuoFragment.this, list));
                        }

                    }


                } else {
                    new OpenMembershipDialog(mContext).show();
                }
            }
        } else {
            if (!UserManager.isLoggedIn()) {
                AppUtils.navigateToLogin(getContext(), null);
            }
            else {
            if (UserManager.isMember()) {

                // The message tells the user to look for the result in the export records. The
                // same dialog is handed to ExportExcelCallback.
                LoadingDialog2 loadingDialog2=new LoadingDialog2(getContext());
                loadingDialog2.messageText.setText("正在导出数据... 请稍后在导出记录中查看");
                loadingDialog2.show();

                PoiSearchService poiSearchService = new PoiSearchService();
                ExportExcelCallback exportExcelCallback = new ExportExcelCallback(this, loadingDialog2);
                //服务端导出
                HttpRequest request = new HttpRequest(ConfigUtil.buildUrl("http://api.example/basetuoke/exportMapDataExcel"), HttpRequest.MODE_POST);
                // These parameters come from the last search stored by loadPois and
                // onActivityResult, not from the current views. typeCode may be null after the
                // type has been cleared.
                request.addParam("keywords", keyword);
                request.addParam("types", typeCode);
                request.addParam("city", cityCode);
                request.addParam("user_id", String.valueOf(UserManager.getUser().id));
                request.addParam("user_phone", UserManager.getUser().getPhone());
                request.addParam("platform", CommonUtil.getPlatform(Application.getInstance()));
                request.build();
                // The result path is layered: the request's ApiCallbackAdapter is built around the
                // relay, the relay is built around ExportExcelCallback, and the type reference
                // shares the same PoiSearchService instance.
                ExportExcelTypeRef typeRef = new ExportExcelTypeRef(poiSearchService);
                ExportExcelRelay relay = new ExportExcelRelay(poiSearchService, exportExcelCallback);
                ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(poiSearchService, relay);
                request.typeRef = typeRef;
                request.execute(callbackAdapter);
            } else {
                new OpenMembershipDialog(mContext).show();
            }
            }
        }
    }

    /**
     * 添加微信
     */
    private void onAddWechat() {

        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(getContext(), null);
        }
        else{
            // The selection check and task title match onAutoDial; only the task kind add_wechat
            // and the entity type differ.
            ArrayList<PoiDB> poiDBArrayList = (ArrayList<PoiDB>) adapter.getSelectedItems();
            if(poiDBArrayList.size()==0){
                CommonUtil.showWarning("请选择数据");
            }
            else{
                String city=cityText.getText().toString();
                String hangye=typeText.getText().toString();
                String keyword = keywordEdit.getText().toString();
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(city)) {
                    builder.append(city);
                }
                if (!TextUtils.isEmpty(hangye)) {
                    builder.append("-").append(hangye);
                }
                if (!TextUtils.isEmpty(keyword)) {
                    builder.append("-").append(keyword);
                }

                long taskId = TaskDbManager.getInstance().createTask(builder.toString(), "add_wechat");

                ArrayList<WechatAddEntity> wechatAddEntities = new ArrayList<>();

                for(PoiDB poiDB:poiDBArrayList){
                    String name=poiDB.getName();
                    String phoneStr = poiDB.getPhone2();

                    if(TextUtils.isEmpty(phoneStr)){
                        continue;
                    }

                    String[] phones = phoneStr.split(";");
                    for(String phone:phones){
                        if(phone.startsWith("0")){
                            //不加0开头的电话
                            continue;
                        }
                        // One entry is made per kept number, so a POI with two eligible numbers
                        // yields two entries, each starting at status 0.
                        WechatAddEntity wechatAdd = new WechatAddEntity();
                        wechatAdd.setTask_id(taskId);
                        wechatAdd.setPhone(phone);
                        wechatAdd.setName(name);
                        wechatAdd.setStatus(0);
                        wechatAddEntities.add(wechatAdd);
                    }
                }


                mLoadingDialog.show();
                // TuoWechatAddCallback gets the task id along with the save result for these
                // entries.
                TaskDbManager.getInstance().saveWechatAdds(wechatAddEntities,new TuoWechatAddCallback(this,taskId));


            }
        }
    }

    /**
     * 拨回访电话
     */
    private void onDialBack() {
        // Dial back: the same records as auto dial, but under a "dial_back" task and with
        // TuoAiStepCallback (the AI-step screen).
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(getContext(), null);
        }
        else{
            ArrayList<PoiDB> poiDBArrayList = (ArrayList<PoiDB>) adapter.getSelectedItems();
            if(poiDBArrayList.size()==0){
                CommonUtil.showWarning("请选择数据");
            }
            else{
                String city=cityText.getText().toString();
                String hangye=typeText.getText().toString();
                String keyword = keywordEdit.getText().toString();
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(city)) {
                    builder.append(city);
                }
                if (!TextUtils.isEmpty(hangye)) {
                    builder.append("-").append(hangye);
                }
                if (!TextUtils.isEmpty(keyword)) {
                    builder.append("-").append(keyword);
                }

                long taskId = TaskDbManager.getInstance().createTask(builder.toString(), "dial_back");

                ArrayList<DialRecordEntity> dialRecordEntityArrayList = new ArrayList<>();

                for(PoiDB poiDB:poiDBArrayList){
                    String name=poiDB.getName();
                    String phoneStr = poiDB.getPhone2();

                    // POIs without phone2 add no record, yet the task created above still exists.
                    if(TextUtils.isEmpty(phoneStr)){
                        continue;
                    }

                    String[] phones = phoneStr.split(";");
                    for(String phone:phones){
                        DialRecordEntity dialRecordEntity = new DialRecordEntity();
                        dialRecordEntity.setTask_id(taskId);
                        dialRecordEntity.setPhone(phone);
                        dialRecordEntity.setName(name);
                        dialRecordEntity.setType(1);
                        dialRecordEntityArrayList.add(dialRecordEntity);
                    }
                }


                mLoadingDialog.show();
                TaskDbManager.getInstance().saveDialRecords(dialRecordEntityArrayList,new TuoAiStepCallback(this,taskId));

            }
        }
    }

    /**
     * 导入通讯录
     */
    private void onAddContact() {
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(getContext(), null);
        }
        else{
            ArrayList<PoiDB> poiDBArrayList = (ArrayList<PoiDB>) adapter.getSelectedItems();
            if(poiDBArrayList.size()==0){
                CommonUtil.showWarning("请选择数据");
            }
            else{
                String city=cityText.getText().toString();
                String hangye=typeText.getText().toString();
                String keyword = keywordEdit.getText().toString();
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(city)) {
                    builder.append(city);
                }
                if (!TextUtils.isEmpty(hangye)) {
                    builder.append("-").append(hangye);
                }
                if (!TextUtils.isEmpty(keyword)) {
                    builder.append("-").append(keyword);
                }

                long taskId = TaskDbManager.getInstance().createTask(builder.toString(), "add_contact");

                ArrayList<ContactEntity> contactEntities = new ArrayList<>();

                // Unlike the dial and WeChat flows, each POI gives one contact holding all its
                // numbers. For example, phone2 111;222 becomes contact_phone 111;222; with a
                // trailing separator, and a POI with empty phone2 gives no contact at all.
                for(PoiDB poiDB:poiDBArrayList){
                    String name=poiDB.getName();
                    String phoneStr = poiDB.getPhone2();

                    ArrayList<String> finallyPhoneList = new ArrayList<>();
                    if(TextUtils.isEmpty(phoneStr)){
                    }
                    else{
                        String[] phones = phoneStr.split(";");
                        for(String phone:phones){
                            finallyPhoneList.add(phone);
                        }
                    }
                    if(finallyPhoneList.size()>0){
                        StringBuilder phoneBuilder = new StringBuilder();
                        for(String phone:finallyPhoneList){
                            phoneBuilder.append(phone).append(";");
                        }
                        ContactEntity contactEntity = new ContactEntity();
                        contactEntity.setContact_name(name);
                        contactEntity.setContact_phone(phoneBuilder.toString());
                        // Each contact starts as not yet contacted and is tied to the new task.
                        contactEntity.setIs_contacted(false);
                        contactEntity.setTask_id(taskId);
                        contactEntities.add(contactEntity);
                    }



                }


                mLoadingDialog.show();
                // Saving goes through TaskDbManager with TuoContactAddCallback carrying the task
                // id; the loading dialog is shown first.
                TaskDbManager.getInstance().saveContacts(contactEntities,new TuoContactAddCallback(this,taskId));
            }
        }
    }



    /**
     * Validates the input, then searches page pageIndex. Checks run in order: login, then city
     * code (skipped once while firstLoad is set), then keyword or type. Any failure shows the
     * login screen or an error and returns before a request or loading dialog. Keyword only, type
     * only or both pass the last check.
     */
    public void loadPois(final boolean loadMore) {
        super.initData();
        if (!UserManager.isLoggedIn()) {
            AppUtils.navigateToLogin(getContext(), null);
            return;
        } else {
            //请求接口
            this.keyword = keywordEdit.getText().toString();
            //检查城市
            if (firstLoad) {
                firstLoad = false;
            } else {
                if (TextUtils.isEmpty(this.cityCode)) {
                    showError(R.string.tuo_select_city_tips);
                    return;
                }
            }
            //检查关键词和行业
            if (!TextUtils.isEmpty(this.keyword) || !TextUtils.isEmpty(this.typeCode)) {

                String city = cityText.getText().toString();
                String hangye = typeText.getText().toString();
                StringBuilder builder = new StringBuilder("搜索 关键词：");
                builder.append(keyword).append("，城市：").append(city).append("，行业：").append(hangye);
                LogUtil.log(builder.toString());
                // The loading dialog shown here is closed in this method on error and on an empty
                // page.
                showLoading();

            } else {
                showError(R.string.sky_fill_in_keyword_or_select_type_tips);
                return;
            }
        }

        PoiSearchService poiSearchService = new PoiSearchService();
        poiSearchService.searchPoi(keyword, typeCode, cityCode,pageIndex, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                SearchPOI data = (SearchPOI) result;
                // An empty page on a refresh clears the list, the total count text and the
                // selection. On load-more, the list is left as it is.
                if (data == null || data.getPois() == null || data.getPois().size() <= 0) {
                    if(!loadMore){
                        adapter.dataList.clear();
                        adapter.notifyDataSetChanged();
                        CommonUtil.showToast("该关键词未采集到有效信息，请更换关键词试试");
                        totalNumText.setText("");
                        updateSelectAll(); // no rows left checked
                    }
                    recyclerView.finishRefresh();
                    hideDialogLoading();
                } else {

                    // Load-more is enabled again on any non-empty page.
                    recyclerView.setLoadMoreEnabled(true);
                    recyclerView.finishRefresh();

                    //在后台线程转换查询结果
                    List<Poi> poiList = data.getPois();

                    // Turning Poi objects into list rows runs on ThreadUtil.executor.
                    // TuoSearchResultHandler carries loadMore and the raw response for the
                    // converted rows.
                    PoiTransformTask poiTransformTask = new PoiTransformTask(TuoFragment.this, poiList, new TuoSearchResultHandler(TuoFragment.this, loadMore, data));
                    ThreadUtil.executor.execute(poiTransformTask);

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (loadMore) {
                    pageIndex--; // the page that failed is asked for again by the next load-more
                }
                // Both result paths end the refresh animation, since either a refresh or a
                // load-more may have started it.
                recyclerView.finishRefresh();
                hideDialogLoading();
                CommonUtil.showToast(msg);
            }
        });
    }


    /**
     * Answers the two pickers. Code 18 sets the city and code 23 sets or clears the type; either
     * one reruns the search from page 0 through initData. Results other than RESULT_OK are ignored
     * and the old selection stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            SelectItem selectItem = data.getParcelableExtra("key_result");
            if (requestCode == 18) {
                this.cityCode = selectItem.getCode();
                this.cityText.setText(selectItem.getName());
                this.initData();
            } else if (requestCode == 23) {
                // A null item from the type picker means no type: typeCode becomes null and the
                // label becomes 不限. With an empty keyword, the following search then stops at the
                // keyword-or-type check and shows its error.
                if (selectItem != null) {
                    this.typeCode = selectItem.getCode();
                    this.typeText.setText(selectItem.getName());
                    this.initData();
                } else {
                    this.typeCode = null;
                    this.typeText.setText("不限");
                    this.initData();
                }
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_tuo;
    }

    @Override
    public BaseContract.Presenter initPresenter() {
        // The presenter receives this fragment as its TypeListView.
        return new TypeListPresenterImpl(this);
    }

    public ListAdapter adapter;
    /**
     * Number of selected rows as of the last updateSelectAll call.
     */
    public int selectedCount = 0;

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onFirstInit() {
        super.onFirstInit();

        // On first init, TuoLocationRunnable is run through AppUtils.runWithLocation.
        AppUtils.runWithLocation(new TuoLocationRunnable(this));

    }

    @Override
    public void initData() {
        super.initData();
        pageIndex = 0;
        loadPois(false);
    }

    @Override
    public void hideDialogLoading() {
        super.hideDialogLoading();

    }

    /*
     * 适配器
     * */
    public class ListAdapter extends RefreshNewRecyclerView.RefreshListAdapter<PoiDB> {

        @Override
        public int getLayoutId() {
            return R.layout.cell_tuo_poi_item;
        }

        /**
         * Builds a new list of the selected rows, in list order, on each call. It is empty when
         * nothing is selected, which the task handlers check with size()==0.
         */
        public List<PoiDB> getSelectedItems() {
            ArrayList<PoiDB> poiDBArrayList = new ArrayList<>();
            for(PoiDB poiDB:dataList){
                if(poiDB.isSelect()){
                    poiDBArrayList.add(poiDB);
                }
            }
            return poiDBArrayList;
        }

        public ListAdapter(Context context) {
            super(context);
        }

        public SelectListener selectListener;

        /**
         * Binds one row. The click listeners are set again on every bind, so they point at the
         * item now at this position.
         */
        @Override
        public void onBindItem(SuperViewHolder holder, final int position) {
            View detailView = holder.getView(R.id.ll_item_click_detail);
            final ImageView checkView = holder.getView(R.id.im_checkbox);

            TextView nameText = holder.getView(R.id.tv_name);
            TextView phoneText = holder.getView(R.id.tv_phone);
            TextView addressText = holder.getView(R.id.tv_address);
            final TextView wechatText = holder.getView(R.id.tv_wechat);

            final PoiDB item = dataList.get(position);
            if (item.isSelect()) {
                checkView.setImageResource(R.mipmap.icon_checkbox_selected);
            } else {
                checkView.setImageResource(R.mipmap.icon_checkbox);
            }
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onCheckChanged(item);
                    }
                }
            });
            nameText.setText(item.getName());

            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserManager.isMember()) {
                        MerchantDetailsActivity.start(AppContextHolder.context, item);
                    } else {
                        new OpenMembershipDialog(TuoFragment.this.getContext()).show();
                    }
                }
            });

            phoneText.setText(item.getPhone());
            // The phone line is hidden when the phone is empty or equals the placeholder 暂无.
            if ("暂无".equals(item.getPhone()) || TextUtils.isEmpty(item.getPhone())) {
                phoneText.setVisibility(View.GONE);
            } else {
                phoneText.setVisibility(View.VISIBLE);
            }
            addressText.setText(item.getAddress());

            // The follow flag is reset and then rebuilt from the local PoiDB table on every bind.
            // A saved row with this poiId and the current user's id marks the item followed and
            // copies its status, while logged-out users see every row unfollowed.
            item.setFollow(false);

            /*
             * 更新关注状态
             * */
            if (UserManager.isLoggedIn()) {
                // Query errors are printed and the row stays unfollowed.
                try {
                    PoiDB findItem = LitePal.where("poiId = ? and userId = ?", item.getPoiId(), String.valueOf(UserManager.getUser().id)).findFirst(PoiDB.class);
                    if (findItem != null) {
                        item.setFollow(true);
                        item.setStatus(findItem.getStatus());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // The WeChat button uses the last number in getPhone that passes
            // ContactImporter.isValidPhone. For a;b where both pass, b is used; when none pass,
            // the button is hidden.
            try {
                String phoneStr = item.getPhone();
                String wechatStr = null;
                if (!TextUtils.isEmpty(phoneStr)) {
                    String[] phones = phoneStr.split(";");
                    for (String p : phones) {
                        if (ContactImporter.isValidPhone(p)) {
                            wechatStr = p;
                        }
                    }
                }
                if (TextUtils.isEmpty(wechatStr)) {
                    wechatText.setVisibility(View.GONE);
                } else {
                    wechatText.setVisibility(View.VISIBLE);
                }
                // Captured as final for the click listener. For members the listener copies the
                // number, shows a toast and opens WeChat; other users get the membership dialog.
                final String finalWechatStr = wechatStr;
                wechatText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserManager.isMember()) {
                            CommonUtil.copyToClipboard(AppContextHolder.context, finalWechatStr);
                            CommonUtil.showToast("微信号已经复制");
                            CommonUtil.openWechat(TuoFragment.this.getContext());
                        } else {
                            new OpenMembershipDialog(TuoFragment.this.getContext()).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Implemented in initWidget; the adapter calls it only when one has been set.
     */
    public interface SelectListener {
        void onCheckChanged(PoiDB item);
    }

    public interface ItemListener {
    }

}
