/*
 * Lists downloadable data packages page by page and downloads a chosen one to a local file.
 * onViewCreated builds the loading dialog, the RefreshRecyclerView and its adapter, then requests
 * page pageIndex from TuokeApi with a PageLoadCallback; later pages are requested through
 * LoadMoreListener. Each row's download button checks login and membership and derives a file name
 * from the last URL segment. It then shows the dialog and queues an OkHttp request on the shared
 * OkHttpManager, with a FileDownloadListener registered under the URL.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog;
import app.remote.callback.TuokeApi;
import app.dialog.OpenMembershipDialog;
import app.ui.listener2.FileDownloadListener;
import app.ui.listener2.LoadMoreListener;
import app.ui.listener2.PageLoadCallback;
import app.net.download.FileDownloadCallback;
import app.net.download.OkHttpManager;
import app.core.user.UserManager;
import util.AppUtils;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshRecyclerView;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.DataPackagePageResultDO;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;

public class DataFragment extends Fragment {
    public View rootView;
    public RefreshRecyclerView refreshView;
    public RecyclerView recyclerView;
    public ListAdapter adapter;
    /**
     * Zero-based page index used for the first request.
     */
    public int pageIndex = 0;

    /**
     * Created before the adapter, so button clicks can show it when a download is queued.
     */
    public LoadingDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_data, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new LoadingDialog(getContext());

        refreshView = rootView.findViewById(R.id.refreshRecyclerView);
        refreshView.setOnLoadMoreListener(new LoadMoreListener(this));

        recyclerView = refreshView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Requests the first page as soon as the view exists; the results reach the adapter
        // through PageLoadCallback.
        new TuokeApi().fetchDataPackages(pageIndex, new PageLoadCallback(this, false));
    }

    public class ListAdapter extends ListBaseAdapter<DataPackagePageResultDO.DataPackageDO> {
        /**
         * Gives objects built from the adapter, such as FileDownloadListener, a reference back to
         * the outer fragment.
         */
        public final DataFragment fragment = DataFragment.this;
        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_data_package;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // The click listener captures this item, so a click acts on the row bound at this
            // position.
            DataPackagePageResultDO.DataPackageDO item = mDataList.get(position);
            holder.getView(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: login, then membership, then a non-empty URL. Each
                    // failure returns before any file or network work.
                    if (!UserManager.isLoggedIn()) {
                        AppUtils.navigateToLogin(DataFragment.this.getContext(), null);
                        return;
                    }
                    if (!UserManager.hasMembership()) {
                        new OpenMembershipDialog(mContext).show();
                        return;
                    }

                    String data_url = item.data_url;
                    if (TextUtils.isEmpty(data_url)) {
                        CommonUtil.showToast("下载链接为空");
                        return;
                    }
                    // Example: ".../files/pack.csv" gives the last segment "pack.csv". Because
                    // split drops trailing empty strings, a URL ending in "/" yields the segment
                    // before that slash.
                    String[] splitUrl = data_url.split("/");
                    String filename = AppUtils.buildDownloadFileName(splitUrl[splitUrl.length - 1]);
                    File destFile = new File(filename);
                    // An empty destination file is created ahead of the download; a failed create
                    // is only logged, and the download still goes ahead.
                    if (!destFile.exists()) {
                        try {
                            destFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    progressDialog.show();
                    // 懒加载下载管理单例
                    if (OkHttpManager.instance == null) {
                        synchronized (OkHttpManager.lock) {
                            if (OkHttpManager.instance == null) {
                                OkHttpManager.instance = new OkHttpManager();
                            }
                        }
                    }
                    OkHttpManager manager = OkHttpManager.instance;
                    String downloadUrl = item.data_url;
                    FileDownloadListener listener = new FileDownloadListener(ListAdapter.this, item);
                    // The listener is registered under the download URL before the request is
                    // enqueued, so it is in place before any response arrives.
                    manager.callbacks.put(downloadUrl, listener);
                    Request request = new Request.Builder().url(downloadUrl).build();
                    // enqueue runs the request asynchronously on OkHttp's dispatcher;
                    // FileDownloadCallback receives the manager, the listener and the destination
                    // file.
                    manager.client.newCall(request).enqueue(new FileDownloadCallback(manager, listener, destFile));
                }
            });
            ((TextView) holder.getView(R.id.tv_title)).setText(item.data_title);
            ((TextView) holder.getView(R.id.tv_desc)).setText(item.data_desc);
            ((TextView) holder.getView(R.id.tv_download_count)).setText(String.valueOf(item.download_count));
        }
    }
}
