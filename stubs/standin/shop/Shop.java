/*
 * Part of the shop API stand-in (see ShopServer): the catalogue, the sign-in stand-in, and every
 * action that does not need a user; user actions go to ShopUser. Area names come from the app's own
 * area database (res/raw/area), read with the host's SQLite.
 */
package standin.shop;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Holds the whole shop in memory. The constructor loads catalogue.json and indexes its objects by
 * id. call answers one request: it tries the open actions first and hands the rest to the
 * signed-in ShopUser. The helpers at the end build every answer as Gson trees. call and the
 * payment-page methods are synchronized on this object, so requests entering through them read and
 * change the shared maps one at a time.
 */
final class Shop {
    /**
     * Only j uses it, for values that are not JSON, String, Number, Boolean or Collection. The
     * platform-to-title HashMap from share goes this way and comes out as a JSON object keyed "1"
     * to "7".
     */
    static final Gson GSON = new Gson();
    /**
     * This is 24 h × 60 min × 60 s × 1000 ms; every catalogue day offset is multiplied by it.
     */
    static final long DAY = 86400000L;
    /**
     * Source of the random hex strings: initApp keys, session tokens, push nonces and generated
     * passwords.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Joined to paths with no separator added, so img("p1") gives root + "img/p1.png"; every
     * address the API hands out starts with it.
     */
    final String root;
    /**
     * The time every catalogue day offset counts from: a PO's startDay and days, a post's day and
     * a notice's days. Sale windows and post dates therefore move along with each new Shop.
     */
    final long start = System.currentTimeMillis();
    /**
     * The parsed catalogue.json. The id maps below hold the same JsonObject instances, not copies,
     * so the views that add fields (syncAreaCode, getMutativeUnitList) deep-copy first to leave
     * the catalogue unchanged.
     */
    final JsonObject cat;
    /**
     * Id-to-object indexes that index fills in the constructor. The linked maps keep catalogue
     * order, which listings such as the getBrandList recommendations follow; skus is only looked
     * up by id.
     */
    final Map<String, JsonObject> products = new LinkedHashMap<>(), skus = new HashMap<>(), brands = new LinkedHashMap<>(),
            pos = new LinkedHashMap<>(), shops = new LinkedHashMap<>(), posts = new LinkedHashMap<>(),
            subjects = new LinkedHashMap<>(), categories = new LinkedHashMap<>(), coupons = new LinkedHashMap<>();
    /**
     * skuProduct gives each sku's product id. parentCategory gives each non-top category's parent;
     * a top category has no entry, and that is what ends the upward walks in inCategory and
     * postDetail.
     */
    final Map<String, String> skuProduct = new HashMap<>(), parentCategory = new HashMap<>();
    /**
     * Live count per sku id, seeded from each sku's stock field. status and detail read the count
     * here rather than from the sku object.
     */
    final Map<String, Integer> stock = new HashMap<>();
    /**
     * Catalogue users by userId, plus the accounts created on a first third-party sign-in.
     */
    final Map<String, ShopUser> users = new LinkedHashMap<>();
    /**
     * Comments per post id, newest first. The constructor inserts each catalogue comment at index
     * 0, so the catalogue's last comment ends up first.
     */
    final Map<String, List<JsonObject>> comments = new HashMap<>();
    /**
     * tokens maps a session token to a user id and is what call resolves. keys maps an initApp id
     * to the key that login decrypts and encrypts with.
     */
    final Map<String, String> tokens = new HashMap<>(), keys = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * Read by the payment-page methods. Each order carries its owning user, and pay, deliver and
     * logistics are handed to that user.
     */
    final Map<String, ShopUser.Order> orders = new HashMap<>();
    /** Area names by code: the app's own area data, res/raw/area, with the updates that syncAreaCode hands on. */
    final Map<Long, String> areaNames = new HashMap<>();
    /**
     * Each entry holds the message, email and phone of one feedback call, in arrival order.
     */
    final List<JsonObject> feedback = new ArrayList<>();
    /**
     * One counter for both initApp ids and comment ids, always pre-incremented. The constructor
     * uses values first: with three catalogue comments, they take cm100001 to cm100003, and the
     * first initApp then gets i100004.
     */
    int seq = 100000;
    /** The newest release and the active tab-icon theme; none until ShopServer publishes one. */
    String latestVersion = "0", themeTid = "";
    /**
     * Sent as type in upgradeCheck; it is 0 until set.
     */
    int upgradeType;

