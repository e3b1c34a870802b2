/*
 * Exports the fragment's current POI list to a spreadsheet and then hands the file to an upload
 * task on a background thread. The file name prefix starts with the last known city and an
 * underscore, and the search keyword is added when one is set. Each row holds name, phone, address
 * and type, taken from selected items only, or from every item when includeAll is set.
 */
package app.ui.listener2;

import android.text.TextUtils;

import app.call.ExcelWriter;
import app.call.XlsPathHelper;
import app.common.thread.ThreadUtil;
import app.support.kit.util.StringUtil;
import com.amap.api.location.AMapLocation;
import com.privevia.xunjituoke.fragment.DttkNewFragment;
import com.privevia.xunjituoke.pojo.db.PoiDB;
import util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiExportRunnable implements Runnable {

    final DttkNewFragment fragment;
    private final boolean includeAll;

    public PoiExportRunnable(DttkNewFragment fragment, boolean isCheckAll) {
        this.fragment = fragment;
        this.includeAll = isCheckAll;
    }

    @Override
    public void run() {
        AMapLocation loc = AppUtils.lastLocation;
        // A location must already be recorded. With no keyword, the prefix is just the city
        // followed by an underscore.
        String filePre = loc.getCity() + "_";
        if (!TextUtils.isEmpty(fragment.keyword)) {
            filePre = StringUtil.appendAndBuild(StringUtil.newStringBuilder(filePre), fragment.keyword, "_");
        }
        String path = XlsPathHelper.newXlsPath(filePre);

        List<PoiDB> pois = fragment.listAdapter.dataList;
        // 处理数据，导出选中项（includeAll 时导出全部）
        List<List<String>> rows = new ArrayList<>();
        String[] titles = new String[]{"公司名称", "电话", "地址", "类型"};
        for (PoiDB poi : pois) {
            if (poi.isSelect() || this.includeAll) {
                List<String> row = new ArrayList<>();
                row.add(poi.getName());
                row.add(poi.getPhone());
                row.add(poi.getAddress());
                row.add(poi.getType());
                rows.add(row);
            }
        }
        // 写入表格，先标题行再数据行
        ExcelWriter.writeHeaderRow(path, titles);
        ExcelWriter.appendRows(rows, path);
        // The upload task receives the path, the prefix and the full list, not just the exported
        // rows.
        ThreadUtil.runInBackground(new UploadRunnable(this, path, pois, filePre));
    }
}
