/*
 * Loads the ads, sorted once with pinned ones first and then by create_time text descending, and
 * the data packages. register writes every package's .xls into the server's files directory before
 * adding any route, so a failed write stops startup. supportAds pages copies of the ads in fixed
 * pages and turns image names into /files/ URLs. dataPackages filters by category_id, pages by
 * page_size and links each package to its written file.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * The Home tab: the promoted ads (pinned first, newest next, in pages) over stubs/data/support_ads.json,
 * their images (stubs/data/files), and the data packages over stubs/data/data_packages.json, each package
 * an .xls of its rows written with jxl and served under /files/.
 */
public class HomeRoutes {
    /** The ads' page size (the app sends none), small so that the few ads make several pages. */
    static final int ADS_PAGE_SIZE = 5;
    static final String[] HEADERS = {"名称", "电话", "地址"};

    private final StubServer s;
    private final List<JSONObject> ads;
    private final List<JSONObject> packages;

    private HomeRoutes(StubServer s) {
        this.s = s;
        ads = JSON.parseArray(s.read("support_ads.json"), JSONObject.class);
        ads.sort((a, b) -> a.getIntValue("is_top") != b.getIntValue("is_top")
                ? b.getIntValue("is_top") - a.getIntValue("is_top")
                : b.getString("create_time").compareTo(a.getString("create_time")));
        packages = JSON.parseArray(s.read("data_packages.json"), JSONObject.class);
    }

    static HomeRoutes register(StubServer s) {
        HomeRoutes r = new HomeRoutes(s);
        try {
            for (JSONObject pkg : r.packages) {
                r.writeXls(pkg);
            }
        } catch (IOException e) {
            throw new IllegalStateException("home files: " + e, e);
        }
        s.route("/xunjituoke/fetchSupportAds", r::supportAds);
        s.route("/xunjituoke/fetchDataPackages", r::dataPackages);
        return r;
    }

    private Object supportAds(Map<String, String> p) {
        int index = Math.max(0, Integer.parseInt(p.getOrDefault("page_index", "0")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject ad : ads.subList(Math.min(ads.size(), index * ADS_PAGE_SIZE), Math.min(ads.size(), (index + 1) * ADS_PAGE_SIZE))) {
            JSONObject row = (JSONObject) ad.clone();
            row.put("image", ad.getString("image").isEmpty() ? "" : s.url() + "/files/" + ad.getString("image"));
            list.add(row);
        }
        JSONObject page = new JSONObject(true);
        page.put("totalpage", (ads.size() + ADS_PAGE_SIZE - 1) / ADS_PAGE_SIZE);
        page.put("list", list);
        return page;
    }

    private Object dataPackages(Map<String, String> p) {
        String category = p.getOrDefault("category_id", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject pkg : packages) {
            if (category.isEmpty() || category.equals(pkg.getString("category_id"))) {
                rows.add(pkg);
            }
        }
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "20")));
        int index = Math.max(0, Integer.parseInt(p.getOrDefault("page_index", "0")));
        JSONArray list = new JSONArray();
        for (JSONObject pkg : rows.subList(Math.min(rows.size(), index * size), Math.min(rows.size(), (index + 1) * size))) {
            JSONObject row = new JSONObject(true);
            row.put("data_title", pkg.getString("data_title"));
            row.put("data_desc", pkg.getString("data_desc"));
            row.put("data_url", s.url() + "/files/" + fileName(pkg));
            row.put("download_count", pkg.getIntValue("download_count"));
            list.add(row);
        }
        JSONObject page = new JSONObject(true);
        page.put("totalSize", rows.size());
        page.put("totalpage", (rows.size() + size - 1) / size);
        page.put("list", list);
        return page;
    }

    private static String fileName(JSONObject pkg) {
        return "package_" + pkg.getString("id") + ".xls";
    }

    /** The package's rows as an .xls: a header line, then one line a merchant. */
    private void writeXls(JSONObject pkg) throws IOException {
        try {
            WritableWorkbook book = Workbook.createWorkbook(new File(s.filesDir, fileName(pkg)));
            WritableSheet sheet = book.createSheet(pkg.getString("data_title"), 0);
            JSONArray rows = pkg.getJSONArray("rows");
            for (int c = 0; c < HEADERS.length; c++) {
                sheet.addCell(new Label(c, 0, HEADERS[c]));
                for (int r = 0; r < rows.size(); r++) {
                    sheet.addCell(new Label(c, r + 1, rows.getJSONArray(r).getString(c)));
                }
            }
            book.write();
            book.close();
        } catch (jxl.write.WriteException e) {
            throw new IOException(e);
        }
    }
}