    /**
     * The steps run in dependency order. Products are indexed before their skus are read,
     * categories before anything asks for a parent, and users are built before post comments,
     * because comment reads the author's info.
     */
    Shop(String root) {
        this.root = root;
        cat = new JsonParser().parse(new InputStreamReader(Shop.class.getResourceAsStream("catalogue.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Each catalogue list is keyed by its id field; if an id repeats, the later object is
        // kept.
        index("products", "prdtId", products);
        index("brands", "brandId", brands);
        index("pos", "poId", pos);
        index("shops", "shopId", shops);
        index("posts", "id", posts);
        index("subjects", "id", subjects);
        index("coupons", "code", coupons);
        // The category tree is walked from its top level, and no parent is recorded for top
        // categories.
        index(list(cat, "categories"), null);
        // The database that the app's pickers read, as its raw resource (a path from the project's root).
        SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/res/raw/area", null, SQLiteDatabase.OPEN_READONLY);
        // Each level's table fills areaNames by code; if a code appears at two levels, the later
        // level's name is kept.
        for (String level : new String[]{"Province", "City", "District", "Subdistrict"}) {
            try (Cursor c = db.query("Location_" + level, new String[]{"code", "name"}, null, null, null, null, null)) {
                while (c.moveToNext()) {
                    areaNames.put(c.getLong(0), c.getString(1));
                }
            }
        }
        db.close();
        // The catalogue's own areas go in after the database, so for a shared code the catalogue
        // name replaces the one from res/raw/area.
        list(cat, "areas").forEach(x -> areaNames.put(x.get("code").getAsLong(), s(x, "name")));
        // Flattens every product's skus into the three sku maps, so a sku id can be resolved
        // without knowing its product.
        for (JsonObject p : products.values()) {
            for (JsonObject sku : list(p, "skus")) {
                skus.put(s(sku, "skuId"), sku);
                skuProduct.put(s(sku, "skuId"), s(p, "prdtId"));
                stock.put(s(sku, "skuId"), n(sku, "stock"));
            }
        }
        // Each ShopUser is given this Shop, through which it reaches the catalogue and the other
        // users.
        for (JsonObject u : list(cat, "users")) {
            users.put(s(u, "userId"), new ShopUser(this, u));
        }
        for (JsonObject post : posts.values()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : list(post, "comments")) {
                // Every catalogue comment gets the time one day before start, and its author is
                // looked up in users by the comment's user id.
                list.add(0, comment(users.get(s(c, "user")), s(c, "content"), start - DAY));
            }
            comments.put(s(post, "id"), list);
        }
    }

    /** The category tree, three levels: each category and its parent. */
    private void index(List<JsonObject> level, String parent) {
        // Recurses into each category's children however deep the catalogue nests them,
        // registering each id and, below the top, its parent. For example, c1 > c11 > c111 gives
        // parentCategory entries c11→c1 and c111→c11.
        for (JsonObject c : level) {
            categories.put(s(c, "id"), c);
            if (parent != null) {
                parentCategory.put(s(c, "id"), parent);
            }
            index(list(c, "children"), s(c, "id"));
        }
    }

    /**
     * Fills one id map from the catalogue list under key.
     */
    private void index(String key, String id, Map<String, JsonObject> into) {
        for (JsonObject o : list(cat, key)) {
            into.put(s(o, id), o);
        }
    }

    /** One API call: the envelope {code, message, result}, result never null. */
    synchronized JsonObject call(String action, Map<String, String> p, Map<String, byte[]> files, String token) {
        try {
            // An unknown or missing token leaves me null: tokens.get gives null, and
            // users.get(null) finds nothing. An action that open answers never reaches ShopUser.
            // Only a null from open leads on: code 11 if ShopUser.ACTIONS lacks the name, code 12
            // if nobody is signed in, otherwise ShopUser handles it. Only ApiError becomes an
            // error envelope; any other exception leaves call.
            ShopUser me = token == null ? null : users.get(tokens.get(token));
            JsonElement result = open(action, p, me);
            if (result == null) {
                if (!ShopUser.ACTIONS.contains(action)) {
                    throw new ApiError(11, "未知接口");
                }
                if (me == null) {
                    throw new ApiError(12, "请先登录");
                }
                result = me.call(action, p, files, token);
            }
            return o("code", 0, "message", "", "result", result);
        } catch (ApiError e) {
            return o("code", e.code, "message", e.getMessage(), "result", new JsonObject());
        }
    }

    /** Actions open to anyone; null for an action that needs a user. */
    private JsonElement open(String action, Map<String, String> p, ShopUser me) {
        // Each case returns the result object. The default, and the cases that need a user they
        // cannot find, return null, which call sends on to the ShopUser path.
        switch (action) {
            case "initApp": {
                // login later needs this id and its random 16-hex-digit key: the client sends the
                // id back along with params encrypted under that key.
                String id = "i" + (++seq), key = hex(8);
                keys.put(id, key);
                return o("id", id, "key", key);
            }
            case "login":
            case "ext/login/exchange":
                return login(action.equals("login"), p);
            case "bindPush": {
                // The signature covers the id and an expiry seven days from now, for example
                // "i100004:" followed by that millisecond time; an absent id is joined in as the
                // text null.
                long expire = System.currentTimeMillis() + 7 * DAY;
                return o("sign", ShopServer.encode(get(p, "id") + ":" + expire), "nonce", hex(4), "expire_time", expire);
            }
            case "upgradeCheck":
                // A version of "0" means no release and gives an empty URL and description. With
                // latestVersion "2.1", the URL is root + "app/paopao-2.1.apk".
                return o("latestVersion", latestVersion, "downloadURL", latestVersion.equals("0") ? "" : root + "app/paopao-" + latestVersion + ".apk",
                        "desc", latestVersion.equals("0") ? "" : "新版本 " + latestVersion, "type", upgradeType);
            case "getThemeCfg": {
                JsonObject tids = new JsonObject();
                // With no active theme, tidList is an empty object. Otherwise it has one entry,
                // keyed by the theme id, holding the pack address and the MD5 of the bytes
                // ShopServer.themePack builds.
                if (!themeTid.isEmpty()) {
                    tids.add(themeTid, o("packUrl", root + "theme/" + themeTid + ".zip", "md5", ShopServer.md5Hex(ShopServer.themePack(themeTid))));
                }
                return o("activeTid", themeTid, "tidList", tids);
            }
            case "syncAreaCode": {
                // A missing or unparsable timestamp counts as 0, so a first sync gets every
                // catalogue area; a client already at areaTimestamp or later gets an empty list.
                // The answer is a single page (hasNext 0). Each area is copied before opType is
                // added, so the catalogue object stays unchanged.
                long since = num(get(p, "timestamp"), 0), ts = cat.get("areaTimestamp").getAsLong();
                JsonArray areas = new JsonArray();
                for (JsonObject a : since < ts ? list(cat, "areas") : new ArrayList<JsonObject>()) {
                    JsonObject area = a.deepCopy();
                    area.addProperty("opType", 1);
                    areas.add(area);
                }
                return o("timestamp", ts, "list", areas, "hasNext", 0);
            }
            case "getHeadInfo":
                return o("list", map(list(cat, "headInfo"), this::banner));
            case "getBannerInfo":
                return o("imageBanners", map(list(cat, "banners"), this::banner), "task", 1, "taskIcon", img("task"),
                        "taskName", "做任务赚积分", "bannerURL", "", "bannerTitle", "");
            case "getPOList":
                // When absent, online defaults to 1 (POs under way) and type defaults to 0.
                return poList(get(p, "fromId"), num(get(p, "online"), 1), num(get(p, "type"), 0), me);
            case "getNavigatorList":
                // A web tab (type 2) names the page it opens: its target is that page's address.
                return o("list", map(list(cat, "navigators"), v -> n(v, "type") != 2 ? v
                        : o("name", s(v, "name"), "type", 2, "target", page(s(v, "target")), "sort", n(v, "sort"))));
            case "getMutativeUnitList": {
                // The first page holds every group, the last with its first ten units (a screen); each
                // later page continues that last group with its next ten, as the app adds a page to it.
                JsonElement groups = cat.getAsJsonObject("unitPages").get(String.valueOf(get(p, "type")));
                // list copies the group array, so removing the last group below does not touch the
                // catalogue.
                List<JsonObject> all = groups == null ? new ArrayList<>() : list(groups);
                int index = (int) num(get(p, "pageIndex"), 0);
                // With no groups for this type, the answer is an empty first page with hasNext 0.
                if (all.isEmpty()) {
                    return paged(all, index, 1, this::unitGroup);
                }
                // A deep copy is needed because the last group's units are replaced by one page of
                // them.
                JsonObject last = all.remove(all.size() - 1).deepCopy();
                // Take groups A, B and C, where C has 25 units. Page 0 shows A, B and C with units
                // 0–9; page 1 shows only C with units 10–19; page 2 shows C with units 20–24.
                // hasNext comes from the unit paging, so it is 0 only on page 2 (20 + 10 ≥ 25).
                JsonObject page = paged(list(last, "units"), index, 10, u -> u);
                last.add("units", page.get("list"));
                List<JsonObject> shown = index == 0 ? all : new ArrayList<>();
                shown.add(last);
                page.add("list", map(shown, this::unitGroup));
                return page;
            }
            case "getCategoryList":
                // Every top category with its whole subtree, sent as one page.
                return o("list", map(list(cat, "categories"), c -> category(c, true)), "hasNext", 0);
            case "getCategory2ndList": {
                JsonObject c = categories.get(get(p, "id"));
                // An unknown id gives c null, which matches no product and has no children, so the
                // answer is empty rather than an error.
                List<JsonObject> in = prdts(x -> c != null && inCategory(x, s(c, "id")), 0);
                // One unit-201 group holding at most the first two matching products; it is sent
                // only when some product matches.
                JsonObject group = o("id", "cg" + get(p, "id"), "name", "热卖商品", "unitList",
                        a(unit(o("unitId", 201, "products", ids(in.subList(0, Math.min(2, in.size())))))));
                return o("categoryList", c == null ? new JsonArray() : map(list(c, "children"), x -> category(x, true)),
                        "unitList1", in.isEmpty() ? new JsonArray() : a(group), "unitList2", new JsonArray());
            }
            case "getBrandList":
                // The recommendations list every PO whatever its status. Brands are ordered by
                // their begin field, compared as text.
                return o("recmdList", map(new ArrayList<>(pos.values()), po -> o("imgUrl", img(s(po, "poId") + "_banner"), "linkUrl", link(s(po, "poId")))),
                        "recmdTag", "品牌推荐", "brandList", map(brands.values().stream().sorted(Comparator.comparing(b -> s(b, "begin"))).collect(Collectors.toList()), b -> brand(b, me)));
            case "getDiscover":
                return o("list", map(onlinePosts(), t -> o("id", s(t, "id"), "title", s(t, "title"), "subTitle", s(t, "subTitle"), "imageUrl", img(s(t, "id")))));
            case "getNoticeList":
                // Each notice expires its days after start.
                return o("list", map(list(cat, "notices"), x -> o("icon", img("notice"), "content", s(x, "content"),
                        "linkUrl", link(s(x, "link")), "expire", start + n(x, "days") * DAY)));
            case "getPrdtList":
                return prdtList(p, me);
            case "search":
                return search(p, me);
            case "getCategoryPrdtList": {
                String c = get(p, "category");
                // filter holds "_"-joined brand ids; none, 0 or -1 means no brand filter.
                Set<String> filter = idSet(get(p, "filter"));
                // base covers the whole category subtree and stays unfiltered, so the brand filter
                // group keeps listing every brand of the category even when one is chosen.
                List<JsonObject> base = prdts(x -> c == null || inCategory(x, c), 0);
                List<JsonObject> in = sorted(filter(base, x -> filter.isEmpty() || filter.contains(s(x, "brandId"))), (int) num(get(p, "sort"), 0));
                // Six products per page, continuing after the product whose id the client sends as
                // fromId.
                JsonObject page = page(in, get(p, "fromId"), 6, x -> s(x, "prdtId"), this::summary);
                page.add("filterGroup", a(o("name", "品牌", "list", brandPairs(base))));
                return page;
            }
            case "getPODetail": {
                // An unknown poId ends the call with code 11.
                JsonObject po = need(pos, get(p, "poId"));
                Set<String> filter = idSet(get(p, "filter"));
                List<JsonObject> base = prdts(x -> s(x, "poId").equals(s(po, "poId")), 0);
                // Here filter holds category ids, matched exactly against each product's cat
                // without the subtree walk of inCategory.
                List<JsonObject> in = sorted(filter(base, x -> filter.isEmpty() || filter.contains(s(x, "cat"))), (int) num(get(p, "sort"), 0));
                JsonObject page = page(in, get(p, "fromId"), 6, x -> s(x, "prdtId"), this::summary);
                page.add("po", po(po, me));
                // The filter list holds the distinct categories of the PO's products, in catalogue
                // order, each named from categories.
                page.add("filterList", map(new ArrayList<>(new LinkedHashSet<>(map(base, x -> s(x, "cat"), s -> s))),
                        c -> o("id", c, "name", s(categories.get(c), "name"))));
                return page;
            }
            case "getPrdtDetail":
                return o("prdt", detail(need(products, get(p, "prdtId")), me));
            case "getPrdtSubject": {
                // With no id, the first subject in catalogue order is shown. Each sub-subject's
                // image name is built from the subject id and the first product id of that sub.
                JsonObject sj = get(p, "id") == null ? subjects.values().iterator().next() : need(subjects, get(p, "id"));
                return o("subject", o("title", s(sj, "name"), "imageUrl", img(s(sj, "id")), "shareInfo", share(s(sj, "name"), s(sj, "id")),
                        "subSubjectList", map(list(sj, "subs"), sub -> o("name", s(sub, "name"), "imageUrl", img(s(sj, "id") + "_" + strings(sub, "products").get(0)),
                                "prdtList", map(strings(sub, "products"), id -> summary(products.get(id)))))));
            }
            case "getRecmdPrdtList": {
                List<JsonObject> groups = list(cat, "recommend");
                // isHead "0" keeps only the first group; any other value, absence included, sends
                // them all.
                return o("groupList", map("0".equals(get(p, "isHead")) ? groups.subList(0, 1) : groups, g -> o("groupName", s(g, "groupName"),
                        "prdtList", map(strings(g, "products"), id -> recommended(products.get(id))))));
            }
            case "getRecmSearchKey": {
                String key = get(p, "key");
                // Returns the hot keys that contain key as a substring, or all of them when key is
                // absent.
                return o("list", map(strings(cat, "hotKeys").stream().filter(k -> key == null || k.contains(key)).collect(Collectors.toList()), k -> k));
            }
            case "getPostDetail":
                return o("detail", postDetail(get(p, "id"), me));
            case "getCommentList": {
                // This only checks that the post exists; its comments are paged newest first, with
                // pageSize defaulting to 10.
                need(posts, get(p, "postId"));
                return page(comments.get(get(p, "postId")), get(p, "fromId"), (int) num(get(p, "pageSize"), 10), c -> s(c, "id"), c -> c);
            }
            case "getFollowList":
            case "getFansList": {
                // Without userId the list is the caller's own; with no caller either, the null
                // sends the action on to the ShopUser path in call.
                ShopUser user = get(p, "userId") == null ? me : need(users, get(p, "userId"));
                if (user == null) {
                    return null;
                }
                // Follow lists page over the followed user ids in the order follows keeps; fan
                // lists page over fans, which come in users order.
                return action.equals("getFollowList") ? page(new ArrayList<>(user.follows), get(p, "fromId"), 10, id -> id, id -> users.get(id).followVO(me))
                        : page(fans(user.id), get(p, "fromId"), 10, u -> u.id, u -> o("id", u.id, "name", s(u.info, "nickName"),
                        "avatar", s(u.info, "avatar"), "userAttr", n(u.info, "userAttr")));
            }
            case "getFavoriteList":
                // Without uid the action goes on to ShopUser; type defaults to 3.
                return get(p, "uid") == null ? null : need(users, get(p, "uid")).favoriteList((int) num(get(p, "type"), 3), get(p, "fromId"));
            case "getPersonHome":
                return get(p, "id") == null ? null : o("infoPerson", need(users, get(p, "id")).personHome(false));
            case "getShopHome": {
                // The owner is found by shopId first, then by user id, and otherwise is the
                // caller. An unknown shopId or id ends the call with code 11 from need.
                ShopUser owner = get(p, "shopId") != null ? users.get(s(need(shops, get(p, "shopId")), "owner"))
                        : get(p, "id") != null ? need(users, get(p, "id")) : me;
                if (owner == null) {
                    return null;
                }
                // A user who has no shop gets code 11 with its own message.
                if (owner.shopId == null) {
                    throw new ApiError(11, "店铺不存在");
                }
                return o("infoShop", owner.shopHome(me));
            }
            case "feedback":
                // Nothing is checked; an absent field is stored as JSON null by o.
                feedback.add(o("message", get(p, "message"), "email", get(p, "email"), "phone", get(p, "phone")));
                return new JsonObject();
            default:
                return null;
        }
    }

    // Sign-in (a plain stand-in for the sign-in service).

    private JsonElement login(boolean form, Map<String, String> p) {
        // The key of an id that initApp never issued is null and is passed on as such. Any
        // exception in decrypting or splitting is reported as code 200.
        String key = keys.get(get(p, "id"));
        Map<String, String> q = new HashMap<>();
        try {
            // The plain text is a list of key=value pairs separated by &, each split at its first
            // "=" only. A pair without "=" maps to the empty string, and values are not
            // URL-decoded. For example, "username=u1&password=x=y" gives the password "x=y".
            for (String pair : ShopServer.decrypt(get(p, "params"), key).split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        } catch (Exception e) {
            throw new ApiError(200, "登录失败");
        }
        ShopUser user;
        if (form) {
            // Form sign-in takes the first user whose userName equals the username sent. The
            // password sent must equal ShopServer.encode of the stored password.
            user = users.values().stream().filter(u -> s(u.info, "userName").equals(q.get("username"))).findFirst().orElse(null);
            if (user == null) {
                throw new ApiError(201, "帐号不存在");
            }
            if (!ShopServer.encode(user.password).equals(q.get("password"))) {
                throw new ApiError(202, "密码错误");
            }
        } else {
            String target = q.get("target"), accessToken = q.get("access_token");
            // target picks a name below by position: "1", "3", "8" and "13" map to the first to
            // fourth names, so target "8" gives t = 2.
            int t = Arrays.asList("1", "3", "8", "13").indexOf(target);
            if (t < 0 || accessToken == null || accessToken.isEmpty()) {
                throw new ApiError(200, "登录失败");
            }
            // The same access token always yields the same id, so repeat sign-ins reach the same
            // user. The nickname ends in the id's last four characters: an id x8_ab12cd34 gives a
            // name ending in cd34.
            String id = "x" + target + "_" + ShopServer.encode(accessToken).substring(0, 8);
            user = users.get(id);
            if (user == null) {
                String name = new String[]{"QQ用户", "微博用户", "易信用户", "微信用户"}[t] + id.substring(id.length() - 4);
                // A new account gets a random password and starts with userAttr and gender at 0.
                user = new ShopUser(this, o("userId", id, "userName", id, "password", hex(8), "nickName", name, "userAttr", 0, "gender", 0));
                users.put(id, user);
            }
        }
        // Only token is recorded in tokens, so only it authenticates later calls; urstoken is
        // returned but kept nowhere. Both go back encrypted under the same initApp key.
        String token = hex(16), urstoken = hex(16);
        tokens.put(token, user.id);
        try {
            return o("result", ShopServer.encrypt("token=" + token + "&urstoken=" + urstoken, key), "user", user.userVO());
        } catch (Exception e) {
            throw new ApiError(200, "登录失败");
        }
    }

    // Payment pages.

    synchronized String alipayOrder(String orderId) {
        // An unknown order gives an empty string. Otherwise the answer is a string of key="value"
        // pairs joined by &. total_fee goes through money, so a final price of 99.90 is sent as
        // 99.9.
        ShopUser.Order order = orders.get(orderId);
        if (order == null) {
            return "";
        }
        return "partner=\"standin\"&out_trade_no=\"" + orderId + "\"&subject=\"订单" + orderId + "\"&total_fee=\""
                + money(order.price.finalPrice) + "\"&notify_url=\"" + root + "m/result?netease:" + orderId + ":true\"";
    }

    synchronized boolean pay(String orderId) {
        // The order's own user does the work; an unknown order id gives false without calling
        // anyone.
        ShopUser.Order order = orders.get(orderId);
        return order != null && order.user.pay(order);
    }

    synchronized boolean deliver(String orderId) {
        ShopUser.Order order = orders.get(orderId);
        return order != null && order.user.deliver(order);
    }

    /** An order's logistics page (its deliverURL): its packages and their shipping state. */
    synchronized String logistics(String orderId) {
        // An unknown order gives a plain message instead of a page.
        ShopUser.Order order = orders.get(orderId);
        return order == null ? "订单不存在" : order.user.logistics(order);
    }

    String title(String id) {
        // The maps are searched in this order, and the first one holding the id wins. Within that
        // object, the first of these fields it has gives the title. An id found nowhere is
        // returned unchanged.
        for (Map<String, JsonObject> m : Arrays.asList(products, posts, pos, subjects, brands, categories, shops)) {
            JsonObject x = m.get(id);
            if (x != null) {
                for (String k : new String[]{"prdtName", "title", "poName", "name", "brandName"}) {
                    if (x.has(k)) {
                        return s(x, k);
                    }
                }
            }
        }
        return id;
    }

    // Catalogue views.

    String img(String name) {
        // For example, img("p1_2") gives root + "img/p1_2.png".
        return root + "img/" + name + ".png";
    }

    String page(String id) {
        return root + "m/page/" + id;
    }

    /** vstore-link to the screen that shows the item with this id. */
    String link(String id) {
        int page = products.containsKey(id) ? 2 : pos.containsKey(id) ? 1 : subjects.containsKey(id) ? 16
                : posts.containsKey(id) ? 17 : users.containsKey(id) ? 11 : categories.containsKey(id) || brands.containsKey(id) ? 3 : 0;
        if (shops.containsKey(id)) {
            page = 11;
            id = s(shops.get(id), "owner");
        }
        return page == 0 ? "" : "vstore-link://pageStr=" + page + "?itemId=" + id;
    }

    private JsonObject banner(JsonObject b) {
        // The image name comes from the banner's numeric id (id 3 gives banner3), and the link
        // comes from its link field through link.
        return o("imageUrl", img("banner" + s(b, "id")), "desc", s(b, "desc"), "type", 1, "id", n(b, "id"), "linkUrl", link(s(b, "link")));
    }

    JsonObject share(String title, String id) {
        // Platforms 1 to 7 all get the same title. The map goes out through j and Gson as an
        // object keyed "1" to "7" and serves as both title and template.
        Map<Integer, String> titles = new HashMap<>();
        for (int platform = 1; platform <= 7; platform++) {
            titles.put(platform, title);
        }
        return o("shareTitle", titles, "shareTemplate", titles, "shareImage", img(id), "shareURL", page(id));
    }

    int status(JsonObject p) {
        // A status set in the catalogue wins. Otherwise the status is 1 when any sku has stock
        // left and 4 when none does, which includes a product with no skus.
        if (p.has("status")) {
            return n(p, "status");
        }
        return list(p, "skus").stream().anyMatch(k -> stock.get(s(k, "skuId")) > 0) ? 1 : 4;
    }

    BigDecimal price(JsonObject sku) {
        // A sku without its own price sells at its product's payPrice.
        return sku.has("price") ? dec(sku, "price") : dec(products.get(skuProduct.get(s(sku, "skuId"))), "payPrice");
    }

    String discount(JsonObject p) {
        // The price in tenths of the original, to one decimal: payPrice 59 against orignPrice 100
        // gives 5.9折; 80 against 100 gives 8.0, shown as 8折 once trailing zeros are stripped.
        return dec(p, "payPrice").multiply(BigDecimal.TEN).divide(dec(p, "orignPrice"), 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "折";
    }

    String brandName(JsonObject p) {
        // An unknown brand id gives an empty name, because s accepts a null object.
        return s(brands.get(s(p, "brandId")), "brandName");
    }

    JsonObject summary(JsonObject p) {
        // Prices are sent as strings formatted by money.
        return o("prdtId", s(p, "prdtId"), "prdtName", s(p, "prdtName"), "brandName", brandName(p), "imageURL", img(s(p, "prdtId")),
                "orignPrice", money(dec(p, "orignPrice")), "payPrice", money(dec(p, "payPrice")), "tag", tags(p), "status", status(p));
    }

    /** A product's tags: each the address of its tag image. */
    JsonArray tags(JsonObject p) {
        return map(strings(p, "tag"), this::img);
    }

    private JsonObject item(JsonObject p) {
        return o("id", s(p, "prdtId"), "brand", brandName(p), "name", s(p, "prdtName"), "originPrice", money(dec(p, "orignPrice")),
                "payPrice", money(dec(p, "payPrice")), "imgUrl", img(s(p, "prdtId")), "linkUrl", link(s(p, "prdtId")), "status", status(p),
                "discountDesc", discount(p), "tag", tags(p));
    }

    private JsonObject recommended(JsonObject p) {
        // Prices here are sent as plain numbers, unlike in summary and item.
        return o("prdtName", s(p, "prdtName"), "imageURL", img(s(p, "prdtId")), "originPrice", dec(p, "orignPrice"), "disPrice", dec(p, "payPrice"),
                "status", status(p), "tag", tags(p), "brand", brandName(p), "linkUrl", link(s(p, "prdtId")));
    }

    private JsonObject detail(JsonObject p, ShopUser me) {
        // A product with no PO leaves po null; begin and end then both fall back to start, because
        // n reads 0 from a null object.
        JsonObject po = pos.get(s(p, "poId")), shop = shops.get(s(p, "shopId"));
        boolean global = n(p, "isGlobal") == 1;
        List<JsonObject> skuList = list(p, "skus");
        // payPrices lists the distinct sku prices in ascending order; the TreeSet compares
        // BigDecimal by value, so 10 and 10.0 merge into one. isFavorite checks favourites of type
        // 3, and the shop's fansCount counts the users who follow its owner.
        return o("prdtId", s(p, "prdtId"), "skuAttrName", "规格", "title", brandName(p), "prdtName", s(p, "prdtName"),
                "fromTo", global ? "海外直邮" : "国内发货", "discountDesc", discount(p), "priceTag", "特卖价",
                "globalIcon", global ? img("global") : "", "globalTitle", global ? "全球购" : "", "globalTaxDesc", global ? "跨境综合税11.9%" : "",
                "tag", tags(p), "status", status(p), "presellDesc", "", "isFavorite", me != null && me.fav(3).contains(s(p, "prdtId")) ? 1 : 0,
                "endTime", end(po), "countDownTime", Math.max(0, end(po) - System.currentTimeMillis()),
                "imageURLs", a(img(s(p, "prdtId")), img(s(p, "prdtId") + "_2"), img(s(p, "prdtId") + "_3")), "detailURL", page(s(p, "prdtId")),
                "saleInfo2", a(o("name", "品牌", "id", brandName(p)), o("name", "特卖", "id", s(po, "poName"))), "promotionType", 0,
                "orignPrices", a(dec(p, "orignPrice")), "payPrices", map(new ArrayList<>(new java.util.TreeSet<>(map(skuList, this::price, x -> x))), x -> x),
                "shop", o("id", s(shop, "shopId"), "name", s(shop, "name"), "avatar", img(s(shop, "shopId")), "fansCount", fans(s(shop, "owner")).size(),
                        "prdtCount", prdts(x -> s(x, "shopId").equals(s(shop, "shopId")), 0).size()),
                "freight", 10, "skuList", map(skuList, k -> o("skuId", s(k, "skuId"), "skuSizeDesc", s(k, "desc"), "skuImageUrl", img(s(k, "skuId")),
                        "prdtName", s(p, "prdtName"), "payPrice", price(k), "count", stock.get(s(k, "skuId")), "validStatus", stock.get(s(k, "skuId")) > 0 ? 1 : 0)),
                "attrChoiceTitle", "选择规格", "isRectangle", 0, "shareTemplate", share(s(p, "prdtName"), s(p, "prdtId")),
                "isGlobal", global ? 1 : 0, "globalLimit", global ? 2000 : 0, "globalType", global ? 1 : 0);
    }

    long begin(JsonObject po) {
        // startDay may be negative, for a PO that began some days before start.
        return start + n(po, "startDay") * DAY;
    }

    long end(JsonObject po) {
        return begin(po) + n(po, "days") * DAY;
    }

    private int poStatus(JsonObject po) {
        long now = System.currentTimeMillis();
        // The result is 1 before the PO begins, 2 while it runs and 3 after it ends, measured
        // against the current time.
        return now < begin(po) ? 1 : now < end(po) ? 2 : 3;
    }

    private String poDiscount(JsonObject po) {
        List<JsonObject> in = prdts(x -> s(x, "poId").equals(s(po, "poId")), 0);
        // The PO's lowest product discount, compared as a number with 折 removed, followed by 起:
        // products at 5.9折 and 3折 give 3折起. A PO with no products shows the upcoming text instead.
        return in.isEmpty() ? "即将开始" : in.stream().map(this::discount).min(Comparator.comparing(d -> new BigDecimal(d.replace("折", "")))).get() + "起";
    }

    private JsonObject poSummary(JsonObject po, ShopUser me) {
        JsonObject b = brands.get(s(po, "brandId"));
        // favorite and favoriteNum refer to the PO's brand, using favourite type 1.
        return o("poId", s(po, "poId"), "poName", s(po, "poName"), "brandName", s(b, "brandName"),
                "newProductCount", prdts(x -> s(x, "poId").equals(s(po, "poId")), 0).size(), "brandLogoURL", img(s(b, "brandId")),
                "poBannerImage", img(s(po, "poId") + "_banner"), "startTime", begin(po), "endTime", end(po),
                "countDownTime", Math.max(0, end(po) - System.currentTimeMillis()), "discountDesc", poDiscount(po), "specialOffer", s(po, "specialOffer"),
                "poStatus", poStatus(po), "favorite", me != null && me.fav(1).contains(s(b, "brandId")) ? 1 : 0, "favoriteNum", favoriteNum(1, s(b, "brandId")),
                "showed", false, "foldStyle", 0);
    }

    private JsonObject po(JsonObject po, ShopUser me) {
        JsonObject vo = poSummary(po, me);
        vo.addProperty("brandId", s(po, "brandId"));
        // The date is formatted in the device's default time zone.
        vo.addProperty("startDate", new SimpleDateFormat("MM月dd日").format(new Date(begin(po))));
        vo.addProperty("websiteURL", page(s(po, "poId")));
        vo.addProperty("promotionType", 0);
        vo.add("poInfo", a(s(po, "specialOffer"), s(brands.get(s(po, "brandId")), "desc")));
        vo.addProperty("isNotArea", 0);
        vo.add("shareTemplate", share(s(po, "poName"), s(po, "poId")));
        return vo;
    }

    private JsonObject poUnit(JsonObject po) {
        JsonObject b = brands.get(s(po, "brandId"));
        return o("poId", s(po, "poId"), "poName", s(po, "poName"), "brandName", s(b, "brandName"), "brandLogoUrl", img(s(b, "brandId")),
                "poBannerImage", img(s(po, "poId") + "_banner"), "discountDesc", poDiscount(po), "endTime", end(po), "poStatus", poStatus(po),
                "linkUrl", link(s(po, "poId")), "countDownTime", Math.max(0, end(po) - System.currentTimeMillis()));
    }

    /** PO groups by start day: online 1 those started, newest first; online 0 those to come. */
    private JsonObject poList(String fromId, long online, long type, ShopUser me) {
        // online 0 keeps the POs that have not yet begun; any other value keeps those running, and
        // ended ones are never listed. The POs are grouped by startDay, latest day first, into a
        // map that keeps that order.
        Map<Long, List<JsonObject>> days = new LinkedHashMap<>();
        pos.values().stream().filter(po -> (poStatus(po) == 1) == (online == 0) && poStatus(po) != 3)
                .sorted(Comparator.comparing(po -> -n(po, "startDay"))).forEach(po -> days.computeIfAbsent((long) n(po, "startDay"), d -> new ArrayList<>()).add(po));
        // Each page holds two start days, continuing after the day sent as fromId. The label comes
        // from the day offset: 0 gives today's label, 3 gives "3天后开始" and -2 gives "2天前上新".
        // Running POs that started on days 0, -1 and -4 give days 0 and -1 on the first page and
        // -4 on the next.
        JsonObject page = page(new ArrayList<>(days.keySet()), fromId, 2, String::valueOf, d -> o("activeDesc", d == 0 ? "今日上新" : d > 0 ? d + "天后开始" : -d + "天前上新",
                "activeTime", start + d * DAY, "isActive", d <= 0 ? 1 : 0, "poList", map(days.get(d), po -> poSummary(po, me))));
        page.addProperty("type", type);
        page.addProperty("title", online == 0 ? "即将开始" : "品牌特卖");
        return page;
    }

    private JsonObject brand(JsonObject b, ShopUser me) {
        // activePOCount counts this brand's POs that are running now.
        return o("brandId", s(b, "brandId"), "brandName", s(b, "brandName"), "logoImage", img(s(b, "brandId")), "begin", s(b, "begin"),
                "isFavorite", me != null && me.fav(1).contains(s(b, "brandId")) ? 1 : 0, "brandDesc", s(b, "desc"), "descImage", img(s(b, "brandId") + "_desc"),
                "activePOCount", pos.values().stream().filter(po -> s(po, "brandId").equals(s(b, "brandId")) && poStatus(po) == 2).count(),
                "createTime", start, "favoriteNum", favoriteNum(1, s(b, "brandId")));
    }

    JsonObject brandSimple(JsonObject b) {
        return o("brandId", s(b, "brandId"), "brandName", s(b, "brandName"), "logoImage", img(s(b, "brandId")));
    }

    private JsonArray brandPairs(List<JsonObject> in) {
        return map(new ArrayList<>(new LinkedHashSet<>(map(in, x -> s(x, "brandId"), s -> s))), b -> o("id", b, "name", s(brands.get(b), "brandName")));
    }

    int favoriteNum(int type, String id) {
        // Only brands (type 1) start from the catalogue's favoriteNum. Every type then adds one
        // for each user whose favourites of that type hold the id.
        int base = type == 1 ? n(brands.get(id), "favoriteNum") : 0;
        return base + (int) users.values().stream().filter(u -> u.fav(type).contains(id)).count();
    }

    List<ShopUser> fans(String userId) {
        // A user's fans are the users whose follows contain that user's id, in users order.
        return users.values().stream().filter(u -> u.follows.contains(userId)).collect(Collectors.toList());
    }

    private JsonObject category(JsonObject c, boolean withChildren) {
        // Without children, both the banner list and children_v2 are empty, which gives the filter
        // views flat entries to fill themselves.
        JsonObject vo = o("parent", o("id", s(c, "id"), "name", s(c, "name"), "icon", img(s(c, "id"))),
                "bannerList", withChildren ? a(o("imgUrl", img(s(c, "id") + "_banner"), "linkUrl", link(s(c, "id")))) : new JsonArray());
        vo.add("children_v2", withChildren ? map(list(c, "children"), x -> category(x, true)) : new JsonArray());
        return vo;
    }

    boolean inCategory(JsonObject p, String c) {
        // Walks from the product's own category up through its parents, so a product in c111,
        // under c11, under c1, is in all three. A product without cat starts from the empty
        // string, which has no parent.
        for (String x = s(p, "cat"); x != null; x = parentCategory.get(x)) {
            if (x.equals(c)) {
                return true;
            }
        }
        return false;
    }

    /** Products on show (delisted ones left out), global only when global is 1. */
    List<JsonObject> prdts(Predicate<JsonObject> f, long global) {
        // Products with status 13 are left out, and a global of 0 or less means no global
        // restriction. The result is a new list, so callers may sort it.
        return filter(new ArrayList<>(products.values()), p -> status(p) != 13 && (global <= 0 || n(p, "isGlobal") == 1) && f.test(p));
    }

    /** sort: -1 price up, 1 price down, -2/2 oldest/newest, -3/3 discount up/down, else catalogue order. */
    static List<JsonObject> sorted(List<JsonObject> in, int sort) {
        // Sorts the given list in place. Sort 2 compares the number after the first character of
        // prdtId, so p9 comes before p12. The discount sort compares payPrice over orignPrice, to
        // four places. The comparators sort ascending and a positive sort reverses them; any other
        // value leaves the order as given.
        Comparator<JsonObject> by = Math.abs(sort) == 1 ? Comparator.comparing(p -> dec(p, "payPrice"))
                : Math.abs(sort) == 2 ? Comparator.comparing(p -> Integer.parseInt(s(p, "prdtId").substring(1)))
                : Math.abs(sort) == 3 ? Comparator.comparing(p -> dec(p, "payPrice").divide(dec(p, "orignPrice"), 4, RoundingMode.HALF_UP)) : null;
        if (by != null) {
            in.sort(sort > 0 ? by.reversed() : by);
        }
        return in;
    }

    /** The filters of getPrdtList and search: filterL1 categories, filterL2 brands, filterL3/L4 price range. */
    private List<JsonObject> filtered(List<JsonObject> base, Map<String, String> p) {
        // Categories match through their subtrees and brands match exactly. An absent bound gives
        // min -1, meaning no lower limit, and max 0 or less means no upper limit. Prices are cut
        // to whole units before comparing, so a payPrice of 99.9 passes a max of 99.
        Set<String> cats = idSet(get(p, "filterL1")), brandIds = idSet(get(p, "filterL2"));
        long min = num(get(p, "filterL3"), -1), max = num(get(p, "filterL4"), -1);
        return sorted(filter(base, x -> (cats.isEmpty() || cats.stream().anyMatch(c -> inCategory(x, c)))
                && (brandIds.isEmpty() || brandIds.contains(s(x, "brandId"))) && (min < 0 || dec(x, "payPrice").longValue() >= min)
                && (max <= 0 || dec(x, "payPrice").longValue() <= max)), (int) num(get(p, "sort"), 0));
    }

    private JsonObject filterVO(List<JsonObject> base) {
        // Built from base, so the options ignore the request's own filters.
        JsonArray cats = new JsonArray();
        for (JsonObject c : list(cat, "categories")) {
            // A top category is shown only if one of its second-level children holds a product of
            // base; children and leaves without products are left out.
            List<JsonObject> children = filter(list(c, "children"), ch -> base.stream().anyMatch(x -> inCategory(x, s(ch, "id"))));
            if (!children.isEmpty()) {
                JsonObject vo = category(c, false);
                vo.add("children_v2", map(children, ch -> {
                    JsonObject sub = category(ch, false);
                    sub.add("children_v2", map(filter(list(ch, "children"), leaf -> base.stream().anyMatch(x -> inCategory(x, s(leaf, "id")))),
                            leaf -> category(leaf, false)));
                    return sub;
                }));
                cats.add(vo);
            }
        }
        // filterList2 lists the distinct brands of base in first-seen order, each shaped like a
        // childless category.
        return o("isGlobal", base.stream().anyMatch(x -> n(x, "isGlobal") == 1) ? 1 : 0, "filterList1", cats,
                "filterList2", map(new ArrayList<>(new LinkedHashSet<>(map(base, x -> s(x, "brandId"), s -> s))), b -> category(o("id", b,
                        "name", s(brands.get(b), "brandName")), false)));
    }

    /** The shop page's filter: the top categories as icon tabs, the second level under the chosen ones as groups of their leaves. */
    private JsonObject shopFilterVO(List<JsonObject> base, Set<String> tops) {
        // A category is shown when some product of base lies in its subtree.
        Predicate<JsonObject> shown = c -> base.stream().anyMatch(x -> inCategory(x, s(c, "id")));
        JsonArray groups = new JsonArray();
        // When no tops are chosen, every top category contributes groups.
        for (JsonObject top : filter(list(cat, "categories"), c -> tops.isEmpty() || tops.contains(s(c, "id")))) {
            for (JsonObject sub : filter(list(top, "children"), shown)) {
                JsonObject vo = category(sub, false);
                vo.add("children_v2", map(filter(list(sub, "children"), shown), leaf -> category(leaf, false)));
                groups.add(vo);
            }
        }
        return o("isGlobal", 0, "filterList1", map(filter(list(cat, "categories"), shown), c -> category(c, false)), "filterList2", groups);
    }

    /** getPrdtList: id is a PO, shop, category or brand id ("0" or none: all); types 30-33 are global. */
    private JsonObject prdtList(Map<String, String> p, ShopUser me) {
        // An id of "0", or no id, means everything. Otherwise a product matches when id is its PO,
        // shop or brand, or a category on its path upward. Types 30 to 39 force global products;
        // other types use the isGlobal parameter.
        String id = "0".equals(get(p, "id")) ? null : get(p, "id");
        long type = num(get(p, "type"), 0);
        List<JsonObject> base = prdts(x -> id == null || id.equals(s(x, "poId")) || id.equals(s(x, "shopId")) || id.equals(s(x, "brandId"))
                || inCategory(x, id), type >= 30 && type < 40 ? 1 : num(get(p, "isGlobal"), 0));
        Map<String, String> q = p;
        if (type == 2) {
            // The shop page's filter: filterL1 top categories, filterL2 their leaves, the finer choice deciding.
            q = new HashMap<>(p);
            // For example, filterL1 "c1" with filterL2 "c11_c12" filters by c11 and c12; with
            // filterL2 absent or "0", it filters by c1. Brand filtering is then dropped.
            q.put("filterL1", idSet(get(p, "filterL2")).isEmpty() ? get(p, "filterL1") : get(p, "filterL2"));
            q.remove("filterL2");
        }
        List<JsonObject> in = filtered(base, q);
        // needPrdt 0 sends no products, but the filter and the totalCount of all matches are still
        // sent.
        JsonObject page = paged(num(get(p, "needPrdt"), 1) == 0 ? new ArrayList<>() : in, (int) num(get(p, "pageIndex"), 0), 6, this::summary);
        // The title is 全球购 or 全部商品 when there is no id, a shop's name for a shop id, and title(id)
        // otherwise.
        String title = id == null ? (type >= 30 && type < 40 ? "全球购" : "全部商品") : shops.containsKey(id) ? s(shops.get(id), "name") : title(id);
        // For a PO, the favourite check uses its brand; any other id is checked as it is.
        String brandId = pos.containsKey(id) ? s(pos.get(id), "brandId") : id;
        page.addProperty("title", title);
        // The shop view (type 2) builds its filter from the tops chosen in the request's own
        // filterL1, before the remapping above.
        page.add("filter", type == 2 ? shopFilterVO(base, idSet(get(p, "filterL1"))) : filterVO(base));
        page.addProperty("totalCount", in.size());
        page.add("shareInfo", share(title, id == null ? "all" : id));
        page.addProperty("isFavorite", me != null && me.fav(1).contains(brandId) ? 1 : 0);
        return page;
    }

    private JsonObject search(Map<String, String> p, ShopUser me) {
        String key = get(p, "key");
        try {
            // Only a key holding % or + is URL-decoded, so "+" becomes a space and %-escapes
            // become characters; a malformed escape gives code 11.
            key = key != null && (key.contains("%") || key.contains("+")) ? URLDecoder.decode(key, "UTF-8") : key;
        } catch (Exception e) {
            throw new ApiError(11, "关键字错误");
        }
        // An absent or blank key matches every product, since every string contains the empty one.
        // Otherwise a product matches by its name, its brand name, or a category whose name holds
        // the key and whose subtree holds the product.
        String k = key == null ? "" : key.trim();
        List<JsonObject> base = prdts(x -> s(x, "prdtName").contains(k) || brandName(x).contains(k)
                || categories.values().stream().anyMatch(c -> s(c, "name").contains(k) && inCategory(x, s(c, "id"))),
                num(get(p, "isGlobal"), 0));
        JsonObject page = paged(num(get(p, "needPrdt"), 1) == 0 ? new ArrayList<>() : filtered(base, p), (int) num(get(p, "pageIndex"), 0), 6, this::summary);
        page.add("filter", filterVO(base));
        // The first brand in catalogue order whose name holds the key adds a brand block with its
        // product count and first three products; an empty key adds no block.
        JsonObject b = k.isEmpty() ? null : brands.values().stream().filter(x -> s(x, "brandName").contains(k)).findFirst().orElse(null);
        if (b != null) {
            List<JsonObject> in = prdts(x -> s(x, "brandId").equals(s(b, "brandId")), 0);
            JsonObject vo = brandSimple(b);
            vo.addProperty("prdtCount", in.size());
            vo.addProperty("decorateImg", img(s(b, "brandId") + "_desc"));
            vo.addProperty("begin", s(b, "begin"));
            vo.addProperty("isFavorite", me != null && me.fav(1).contains(s(b, "brandId")) ? 1 : 0);
            vo.add("prdtList", map(in.subList(0, Math.min(3, in.size())), this::summary));
            page.add("brand", vo);
        }
        return page;
    }

    private JsonObject unitGroup(JsonObject g) {
        // moreLink is set only when the group names a more target.
        return o("id", s(g, "id"), "icon", img(s(g, "id")), "name", s(g, "name"), "summary", "", "countDownTime", 0, "endTime", 0, "poStatus", 0,
                "showMore", n(g, "showMore"), "moreLink", g.has("more") ? link(s(g, "more")) : "", "titleHigh", 0, "titleColor", "#333333",
                "unitList", map(list(g, "units"), this::unit));
    }

    /** A unit of a home page group, its unitContent built by unitId from catalogue references. */
    private JsonObject unit(JsonObject u) {
        // The unit id picks the content shape. 109 falls inside 101–110 but has its own headline
        // shape. Any id not listed falls to the last branch, which reads the unit's po.
        int id = n(u, "unitId");
        List<JsonObject> in = map(strings(u, "products"), products::get, x -> x);
        JsonArray images = map(strings(u, "links"), l -> o("imgUrl", img(l + "_banner"), "linkUrl", link(l)));
        JsonObject content;
        if (id == 100) {
            content = o("height", n(u, "height"));
        } else if (id >= 101 && id <= 110 && id != 109) {
            content = o("list", images, "sum", images.size());
        } else if (id == 109) {
            // Here the name field carries the link and the id field carries the title.
            content = o("icon", img("headline"), "textList", map(strings(u, "links"), l -> o("name", link(l), "id", title(l))));
        } else if (id == 111) {
            content = o("content", s(u, "content"));
        } else if (id == 201 || id == 206) {
            content = o("list", map(in, this::item), "layoutIndex", "0", "sum", in.size(), "size", in.size());
        } else if (id >= 203 && id <= 205) {
            content = o("list", map(in, x -> o("id", s(x, "prdtId"), "brand", brandName(x), "price", money(dec(x, "payPrice")),
                    "imgUrl", img(s(x, "prdtId")), "subImgUrl", img(s(x, "prdtId") + "_2"), "linkUrl", link(s(x, "prdtId")))));
        } else if (id == 401 || id == 402) {
            // status is 2 while the product's PO runs and 3 once it has ended.
            content = o("list", map(in, x -> o("id", s(x, "prdtId"), "icon", img(s(x, "prdtId")), "linkUrl", link(s(x, "prdtId")),
                    "status", end(pos.get(s(x, "poId"))) > System.currentTimeMillis() ? 2 : 3, "endTime", end(pos.get(s(x, "poId"))),
                    "name", s(x, "prdtName"), "originPrice", money(dec(x, "orignPrice")), "payPrice", money(dec(x, "payPrice")),
                    "discount", discount(x), "countDownTime", Math.max(0, end(pos.get(s(x, "poId"))) - System.currentTimeMillis()))));
        } else if (id == 403) {
            JsonObject sj = subjects.get(s(u, "subject"));
            content = o("bgUrl", img(s(sj, "id")), "name", s(sj, "name"), "subName", s(sj, "subName"), "linkUrl", link(s(sj, "id")));
        } else if (id == 404) {
            JsonObject shop = shops.get(s(u, "shop"));
            List<JsonObject> sp = prdts(x -> s(x, "shopId").equals(s(shop, "shopId")), 0);
            content = o("image", img(s(shop, "shopId")), "desc", s(shop, "desc"), "name", s(shop, "name"),
                    "prdtList", map(sp.subList(0, Math.min(2, sp.size())), this::item), "linkUrl", link(s(shop, "shopId")));
        } else {
            content = poUnit(pos.get(s(u, "po")));
        }
        // ratio defaults to 0 when the catalogue gives none.
        return o("unitId", id, "ratio", u.has("ratio") ? u.get("ratio").getAsDouble() : 0, "itemDivider", 0, "unitDivider", 0,
                "itemPadding", 0, "sidePadding", 0, "unitContent", content);
    }

    List<JsonObject> onlinePosts() {
        // A post without an online field counts as online.
        return filter(new ArrayList<>(posts.values()), t -> !t.has("online") || n(t, "online") == 1);
    }

    JsonObject comment(ShopUser u, String content, long time) {
        // Each comment gets a fresh id from seq and copies the author's current avatar, nickname
        // and userAttr.
        return o("id", "cm" + (++seq), "userId", u.id, "avatar", s(u.info, "avatar"), "name", s(u.info, "nickName"),
                "content", content, "userAttr", n(u.info, "userAttr"), "time", time);
    }

    private JsonObject postDetail(String id, ShopUser me) {
        // An unknown post gives code 11, and a post marked online 0 gives 121.
        JsonObject t = need(posts, id);
        if (t.has("online") && n(t, "online") == 0) {
            throw new ApiError(121, "帖子已下线");
        }
        ShopUser poster = users.get(s(t, "poster"));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        // Products are grouped under their top-level category, found by climbing parentCategory;
        // the groups come in order of first appearance.
        for (String pid : strings(t, "products")) {
            JsonObject p = products.get(pid);
            String top = s(p, "cat");
            while (parentCategory.containsKey(top)) {
                top = parentCategory.get(top);
            }
            groups.computeIfAbsent(top, c -> new ArrayList<>()).add(p);
        }
        // commentList is a first page of the ten newest comments.
        return o("id", id, "time", start + n(t, "day") * DAY, "title", s(t, "title"),
                "commentList", page(comments.get(id), null, 10, c -> s(c, "id"), c -> c),
                "prdtGroupList", map(new ArrayList<>(groups.keySet()), c -> o("category", o("id", c, "name", s(categories.get(c), "name"),
                        "icon", img(c)), "prdtList", map(groups.get(c), this::summary))),
                "commentCount", comments.get(id).size(), "posterName", s(poster.info, "nickName"), "avatar", s(poster.info, "avatar"),
                "detailUrl", page(id), "isFavorite", me != null && me.fav(4).contains(id) ? 1 : 0, "shareInfo", share(s(t, "title"), id));
    }

    // Paging: by the id of the last item shown, or by page index.

    static <T> JsonObject page(List<T> all, String fromId, int size, Function<T, String> id, Function<T, JsonElement> view) {
        // from is one past the last item whose id equals fromId; with no match or no fromId,
        // paging starts at 0. With items a to h and size 6, no fromId gives a–f, hasNext 1 and
        // nextId f; fromId f gives g and h with hasNext 0.
        int from = 0;
        for (int i = 0; fromId != null && i < all.size(); i++) {
            if (id.apply(all.get(i)).equals(fromId)) {
                from = i + 1;
            }
        }
        List<T> sub = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        return o("list", map(sub, view), "hasNext", from + size < all.size() ? 1 : 0, "nextId", sub.isEmpty() ? "" : id.apply(sub.get(sub.size() - 1)));
    }

    static <T> JsonObject paged(List<T> all, int pageIndex, int size, Function<T, JsonElement> view) {
        // A negative index reads as page 0, though nextPageIndex is still index + 1. With 14 items
        // and size 6, page 2 starts at 12 and shows two items, with hasNext 0.
        int from = Math.max(0, pageIndex) * size;
        List<T> sub = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        return o("list", map(sub, view), "hasNext", from + size < all.size() ? 1 : 0, "nextPageIndex", pageIndex + 1);
    }

    // JSON and parameter helpers.

    static JsonObject o(Object... kv) {
        // Arguments alternate key and value, and each key must be a String. A repeated key
        // replaces the earlier value.
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], j(kv[i + 1]));
        }
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(j(item));
        }
        return a;
    }

