package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the screens from other versions of the app: the call-back requests of the bot chat,
 * the promotion banners (the pinned ads of stubs/data/support_ads.json), the trade search with its
 * region tree over stubs/data/business.json (codes from stubs/data/cities.json), and the search
 * around a location of the older nearby screens over stubs/data/pois.json.
 */
public class OtherRoutes {
    private final StubServer s;
    private final List<JSONObject> businesses;
    private final JSONArray cities;
    private final List<JSONObject> pois;
    /** The call-back requests of /app/userContactUs, as sent. */
    public final List<Map<String, String>> contactRequests = new ArrayList<>();

    private OtherRoutes(StubServer s) {
        this.s = s;
        businesses = JSON.parseArray(s.read("business.json"), JSONObject.class);
        cities = JSON.parseArray(s.read("cities.json"));
        pois = JSON.parseArray(s.read("pois.json"), JSONObject.class);
    }

    static OtherRoutes register(StubServer s) {
        OtherRoutes r = new OtherRoutes(s);
        s.route("/app/userContactUs", r::contactUs);
        s.route("/xunjituoke/fetchBanners", r::banners);
        s.route("/xunjituoke/fetchConpanyCityList", p -> r.regionTree());
        s.route("/xunjituoke/searchTradeData", r::searchTrade);
        s.route("/xunjituoke/surroundingSeach", p -> r.surrounding(p, 1));
        s.route("/poi/surroundingSeach", p -> r.surrounding(p, 0));
        return r;
    }

    private Object contactUs(Map<String, String> p) {
        if (!p.getOrDefault("phone", "").matches("1\\d{10}")) {
            throw new StubServer.Refusal(400, "请填写正确的手机号");
        }
        contactRequests.add(p);
        return null;
    }

