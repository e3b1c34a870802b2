/*
 * Answers the dialer routes from ffh.json and phone_prefixes.json, read once, and from three
 * in-memory maps that pushWebDial, bind and fetchWebDial guard with this instance's lock.
 * phoneLocal looks up the region by prefixes of seven down to three digits and the carrier by
 * three, refusing only when both miss. bind drops bindings older than bind_wait_seconds, refuses a
 * repeated account and callee pair, then hands out relays round-robin from nextRelay, skipping any
 * still bound. fetchWebDial moves the oldest push into lastWebDial and keeps answering it,
 * flagging isExpire once it is older than web_dial_expire_seconds.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The anti-block dialer's endpoints (yuntuoke): a number's region and carrier from its prefix
 * (phone_prefixes.json), the ffh accounts, the binding of a relay ("X") number from the pool for a
 * call (ffh.json), and each account's queue of numbers pushed from the web side for the phone to dial.
 */
public class FfhRoutes {
    private final JSONObject ffh;
    private final JSONObject prefixes;
    /** Each bound callee (account + callee): its relay number and when it was bound (ms). */
    private final Map<String, Object[]> bindings = new HashMap<>();
    /** Each account's web-dial requests not yet fetched: number and push time (ms). */
    private final Map<String, Deque<Object[]>> webDials = new HashMap<>();
    /** Each account's last fetched web-dial request, answered again until a new one comes. */
    private final Map<String, Object[]> lastWebDial = new HashMap<>();
    private int nextRelay;

    private FfhRoutes(StubServer s) {
        ffh = JSON.parseObject(s.read("ffh.json"));
        prefixes = JSON.parseObject(s.read("phone_prefixes.json"));
    }

    static FfhRoutes register(StubServer s) {
        FfhRoutes f = new FfhRoutes(s);
        s.route("/yuntuoke/phoneLocal", f::phoneLocal);
        s.route("/yuntuoke/fetchFfhUserInfo", f::userInfo);
        s.route("/yuntuoke/ffhBind", f::bind);
        s.route("/yuntuoke/fetchFfhWebDial", f::fetchWebDial);
        return f;
    }

    /** Test-only (the web side): queues a number for the account's phone to dial. */
    public synchronized void pushWebDial(String account, String phone) {
        webDials.computeIfAbsent(account, a -> new ArrayDeque<>()).add(new Object[]{phone, System.currentTimeMillis()});
    }

    /** Carrier from the first 3 digits, region from the longest known prefix of the number. */
    private Object phoneLocal(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Refusal(400, "号码格式不正确");
        }
        JSONObject regions = prefixes.getJSONObject("regions");
        String local = null;
        for (int n = 7; n >= 3 && local == null; n--) {
            local = regions.getString(phone.substring(0, n));
        }
        String yys = prefixes.getJSONObject("carriers").getString(phone.substring(0, 3));
        if (local == null && yys == null) {
            throw new StubServer.Refusal(404, "未查到号码归属地");
        }
        JSONObject data = new JSONObject(true);
        data.put("yys", yys == null ? "" : yys);
        data.put("local", local == null ? "" : local);
        return data;
    }

    private JSONObject account(String name) {
        for (JSONObject a : ffh.getJSONArray("accounts").toJavaList(JSONObject.class)) {
            if (a.getString("account").equals(name)) {
                return a;
            }
        }
        throw new StubServer.Refusal(404, "防封号账号不存在");
    }

    private Object userInfo(Map<String, String> p) {
        return account(p.getOrDefault("account", "").trim());
    }

    /** Binds a free relay number of the pool between the account and the callee for one call. */
    private synchronized Object bind(Map<String, String> p) {
        JSONObject account = account(p.getOrDefault("username", "").trim());
        if (account.getString("expire_time").compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())) < 0) {
            throw new StubServer.Refusal(403, "防封号账号已到期");
        }
        String callee = p.getOrDefault("callee", "").trim();
        if (!callee.matches("[0-9*#]{3,}")) {
            throw new StubServer.Refusal(400, "号码格式不正确");
        }
        long now = System.currentTimeMillis();
        long wait = ffh.getLongValue("bind_wait_seconds") * 1000;
        bindings.values().removeIf(b -> now - (long) b[1] >= wait);
        String key = account.getString("account") + "/" + callee;
        if (bindings.containsKey(key)) {
            throw new StubServer.Refusal(500, "拨打失败，运营商返回： 号码已绑定过");
        }
        java.util.List<String> relays = ffh.getJSONArray("relays").toJavaList(String.class);
        for (int i = 0; i < relays.size(); i++) {
            String relay = relays.get((nextRelay + i) % relays.size());
            if (bindings.values().stream().noneMatch(b -> b[0].equals(relay))) {
                nextRelay = (nextRelay + i + 1) % relays.size();
                bindings.put(key, new Object[]{relay, now});
                JSONObject data = new JSONObject(true);
                data.put("tel_x", relay);
                return data;
            }
        }
        throw new StubServer.Refusal(503, "暂无可用中间号，请稍后再拨");
    }

    /** The account's oldest queued request, else the last one fetched again; none before any push. */
    private synchronized Object fetchWebDial(Map<String, String> p) {
        String account = account(p.getOrDefault("account", "").trim()).getString("account");
        Deque<Object[]> queue = webDials.get(account);
        if (queue != null && !queue.isEmpty()) {
            lastWebDial.put(account, queue.poll());
        }
        Object[] last = lastWebDial.get(account);
        if (last == null) {
            return null;
        }
        JSONObject data = new JSONObject(true);
        data.put("phone", last[0]);
        data.put("isExpire", System.currentTimeMillis() - (long) last[1] > ffh.getLongValue("web_dial_expire_seconds") * 1000);
        return data;
    }
}