    static JsonElement j(Object v) {
        // The checks run in this order. Collections become arrays element by element; anything
        // else goes through Gson.
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            return a(((Collection<?>) v).toArray());
        }
        return GSON.toJsonTree(v);
    }

    static <T> JsonArray map(List<T> in, Function<T, ? extends Object> f) {
        // Each result of f passes through j, so f may return plain Java values.
        JsonArray a = new JsonArray();
        for (T t : in) {
            a.add(j(f.apply(t)));
        }
        return a;
    }

    static <T, R> List<R> map(List<T> in, Function<T, R> f, Function<R, R> then) {
        // Maps in two steps into a plain list; the second step is often the identity, used to fix
        // the element type.
        return in.stream().map(f).map(then).collect(Collectors.toList());
    }

    static <T> List<T> filter(List<T> in, Predicate<T> f) {
        // Returns a new list and leaves the input unchanged.
        return in.stream().filter(f).collect(Collectors.toList());
    }

    static List<String> ids(List<JsonObject> in) {
        return map(in, x -> s(x, "prdtId"), s -> s);
    }

    static List<JsonObject> list(JsonObject o, String key) {
        // A null object or a missing key gives a new empty list, never null.
        return o == null || !o.has(key) ? new ArrayList<>() : list(o.get(key));
    }

    static List<JsonObject> list(JsonElement e) {
        // Returns a new list of the same element objects; a non-object element makes
        // getAsJsonObject throw.
        List<JsonObject> out = new ArrayList<>();
        e.getAsJsonArray().forEach(x -> out.add(x.getAsJsonObject()));
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        // A missing key gives an empty list.
        if (o.has(key)) {
            o.getAsJsonArray(key).forEach(x -> out.add(x.getAsString()));
        }
        return out;
    }

    static String s(JsonObject o, String key) {
        // A missing field or a JSON null gives "", so callers can use equals and contains without
        // null checks.
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static int n(JsonObject o, String key) {
        // A null object or a missing field gives 0.
        return o == null || !o.has(key) ? 0 : o.get(key).getAsInt();
    }

    static BigDecimal dec(JsonObject o, String key) {
        // Unlike s and n, this has no default, so the field must be present.
        return o.get(key).getAsBigDecimal();
    }

    static String money(BigDecimal v) {
        // Rounds to cents, then drops trailing zeros: 12.345 gives 12.35, 10.00 gives 10 and 12.50
        // gives 12.5.
        return v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** A parameter, null when absent, empty or "null". */
    static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    static long num(String v, long otherwise) {
        try {
            // Surrounding blanks are trimmed; an unparsable value gives otherwise.
            return v == null ? otherwise : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** "_"-joined ids; none, "0" and "-1" give an empty set. */
    static Set<String> idSet(String v) {
        // For example, "3_0_5" gives {3, 5} in that order, and "a__b" gives {a, b}.
        Set<String> out = new LinkedHashSet<>(v == null ? new ArrayList<>() : Arrays.asList(v.split("_")));
        out.removeAll(Arrays.asList("", "0", "-1"));
        return out;
    }

    static <T> T need(Map<String, T> m, String id) {
        // A null id or an unknown one ends the call with code 11.
        T x = id == null ? null : m.get(id);
        if (x == null) {
            throw new ApiError(11, "内容不存在");
        }
        return x;
    }

    static String hex(int bytes) {
        // Each byte gives two hex digits, so hex(8) is 16 characters long.
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder out = new StringBuilder();
        for (byte x : b) {
            out.append(String.format("%02x", x));
        }
        return out.toString();
    }

    /** An error answer: the code goes into the envelope. */
    static final class ApiError extends RuntimeException {
        /**
         * The envelope's code field; the message field comes from getMessage.
         */
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
