/*
 * Builds a spreadsheet of the selected search results and then posts ExportShareRunnable to the UI
 * thread with the file path. The name prefix joins city code, keyword and type code, each followed
 * by '_' and skipped when empty. XlsPathHelper turns that prefix into the path. Only adapter items
 * marked selected become rows, and the header row is written before the data rows are appended.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.privevia.base.app.Application;
import com.privevia.xunjituoke.activity.SkySearchActivity;
import com.privevia.xunjituoke.pojo.db.PoiDB;

import java.util.ArrayList;
import java.util.List;

import app.call.ExcelWriter;
import app.call.XlsPathHelper;

public final class SkySearchExportTask implements Runnable {
    public final SkySearchActivity activity;

    public SkySearchExportTask(SkySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String filename = "";
        if (!TextUtils.isEmpty(activity.cityCode)) {
            // For city 010, keyword cafe and no type, the prefix becomes "010_cafe_".
            filename = filename + activity.cityCode + "_";
        }
        if (!TextUtils.isEmpty(activity.searchKeyword)) {
            filename = filename + activity.searchKeyword + "_";
        }
        if (!TextUtils.isEmpty(activity.typeCode)) {
            filename = filename + activity.typeCode + "_";
        }
        filename = XlsPathHelper.newXlsPath(filename);
        List<PoiDB> poiDBs = activity.poiAdapter.getItems();
        List<List<String>> datas = new ArrayList<>();
        // The headers are company name, phone, address and type, and each row below follows the
        // same column order.
        String[] headers = new String[]{"公司名称", "电话", "地址", "类型"};
        for (PoiDB poiDB :
                poiDBs) {
            // Unselected items are skipped, so with nothing selected the sheet holds only the
            // header row.
            if (poiDB.isSelect()) {
                List<String> data = new ArrayList<>();
                data.add(poiDB.getName());
                data.add(poiDB.getPhone());
                data.add(poiDB.getAddress());
                data.add(poiDB.getType());

                datas.add(data);
            }
        }
        // 写入标题
        ExcelWriter.writeHeaderRow(filename, headers);
        // 写入数据
        ExcelWriter.appendRows(datas, filename);
        // 回到主线程
        Application.getInstance().runOnUiThread(new ExportShareRunnable(activity, filename));
    }
}