    /** The pinned ads as banners: id, image (a URL of the stand-in), title, desc, phone. */
    private Object banners(Map<String, String> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject ad : JSON.parseArray(s.read("support_ads.json"), JSONObject.class)) {
            if (ad.getIntValue("is_top") == 1) {
                JSONObject b = new JSONObject(true);
                b.put("id", out.size() + 1);
                b.put("image", ad.getString("image").isEmpty() ? "" : s.url() + "/files/" + ad.getString("image"));
                b.put("title", ad.getString("title"));
                b.put("desc", ad.getString("desc"));
                b.put("phone", ad.getString("phone"));
                out.add(b);
            }
        }
        return out;
    }

    /** The regions that have trade data: [{province, province_code, listCity[{city, city_code, listCounty[{county, county_code}]}]}]. */
    private Object regionTree() {
        Map<String, Map<String, List<String>>> tree = new LinkedHashMap<>();
        for (JSONObject b : businesses) {
            List<String> counties = tree.computeIfAbsent(b.getString("province"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(b.getString("city"), k -> new ArrayList<>());
            if (!counties.contains(b.getString("county"))) {
                counties.add(b.getString("county"));
            }
        }
        JSONArray out = new JSONArray();
        tree.forEach((province, cityMap) -> {
            JSONObject pr = new JSONObject(true);
            pr.put("province", province);
            JSONArray listCity = new JSONArray();
            cityMap.forEach((city, counties) -> {
                JSONObject known = child(child(null, province), city);
                JSONObject c = new JSONObject(true);
                c.put("city", city);
                c.put("city_code", known == null ? "" : known.getString("cityCode"));
                JSONArray listCounty = new JSONArray();
                for (String county : counties) {
                    JSONObject k = child(known, county);
                    JSONObject co = new JSONObject(true);
                    co.put("county", county);
                    co.put("county_code", k == null ? "" : k.getString("adcode"));
                    listCounty.add(co);
                    if (k != null && !pr.containsKey("province_code")) {
                        pr.put("province_code", k.getString("adcode").substring(0, 2) + "0000");
                    }
                }
                c.put("listCounty", listCounty);
                listCity.add(c);
            });
            pr.put("listCity", listCity);
            out.add(pr);
        });
        return out;
    }

    /** The entry of cities.json named name under parent (null: the provinces), or null. */
    private JSONObject child(JSONObject parent, String name) {
        JSONArray list = parent == null ? cities : parent.getJSONArray("list");
        for (int i = 0; list != null && i < list.size(); i++) {
            if (name.equals(list.getJSONObject(i).getString("name"))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The businesses of the trade (a keyword that names a trade, as "扶眉建材", or part of a name) in the province and, if given, city and county. */
    private Object searchTrade(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "");
        String province = p.getOrDefault("province", "");
        if (province.isEmpty()) {
            throw new StubServer.Refusal(400, "请选择省份");
        }
        JSONArray list = new JSONArray();
        for (JSONObject b : businesses) {
            if ((keyword.contains(b.getString("trade")) || b.getString("name").contains(keyword))
                    && province.equals(b.getString("province"))
                    && (p.getOrDefault("city", "").isEmpty() || p.get("city").equals(b.getString("city")))
                    && (p.getOrDefault("county", "").isEmpty() || p.get("county").equals(b.getString("county")))) {
                JSONObject row = new JSONObject(true);
                row.put("id", businesses.indexOf(b) + 1);
                row.put("name", b.getString("name"));
                row.put("person", "");
                row.put("phone", b.getString("phone"));
                row.put("address", b.getString("adress"));
                row.put("from", b.getString("trade"));
                list.add(row);
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("totalSize", list.size());
        page.put("currentPageIndex", 0);
        page.put("totalpage", 1);
        page.put("list", list);
        return page;
    }

    /**
     * The merchants within radius metres of location "lng,lat" whose name or type holds one of the
     * '|'-separated keywords and whose type holds one of the types (empty: any), nearest first, page
     * by page (the first one numbered firstPage, at most 10 a page): AMap's reply text {status, info,
     * infocode, count, pois}.
     */
    private Object surrounding(Map<String, String> p, int firstPage) {
        String[] at = p.getOrDefault("location", "").split(",");
        if (at.length != 2 || p.getOrDefault("keywords", "").isEmpty() && p.getOrDefault("types", "").isEmpty()) {
            throw new StubServer.Refusal(400, "请输入关键词或选择分类");
        }
        double lng = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
        int radius = Integer.parseInt(p.getOrDefault("radius", "3000"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject poi : pois) {
            String[] there = poi.getString("location").split(",");
            double dLat = Math.toRadians(Double.parseDouble(there[1]) - lat), dLng = Math.toRadians(Double.parseDouble(there[0]) - lng);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(Double.parseDouble(there[1]))) * Math.pow(Math.sin(dLng / 2), 2);
            long distance = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
            if (distance <= radius && anyIn(p.getOrDefault("keywords", ""), poi.getString("name") + poi.getString("type"))
                    && anyIn(p.getOrDefault("types", ""), poi.getString("type") + poi.getString("typecode"))) {
                JSONObject row = (JSONObject) poi.clone();
                row.put("distance", distance);
                JSONArray photos = new JSONArray();
                for (Object url : poi.getJSONArray("photos") == null ? new JSONArray() : poi.getJSONArray("photos")) {
                    photos.add(new JSONObject().fluentPut("url", url));
                }
                row.put("photos", photos);
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(a.getLongValue("distance"), b.getLongValue("distance")));
        int size = Math.min(10, Integer.parseInt(p.getOrDefault("offset", "10")));
        int page = Math.max(0, Integer.parseInt(p.getOrDefault("page", "0")) - firstPage);
        JSONObject reply = new JSONObject(true);
        reply.put("status", "1");
        reply.put("info", "OK");
        reply.put("infocode", "10000");
        // count here, like each row's distance, is a JSON number, while AMap's web service sends
        // both as strings.
        reply.put("count", rows.size());
        reply.put("pois", rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size)));
        return reply.toJSONString();
    }

    private static boolean anyIn(String words, String text) {
        for (String w : words.split("\\|")) {
            if (text.contains(w.trim())) {
                return true;
            }
        }
        return false;
    }
}
