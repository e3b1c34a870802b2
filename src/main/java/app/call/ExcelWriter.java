/*
 * Writes an .xls file with jxl in two steps that callers run in order on the calling thread.
 * writeHeaderRow creates or truncates the file with one sheet holding the header row, and
 * appendRows parses that file again and adds data rows below the rows the sheet already has. The
 * formats live in static fields, and cellSheet, which appendRows uses, is only set by
 * writeHeaderRow. Errors inside either write are only printed, not returned.
 */
package app.call;

import android.text.TextUtils;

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
import java.util.List;

import jxl.write.WriteException;

/**
 * 分批次写入 Excel 工具类
 */
public class ExcelWriter {

    // 写excel的格式类
    public static WritableFont headerBook; // 标题栏字体
    public static WritableFont dataBook; // 第一列字体
    public static WritableFont cellBook; // 单元格字体
    public static WritableCellFormat headerSheet; // 标题栏格式
    public static WritableCellFormat dataSheet; // 第一列格式
    public static WritableCellFormat cellSheet; // 单元格格式

    /**
     * 初始化并写入表头
     *
     * @param filePath 文件路径
     * @param headers  表头列名数组
     */
    public static void writeHeaderRow(String filePath, String[] headers) {
        final String absPath = filePath;

        // 初始化格式
        try {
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
            dataSheet.setBackground(Colour.GRAY_25);

            cellBook = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD,
                    false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK, ScriptStyle.NORMAL_SCRIPT);
            cellSheet = new WritableCellFormat(cellBook);
            dataSheet.setAlignment(Alignment.CENTRE); // 对齐
            cellSheet.setBorder(Border.ALL, BorderLineStyle.THIN);
        } catch (WriteException e) {
            // A format failure is only logged, and the file is still written with the formats
            // built so far.
            e.printStackTrace();
        }

        WritableWorkbook workbook = null;
        try {
            File file = new File(absPath);
            // The stream below truncates an existing file, so calling this again on the same path
            // drops rows appended earlier.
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
            // The header must be written and closed before appendRows opens the same file, since
            // appendRows parses it as a complete workbook.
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
    }

    /**
     * 追加数据行到已存在的 Excel 文件
     *
     * @param data     数据行，每行是一个 List<String>
     * @param filePath 文件路径
     */
    public static void appendRows(List data, String filePath) {
        // An empty list returns before the file is touched; a null list throws here, outside the
        // try.
        if (data.size() <= 0) {
            return;
        }

        final String absPath = filePath;
        InputStream is = null;
        WritableWorkbook workbook = null;
        try {
            WorkbookSettings settings = new WorkbookSettings();
            settings.setEncoding("UTF-8");
            File file = new File(filePath);
            is = new FileInputStream(file);
            // The file is parsed in full here and copied into a writable workbook whose output
            // goes back to the same path, which keeps the rows already in it.
            Workbook workbook1 = Workbook.getWorkbook(is);
            WorkbookSettings writeSettings = new WorkbookSettings();
            FileOutputStream os = new FileOutputStream(new File(absPath));
            workbook = Workbook.createWorkbook(os, workbook1, writeSettings);
            WritableSheet sheet = workbook.getSheet(0);

            // Each call writes after the rows already in the sheet (the header row first), so a
            // second call adds its rows after those of the first.
            int start = sheet.getRows();
            for (int r = 0; r < data.size(); r++) {
                // Each element of data must be a List of String; other types fail these casts and,
                // like any error in this block, are only logged.
                List lData = (List) data.get(r);
                for (int i = 0; i < lData.size(); i++) {
                    // For example, after a header-only file getRows is 1, so a batch of three rows
                    // fills sheet rows 1 to 3 and the next batch starts at row 4.
                    sheet.addCell(new Label(i, start + r, (String) lData.get(i), cellSheet));
                    // The width is twice the text length plus 10, for example 26 for 8 characters
                    // and 10 for empty text; the last row written sets each column's width.
                    int col_width = 2 * (TextUtils.isEmpty((String) lData.get(i)) ? 0 : ((String) lData.get(i)).length()) + 10;
                    sheet.setColumnView(i, col_width);
                }
                sheet.setRowView(start + r, 350); //设置行高
            }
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
