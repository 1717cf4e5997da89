// Replacement for the app's server, which can't be had: the endpoints and their state, in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in: the state and endpoints of the replacement server (WallpaperServer carries the HTTP).
 * Users, tokens, likes, watch history, uploads, sign-ins and orders live in memory; the catalogue
 * is seeded from catalogue.json, the switches from settings.json. The envelope is
 * {"code":100,"message":..,"content":..}; the old /dynamicwlpr paths answer {code:0,message,data}.
 */
class Api {
    static final int OK = 100;

    static class Req {
        final JsonObject args = new JsonObject();
        String token;
        String applicationId;
        String fileName;
        byte[] file;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        String userId, uuid, loginKey, nikeName, phoNum, iconPath, day = "";
        int integral, todayAdCount;
        final List<String> likes = new ArrayList<>();
        final List<String> history = new ArrayList<>();
        final List<String> uploads = new ArrayList<>();
        final Map<String, Integer> counts = new HashMap<>();
    }

    final JsonObject settings;
    private final JsonObject data;
    private final List<JsonObject> catalogue = new ArrayList<>();
    private final Map<String, JsonObject> items = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> logins = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String base = "";
    private int nextUser = 10001;
    private int nextUpload = 90001;
    private int nextOrder = 1;

    Api(JsonObject data, JsonObject settings) {
        this.data = data;
        this.settings = settings;
        String[] lists = {"videos", "images", "music"};
        for (int type = 0; type < lists.length; type++) {
            for (JsonElement e : data.getAsJsonArray(lists[type])) {
                JsonObject item = e.getAsJsonObject();
                item.addProperty("resourceType", type);
                catalogue.add(item);
                items.put(str(item, "id"), item);
            }
        }
    }

    /** Media URLs name this server's own address, so they are set once the port is bound. */
    void setBase(String base) {
        this.base = base;
        for (JsonObject item : catalogue) {
            String png = png(str(item, "color"));
            if (type(item) == 0) {
                item.addProperty("visitUrl", png);
                item.addProperty("smallUrl", png);
                item.addProperty("movUrl", base + "/files/video/" + str(item, "id") + ".mp4");
            } else if (type(item) == 1) {
                item.addProperty("imgUrl", png);
                item.addProperty("smallUrl", png);
            } else {
                item.addProperty("muImg", png);
                item.addProperty("audioUrl", base + "/files/audio/" + str(item, "id") + ".mp3");
            }
        }
    }

    /** An upload's bytes, or a tiny placeholder for a catalogue item's video or audio. */
    byte[] file(String name) {
        if (name.startsWith("upload/")) {
            return files.get(name.substring(7));
        }
        JsonObject item = items.get(name.substring(name.indexOf('/') + 1).replaceAll("\\..*", ""));
        String url = base + "/files/" + name;
        if (item != null && (url.equals(str(item, "movUrl")) || url.equals(str(item, "audioUrl")))) {
            return ("placeholder media " + name + "\n").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** /api/bizhi/ and /api/platform/ paths; null for an unknown one. */
    JsonObject call(String path, Req r) {
        JsonObject out = new JsonObject();
        try {
            JsonElement content = endpoint(path, r.args, r, user(r));
            if (content == null) {
                return null;
            }
            out.addProperty("code", OK);
            out.addProperty("message", "成功");
            if (!content.isJsonNull()) {
                out.add("content", content);
            }
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("message", f.getMessage());
        }
        return out;
    }

    private JsonElement endpoint(String path, JsonObject a, Req r, User u) {
        switch (path) {
            case "wx/login":
            case "qq/login":
                return login(a);
            case "system/getSwitch": {
                JsonObject config = settings.getAsJsonObject("switch").deepCopy();
                config.addProperty("type", str(a, "type"));
                return config;
            }
            case "system/basicinfo": {
                JsonElement app = settings.getAsJsonObject("apps").get(String.valueOf(r.applicationId));
                if (app == null) {
                    throw new Fail(404, "应用不存在");
                }
                return app;
            }
            case "user/getInfo":
                return info(need(u));
            case "user/addOperation":
                operation(need(u), a);
                return JsonNull.INSTANCE;
            case "user/addLifeRes":
                need(u).counts.merge("lifeRes", 1, Integer::sum);
                return JsonNull.INSTANCE;
            case "user/addGoPayType":
                need(u).counts.merge("goPay" + str(a, "type"), 1, Integer::sum);
                return JsonNull.INSTANCE;
            case "user/addWatchHis": {
                String id = str(item(str(a, "videoId")), "id");
                need(u).history.remove(id);
                u.history.add(0, id);
                return JsonNull.INSTANCE;
            }
            case "user/getOperationList":
                return page(num(a, "resourcesType", 0), ofIds(need(u).likes, num(a, "resourcesType", 0)), a, 36, u);
            case "user/getUploadResources":
                return page(num(a, "resourcesType", 0), ofIds(need(u).uploads, num(a, "resourcesType", 0)), a, 12, u);
            case "user/upload":
                upload(need(u), r);
                return JsonNull.INSTANCE;
            case "user/userSignIn":
                signIn(need(u));
                return JsonNull.INSTANCE;
            case "user/deleteMyself":
                delete(need(u));
                return JsonNull.INSTANCE;
            case "play/getFirstHomeResources":
            case "play/getHomeResources":
                return home(num(a, "resourcesType", 0), u);
            case "play/getResources":
                return page(num(a, "resourcesType", 0), inCategory(num(a, "resourcesType", 0), num(a, "type", 0)), a, 12, u);
            case "play/getMusic":
                return page(2, inCategory(2, num(a, "musicType", 0)), a, 10, u);
            case "play/searchResources":
                return search(num(a, "resourcesType", 2), str(a, "content"), u);
            case "member/getMemberDetail":
                return data.getAsJsonArray("vipPackages");
            case "member/getBulletScreens": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("bulletScreens")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("iconPath", png(str(row, "color").substring(1)));
                    rows.add(row);
                }
                return rows;
            }
            case "member/buy": {
                User me = need(u);
                JsonObject pack = vipPackage(num(a, "type", -1));
                int cheap = num(a, "cheapStatus", 1);
                // cheapStatus: 0 none, 1 discount, 2 discount and coupon, 3 coupon
                double amount = pack.get(cheap == 0 || cheap == 3 ? "originalPrice" : "todayPrice").getAsDouble();
                if (cheap >= 2) {
                    amount -= settings.getAsJsonObject("pay").get("couponYuan").getAsDouble();
                }
                JsonObject order = newOrder(me, pack, amount);
                if (num(a, "payType", 0) == 1) {
                    JsonObject ali = new JsonObject();
                    ali.addProperty("orderString", aliOrder(order));
                    return ali;
                }
                return wechatOrder(order);
            }
            default:
                return null;
        }
    }

