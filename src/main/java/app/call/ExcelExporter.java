/*
 * Writes a header row and data rows to an .xls file with jxl on the shared ThreadUtil executor,
 * and reports the outcome through ExportCallback on the UI thread. The worker fills the static
 * font and format fields, then creates the file with one sheet holding the header row and closes
 * it. When there are data rows, it parses that file again, copies it into a new writable workbook
 * on the same path and writes the rows below the header. buildFileName and getExportDirectory
 * build a path under the app's private files directory that can be passed as filePath.
 */
package app.call;

import android.content.Context;
import android.text.TextUtils;

import com.privevia.base.app.Application;

import app.common.thread.ThreadUtil;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.ScriptStyle;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jxl.write.WriteException;

/**
 * Excel 导出工具类（基于 jxl）
 */
public class ExcelExporter {

    /**
     * exportExcel calls both methods on the UI thread through the wrapper it builds; onError only
     * reports failures of the data-row phase.
     */
    public interface ExportCallback {
        void onSuccess(File file);

        void onError(String errorMsg);
    }

    // 写excel的格式类
    public static WritableFont headerBook; // 标题栏字体
    public static WritableFont dataBook; // 第一列字体
    public static WritableFont cellBook; // 单元格字体
    /**
     * Reassigned at the start of each exportExcel worker run and read later in the same run:
     * dataSheet styles the column titles in row 0 and cellSheet styles every data cell.
     */
    public static WritableCellFormat headerSheet; // 标题栏格式
    public static WritableCellFormat dataSheet; // 第一列格式
    public static WritableCellFormat cellSheet; // 单元格格式

    /**
     * 生成文件名：名称_日期_时间戳.xls
     */
    public static String buildFileName(String fileName) {
        String dir = getExportDirectory();
        long time = System.currentTimeMillis();
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // For fileName "report", the result is the export directory, then report_, the current day
        // as yyyy-MM-dd, an underscore, the current epoch milliseconds and .xls; the millisecond
        // stamp separates exports of the same name made on the same day.
        return dir + fileName + "_" + format.format(date) + "_" + time + ".xls";
    }

