package app.call;

import android.text.TextUtils;

import e.t;
import e.y.q.x2;
import e.y.q.y2;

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
    public static e.y.l headerBook; // 标题栏字体
    /**
     * These static formats are set by writeHeaderRow. appendRows uses cellSheet from them, so
     * writeHeaderRow must run first in the process.
     */
    public static e.y.l dataBook; // 第一列字体
    public static e.y.l cellBook; // 单元格字体
    public static e.y.k headerSheet; // 标题栏格式
    public static e.y.k dataSheet; // 第一列格式
    public static e.y.k cellSheet; // 单元格格式

    /**
     * 初始化并写入表头
     *
     * @param filePath 文件路径
     * @param headers  表头列名数组
     */
    public static void writeHeaderRow(String filePath, String[] headers) {
        // Runs synchronously on the caller's thread. Failures are only printed, and nothing
        // reports success or failure.
        final String absPath = filePath;

        // 初始化格式
        try {
            headerBook = new e.y.l(e.y.l.p, 14, e.y.l.r);
            headerBook.u(e.w.e_2.l);
            headerSheet = new e.y.k(headerBook);
            headerSheet.B(e.w.a_2.d); // 对齐
            headerSheet.D(e.w.b_2.b, e.w.c_2.e); // 边框
            headerSheet.C(e.w.e_2.k); // 背景色

            // 设置数据栏格式
            dataBook = new e.y.l(e.y.l.p, 10, e.y.l.r);
            dataSheet = new e.y.k(dataBook);
            dataSheet.B(e.w.a_2.d); // 对齐
            dataSheet.D(e.w.b_2.b, e.w.c_2.e); // 边框
            dataSheet.C(e.w.e_2.o);

            cellBook = new e.y.l(e.y.l.p, 10, e.y.l.q,
                    false, e.w.n.c, e.w.e_2.d, e.w.m.c);
            cellSheet = new e.y.k(cellBook);
            dataSheet.B(e.w.a_2.d); // 对齐
            cellSheet.D(e.w.b_2.b, e.w.c_2.e);
        } catch (WriteException e) {
            e.printStackTrace();
        }

        y2 workbook = null;
        try {
            File file = new File(absPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            t settings = new t();
            // Opening the stream truncates any existing file, so each call starts the workbook
            // over with only the header row.
            FileOutputStream os = new FileOutputStream(file);
            workbook = new y2(os, true, settings);
            x2 sheet = (x2) workbook.i("Sheet1", 0, true);

            // 写入标题行
            sheet.d(new e.y.f_2(0, 0, absPath, headerSheet));
            // 写入列标题行
            for (int i = 0; i < headers.length; i++) {
                sheet.d(new e.y.f_2(i, 0, headers[i], dataSheet));
            }
            // 设置表头行高
            sheet.e(0, 360);
            workbook.n();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (workbook != null) {
                try {
                    workbook.h();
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
        // An empty list returns at once, while a null list throws NullPointerException.
        if (data.size() <= 0) {
            return;
        }

        final String absPath = filePath;
        InputStream is = null;
        y2 workbook = null;
        try {
            t settings = new t();
            settings.n = "UTF-8";
            File file = new File(filePath);
            is = new FileInputStream(file);
            // The existing file is parsed here, before the output stream below truncates it.
            e.s workbook1 = e.s.g(is);
            t writeSettings = new t();
            FileOutputStream os = new FileOutputStream(new File(absPath));
            workbook = new y2(os, workbook1, true, writeSettings);
            e.y.o sheet = workbook.l(0);

            // Every call writes from sheet row 1, so a second call overwrites the rows written by
            // the first call rather than adding after them.
            for (int r = 0; r < data.size(); r++) {
                List lData = (List) data.get(r);
                for (int i = 0; i < lData.size(); i++) {
                    sheet.d(new e.y.f_2(i, r + 1, (String) lData.get(i), cellSheet));
                    // For example, "abcd" gives 2 * 4 + 10 = 18, and an empty or null cell gives
                    // 10. The last row with that column sets the width.
                    int col_width = 2 * (TextUtils.isEmpty((String) lData.get(i)) ? 0 : ((String) lData.get(i)).length()) + 10;
                    sheet.f(i, col_width);
                }
                sheet.e(r + 1, 350); //设置行高
            }
            // Errors in this method are only printed, and the caller gets no signal.
            workbook.n();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (workbook != null) {
                try {
                    workbook.h();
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