    /** The old flow: form fields in, {code:0, message, data} out; null for an unknown path. */
    JsonObject oldFlow(String path, Req r) {
        JsonObject a = r.args;
        JsonObject out = new JsonObject();
        try {
            JsonObject result = new JsonObject();
            switch (path) {
                case "wx_login": {
                    if (str(a, "code").isEmpty()) {
                        throw new Fail(1, "缺少code");
                    }
                    JsonObject args = new JsonObject();
                    args.addProperty("wxCode", str(a, "code"));
                    User u = users.get(str(login(args), "userId"));
                    result.addProperty("memberId", u.userId);
                    result.addProperty("openId", u.uuid);
                    // v_t is the VIP time; nobody is a member here.
                    result.addProperty("v_t", 0);
                    break;
                }
                case "initV2": {
                    JsonArray prices = new JsonArray();
                    for (JsonElement e : data.getAsJsonArray("vipPackages")) {
                        JsonObject price = new JsonObject();
                        price.addProperty("id", num(e.getAsJsonObject(), "type", 0));
                        price.addProperty("name", str(e.getAsJsonObject(), "memDesc"));
                        price.addProperty("amount", Math.round(e.getAsJsonObject().get("todayPrice").getAsDouble() * 100));
                        prices.add(price);
                    }
                    JsonObject config = new JsonObject();
                    config.add("price", prices);
                    result.add("config", config);
                    break;
                }
                case "ali_pay":
                case "wechat_pay": {
                    User u = users.get(str(a, "memberId"));
                    if (u == null) {
                        throw new Fail(1, "用户不存在");
                    }
                    JsonObject pack = vipPackage(num(a, "productId", -1));
                    JsonObject order = newOrder(u, pack, pack.get("todayPrice").getAsDouble());
                    if (path.equals("ali_pay")) {
                        result.addProperty("order_info", aliOrder(order));
                    } else {
                        result.add("order_info", wechatOrder(order));
                    }
                    result.addProperty("order_no", str(order, "orderNo"));
                    break;
                }
                case "queryOrder": {
                    JsonObject order = orders.get(str(a, "orderNo"));
                    if (order == null) {
                        throw new Fail(1, "订单不存在");
                    }
                    // Payment is a billing service whose stand-ins answer unpaid: no order is ever paid.
                    throw new Fail(1, "订单未支付");
                }
                default:
                    return null;
            }
            out.addProperty("code", 0);
            out.addProperty("message", "成功");
            out.add("data", result);
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("message", f.getMessage());
        }
        return out;
    }

    /** The user named by userId, else the one whose token is in the Authorization header. */
    private User user(Req r) {
        User u = users.get(str(r.args, "userId"));
        if (u == null && r.token != null) {
            u = users.get(tokens.get(r.token));
        }
        return u;
    }

