/*
 * Lists data packages that members can download, with a title filter and a grid of fixed
 * suggestion labels. onCreate shows the loading dialog and asks TuokeApi for page 0, passing a
 * DataPackageLoadCallback that holds this activity. The search watcher filters the `packages`
 * field into the adapter. Each row's download icon checks login first, then membership, then
 * creates a local file named from the last URL segment. It then shows the loading dialog and
 * queues a DownloadTask on DownloadManager's executor with a DataPackageDownloadCallback. Each
 * suggestion label gets a DataPackageSuggestionClickListener carrying its text.
 */
package com.privevia.xunjituoke.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.user.UserManager;
import util.AppUtils;
import app.common.CommonUtil;
import lib.core.common.util.StatusBarHelper;
import lib.core.common.view.LoadingDialog;
import app.remote.callback.TuokeApi;
import app.dialog.OpenMembershipDialog;
import app.ui.listener.DataPackageDownloadCallback;
import app.ui.listener.DataPackageLoadCallback;
import app.ui.listener.DataPackageSuggestionClickListener;
import app.net.download.DownloadManager;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.DataPackagePageResultDO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据包页面
 */
public class DataPackageActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    public RecyclerView recyclerView;
    public EditText searchEditText;

    public ListAdapter adapter;
    public Activity activity;
    public LoadingDialog loadingDialog;
    /**
     * Full, unfiltered package list that the search watcher filters from and restores when the
     * field is cleared.
     */
    public List<DataPackagePageResultDO.DataPackageDO> packages;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.init(this);
        setContentView(R.layout.activity_data_packetage);

        activity = this;
        loadingDialog = new LoadingDialog(this);

        // 返回
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.refreshRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListAdapter(this);
        recyclerView.setAdapter(adapter);

        //初始化搜索框
        searchEditText = findViewById(R.id.find_et);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps packages whose title contains the typed text as a case-sensitive
                // substring. Typing "金融" keeps every title with those two characters anywhere in
                // it.
                if (!TextUtils.isEmpty(charSequence)) {
                    List<DataPackagePageResultDO.DataPackageDO> matches = new ArrayList<>();
                    for (DataPackagePageResultDO.DataPackageDO data : packages) {
                        if (data.data_title.contains(charSequence.toString())) {
                            matches.add(data);
                        }
                    }
                    // With no match, the list currently shown is left in place and only a tip
                    // appears, rather than showing an empty list.
                    if (matches.size() == 0) {
                        CommonUtil.showTip("未查询到数据");
                    } else {
                        adapter.setDataList(matches);
                    }
                } else {
                    // Clearing the field puts the whole package list back.
                    adapter.setDataList(packages);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 搜索框下面的列表
        RecyclerView guideRecycler = findViewById(R.id.guide_rv);
        // Four columns, so the seven labels below fill one row of 4 and a second row of 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        guideRecycler.setLayoutManager(gridLayoutManager);
        List<String> list = new ArrayList<>();
        list.add("最新注册");
        list.add("企业黄页");
        list.add("全国餐饮");
        list.add("全国食材");
        list.add("门窗");
        list.add("金融");
        list.add("钢材");
        // This local adapter shadows the ListAdapter field only inside onCreate; the field still
        // holds the package list adapter.
        PackageGuideAdapter adapter = new PackageGuideAdapter(list);
        guideRecycler.setAdapter(adapter);

        loadingDialog.show();
        new TuokeApi().fetchDataPackages(0, new DataPackageLoadCallback(this));
    }




    public class ListAdapter extends ListBaseAdapter<DataPackagePageResultDO.DataPackageDO> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_data_package_view;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView titleTV = holder.getView(R.id.item_title_tv); // 标题
            TextView numTV = holder.getView(R.id.item_num_tv); // 数量
            ImageView downloadIV = holder.getView(R.id.item_download_iv); // 下载
            final DataPackagePageResultDO.DataPackageDO item = dataList.get(position);
            titleTV.setText(item.data_title);
            numTV.setText(item.data_desc);

            downloadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order matters: a logged-out user is sent to login before membership is
                    // checked, and a non-member gets the membership dialog instead of a download.
                    if (!UserManager.isLoggedIn()) {//未登录
                        AppUtils.navigateToLogin(ListAdapter.this.context, null);
                        return;
                    }
                    if (!UserManager.isVip()) {//非会员
                        new OpenMembershipDialog(ListAdapter.this.context).show();
                        return;
                    }
                    String dataUrl = item.data_url;
                    // The local name comes from the text after the last slash. For a URL path
                    // ending in /pkg/list.xlsx, "list.xlsx" is passed to buildDownloadFileName.
                    String[] splitUrls = dataUrl.split("/");
                    String fileName = AppUtils.buildDownloadFileName(splitUrls[splitUrls.length - 1]);
                    File file = new File(fileName);
                    // A failed createNewFile is only printed; the download is still queued with
                    // that File.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    DataPackageActivity.this.loadingDialog.show();
                    DownloadManager downloadManager = DownloadManager.getInstance();
                    DataPackageDownloadCallback callback = new DataPackageDownloadCallback(DataPackageActivity.this);
                    // DownloadTask is an inner class of DownloadManager, so it is created through
                    // the shared instance and runs on that instance's executor.
                    downloadManager.executor.execute(downloadManager.new DownloadTask(dataUrl, file, callback));
                }
            });

        }
    }



    public class PackageGuideAdapter extends RecyclerView.Adapter {
        public List<String> items;
        /**
         * Outer activity, used as the Context to inflate label views.
         */
        public DataPackageActivity activity = DataPackageActivity.this;
        public PackageGuideAdapter(List<String> items){
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GuideViewHolder guideViewHolder = (GuideViewHolder) holder;
            String item = items.get(position);
            guideViewHolder.label.setText(item);
            // Each bind attaches a listener that holds this adapter and the label text that was
            // tapped.
            guideViewHolder.label.setOnClickListener(new DataPackageSuggestionClickListener(this,item));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_package_guide_view, parent, false);
            return new GuideViewHolder(view);
        }

        public class GuideViewHolder extends RecyclerView.ViewHolder{
            public TextView label;

            public GuideViewHolder(@NonNull View itemView) {
                super(itemView);
                // The guide item layout reuses the id item_num_tv for its label text.
                label = itemView.findViewById(R.id.item_num_tv);
            }
        }
    }
}
