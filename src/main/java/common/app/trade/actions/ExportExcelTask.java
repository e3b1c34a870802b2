/*
 * Runnable that exports trade rows to a spreadsheet. On the thread that runs it, it turns each
 * TradeDataDO into one row of five strings, writes a header row to a fresh path derived from the
 * sub-trade title, and appends the data rows. It then moves to the UI thread to close the loading
 * dialog, report the count and open the file.
 */
package common.app.trade.actions;

import com.privevia.xunjituoke.activity.TradeSearchActivity;
import com.privevia.xunjituoke.net.TradeDataDO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.call.ExcelWriter;
import app.call.XlsPathHelper;
import app.common.CommonUtil;
import app.common.thread.ThreadUtil;
import lib.core.common.view.LoadingDialog;

/**
 * Writes the given rows to a new .xls file named after the trade, off the main thread, then
 * closes the dialog and opens the file.
 */
public class ExportExcelTask implements Runnable {
    public final TradeSearchActivity activity;
    public final List<TradeDataDO> dataList;
    public final LoadingDialog loadingDialog;

    public ExportExcelTask(TradeSearchActivity activity, List<TradeDataDO> dataList, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.dataList = dataList;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        // The file name is derived from the current sub-trade's title, so every export is named
        // after the trade being viewed.
        final String path = XlsPathHelper.newXlsPath(activity.subTrade.title);
        List<List<String>> rows = new ArrayList<>();
        for (TradeDataDO data : dataList) {
            List<String> row = new ArrayList<>();
            row.add(data.name);
            row.add(data.from);
            row.add(data.person);
            row.add(data.phone);
            row.add(data.address);
            rows.add(row);
        }
        // The header order (company name, source, contact, phone, address) must match the order of
        // the fields added to each row above.
        String[] titles = {"公司名称", "来源", "联系人", "电话", "地址"};
        // The header is written first, so appendRows places the data beneath it.
        ExcelWriter.writeHeaderRow(path, titles);
        ExcelWriter.appendRows(rows, path);
        // Dismissing, toasting and opening the file touch the UI, so they run on the main thread.
        // For example, 3 rows give the toast "已导出3条数据".
        ThreadUtil.runOnUiThread(() -> {
            loadingDialog.dismiss();
            CommonUtil.showToast("已导出" + dataList.size() + "条数据");
            CommonUtil.openFile(activity, new File(path), path);
        });
    }
}
