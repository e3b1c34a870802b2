/*
 * Lists the logged-in user's export records and lets a finished export be downloaded and opened.
 * onViewCreated wires the refreshable list and makes the first request, and pull-to-refresh and
 * load-more also call loadRecords. loadRecords fetches the records for the user id through
 * TuokeApi and either replaces or appends the adapter's data. Each row shows an animated indicator
 * while its export runs and a download button once it is complete. The button streams the file
 * through DownloadManager behind a progress dialog and opens the file when done.
 */
package com.privevia.xunjituoke.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

import app.net.download.DownloadListener;
import app.net.download.DownloadManager;
import app.remote.callback.TuokeApi;
import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog;
import lib.core.common.view.LoadingDialog2;
import app.core.user.UserManager;
import shared.core.user.stat.log.LogUtil;

import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.ExportExcelDO;

import java.io.File;
import java.util.List;

import util.AppUtils;

public class RecordFragment extends Fragment {

    public View rootView;
    public RefreshNewRecyclerView recyclerView;
    public ListAdapter listAdapter;
    public LoadingDialog loadingDialog;

    public static final int DEFAULT_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_record, container, false);
        LogUtil.log("进入导出记录界面");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.refreshNewRecyclerView);
        recyclerView.setOnRefreshListener(new RefreshNewRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords(false);
            }

            @Override
            public void onLoadMore() {
                loadRecords(false);
            }
        });
        listAdapter = new ListAdapter(getContext());
        recyclerView.setupAdapter(listAdapter, new LinearLayoutManager(getContext()));
        loadingDialog = new LoadingDialog(getContext());
        loadRecords(false);
    }

    //获取记录
    public final void loadRecords(boolean isLoadMore) {
        // Login is checked first. Without a user, only a toast appears and no request is made.
        if (!UserManager.isLoggedIn()) {
            CommonUtil.showToast("请先登录");
            return;
        }
        String userId = String.valueOf(UserManager.getUser().getId());
        new TuokeApi().fetchExportRecords(userId, new TuokeApi.ResultCallback() {
            @Override
            public void onData(Object data) {
                // The result is cast unchecked to a list of ExportExcelDO. Both refresh states end
                // before the list is applied. A non-null list enables load-more but marks the
                // footer as having no more data, then replaces the data or appends to it depending
                // on isLoadMore. A null list only sets the footer.
                List<ExportExcelDO> list = (List<ExportExcelDO>) data;
                loadingDialog.dismiss();
                recyclerView.refreshComplete();
                if (list != null) {
                    recyclerView.setLoadMoreEnable(true);
                    recyclerView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);
                    recyclerView.refreshComplete();
                    if (isLoadMore) {
                        listAdapter.addAll(list);
                    } else {
                        listAdapter.setDataList(list);
                    }
                } else {
                    recyclerView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);
                }
            }

            @Override
            public void onError(int code, String error) {
                // On error the refresh indicator and the dialog are closed and the error text is
                // shown as a toast.
                recyclerView.refreshComplete();
                loadingDialog.dismiss();
                CommonUtil.showToast(error);
            }
        });
    }

    /**
     * Binds one export record per row. Click listeners are reattached on every bind, so a recycled
     * row downloads its current record.
     */
    public class ListAdapter extends RefreshNewRecyclerView.RefreshListAdapter<ExportExcelDO> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_export_excel_record_new;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            final ExportExcelDO record = mDataList.get(position);
            //解析数据
            TextView title = holder.getView(R.id.tv_title);
            title.setText(record.describe);
            TextView exportNum = holder.getView(R.id.tv_export_num);
            // export_num is a nullable wrapper, and null hides the count view instead of printing
            // "null".
            if (record.export_num == null) {
                exportNum.setVisibility(View.GONE);
            } else {
                exportNum.setVisibility(View.VISIBLE);
                exportNum.setText(String.valueOf(record.export_num));
            }
            TextView createTime = holder.getView(R.id.tv_create_time);
            createTime.setText(record.create_time);
            TextView status = holder.getView(R.id.tv_status);
            // complete 0 means the export is still running (执行中); any other value shows 完成.
            status.setText(record.complete == 0 ? "执行中" : "完成");
            ImageView downloadingImage = holder.getView(R.id.iv_downloading);
            ImageView downloadImage = holder.getView(R.id.iv_download);
            downloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while preparing, such as a null file_url or a failing
                    // createNewFile, is caught below and shown as a generic failure toast.
                    try {
                        LoadingDialog2 dialog = new LoadingDialog2(getContext());
                        dialog.messageText.setText("正在下载中");
                        // The file name is the last '/'-segment of file_url;
                        // .../exports/report.xlsx gives report.xlsx, which
                        // AppUtils.buildDownloadFileName turns into a path.
                        String[] separation = record.file_url.split("/");
                        String name = separation[separation.length - 1];
                        String fileName = AppUtils.buildDownloadFileName(name);
                        File file = new File(fileName);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        dialog.show();
                        DownloadManager.getInstance().download(record.file_url, file, new DownloadListener() {
                            @Override
                            public void onProgress(long progress, long total, boolean done) {
                                // Percent uses integer math with the multiplication first, so
                                // small ratios don't truncate to 0. For 512 of 2048 bytes, 51200 /
                                // 2048 gives 25.
                                long percent = progress * 100 / total;
                                dialog.messageText.setText("正在下载中：" + percent + "%");
                            }

                            @Override
                            public void onComplete(File file) {
                                dialog.dismiss();

                                // On completion the dialog closes and CommonUtil.openFile receives
                                // the downloaded file and its absolute path.
                                CommonUtil.openFile(getContext(), file, file.getAbsolutePath());
                            }

                            @Override
                            public void onFailure(Exception e) {
                                dialog.dismiss();
                                CommonUtil.showToast(e.getMessage());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.showToast("下载失败");
                    }
                }
            });
            // Running exports show the animated indicator and hide the download button. The
            // indicator's background must be an AnimationDrawable, or the cast throws.
            if (record.complete == 0) {
                downloadingImage.setVisibility(View.VISIBLE);
                downloadImage.setVisibility(View.GONE);
                ((AnimationDrawable) downloadingImage.getBackground()).start();
            } else {
                downloadingImage.setVisibility(View.GONE);
                downloadImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
