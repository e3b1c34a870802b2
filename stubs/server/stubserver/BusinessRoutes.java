/*
 * Serves business rows parsed once from business.json through five routes that register wires to
 * one shared instance. Trade and region lists come from distinct, which keeps first-seen order and
 * echoes the province and city filters in each item. Search and export both filter through
 * matching, which refuses a request without a trade. Export also needs a member and hands the rows
 * to StubServer.export, and addTrade appends each request that has a nonblank trade to
 * tradeRequests.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Business lead data (the Business tab): trades, regions, a paged search with filters, the .xls
 * export of a search and the users' requests for new trades, over stubs/data/business.json.
 */
public class BusinessRoutes {
    /** The stand-in's pages hold at most this many rows, so its few dozen rows page as the real thousands do. */
    static final int MAX_PAGE_SIZE = 10;
    static final String[] COLUMNS = {"trade", "province", "city", "county", "name", "phone", "adress"};
    static final String[] HEADERS = {"行业", "省份", "城市", "区县", "名称", "电话", "地址"};

    private final StubServer s;
    private final List<JSONObject> businesses;
    /** The requests of addBusinessTrade, as sent. */
    public final List<Map<String, String>> tradeRequests = new ArrayList<>();

    private BusinessRoutes(StubServer s) {
        this.s = s;
        businesses = JSON.parseArray(s.read("business.json"), JSONObject.class);
    }

    static BusinessRoutes register(StubServer s) {
        BusinessRoutes r = new BusinessRoutes(s);
        s.route("/basetuoke/searchBusinessTrade", p -> r.distinct(null, null, "trade"));
        s.route("/basetuoke/searchBusinessCity", r::regions);
        s.route("/basetuoke/searchBusiness", r::search);
        s.route("/basetuoke/exportBusinessDataExcel", r::export);
        s.route("/basetuoke/addBusinessTrade", r::addTrade);
        return r;
    }

    /** Provinces; with a province its cities; with a city too, its counties: [{province, city, county}]. */
    private Object regions(Map<String, String> p) {
        String province = p.getOrDefault("province", "");
        String city = p.getOrDefault("city", "");
        if (province.isEmpty()) {
            return distinct(null, null, "province");
        }
        return distinct(province, city.isEmpty() ? null : city, city.isEmpty() ? "city" : "county");
    }

    /** The distinct values of field among the rows of a province and city (null: any): [{province, city, field}]. */
    private List<JSONObject> distinct(String province, String city, String field) {
        Set<String> values = new LinkedHashSet<>();
        for (JSONObject b : businesses) {
            if ((province == null || province.equals(b.getString("province"))) && (city == null || city.equals(b.getString("city")))) {
                values.add(b.getString(field));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (String value : values) {
            JSONObject o = new JSONObject(true);
            o.put("province", province);
            o.put("city", city);
            o.put(field, value);
            out.add(o);
        }
        return out;
    }

    /** The rows that match each filter that the request gives (trade, province, city, county). */
    private List<JSONObject> matching(Map<String, String> p) {
        if (p.getOrDefault("trade", "").isEmpty()) {
            throw new StubServer.Refusal(400, "请选择行业");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : businesses) {
            boolean match = true;
            for (String key : new String[]{"trade", "province", "city", "county"}) {
                String want = p.getOrDefault(key, "");
                match &= want.isEmpty() || want.equals(b.getString(key));
            }
            if (match) {
                out.add(b);
            }
        }
        return out;
    }

    /** One page (page_index from 0) of the matching rows: {list, totalSize, totalpage}. */
    private Object search(Map<String, String> p) {
        List<JSONObject> rows = matching(p);
        int size = Math.max(1, Math.min(MAX_PAGE_SIZE, Integer.parseInt(p.getOrDefault("page_size", "100"))));
        int index = Math.max(0, Integer.parseInt(p.getOrDefault("page_index", "0")));
        JSONObject page = new JSONObject(true);
        page.put("list", rows.subList(Math.min(rows.size(), index * size), Math.min(rows.size(), (index + 1) * size)));
        page.put("totalSize", rows.size());
        page.put("totalpage", (rows.size() + size - 1) / size);
        return page;
    }

    /** A member's .xls of all the matching rows, served, and kept as one of the user's export records. */
    private Object export(Map<String, String> p) {
        JSONObject user = s.user(p.getOrDefault("user_id", ""));
        if (user.getIntValue("is_vip") != 1) {
            throw new StubServer.Refusal(403, "导出数据是会员权益");
        }
        List<JSONObject> rows = matching(p);
        return s.export(user, "business", rows, COLUMNS, HEADERS, p, "trade", "province", "city", "county");
    }

    /** A user's request for a new trade label: stored as sent; an empty trade is refused. */
    private synchronized Object addTrade(Map<String, String> p) {
        s.user(p.getOrDefault("user_id", ""));
        if (p.getOrDefault("trade", "").trim().isEmpty()) {
            throw new StubServer.Refusal(400, "请输入行业名称");
        }
        tradeRequests.add(p);
        return null;
    }
}