    private static User need(User u) {
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    /** A wxCode, qqCode or phoneCode names a user with a nickname; a device id alone, a guest. */
    private JsonObject login(JsonObject a) {
        String[][] kinds = {{"wxCode", "wx", "微信用户", "2aae67"}, {"qqCode", "qq", "QQ用户", "3a8ee6"},
                {"phoneCode", "phone", "手机用户", "e6a23c"}, {"deviceId", "device", "", "9e9e9e"}};
        String[] kind = null;
        for (String[] k : kinds) {
            if (!str(a, k[0]).isEmpty()) {
                kind = k;
                break;
            }
        }
        if (kind == null) {
            throw new Fail(400, "缺少登录凭证");
        }
        // The credential string itself is the account key, with no exchange with WeChat for an
        // openid; WeChat issues a fresh authorization code for each sign-in, so each WeChat login
        // with a new code makes a new user here, where a WeChat exchange would give the same
        // openid each time.
        String key = kind[1] + ":" + str(a, kind[0]);
        User u = users.get(logins.get(key));
        if (u == null) {
            u = new User();
            u.userId = String.valueOf(nextUser++);
            u.uuid = String.valueOf(10000000 + random.nextInt(90000000));
            u.loginKey = key;
            u.nikeName = kind[2].isEmpty() ? "" : kind[2] + u.userId;
            u.phoNum = str(a, "phoneNo");
            u.iconPath = png(kind[3]);
            users.put(u.userId, u);
            logins.put(key, u.userId);
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u.userId);
        JsonObject out = new JsonObject();
        out.addProperty("authorization", token);
        out.addProperty("userId", u.userId);
        out.addProperty("phone", u.phoNum);
        return out;
    }

    private JsonObject info(User u) {
        today(u);
        JsonObject o = new JsonObject();
        o.addProperty("uuid", u.uuid);
        o.addProperty("userId", u.userId);
        o.addProperty("nikeName", u.nikeName);
        o.addProperty("phoNum", u.phoNum);
        o.addProperty("iconPath", u.iconPath);
        // Membership comes only from a paid order, and no order is paid here.
        o.addProperty("memberStatus", "0");
        o.addProperty("memberStart", 0);
        o.addProperty("memberEnd", 0);
        o.addProperty("integral", String.valueOf(u.integral));
        o.addProperty("todayAdCount", String.valueOf(u.todayAdCount));
        o.addProperty("todayAdAllCount", str(settings.getAsJsonObject("signIn"), "dailyCap"));
        o.addProperty("guestStatus", u.nikeName.isEmpty() ? "1" : "0");
        return o;
    }

    private void today(User u) {
        String day = LocalDate.now().toString();
        if (!day.equals(u.day)) {
            u.day = day;
            u.todayAdCount = 0;
        }
    }

    private void signIn(User u) {
        today(u);
        JsonObject rule = settings.getAsJsonObject("signIn");
        if (u.todayAdCount >= num(rule, "dailyCap", 0)) {
            throw new Fail(101, "今天签到次数已满，明天再来哦！~");
        }
        u.todayAdCount++;
        u.integral += num(rule, "points", 0);
    }

    /** opeartionType 0 likes, 1 unlikes; other codes are counted. */
    private void operation(User u, JsonObject a) {
        String id = str(item(str(a, "videoId")), "id");
        int op = num(a, "opeartionType", -1);
        if (op == 0) {
            if (!u.likes.contains(id)) {
                u.likes.add(0, id);
            }
        } else if (op == 1) {
            u.likes.remove(id);
        } else {
            u.counts.merge("operation" + op, 1, Integer::sum);
        }
    }

    private void upload(User u, Req r) {
        if (r.file == null) {
            throw new Fail(400, "缺少文件");
        }
        int type = num(r.args, "resourcesType", 1);
        String id = String.valueOf(nextUpload++);
        String name = id + "-" + r.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, r.file);
        String url = base + "/files/upload/" + name;
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", r.fileName);
        item.addProperty("authorName", u.nikeName);
        item.addProperty("resourceType", type);
        if (type == 0) {
            item.addProperty("movUrl", url);
            item.addProperty("visitUrl", png("9e9e9e"));
        } else {
            item.addProperty("imgUrl", url);
            item.addProperty("smallUrl", url);
        }
        items.put(id, item);
        u.uploads.add(0, id);
    }

    private void delete(User u) {
        users.remove(u.userId);
        logins.remove(u.loginKey);
        tokens.values().removeIf(u.userId::equals);
        for (String id : u.uploads) {
            items.remove(id);
            files.keySet().removeIf(name -> name.startsWith(id + "-"));
        }
    }

