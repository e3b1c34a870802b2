/*
 * Shows a paged list of data packages for one category in a pull-to-refresh list and lets a
 * logged-in VIP user download a package file or copy its URL. onCreateView inflates the layout
 * once, attaches the refresh listener and adapter, and calls loadData. loadData fetches page
 * `page` of `categoryId` and either replaces or appends the adapter's list, then sets the footer
 * state. Row clicks check login and VIP status before acting. downloadFile builds a save path from
 * the URL's last segment and hands a task to DownloadManager's executor.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import shared.core.api.helper.ApiHelper;
import util.AppUtils;
import lib.core.common.view.LoadingDialog;
import app.net.download.DownloadManager;
import shared.app.session.SessionUtils;
import shared.app.client.dialog.LoginPromptDialog;
import shared.app.client.listener.DownloadCallback;
import shared.app.client.listener.PullRefreshListener;
import shared.app.client.util.AccountUtils;
import shared.app.client.util.IntentUtils;

import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.Api;
import com.privevia.xunjituoke.net.DataPackagePageResultDO;

import java.io.File;
import java.io.IOException;

public class DatapackageFragment extends Fragment {
    public Context context;
    public View rootView;
    public RefreshNewRecyclerView refreshView;
    public ListAdapter adapter;
    /**
     * Page index sent to fetchDataPackages; loadData treats 0 as the first page and any larger
     * value as a further page to append.
     */
    public int page;
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * is passed to fetchDataPackages as is.
     */
    public String categoryId;

    public DatapackageFragment() {
        // Required empty public constructor
    }

    /**
     * The same LoadingDialog is given to ApiHelper.getApi and dismissed in both callbacks, so it
     * is closed whether the request succeeds or fails.
     */
    public final void loadData() {
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        ApiHelper.getApi(loadingDialog).fetchDataPackages(categoryId, page, new Api.Callback() {
            @Override
            public void OnSuccess(Object result) {
                DataPackagePageResultDO data = (DataPackagePageResultDO) result;

                // 关闭
                loadingDialog.dismiss();

                refreshView.finishRefresh();
                // Load-more is switched on only after a successful response.
                refreshView.setLoadMoreEnabled(true);

                // Page 0 replaces the whole list, so a reload from the start drops old rows; later
                // pages are appended after the rows already shown.
                if (page > 0) {//不是第一页
                    adapter.addAll(data.getList());
                } else {
                    adapter.setDataList(data.getList());
                }
                // The footer reads "no more" only when the adapter holds exactly totalSize items.
                // For example, with totalSize 45 and pages of 20, 20 and 5, it reads "no more"
                // after the third page; until then it stays at STATE_MORE.
                if (data.getTotalSize() == adapter.dataList.size()) {
                    refreshView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);//没有更多数据了
                } else {
                    refreshView.setFooterStatus(RefreshFooterView.STATE_MORE);//还有更多,可以再加载
                }

            }

            @Override
            public void onFial(int errCode, String errMessage) {
                loadingDialog.dismiss();
                refreshView.finishRefresh();

            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cached in the fragment, so inflating, wiring and the first loadData happen
        // once per fragment instance; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_datapackage, container, false);
            context=getContext();

            refreshView=rootView.findViewById(R.id.refresh_recyclerview);
            refreshView.setOnRefreshListener(new PullRefreshListener(this));
            adapter=new ListAdapter(context);
            refreshView.setAdapter(adapter, new LinearLayoutManager(context));
            loadData();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Stores the category whose packages loadData will request; page keeps its default of 0, so
     * the first load replaces the list.
     */
    public DatapackageFragment(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Binds DataPackageDO items to item_data_package rows and starts file downloads; it reads the
     * inherited dataList that loadData fills.
     */
    public class ListAdapter extends RefreshNewRecyclerView.RefreshListAdapter<DataPackagePageResultDO.DataPackageDO> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_data_package;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder viewHolder, final int position) {
            TextView tv_title=viewHolder.getView(R.id.tv_title);
            //数据标题
            TextView tv_data_title= viewHolder.getView(R.id.tv_data_title);
            //数据的描述信息
            TextView tv_data_desc=viewHolder.getView(R.id.tv_data_desc);
            //下载次数
            TextView tv_data_download=viewHolder.getView(R.id.tv_data_download);
            //点击下载的图标
            ImageView item_download_iv = viewHolder.getView(R.id.item_download_iv);

            final DataPackagePageResultDO.DataPackageDO item = dataList.get(position);
            //标题  是 数据标题
            tv_title.setText(item.getData_title());
            tv_data_title.setText(item.getData_title());
            //描述
            tv_data_desc.setText(item.getData_desc());
            //下载次数
            tv_data_download.setText("已下载" + item.getDownload_count() + "次");

            //点击下载图标时,下载数据文件
            item_download_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: a user who is not logged in goes to login; a logged-in
                    // user who is not VIP gets the prompt dialog; only a VIP download proceeds.
                    if (!SessionUtils.isLoggedIn()) {
                        AccountUtils.startLogin(getContext(),null);
                        return;
                    }

                    if (!AccountUtils.isVip()){
                        LoginPromptDialog loginPromptDialog = new LoginPromptDialog(getContext());
                        loginPromptDialog.show();
                        return;
                    }

                    downloadFile(item.getData_url());
                }
            });

            // The title click listener is attached only if the user is VIP when the row is bound,
            // and the click runs the login and VIP checks again at click time.
            if (AccountUtils.isVip()){
                //点击标题复制下载地址
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!SessionUtils.isLoggedIn()) {
                            AccountUtils.startLogin(getContext(),null);
                            return;
                        }

                        if (!AccountUtils.isVip()){
                            LoginPromptDialog loginPromptDialog = new LoginPromptDialog(getContext());
                            loginPromptDialog.show();
                            return;
                        }

                        AppUtils.copyToClipboard(getContext(),item.getData_url());
                        AppUtils.showToast("下载地址已复制");

                    }
                });
            }


        }


        private void downloadFile(String url) {
            String[] sourceStrArray = url.split("/");
            String name = sourceStrArray[sourceStrArray.length - 1];//最后面的文件名
            String path = IntentUtils.getDownloadPath(name);//保存路径
            File saveFile = new File(path);
            // An empty file is created if none exists; an IOException is only printed, and the
            // download is still started with the same File.
            if (!saveFile.exists()) {
                try {
                    saveFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            final LoadingDialog loadingDialog = new LoadingDialog(getContext());
            loadingDialog.show();
            DownloadManager downloadManager = DownloadManager.getInstance();
            // `this` here is the ListAdapter, not the fragment; the callback also receives the
            // shown dialog and the target file.
            DownloadCallback callback = new DownloadCallback(this,loadingDialog,saveFile);
            downloadManager.executor.execute(downloadManager.new DownloadTask(url,saveFile,callback));
        }
    }
}
