/*
 * Shows the data-package tab: a fixed grid of seven suggestion labels, a searchable package list,
 * and a download button on each item. onViewCreated sends the list request once, with the loading
 * dialog shown, and hands results to a PackageListCallback bound to this fragment. Typing in the
 * search box filters allPackages by title substring into the ListAdapter. A download tap checks
 * login, then membership, then builds a local file from the URL's last path segment and submits a
 * DownloadTask to the DownloadManager executor.
 */
package com.privevia.xunjituoke.fragment;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.OpenMembershipDialog;
import app.remote.callback.TuokeApi;
import app.ui.listener2.PackageDownloadCallback;
import app.ui.listener2.PackageListCallback;
import app.ui.listener2.PackageSuggestClickListener;
import app.common.CommonUtil;
import lib.core.common.view.LoadingDialog;
import app.core.user.UserManager;
import shared.core.user.stat.log.LogUtil;
import app.net.download.DownloadManager;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.DataPackagePageResultDO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.AppUtils;

public class PackageFragment extends Fragment {

    /**
     * activity is cached in onViewCreated and serves as the context for both adapters and the
     * loading dialog.
     */
    public View rootView;
    public Activity activity;
    public EditText searchEdit;
    public RecyclerView recyclerView;

    public ListAdapter listAdapter;
    /**
     * One loading dialog is shared: it is shown before the package request and before each
     * download.
     */
    public LoadingDialog loadingDialog;

    public static final int DEFAULT_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_data_packetage, container, false);
        LogUtil.log("进入数据包界面");
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        loadingDialog = new LoadingDialog(activity);

        recyclerView = rootView.findViewById(R.id.refreshRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        listAdapter = new ListAdapter(activity);
        recyclerView.setAdapter(listAdapter);

        //顶部搜索框
        searchEdit = rootView.findViewById(R.id.find_et);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For non-empty text, the filter keeps packages whose data_title contains the text
                // as a case-sensitive substring; "餐饮" keeps any title containing those characters.
                // With no match, a tip appears and the list keeps what it showed before. Empty
                // text restores the full allPackages list.
                if (!TextUtils.isEmpty(s)) {
                    List<DataPackagePageResultDO.DataPackageDO> dataList = new ArrayList<>();
                    for (DataPackagePageResultDO.DataPackageDO data :
                            allPackages) {
                        if (data.data_title.contains(s.toString())) {
                            dataList.add(data);
                        }
                    }
                    if (dataList.size() == 0) {
                        CommonUtil.showTip("未查询到数据");
                    } else {
                        listAdapter.setDataList(dataList);
                    }
                } else {
                    listAdapter.setDataList(allPackages);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //推荐入口
        RecyclerView guideRv = rootView.findViewById(R.id.guide_rv);
        // Four columns for seven labels gives two rows, four then three.
        guideRv.setLayoutManager(new GridLayoutManager(activity, 4));
        List<String> guideList = new ArrayList<>();
        guideList.add("最新注册");
        guideList.add("企业黄页");
        guideList.add("全国餐饮");
        guideList.add("全国食材");
        guideList.add("门窗");
        guideList.add("金融");
        guideList.add("钢材");
        GuideAdapter guideAdapter = new GuideAdapter(guideList);
        guideRv.setAdapter(guideAdapter);

        loadingDialog.show();
        new TuokeApi().fetchDataPackages(0, new PackageListCallback(this));
    }


    /**
     * Grid adapter for the suggestion labels. Each cell gets a PackageSuggestClickListener
     * carrying this adapter and the label text.
     */
    public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {
        public final PackageFragment fragment = PackageFragment.this;

        public List<String> items;

        public GuideAdapter(List<String> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public GuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_package_guide_view, parent, false);
            return new GuideViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull GuideViewHolder holder, int position) {
            String item = items.get(position);
            holder.numText.setText(item);
            // The listener is replaced on every bind because holders are recycled and must carry
            // the label at the current position.
            holder.numText.setOnClickListener(new PackageSuggestClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class GuideViewHolder extends RecyclerView.ViewHolder {
            public TextView numText;

            public GuideViewHolder(@NonNull View itemView) {
                super(itemView);
                numText = itemView.findViewById(R.id.item_num_tv);
            }
        }
    }

    /**
     * Package list adapter. Rows show title and description from mDataList, and the download icon
     * runs the gated download.
     */
    public class ListAdapter extends
            ListBaseAdapter<DataPackagePageResultDO.DataPackageDO> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_data_package_view;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView titleTv = holder.getView(R.id.item_title_tv);
            TextView numTv = holder.getView(R.id.item_num_tv);
            ImageView downIv = holder.getView(R.id.item_download_iv);
            DataPackagePageResultDO.DataPackageDO data = mDataList.get(position);
            titleTv.setText(data.data_title);
            numTv.setText(data.data_desc);
            // 按钮
            downIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gate order: logged-out users go to login with no callback, logged-in
                    // non-VIPs get the membership dialog, and only VIPs reach the download.
                    if (!UserManager.isLoggedIn()) {
                        AppUtils.navigateToLogin(mContext, null);
                        return;
                    }
                    if (!UserManager.isVip()) {
                        new OpenMembershipDialog(mContext).show();
                        return;
                    }
                    // The local name is the last '/'-separated segment of data_url; a URL ending
                    // in /pkg/list.xlsx yields list.xlsx. AppUtils.buildDownloadFileName turns
                    // that into the path used for the File.
                    String target = data.data_url;
                    String[] splitArr = target.split("/");
                    String last = splitArr[splitArr.length - 1];
                    String fileName = AppUtils.buildDownloadFileName(last);
                    File file = new File(fileName);
                    // The empty file is created up front if absent. An IOException is only
                    // printed, and the download is still queued.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    loadingDialog.show();
                    DownloadManager manager = DownloadManager.getInstance();
                    PackageDownloadCallback callback = new PackageDownloadCallback(PackageFragment.this);
                    // The task is an inner instance of the manager and runs on its executor, so
                    // the tap returns at once. PackageDownloadCallback receives this fragment.
                    manager.executor.execute(manager.new DownloadTask(target, file, callback));
                }
            });
        }
    }

    /**
     * Full package list that the search filter reads. The displayed list is either a filtered copy
     * or this list itself.
     */
    public List<DataPackagePageResultDO.DataPackageDO> allPackages;

}
