/*
 * Registers four routes on one instance. vipInfo gives null for a non-member and useCoupon gives
 * null for an unknown code. Coupon codes match case-insensitively and are reread from coupons.json
 * on each call, and feedback appends only nonblank entries, under this instance's lock.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "My" area's endpoints: membership state, plan prices, discount codes and feedback.
 * Prices and valid codes are in stubs/data (vip_prices.json, coupons.json); membership lives in
 * the user record (is_vip, is_long_vip, vip_start, vip_end), set only by StubServer.setVip.
 */
public class MyRoutes {
    private final StubServer server;
    /** Feedback received: user_id and content of each. */
    public final List<JSONObject> feedback = new ArrayList<>();

    private MyRoutes(StubServer server) {
        this.server = server;
    }

    static MyRoutes register(StubServer s) {
        MyRoutes my = new MyRoutes(s);
        s.route("/xunjituoke/fetchUserVipInfo", my::vipInfo);
        s.route("/xunjituoke/fetchUserVipPriceV2", p -> JSON.parseObject(s.read("vip_prices.json")));
        s.route("/xunjituoke/useCoupon", my::useCoupon);
        s.route("/user/feedback", my::feedback);
        return my;
    }

    /** A member's membership; no data for a non-member (the screen shows an ordinary user). */
    private Object vipInfo(Map<String, String> p) {
        JSONObject u = server.user(p.getOrDefault("user_id", ""));
        if (u.getIntValue("is_vip") != 1) {
            return null;
        }
        JSONObject info = new JSONObject(true);
        info.put("is_long_vip", u.getIntValue("is_long_vip"));
        info.put("vip_start", u.getString("vip_start"));
        info.put("vip_end", u.getString("vip_end"));
        return info;
    }

    /** The coupon of a valid code; no data for a wrong one (the screen shows "优惠码不正确"). */
    private Object useCoupon(Map<String, String> p) {
        String code = p.getOrDefault("code", "").trim();
        for (JSONObject c : JSON.parseArray(server.read("coupons.json"), JSONObject.class)) {
            if (c.getString("code").equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }

    private synchronized Object feedback(Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new StubServer.Refusal(400, "请输入反馈内容");
        }
        JSONObject entry = new JSONObject(true);
        entry.put("user_id", server.user(p.getOrDefault("user_id", "")).getString("id"));
        entry.put("content", content);
        feedback.add(entry);
        return null;
    }
}