    /** The home feed: items the user has not watched come first. */
    private JsonObject home(int type, User u) {
        List<JsonObject> unseen = new ArrayList<>();
        List<JsonObject> seen = new ArrayList<>();
        for (JsonObject item : inCategory(type, -1)) {
            (u != null && u.history.contains(str(item, "id")) ? seen : unseen).add(item);
        }
        int left = unseen.size();
        unseen.addAll(seen);
        JsonObject out = page(type, unseen, new JsonObject(), 12, u);
        out.addProperty("isLastPage", left <= 12);
        return out;
    }

    private JsonArray search(int type, String content, User u) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : inCategory(type, -1)) {
            String title = str(item, type == 2 ? "muTitle" : "title");
            String who = str(item, type == 2 ? "signer" : "authorName");
            if (title.contains(content) || who.contains(content)) {
                rows.add(view(item, u));
            }
        }
        return rows;
    }

    /** The list bean that ApiHelper parses for the type: VideoListBean, ImageListBean or MusicListBean. */
    private JsonObject page(int type, List<JsonObject> list, JsonObject a, int defaultSize, User u) {
        int size = num(a, "pageSize", defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        int page = Math.max(1, num(a, "page", 1));
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        JsonArray rows = new JsonArray();
        for (JsonObject item : list.subList(from, to)) {
            rows.add(view(item, u));
        }
        JsonObject out = new JsonObject();
        out.add(type == 0 ? "videoList" : type == 1 ? "photoList" : "musicList", rows);
        out.addProperty("isLastPage", to >= list.size());
        if (type == 1) {
            out.addProperty("total", list.size());
            out.addProperty("page", page);
            out.addProperty("pageSize", size);
        }
        return out;
    }

    /** Catalogue items of a type in a category (key 1-9, music by musicType); -1 for all. */
    private List<JsonObject> inCategory(int type, int key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : catalogue) {
            if (type(item) == type && (key == -1 || num(item, type == 2 ? "muType" : "type", 0) == key)) {
                out.add(item);
            }
        }
        return out;
    }

    private List<JsonObject> ofIds(List<String> ids, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject item = items.get(id);
            if (item != null && type(item) == type) {
                out.add(item);
            }
        }
        return out;
    }

    private JsonObject view(JsonObject item, User u) {
        JsonObject v = item.deepCopy();
        v.remove("color");
        v.addProperty("isLike", u != null && u.likes.contains(str(item, "id")));
        return v;
    }

    private JsonObject item(String id) {
        JsonObject item = items.get(id);
        if (item == null) {
            throw new Fail(404, "资源不存在");
        }
        return item;
    }

    private JsonObject vipPackage(int type) {
        for (JsonElement e : data.getAsJsonArray("vipPackages")) {
            if (num(e.getAsJsonObject(), "type", 0) == type) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(404, "套餐不存在");
    }

    /** Every order starts unpaid and stays so: payment is a billing service that answers unpaid. */
    private JsonObject newOrder(User u, JsonObject pack, double amount) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "WP" + System.currentTimeMillis() + (nextOrder++));
        order.addProperty("userId", u.userId);
        order.addProperty("type", num(pack, "type", 0));
        order.addProperty("subject", str(pack, "memDesc"));
        order.addProperty("amount", String.format("%.2f", amount));
        order.addProperty("status", "unpaid");
        orders.put(str(order, "orderNo"), order);
        return order;
    }

    private JsonObject wechatOrder(JsonObject order) {
        JsonObject pay = settings.getAsJsonObject("pay");
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", str(pay, "wxAppId"));
        fields.put("partnerid", str(pay, "partnerId"));
        // The prepay id is made here from the order number rather than taken from WeChat Pay's
        // unified order call, so the WeChat SDK is handed a prepay id that WeChat never issued.
        fields.put("prepayid", "wx" + str(order, "orderNo"));
        fields.put("noncestr", Long.toHexString(random.nextLong()));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        fields.put("package", "Sign=WXPay");
        StringBuilder plain = new StringBuilder();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
            out.addProperty(e.getKey(), e.getValue());
        }
        out.addProperty("sign", md5(plain + "key=" + str(pay, "signKey")));
        return out;
    }

    private String aliOrder(JsonObject order) {
        // Alipay's app payment expects a merchant-signed order string, with sign and sign_type
        // fields and the order details inside biz_content; this string has plain top-level fields
        // and no signature.
        return "app_id=" + str(settings.getAsJsonObject("pay"), "aliAppId") + "&method=alipay.trade.app.pay"
                + "&out_trade_no=" + str(order, "orderNo") + "&total_amount=" + str(order, "amount")
                + "&subject=" + URLEncoder.encode(str(order, "subject"), StandardCharsets.UTF_8);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String png(String color) {
        return base + "/files/png/" + color + ".png";
    }

    private static int type(JsonObject item) {
        return item.get("resourceType").getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int fallback) {
        String s = str(o, key);
        return s.isEmpty() ? fallback : (int) Double.parseDouble(s);
    }
}
