/*
 * Searches merchants parsed once from pois.json. Both search routes go through matching, which
 * needs keywords or types. They then keep rows by great-circle distance from location or by city,
 * and cut one page in page, whose size stays between 1 and MAX_PAGE_SIZE. A six-digit city ending
 * in 0000 or 00 matches on its first two or four adcode digits; any other city matches by code, by
 * adcode or as a prefix of the city or county name. The raw city tree is served as is, and
 * selectItems rebuilds it as name, code and list items, taking a province's code from its last
 * county's adcode. upload moves the uploaded temporary file into the files directory and adds a
 * completed record to the user's export records, which fetchExportRecord lists.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Merchant (POI) search of the Nearby and Tuo tabs over stubs/data/pois.json, the city tree of
 * stubs/data/cities.json in its two forms, and the upload of the .xls files that the app exports.
 */
public class MapRoutes {
    /** The stand-in's pages hold at most this many rows, so its few dozen rows page as the real thousands do. */
    static final int MAX_PAGE_SIZE = 10;

    private final StubServer s;
    private final List<JSONObject> pois;
    private final JSONArray cities;

    private MapRoutes(StubServer s) {
        this.s = s;
        pois = JSON.parseArray(s.read("pois.json"), JSONObject.class);
        cities = JSON.parseArray(s.read("cities.json"));
    }

    static MapRoutes register(StubServer s) {
        MapRoutes r = new MapRoutes(s);
        s.route("/basetuoke/seachMapOfSurround", r::surround);
        s.route("/basetuoke/seachMap", r::city);
        s.route("/basetuoke/feachGaodeCity", p -> r.cities);
        s.route("/app/feachGaodeCity", p -> r.selectItems());
        s.route("/basetuoke/uploadExportExcel", r::upload);
        return r;
    }

    /** Merchants within radius metres of location "lng,lat" that match keywords/types, nearest first. */
    private Object surround(Map<String, String> p) {
        double[] at = lngLat(p.getOrDefault("location", ""));
        if (at == null) {
            throw new StubServer.Refusal(400, "位置不正确");
        }
        int radius = number(p, "radius", 5000);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject poi : matching(p)) {
            double[] there = lngLat(poi.getString("location"));
            int distance = (int) Math.round(distance(at, there));
            if (distance <= radius) {
                JSONObject row = row(poi);
                row.put("distance", distance);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(o -> o.getIntValue("distance")));
        return page(rows, p);
    }

    /** Merchants of a city or county (name, city code or adcode; none = all) that match keywords/types. */
    private Object city(Map<String, String> p) {
        String city = p.getOrDefault("city", "");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject poi : matching(p)) {
            if (inCity(poi, city)) {
                rows.add(row(poi));
            }
        }
        return page(rows, p);
    }

    private List<JSONObject> matching(Map<String, String> p) {
        String keywords = p.getOrDefault("keywords", "").trim();
        String types = p.getOrDefault("types", "").trim();
        if (keywords.isEmpty() && types.isEmpty()) {
            throw new StubServer.Refusal(400, "请输入关键词");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject poi : pois) {
            if (anyIn(keywords, poi.getString("name") + "|" + poi.getString("type"))
                    && (types.isEmpty() || anyIn(types, poi.getString("type") + "|" + poi.getString("typecode")))) {
                found.add(poi);
            }
        }
        return found;
    }

    /** Whether one of the '|'-separated words occurs in text (an empty list matches all). */
    private static boolean anyIn(String words, String text) {
        if (words.isEmpty()) {
            return true;
        }
        for (String w : words.split("\\|")) {
            if (!w.trim().isEmpty() && text.contains(w.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean inCity(JSONObject poi, String city) {
        if (city.isEmpty() || city.equals(poi.getString("citycode")) || city.equals(poi.getString("adcode"))) {
            return true;
        }
        if (city.matches("\\d{6}")) {
            // A city's adcode (xxxx00) holds its counties, a province's (xx0000) its cities.
            String prefix = city.endsWith("0000") ? city.substring(0, 2) : city.endsWith("00") ? city.substring(0, 4) : city;
            return poi.getString("adcode").startsWith(prefix);
        }
        return poi.getString("cityname").startsWith(city) || poi.getString("adname").startsWith(city);
    }

    /** A merchant as the app's MapInfoDO reads it: photos joined with ';' in urls. */
    private static JSONObject row(JSONObject poi) {
        JSONObject row = new JSONObject(true);
        row.putAll(poi);
        row.remove("photos");
        row.put("urls", String.join(";", poi.getJSONArray("photos").toJavaList(String.class)));
        return row;
    }

    /** Page number page (from 0) of page_size rows: {count, list}. */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> p) {
        int size = Math.max(1, Math.min(MAX_PAGE_SIZE, number(p, "page_size", MAX_PAGE_SIZE)));
        int index = Math.max(0, number(p, "page", 0));
        JSONObject page = new JSONObject(true);
        page.put("count", rows.size());
        page.put("list", rows.subList(Math.min(rows.size(), index * size), Math.min(rows.size(), (index + 1) * size)));
        return page;
    }

    /** A whole-number parameter; absent or empty gives the default. */
    private static int number(Map<String, String> p, String key, int absent) {
        String value = p.getOrDefault(key, "").trim();
        return value.isEmpty() ? absent : Integer.parseInt(value);
    }

    private static double[] lngLat(String location) {
        String[] parts = location.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]), lat2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The city tree as the pickers' SelectItem {name, code, list}: province adcode, city code, county adcode. */
    private JSONArray selectItems() {
        JSONArray provinces = new JSONArray();
        for (Object o : cities) {
            JSONObject province = (JSONObject) o;
            JSONArray cityItems = new JSONArray();
            String provinceCode = "";
            for (Object c : province.getJSONArray("list")) {
                JSONObject city = (JSONObject) c;
                JSONArray counties = new JSONArray();
                for (Object k : city.getJSONArray("list")) {
                    JSONObject county = (JSONObject) k;
                    counties.add(item(county.getString("name"), county.getString("adcode"), null));
                    provinceCode = county.getString("adcode").substring(0, 2) + "0000";
                }
                cityItems.add(item(city.getString("name"), city.getString("cityCode"), counties));
            }
            provinces.add(item(province.getString("name"), provinceCode, cityItems));
        }
        return provinces;
    }

    private static JSONObject item(String name, String code, JSONArray list) {
        JSONObject item = new JSONObject(true);
        item.put("name", name);
        item.put("code", code);
        item.put("list", list);
        return item;
    }

    /** Keeps an exported .xls (served back under /files/) as one of the user's export records. */
    private Object upload(Map<String, String> p) {
        JSONObject user = s.user(p.getOrDefault("user_id", ""));
        String path = p.get("file");
        if (path == null || !new File(path).isFile()) {
            throw new StubServer.Refusal(400, "请选择文件");
        }
        File kept = new File(s.filesDir, "export_" + user.getString("id") + "_" + System.nanoTime() + ".xls");
        try {
            Files.move(new File(path).toPath(), kept.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("cannot keep " + path, e);
        }
        JSONObject record = new JSONObject(true);
        record.put("file_url", s.url() + "/files/" + kept.getName());
        record.put("describe", p.getOrDefault("describe", ""));
        record.put("export_num", number(p, "export_num", 0));
        record.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("complete", 1);
        record.put("platform", p.getOrDefault("platform", ""));
        s.exportRecords(user.getString("id")).add(record);
        return record;
    }
}
