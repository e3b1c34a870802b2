/*
 * Shows the logged-in user's export records in a pull-to-refresh list and lets finished exports be
 * downloaded and opened. onCreate wires the back and refresh actions to listener classes that take
 * this activity, then runs the first loadRecords(false). loadRecords fetches every record for the
 * user id through TuokeApi, and either outcome ends the refresh and dismisses the loading dialog.
 * Each row shows its status from `complete`. A value of 0 shows a running animation. Any other
 * value shows a download icon, which fetches the file through DownloadManager while a
 * LoadingDialog2 shows the percentage. The file is opened once the download completes.
 */
package com.privevia.xunjituoke.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.user.UserManager;
import shared.core.user.stat.log.LogUtil;
import util.AppUtils;
import app.common.CommonUtil;
import lib.core.common.util.StatusBarHelper;
import lib.core.common.view.LoadingDialog;
import lib.core.common.view.LoadingDialog2;
import app.remote.callback.TuokeApi;
import lib.core.main.listener.ExportRecordBackListener;
import lib.core.main.listener.ExportRecordRefreshListener;
import app.net.download.DownloadListener;
import app.net.download.DownloadManager;

import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.ExportExcelDO;

import java.io.File;
import java.util.List;

/**
 * 导出记录界面
 */
public class ExportRecordActivity extends AppCompatActivity {

    public static final int DEFAULT_STATUS = 0;
    public RefreshNewRecyclerView recyclerView;
    public ListAdapter adapter;
    public Activity activity;
    public TextView titleView;
    public ImageView backButton;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_record);
        StatusBarHelper.init(this);
        activity = this;
        LogUtil.log("进入导出记录界面");
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new ExportRecordBackListener(this));

        titleView = findViewById(R.id.tv_title);
        titleView.setText("导出记录");
        recyclerView = findViewById(R.id.refreshNewRecyclerView);
        recyclerView.setOnRefreshListener(new ExportRecordRefreshListener(this));

        adapter = new ListAdapter(activity);
        recyclerView.setAdapter(adapter, new LinearLayoutManager(activity));

        loadingDialog = new LoadingDialog(activity);
        loadRecords(false);
    }

    /**
     * isRefresh picks setDataList over setData; the first load from onCreate passes false. When
     * not logged in, no request is sent, so neither callback runs.
     */
    public final void loadRecords(boolean isRefresh) {
        if (!UserManager.isLoggedIn()) {//未登录
            CommonUtil.showToast("请先登录");
            return;
        }
        // The request is keyed by the logged-in user's id as a decimal string.
        String userId = String.valueOf(UserManager.getUser().getId());
        new TuokeApi().fetchExportRecords(userId, new TuokeApi.ResultCallback() {
            @Override
            public void onData(Object t) {
                // onData receives an Object, which is cast to the record list without a check.
                List<ExportExcelDO> result = (List<ExportExcelDO>) t;
                loadingDialog.dismiss();
                recyclerView.refreshComplete();
                // A null result leaves the current rows untouched and only marks the footer as
                // having no more.
                if (result != null) {
                    // No page is sent with the request, so the footer goes straight to the no-more
                    // state once records arrive.
                    recyclerView.setLoadMoreEnabled(true);
                    recyclerView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);
                    recyclerView.refreshComplete();
                    if (isRefresh) {
                        adapter.setDataList(result);
                    } else {
                        adapter.setData(result);
                    }
                } else {
                    recyclerView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);
                }
            }

            @Override
            public void onError(int code, String message) {
                recyclerView.refreshComplete();
                loadingDialog.dismiss();
                CommonUtil.showToast(message);
            }
        });

    }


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
            ExportExcelDO record = this.dataList.get(position);

            TextView titleTV = holder.getView(R.id.tv_title); // 标题
            titleTV.setText(record.describe);
            TextView numTV = holder.getView(R.id.tv_export_num); // 数量
            // Visibility is set in both branches because rows are recycled; a row that once hid
            // the count must show it again for a record that has one.
            if (record.export_num == null) {
                numTV.setVisibility(View.GONE);
            } else {
                numTV.setVisibility(View.VISIBLE);
                numTV.setText(String.valueOf(record.export_num));
            }
            TextView timeTV = holder.getView(R.id.tv_create_time); // 时间
            timeTV.setText(record.create_time);
            TextView statusTV = holder.getView(R.id.tv_status); // 状态
            // Only 0 reads as running; any other value reads as done.
            statusTV.setText(record.complete == 0 ? "执行中" : "完成");

            ImageView downloadingIV = holder.getView(R.id.iv_downloading); // 下载中
            ImageView downloadIV = holder.getView(R.id.iv_download); // 下载
            downloadIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while preparing is caught, printed and toasted. If it is
                    // thrown before show(), no dialog appears.
                    try {
                        // The dialog is built before the file is prepared but shown only after the
                        // file exists, so a failure while preparing leaves nothing on screen.
                        final LoadingDialog2 dialog = new LoadingDialog2(ExportRecordActivity.this.activity);
                        dialog.messageView.setText("正在下载中");
                        // Same naming rule as data packages: the text after the last slash of
                        // file_url goes through buildDownloadFileName.
                        String[] splitUrls = record.file_url.split("/");
                        String fileName = AppUtils.buildDownloadFileName(splitUrls[splitUrls.length - 1]);
                        File file = new File(fileName);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        dialog.show();
                        DownloadManager.getInstance().download(record.file_url, file, new DownloadListener() {
                            @Override
                            public void onProgress(long downloadedBytes, long totalBytes, boolean done) {
                                // Long arithmetic, truncated toward zero: 512 of 2048 bytes gives
                                // 51200 / 2048 = 25, so the text reads 25%.
                                long percent = downloadedBytes * 100 / totalBytes;
                                dialog.messageView.setText("正在下载中：" + percent + "%");
                            }

                            @Override
                            public void onComplete(File file) {
                                dialog.dismiss();
                                // The finished file is passed to openFile together with its
                                // absolute path.
                                CommonUtil.openFile(ExportRecordActivity.this.activity, file, file.getAbsolutePath());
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

            // While an export is running, the download icon is hidden, so the download click above
            // is only reachable for finished records. The running icon's background must be a
            // frame animation for this cast and start to work.
            if (record.complete == 0) {
                downloadingIV.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.GONE);
                // 动画帧动画
                AnimationDrawable animationDrawable = (AnimationDrawable) downloadingIV.getBackground();
                animationDrawable.start();
            } else {
                downloadingIV.setVisibility(View.GONE);
                downloadIV.setVisibility(View.VISIBLE);
            }

        }
    }
}
