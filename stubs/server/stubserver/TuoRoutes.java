package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Tuo tab's endpoints: the industry tree of stubs/data/types.json (codes are the type names of
 * the merchants' data, which seachMap matches) and the server-side .xls export of a city search;
 * the search itself is MapRoutes' seachMap.
 */
public class TuoRoutes {
    static final String[] COLUMNS = {"name", "tel", "pname", "cityname", "adname", "address", "type"};
    static final String[] HEADERS = {"名字", "电话", "省份", "城市", "区县", "地址", "行业"};

    private final StubServer s;

    private TuoRoutes(StubServer s) {
        this.s = s;
    }

    static TuoRoutes register(StubServer s) {
        TuoRoutes r = new TuoRoutes(s);
        s.route("/app/fecthGaodeType", p -> JSON.parseArray(s.read("types.json")));
        s.route("/basetuoke/exportMapDataExcel", r::export);
        return r;
    }

    /** A member's .xls of every row that seachMap finds for keywords/types/city, served, and kept as one of the user's export records. */
    private Object export(Map<String, String> p) {
        JSONObject user = s.user(p.getOrDefault("user_id", ""));
        if (user.getIntValue("is_vip") != 1) {
            throw new StubServer.Refusal(403, "导出数据是会员权益");
        }
        List<JSONObject> rows = new ArrayList<>();
        Map<String, String> query = new HashMap<>(p);
        for (int page = 0; ; page++) {
            query.put("page", String.valueOf(page));
            JSONArray list = ((JSONObject) s.answer("/basetuoke/seachMap", query)).getJSONArray("list");
            if (list.isEmpty()) {
                break;
            }
            rows.addAll(list.toJavaList(JSONObject.class));
        }
        JSONObject record = s.export(user, "map", rows, COLUMNS, HEADERS, p, "city", "types", "keywords");
        record.put("platform", p.getOrDefault("platform", ""));
        return record;
    }
}