    /**
     * 获取导出目录：filesDir 下的 xls 目录，不存在时创建
     */
    public static String getExportDirectory() {
        Context context = Application.getInstance();
        // The returned path ends with a separator, which buildFileName relies on when it appends
        // the file name directly.
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "xls" + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 导出 Excel 文件（包含表头和数据）
     *
     * @param headers  表头列名数组
     * @param datas    数据行，每行是一个 List<String>
     * @param filePath 导出文件路径
     * @param callback 导出结果回调（在主线程回调）
     */
    public static void exportExcel(final String[] headers, final List<List<String>> datas, final String filePath, final ExportCallback callback) {
        final String absPath = filePath; // 文件路径
        // Everything below runs on the executor thread, so exportExcel returns before the file is
        // written; only the callback signals completion.
        ThreadUtil.executor.execute(new Runnable() {
            @Override
            public void run() {
                // 初始化格式
                try {
                    // 设置标题栏格式
                    headerBook = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
                    headerBook.setColour(Colour.LIGHT_BLUE);
                    headerSheet = new WritableCellFormat(headerBook);
                    headerSheet.setAlignment(Alignment.CENTRE); // 对齐
                    headerSheet.setBorder(Border.ALL, BorderLineStyle.THIN); // 边框
                    headerSheet.setBackground(Colour.VERY_LIGHT_YELLOW); // 背景色

                    // 设置数据栏格式
                    dataBook = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
                    dataSheet = new WritableCellFormat(dataBook);
                    dataSheet.setAlignment(Alignment.CENTRE); // 对齐
                    dataSheet.setBorder(Border.ALL, BorderLineStyle.THIN); // 边框
                    //数据栏背景色
                    dataSheet.setBackground(Colour.GRAY_25);

                    // 设置单元格格式（无背景色）
                    cellBook = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD,
                            false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK, ScriptStyle.NORMAL_SCRIPT);
                    cellSheet = new WritableCellFormat(cellBook);
                    dataSheet.setAlignment(Alignment.CENTRE); // 对齐
                    cellSheet.setBorder(Border.ALL, BorderLineStyle.THIN); // 加上单元格边框
                } catch (WriteException e) {
                    // A format failure is only logged; the fields keep what was assigned before
                    // the failure, and the file writing below still runs.
                    e.printStackTrace();
                }

                WritableWorkbook workbook = null;
                try {
                    File file = new File(absPath);
                    // createNewFile only matters for a missing file; the FileOutputStream below
                    // truncates an existing one, so an earlier export at the same path is
                    // replaced.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    WorkbookSettings settings = new WorkbookSettings();
                    FileOutputStream os = new FileOutputStream(file);
                    workbook = Workbook.createWorkbook(os, settings);
                    WritableSheet sheet = workbook.createSheet("Sheet1", 0);

                    // 写入标题行
                    sheet.addCell(new Label(0, 0, absPath, headerSheet));
                    // 写入列标题行
                    for (int i = 0; i < headers.length; i++) {
                        sheet.addCell(new Label(i, 0, headers[i], dataSheet));
                    }
                    // 设置表头行高
                    sheet.setRowView(0, 360);

                    // write has to come before close; the header sheet is on disk only once this
                    // succeeds, and the data phase below depends on it when it parses the file
                    // again.
                    workbook.write();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (workbook != null) {
                        try {
                            workbook.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 追加数据行
                final ExportCallback cb = new ExportCallback() {
                    @Override
                    public void onSuccess(final File file) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(file);
                            }
                        });
                    }

                    @Override
                    public void onError(final String errorMsg) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(errorMsg);
                            }
                        });
                    }
                };

                // With null or empty data, the file keeps only the header row and is reported as
                // done. Header-phase errors are never reported to the callback.
                if (datas == null || datas.size() == 0) {
                    cb.onSuccess(new File(absPath));
                } else {
                    InputStream is = null;
                    Workbook workbook1 = null;
                    // Reset so that the finally block below closes only the copy opened in this
                    // phase, not the header workbook that was already closed.
                    workbook = null;
                    try {
                        WorkbookSettings settings1 = new WorkbookSettings();
                        settings1.setEncoding("UTF-8");
                        File file1 = new File(absPath);
                        is = new FileInputStream(file1);
                        // Parses the header-only file; the writable copy made below writes back to
                        // the same file, so the rows added here land below the preserved header
                        // row.
                        workbook1 = Workbook.getWorkbook(is);
                        WorkbookSettings settings2 = new WorkbookSettings();
                        FileOutputStream os1 = new FileOutputStream(file1);
                        workbook = Workbook.createWorkbook(os1, workbook1, settings2);
                        WritableSheet sheet1 = workbook.getSheet(0);

                        // Data row r goes to sheet row r + 1, below the header row, and each
                        // string in that row's list takes the next column.
                        for (int r = 0; r < datas.size(); r++) {
                            List<String> data = datas.get(r);
                            for (int i = 0; i < data.size(); i++) {
                                sheet1.addCell(new Label(i, r + 1, data.get(i), cellSheet));
                                // The width grows with the text: an 8-character value gives 2*8+10
                                // = 26, and an empty or null value gives 10. setColumnView runs
                                // for every cell, so a column keeps the width from the last row
                                // that has a cell in it.
                                int col_width = 2 * (TextUtils.isEmpty(data.get(i)) ? 0 : data.get(i).length()) + 10;
                                sheet1.setColumnView(i, col_width);
                            }
                            sheet1.setRowView(r + 1, 350);
                        }
                        workbook.write();
                        cb.onSuccess(file1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception from reading, copying or writing ends up here; the message
                        // passed on may be null when the exception carries none.
                        cb.onError(e.getMessage());
                    } finally {
                        if (workbook != null) {
                            try {
                                workbook.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }
}
