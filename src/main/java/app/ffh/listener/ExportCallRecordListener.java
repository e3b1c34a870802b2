/*
 * On click, exports all cached call records to a spreadsheet. Each record becomes one row of six
 * strings in header order. A loading dialog is shown, and ExcelExporter receives the rows with a
 * callback that dismisses that dialog on either outcome.
 */
package app.ffh.listener;

import android.view.View;

import com.privevia.assemble.cache.serializable.SerialCacheList;
import com.privevia.xunjituoke.activity.ffh.FfhActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.call.ExcelExporter;
import lib.core.common.view.LoadingDialog;
import app.support.kit.util.StringUtil;
import util.AppUtils;

public class ExportCallRecordListener implements View.OnClickListener {

    public final FfhActivity activity;

    public ExportCallRecordListener(FfhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<FfhActivity.CallRecord> recordList = SerialCacheList.getInst(FfhActivity.CallRecord.class).getList();
        // The file name starts with '通话记录_' (call records), followed by AppUtils.getCurrentDate(),
        // and is passed through ExcelExporter.buildFileName.
        String fileName = ExcelExporter.buildFileName(StringUtil.newBuilder("通话记录_").append(AppUtils.getCurrentDate()).toString());
        List<List<String>> dataSource = new ArrayList<>();
        String[] headers = {"手机号", "拨打时间", "通话时长(秒)", "归属地", "运营商", "中间X号"};
        // If the cache is empty, dataSource stays empty and is still handed to the exporter along
        // with the headers.
        for (FfhActivity.CallRecord extractData : recordList) {
            List<String> rowData = new ArrayList<>();
            rowData.add(extractData.phone);
            long timeStamp = extractData.timeStamp;
            // DateFormat.format treats the boxed long as epoch milliseconds in the default time
            // zone; for example, 1500 in UTC formats as 1970-01-01 00:00:01. A new formatter is
            // built for each row.
            rowData.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeStamp));
            rowData.add(String.valueOf(extractData.duration));
            rowData.add(extractData.local);
            rowData.add(extractData.yys);
            rowData.add(extractData.tel_x);
            dataSource.add(rowData);
        }
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.showLoading("正在导出通话记录");
        ExcelExporter.exportExcel(headers, dataSource, fileName, new ExportResultCallback(activity, dialog));
    }
}
