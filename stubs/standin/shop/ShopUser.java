/*
 * Part of the shop API stand-in (see ShopServer): one user's state, kept in memory, and the actions
 * that need a signed-in user (cart, addresses, orders, coupons, gift money, favorites, follows,
 * account).
 */
package standin.shop;

import static standin.shop.Shop.a;
import static standin.shop.Shop.dec;
import static standin.shop.Shop.get;
import static standin.shop.Shop.idSet;
import static standin.shop.Shop.list;
import static standin.shop.Shop.map;
import static standin.shop.Shop.n;
import static standin.shop.Shop.need;
import static standin.shop.Shop.num;
import static standin.shop.Shop.o;
import static standin.shop.Shop.page;
import static standin.shop.Shop.s;
import static standin.shop.Shop.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ShopUser {
    /** The actions that need a signed-in user (some only without an explicit user id). */
    static final Set<String> ACTIONS = new HashSet<>(Arrays.asList("cookie/exchange", "prdtFootprint", "comment", "addFavorite",
            "cancelFavorite", "getFavoriteList", "getPersonHome", "getShopHome", "follow", "getFollowList", "getFansList", "editAccount",
            "cartStatus", "addCart", "cartDetail", "deleteCartSku", "updateCartSkuAmount", "selectCartSku", "cartConfirm", "getOrderPrice",
            "bindCoupon", "verifyIdNum", "uploadIdCardPic", "postOrder", "changeOrderPayChannel", "getOrderList", "getOrderDetail",
            "cancelOrder", "deleteOrder", "confirmReceipt", "getCouponList", "exchangeCoupon", "getGiftMoneyList", "getAddressList",
            "updateAddress", "getTaskList"));
    private static final long PAY_TIME = 30 * 60 * 1000L, CART_TIME = 20 * 60 * 1000L;
    private static final BigDecimal TAX_RATE = new BigDecimal("0.119");

    final Shop shop;
    final String id, password, shopId;
    final JsonObject info;
    /** skuId to {count, selected}. */
    final Map<String, int[]> cart = new LinkedHashMap<>();
    /** When the cart's hold ends: CART_TIME after the last add. */
    long cartEnd;
    final List<JsonObject> addresses = new ArrayList<>(), coupons = new ArrayList<>(), gifts = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<Integer, Set<String>> favorites = new HashMap<>();
    final Set<String> follows = new LinkedHashSet<>(), footprints = new LinkedHashSet<>();
    final Map<String, String[]> directBuys = new HashMap<>(), idCardPics = new HashMap<>();

    ShopUser(Shop shop, JsonObject u) {
        this.shop = shop;
        id = s(u, "userId");
        password = s(u, "password");
        shopId = u.has("shopId") ? s(u, "shopId") : null;
        info = o("userId", id, "userName", s(u, "userName"), "nickName", s(u, "nickName"), "avatar", shop.img("avatar_" + id),
                "userAttr", n(u, "userAttr"), "gender", n(u, "gender"));
        for (int type : new int[]{1, 3, 4}) {
            favorites.put(type, new LinkedHashSet<>(u.has("favorites") ? strings(u.getAsJsonObject("favorites"), String.valueOf(type)) : new ArrayList<>()));
        }
        follows.addAll(strings(u, "follows"));
        for (String code : strings(u, "coupons")) {
            addCoupon(shop.coupons.get(code));
        }
        for (JsonObject g : list(u, "giftMoney")) {
            long begin = shop.start + n(g, "startDay") * Shop.DAY;
            gifts.add(o("giftMoneyId", "gm" + (++shop.seq), "giftMoney", dec(g, "amount"), "gifMoneyRemain", dec(g, "amount"), "name", s(g, "name"),
                    "startTime", begin, "endTime", begin + n(g, "days") * Shop.DAY, "giftMoneyDetail", new JsonArray()));
        }
    }

    JsonElement call(String action, Map<String, String> p, Map<String, byte[]> files, String token) {
        switch (action) {
            case "cookie/exchange":
                return o("cookies", a(o("id", "token", "name", token), o("id", "userId", "name", id)));
            case "prdtFootprint":
                footprints.add(need(shop.products, get(p, "prdtId")).get("prdtId").getAsString());
                return new JsonObject();
            case "comment": {
                String post = get(p, "id"), content = get(p, "content");
                need(shop.posts, post);
                if (content == null || content.trim().isEmpty()) {
                    throw new Shop.ApiError(11, "评论内容为空");
                }
                JsonObject c = shop.comment(this, content.trim(), System.currentTimeMillis());
                shop.comments.get(post).add(0, c);
                return c;
            }
            case "addFavorite":
            case "cancelFavorite": {
                int type = (int) num(get(p, "type"), 0);
                String target = get(p, "id");
                if (type == 1 && shop.pos.containsKey(target)) {
                    target = s(shop.pos.get(target), "brandId");
                }
                need(type == 1 ? shop.brands : type == 3 ? shop.products : type == 4 ? shop.posts : new HashMap<String, JsonObject>(), target);
                if (action.equals("cancelFavorite")) {
                    fav(type).remove(target);
                    return new JsonObject();
                }
                fav(type).add(target);
                return o("favoriteNum", shop.favoriteNum(type, target));
            }
            case "getFavoriteList":
                return favoriteList((int) num(get(p, "type"), 3), get(p, "fromId"));
            case "getPersonHome":
                return o("infoPerson", personHome(true));
            case "follow": {
                ShopUser target = need(shop.users, get(p, "id"));
                if (target == this) {
                    throw new Shop.ApiError(11, "不能关注自己");
                }
                if (num(get(p, "action"), 1) == 1) {
                    follows.add(target.id);
                } else {
                    follows.remove(target.id);
                }
                return o("follow", target.followVO(this));
            }
            case "editAccount": {
                if (get(p, "name") != null) {
                    info.addProperty("nickName", get(p, "name"));
                }
                if (files.containsKey("avatar")) {
                    info.addProperty("avatar", upload(files.get("avatar")));
                }
                return o("account", userVO());
            }
            case "cartStatus":
            case "addCart":
                if (action.equals("addCart")) {
                    addCart(get(p, "skuId"), (int) num(get(p, "count"), 1));
                }
                return o("cartInfo", cartInfo());
            case "cartDetail":
            case "deleteCartSku":
            case "updateCartSkuAmount":
            case "selectCartSku":
                return cartAction(action, p);
            case "cartConfirm":
                return cartConfirm(p);
            case "getOrderPrice":
                return o("orderToCommit", toCommit(items(p, direct(p, "isDirecyBuy")), get(p, "couponId"), num(get(p, "useGiftMoney"), 0) == 1,
                        get(p, "addressId"), direct(p, "isDirecyBuy") ? get(p, "directBuyKey") : null));
            case "bindCoupon":
                return o("coupon", bindCoupon(p));
            case "verifyIdNum":
                return verifyIdNum(p);
            case "uploadIdCardPic":
                return uploadIdCardPic(p, files);
            case "postOrder":
                return o("orderCommit", commit(postOrder(p)));
            case "changeOrderPayChannel": {
                Order order = order(get(p, "orderId"));
                int channel = (int) num(get(p, "payChannel"), 2);
                if (order.status != 0) {
                    throw new Shop.ApiError(10022, "订单已支付或已关闭，无法更换支付方式");
                }
                if (channel == 1 && order.global) {
                    throw new Shop.ApiError(403, "全球购商品不支持货到付款");
                }
                order.payChannel = channel;
                if (channel == 1) {
                    order.status = 2;
                    order.packages.forEach(k -> k.status = 2);
                }
                return o("orderCommit", commit(order));
            }
            case "getOrderList": {
                int type = (int) num(get(p, "type"), 0), status = type == 1 ? 0 : type == 2 ? 2 : type == 3 ? 10 : -1;
                orders.forEach(this::refresh);
                return page(Shop.filter(orders, x -> status < 0 || x.status == status), get(p, "fromId"), 5, x -> x.id, this::orderSummary);
            }
            case "getOrderDetail":
                return o("orderDetail", orderDetail(order(get(p, "orderId"))));
            case "cancelOrder": {
                Order order = order(get(p, "orderId"));
                if (order.status != 0 && order.status != 2) {
                    throw new Shop.ApiError(11, "订单无法取消");
                }
                cancel(order, get(p, "reason") == null ? "" : get(p, "reason"));
                return new JsonObject();
            }
            case "deleteOrder": {
                Order order = order(get(p, "orderId"));
                if (order.status != 15 && order.status != 21) {
                    throw new Shop.ApiError(11, "订单无法删除");
                }
                orders.remove(order);
                shop.orders.remove(order.id);
                return new JsonObject();
            }
            case "confirmReceipt": {
                Order order = order(get(p, "orderId"));
                Package pkg = order.packages.stream().filter(k -> k.id.equals(get(p, "packageId"))).findFirst().orElse(null);
                if (pkg == null || pkg.status != 10) {
                    throw new Shop.ApiError(11, "包裹无法确认收货");
                }
                pkg.status = 15;
                if (order.packages.stream().allMatch(k -> k.status == 15)) {
                    order.status = 15;
                }
                return o("packageId", Integer.parseInt(pkg.id), "orderSummary", orderSummary(order));
            }
            case "getCouponList": {
                long status = num(get(p, "status"), -1);
                List<JsonObject> list = Shop.filter(coupons, c -> status < 0 || couponStatus(c) == status);
                Collections.reverse(list);
                return page(list, get(p, "fromId"), 10, c -> s(c, "userCouponId"), this::couponVO);
            }
            case "exchangeCoupon":
                return o("coupon", couponVO(exchange(get(p, "code"))));
            case "getGiftMoneyList": {
                long status = num(get(p, "status"), -1);
                List<JsonObject> list = Shop.filter(gifts, g -> status < 0 || giftStatus(g) == status);
                Collections.reverse(list);
                JsonObject page = page(list, get(p, "fromId"), 10, g -> s(g, "giftMoneyId"), this::giftVO);
                page.add("money", Shop.j(giftTotal()));
                return page;
            }
            case "getAddressList":
                return o("list", map(addresses, this::addressVO));
            case "updateAddress":
                return o("address", updateAddress(p));
            case "getTaskList":
                return taskList();
            default:
                throw new Shop.ApiError(11, "未知接口");
        }
    }

    JsonObject userVO() {
        return info.deepCopy();
    }

    Set<String> fav(int type) {
        return favorites.getOrDefault(type, new HashSet<>());
    }

    private String upload(byte[] data) {
        String key = "u" + (++shop.seq);
        shop.uploads.put(key, data);
        return shop.root + "upload/" + key;
    }

    // Person and shop pages, favorites, follows.

    JsonObject favoriteList(int type, String fromId) {
        List<String> ids = new ArrayList<>(fav(type));
        Collections.reverse(ids);
        JsonObject page = page(ids, fromId, 10, x -> x, x -> type == 1 ? shop.brandSimple(shop.brands.get(x))
                : type == 4 ? o("id", x, "imgUrl", shop.img(x), "linkUrl", shop.link(x)) : shop.summary(shop.products.get(x)));
        page.addProperty("type", type);
        return page;
    }

    JsonObject personHome(boolean self) {
        return o("user", userVO(), "coupon", self ? coupons.stream().filter(c -> couponStatus(c) == 0).count() : 0, "couponNew", 0,
                "order", self ? orders.stream().filter(x -> x.status == 0).count() : 0, "follow", follows.size(), "point", points(),
                "favorPrdtList", favoriteList(3, null), "favorPostList", favoriteList(4, null), "favorBrandList", favoriteList(1, null),
                "decorateImg", shop.img("decorate_" + id));
    }

    JsonObject shopHome(ShopUser me) {
        JsonObject s = shop.shops.get(shopId);
        List<JsonObject> in = shop.prdts(x -> s(x, "shopId").equals(shopId), 0);
        return o("shopId", shopId, "user", userVO(), "tag", s(s, "tag"), "fansCount", shop.fans(id).size(), "prdtCount", in.size(),
                "isFavor", me != null && me.follows.contains(id) ? 1 : 0, "prdtNew", in.stream().filter(x -> strings(x, "tag").contains("tag_new")).count(),
                "decorateImg", shop.img("decorate_" + shopId), "prdtList", page(in, null, 6, x -> s(x, "prdtId"), shop::summary),
                "infoUrl", shop.page(shopId));
    }

    JsonObject followVO(ShopUser me) {
        JsonObject s = shopId == null ? null : shop.shops.get(shopId);
        return o("id", id, "name", s == null ? s(info, "nickName") : s(s, "name"), "avatar", s(info, "avatar"), "fansCount", shop.fans(id).size(),
                "prdtCount", shopId == null ? 0 : shop.prdts(x -> s(x, "shopId").equals(shopId), 0).size(), "tag", s == null ? "" : s(s, "tag"));
    }

    private int points() {
        return list(shop.cat, "tasks").stream().filter(this::taskDone).mapToInt(t -> n(t, "points")).sum();
    }

    /** tk2 is done once a product was browsed, tk3 once an order was paid; sharing is not seen here. */
    private boolean taskDone(JsonObject t) {
        String task = s(t, "id");
        return task.equals("tk2") ? !footprints.isEmpty() : task.equals("tk3") && orders.stream().anyMatch(x -> x.status == 2 || x.status == 10 || x.status == 15);
    }

    private JsonObject taskList() {
        return o("points", points(), "shareCount", 0, "taskList", map(list(shop.cat, "tasks"), t -> o("id", s(t, "id"), "title", s(t, "title"),
                "pic", shop.img(s(t, "id")), "url", shop.page(s(t, "link")), "status", taskDone(t) ? 1 : 0, "pointAll", n(t, "points"),
                "pointRemain", taskDone(t) ? 0 : n(t, "points"), "pointShared", 0, "pointBrowsed", taskDone(t) ? n(t, "points") : 0)));
    }

    // Cart.

    private boolean valid(String skuId) {
        return shop.status(product(skuId)) == 1 && shop.stock.get(skuId) > 0;
    }

    private JsonObject product(String skuId) {
        return shop.products.get(shop.skuProduct.get(skuId));
    }

    private String hash() {
        StringBuilder b = new StringBuilder(id);
        cart.forEach((k, c) -> b.append(';').append(k).append(':').append(c[0]));
        return cart.isEmpty() ? "" : ShopServer.encode(b.toString()).substring(0, 16);
    }

    JsonObject cartInfo() {
        return o("prdtCount", cart.values().stream().mapToInt(c -> c[0]).sum(), "cartHash", hash());
    }

    /** Checks a wanted count of a sku against stock (301), the product limit (306) and the product status (302). */
    private void checkCount(String skuId, int want) {
        JsonObject sku = shop.skus.get(skuId), p = sku == null ? null : product(skuId);
        if (sku == null || shop.status(p) == 13) {
            throw new Shop.ApiError(302, "商品已下架");
        }
        if (want > shop.stock.get(skuId)) {
            throw new Shop.ApiError(301, "库存不足");
        }
        int others = cart.entrySet().stream().filter(e -> !e.getKey().equals(skuId) && product(e.getKey()) == p).mapToInt(e -> e.getValue()[0]).sum();
        if (n(p, "limit") > 0 && want + others > n(p, "limit")) {
            throw new Shop.ApiError(306, "每款商品只能买" + n(p, "limit") + "件");
        }
    }

    private void addCart(String skuId, int count) {
        int[] have = cart.get(skuId);
        checkCount(skuId, (have == null ? 0 : have[0]) + count);
        if (have == null && cart.size() >= 10) {
            throw new Shop.ApiError(307, "购物袋最多放10款商品");
        }
        cart.put(skuId, new int[]{(have == null ? 0 : have[0]) + count, 1});
        cartEnd = System.currentTimeMillis() + CART_TIME;
    }

    private JsonObject cartAction(String action, Map<String, String> p) {
        if (action.equals("deleteCartSku")) {
            Set<String> ids = idSet(get(p, "skuIds"));
            if (ids.isEmpty() || !cart.keySet().containsAll(ids)) {
                throw new Shop.ApiError(310, "删除失败");
            }
            cart.keySet().removeAll(ids);
        } else if (action.equals("updateCartSkuAmount")) {
            String skuId = get(p, "skuId");
            int[] have = cart.get(skuId);
            if (have == null) {
                throw new Shop.ApiError(300, "购物袋已过期");
            }
            int want = have[0] + (int) num(get(p, "add"), 0) - (int) num(get(p, "del"), 0);
            if (want <= 0) {
                cart.remove(skuId);
            } else {
                checkCount(skuId, want);
                have[0] = want;
            }
        }
        String selected = p.get("selectedSkuIds");
        if (selected != null && !action.equals("cartDetail")) {
            Set<String> ids = idSet(selected);
            cart.forEach((k, c) -> c[1] = ids.contains(k) && valid(k) ? 1 : 0);
        }
        return o("cartDetail", o("cartInfo", cartInfo(), "payList", payList()));
    }

    private JsonObject cartSku(String skuId, int[] c) {
        JsonObject p = product(skuId);
        List<String> tags = strings(p, "tag");
        return o("skuId", skuId, "skuSizeDesc", s(shop.skus.get(skuId), "desc"), "price", shop.price(shop.skus.get(skuId)), "prdtId", s(p, "prdtId"),
                "prdtName", s(p, "prdtName"), "prdtImage", shop.img(s(p, "prdtId")), "prdtTag", tags.isEmpty() ? "" : shop.img(tags.get(0)),
                "buyCount", c[0], "remainCount", shop.stock.get(skuId), "status", valid(skuId) ? 1 : shop.status(p), "selected", valid(skuId) ? c[1] : 0);
    }

    /** One pay group for domestic and one for global products, each by shop; invalid skus apart. */
    private JsonArray payList() {
        JsonArray groups = new JsonArray();
        for (int global = 0; global <= 1; global++) {
            Map<String, JsonArray> byShop = new LinkedHashMap<>();
            JsonArray invalid = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (Map.Entry<String, int[]> e : cart.entrySet()) {
                JsonObject p = product(e.getKey());
                if (n(p, "isGlobal") != global) {
                    continue;
                }
                if (!valid(e.getKey())) {
                    invalid.add(cartSku(e.getKey(), e.getValue()));
                    continue;
                }
                byShop.computeIfAbsent(s(p, "shopId"), k -> new JsonArray()).add(cartSku(e.getKey(), e.getValue()));
                if (e.getValue()[1] == 1) {
                    total = total.add(shop.price(shop.skus.get(e.getKey())).multiply(BigDecimal.valueOf(e.getValue()[0])));
                }
            }
            if (byShop.isEmpty() && invalid.size() == 0) {
                continue;
            }
            JsonArray shopList = map(new ArrayList<>(byShop.keySet()), k -> o("shopId", k, "shopName", s(shop.shops.get(k), "name"), "skuList", byShop.get(k)));
            groups.add(o("ablePay", total.signum() > 0 ? 1 : 0, "tip", global == 1 ? "全球购商品需单独结算" : "", "actionList",
                    a(o("actionIconList", new JsonArray(), "shopList", shopList)), "invalidSkuList", invalid, "discountPrice", 0,
                    "poTotalPrice", total, "isGlobal", global, "needTax", global, "tax", global == 1 ? tax(total) : BigDecimal.ZERO,
                    "taxTag", global == 1 ? "跨境综合税" : ""));
        }
        return groups;
    }

    // Checkout.

    private static BigDecimal tax(BigDecimal v) {
        return v.multiply(TAX_RATE).setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean direct(Map<String, String> p, String flag) {
        return get(p, flag) != null ? num(get(p, flag), 0) == 1 : get(p, "directBuyKey") != null;
    }

    /** The items to buy as {skuId, count}: the direct-buy key's one sku, or the selected cart skus. */
    private List<String[]> items(Map<String, String> p, boolean direct) {
        if (direct) {
            String[] item = directBuys.get(get(p, "directBuyKey"));
            if (item == null) {
                throw new Shop.ApiError(401, "超时未下单");
            }
            return Collections.singletonList(item);
        }
        // Without a selection sent, the order holds the cart's selected skus.
        Set<String> ids = p.containsKey("selectedSkuIds") ? idSet(p.get("selectedSkuIds")) : new HashSet<>(Shop.filter(new ArrayList<>(cart.keySet()), k -> cart.get(k)[1] == 1));
        List<String[]> items = new ArrayList<>();
        cart.forEach((k, c) -> {
            if (ids.contains(k) && valid(k)) {
                items.add(new String[]{k, String.valueOf(c[0])});
            }
        });
        if (items.isEmpty()) {
            throw new Shop.ApiError(400, "没有可结算的商品");
        }
        return items;
    }

    private JsonObject cartConfirm(Map<String, String> p) {
        int count = (int) num(get(p, "count"), 0);
        String key = null;
        List<String[]> items;
        if (count != 0 && get(p, "hash") == null) {
            String skuId = idSet(get(p, "selectedSkuIds")).stream().findFirst().orElse(null);
            if (skuId == null || !shop.skus.containsKey(skuId) || shop.status(product(skuId)) != 1) {
                throw new Shop.ApiError(302, "商品已下架");
            }
            checkCount(skuId, count);
            key = "d" + (++shop.seq);
            directBuys.put(key, new String[]{skuId, String.valueOf(count)});
            items = Collections.singletonList(directBuys.get(key));
        } else {
            if (get(p, "hash") != null && !get(p, "hash").equals(hash())) {
                throw new Shop.ApiError(300, "购物袋已过期");
            }
            try {
                items = items(p, false);
            } catch (Shop.ApiError e) {
                throw new Shop.ApiError(300, e.getMessage());
            }
        }
        if (addresses.isEmpty()) {
            throw new Shop.ApiError(320, "请填写收货地址");
        }
        return o("orderToCommit", toCommit(items, null, false, null, key));
    }

    /** Prices of the items: origin, coupon reduction, carriage, tax, gift money, final. */
    final class Price {
        BigDecimal origin = BigDecimal.ZERO, coupon = BigDecimal.ZERO, carriage, tax, giftTotal = giftTotal(), giftCanUse, gift, finalPrice;
        boolean global;
        JsonObject usedCoupon;

        Price(List<String[]> items, String couponId, boolean useGift) {
            for (String[] item : items) {
                origin = origin.add(shop.price(shop.skus.get(item[0])).multiply(new BigDecimal(item[1])));
                global |= n(product(item[0]), "isGlobal") == 1;
            }
            usedCoupon = coupons.stream().filter(c -> s(c, "userCouponId").equals(couponId) && usable(c, origin)).findFirst().orElse(null);
            if (usedCoupon != null) {
                coupon = dec(usedCoupon, "amount").min(origin);
            }
            carriage = origin.signum() == 0 || origin.compareTo(BigDecimal.valueOf(88)) >= 0 ? BigDecimal.ZERO : BigDecimal.TEN;
            tax = global ? tax(origin) : BigDecimal.ZERO;
            giftCanUse = giftTotal.min(origin.subtract(coupon)).max(BigDecimal.ZERO);
            gift = useGift ? giftCanUse : BigDecimal.ZERO;
            finalPrice = origin.subtract(coupon).add(carriage).add(tax).subtract(gift).max(BigDecimal.ZERO);
        }
    }

    private JsonObject toCommit(List<String[]> items, String couponId, boolean useGift, String addressId, String directKey) {
        Price price = new Price(items, couponId, useGift);
        JsonObject address = addresses.stream().filter(x -> s(x, "addressId").equals(addressId)).findFirst()
                .orElse(addresses.stream().filter(x -> n(x, "isDefault") == 1).findFirst().orElse(addresses.isEmpty() ? null : addresses.get(0)));
        return o("address", address == null ? null : addressVO(address), "payChannel", price.global ? a(3, 0) : a(1, 2, 4),
                "prdtList", byShop(items), "coupon", map(Shop.filter(coupons, c -> usable(c, price.origin)), c -> o("id", s(c, "userCouponId"), "name", s(c, "name"))),
                "originPrice", price.origin, "actionReduce", 0, "couponReduce", price.coupon, "carriageFee", price.carriage,
                "giftMoneyTotal", price.giftTotal, "finalPrice", price.finalPrice, "giftCanUse", price.giftCanUse, "tax", price.tax,
                "directBuyKey", directKey == null ? "" : directKey, "hash", directKey == null ? hash() : "", "needVerify", price.global ? 1 : 0,
                "giftUsed", price.gift, "tagDesc", price.global ? "跨境综合税11.9%，由平台代缴" : "",
                "orderPrice", priceVO(price), "orderFakeVOList", fakeOrders(items),
                "countDownTime", Math.max(0, cartEnd - System.currentTimeMillis()), "endTime", cartEnd);
    }

    /** The old order form's price block, as an order's priceInfo. */
    private static JsonObject priceVO(Price price) {
        return o("originPrice", price.origin, "reducedPrice", 0, "carriageFee", price.carriage, "couponPrice", price.coupon,
                "giftPrice", price.gift, "finalprice", price.finalPrice, "hdPrice", 0, "tax", price.tax, "giftCanUse", price.giftCanUse);
    }

    /** The old order form's groups: one a shop, named after it, with its skus. */
    private JsonArray fakeOrders(List<String[]> items) {
        return map(list(byShop(items)), g -> o("orderName", s(g, "shopName"), "skuVOList", map(list(g, "prdtList"), k -> o("skuId", s(k, "skuId"),
                "skuSizeDesc", s(k, "desc"), "skuImageUrl", s(k, "image"), "prdtName", s(k, "name"), "payPrice", k.get("price"), "count", n(k, "count")))));
    }

    private JsonObject packageSku(String[] item, BigDecimal price) {
        JsonObject p = product(item[0]);
        return o("prdtId", s(p, "prdtId"), "skuId", item[0], "name", s(p, "prdtName"), "image", shop.img(s(p, "prdtId")),
                "price", price == null ? shop.price(shop.skus.get(item[0])) : price, "count", Integer.parseInt(item[1]), "desc", s(shop.skus.get(item[0]), "desc"));
    }

    private JsonArray byShop(List<String[]> items) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (String[] item : items) {
            groups.computeIfAbsent(s(product(item[0]), "shopId"), k -> new JsonArray()).add(packageSku(item, null));
        }
        return map(new ArrayList<>(groups.keySet()), k -> o("shopId", k, "shopName", s(shop.shops.get(k), "name"), "prdtList", groups.get(k)));
    }

    private Order postOrder(Map<String, String> p) {
        boolean direct = direct(p, "isDirectBuy");
        JsonObject address = addresses.stream().filter(x -> s(x, "addressId").equals(get(p, "addressId"))).findFirst().orElse(null);
        if (address == null) {
            throw new Shop.ApiError(404, "地址缺失");
        }
        if (!direct && get(p, "hash") != null && !get(p, "hash").equals(hash())) {
            throw new Shop.ApiError(401, "超时未下单");
        }
        List<String[]> items = items(p, direct);
        for (String[] item : items) {
            if (!valid(item[0]) || shop.stock.get(item[0]) < Integer.parseInt(item[1])) {
                throw new Shop.ApiError(405, "库存不足");
            }
        }
        Price price = new Price(items, get(p, "couponId"), num(get(p, "useGiftMoney"), 0) == 1);
        if (Shop.idSet(get(p, "couponId")).size() > 0 && price.usedCoupon == null) {
            throw new Shop.ApiError(402, "优惠券无法使用");
        }
        int channel = (int) num(get(p, "payChannel"), 2);
        if (channel == 1 && price.global) {
            throw new Shop.ApiError(403, "不支持货到付款");
        }
        Order order = new Order();
        order.user = this;
        order.id = String.valueOf(++shop.seq);
        order.time = System.currentTimeMillis();
        order.end = order.time + PAY_TIME;
        order.address = addressVO(address);
        order.payChannel = channel;
        order.global = price.global;
        order.price = price;
        order.invoiceTitle = get(p, "invoiceTitle") == null ? "" : get(p, "invoiceTitle");
        order.status = price.finalPrice.signum() == 0 || channel == 1 ? 2 : 0;
        Map<String, Package> byShop = new LinkedHashMap<>();
        for (String[] item : items) {
            Package pkg = byShop.computeIfAbsent(s(product(item[0]), "shopId"), k -> new Package(order.id + String.format("%02d", byShop.size() + 1), k));
            pkg.skus.add(packageSku(item, shop.price(shop.skus.get(item[0]))));
            pkg.status = order.status;
            shop.stock.merge(item[0], -Integer.parseInt(item[1]), Integer::sum);
            if (!direct) {
                cart.remove(item[0]);
            }
        }
        order.packages.addAll(byShop.values());
        directBuys.remove(get(p, "directBuyKey"));
        if (price.usedCoupon != null) {
            price.usedCoupon.addProperty("used", true);
        }
        useGifts(order, price.gift);
        orders.add(0, order);
        shop.orders.put(order.id, order);
        return order;
    }

    private void useGifts(Order order, BigDecimal amount) {
        List<JsonObject> valid = Shop.filter(gifts, g -> giftStatus(g) == 0);
        valid.sort(Comparator.comparing(g -> g.get("endTime").getAsLong()));
        for (JsonObject g : valid) {
            BigDecimal take = amount.min(dec(g, "gifMoneyRemain"));
            if (take.signum() > 0) {
                JsonObject detail = o("usedTime", order.time, "usedMoney", take, "orderId", order.id);
                g.addProperty("gifMoneyRemain", dec(g, "gifMoneyRemain").subtract(take));
                g.getAsJsonArray("giftMoneyDetail").add(detail);
                amount = amount.subtract(take);
            }
        }
    }

    // Orders.

    /** An order and its packages, one per shop. */
    static final class Order {
        String id, invoiceTitle, cancelReason = "";
        ShopUser user;
        long time, end;
        int status, payChannel;
        boolean global;
        JsonObject address;
        Price price;
        final List<Package> packages = new ArrayList<>();
    }

    static final class Package {
        final String id, shopId;
        int status;
        final List<JsonObject> skus = new ArrayList<>();

        Package(String id, String shopId) {
            this.id = id;
            this.shopId = shopId;
        }
    }

    private Order order(String orderId) {
        Order order = orders.stream().filter(x -> x.id.equals(orderId)).findFirst().orElse(null);
        if (order == null) {
            throw new Shop.ApiError(11, "订单不存在");
        }
        refresh(order);
        return order;
    }

    /** An unpaid order past its pay time closes itself. */
    private void refresh(Order order) {
        if (order.status == 0 && System.currentTimeMillis() > order.end) {
            cancel(order, "超时未支付");
        }
    }

    private void cancel(Order order, String reason) {
        order.status = 21;
        order.cancelReason = reason;
        for (Package pkg : order.packages) {
            pkg.status = 21;
            pkg.skus.forEach(k -> shop.stock.merge(s(k, "skuId"), n(k, "count"), Integer::sum));
        }
        if (order.price.usedCoupon != null) {
            order.price.usedCoupon.remove("used");
        }
        for (JsonObject g : gifts) {
            JsonArray details = g.getAsJsonArray("giftMoneyDetail");
            for (int i = details.size() - 1; i >= 0; i--) {
                JsonObject d = details.get(i).getAsJsonObject();
                if (s(d, "orderId").equals(order.id)) {
                    g.addProperty("gifMoneyRemain", dec(g, "gifMoneyRemain").add(dec(d, "usedMoney")));
                    details.remove(i);
                }
            }
        }
    }

    boolean pay(Order order) {
        refresh(order);
        if (order.status != 0) {
            return false;
        }
        order.status = 2;
        order.packages.forEach(k -> k.status = 2);
        return true;
    }

    boolean deliver(Order order) {
        if (order.status != 2) {
            return false;
        }
        order.status = 10;
        order.packages.forEach(k -> k.status = 10);
        return true;
    }

    String logistics(Order order) {
        refresh(order);
        StringBuilder page = new StringBuilder("<p>订单 " + order.id + "</p>");
        for (Package k : order.packages) {
            page.append("<p>包裹 ").append(k.id).append("：").append(statusText(k.status)).append(k.status == 10 || k.status == 15 ? "，顺丰速运" : "").append("</p>");
            k.skus.forEach(x -> page.append("<p>").append(s(x, "name")).append(" ").append(s(x, "desc")).append(" × ").append(n(x, "count")).append("</p>"));
        }
        return page.toString();
    }

    private static long countDown(Order order) {
        return order.status == 0 ? Math.max(0, order.end - System.currentTimeMillis()) : 0;
    }

    private static String statusText(int status) {
        return status == 0 ? "待付款" : status == 2 ? "待发货" : status == 10 ? "已发货" : status == 15 ? "已完成" : "已取消";
    }

    private JsonObject commit(Order order) {
        String link = order.status != 0 ? "" : order.payChannel == 2 || order.payChannel == 3 ? shop.root + "m/alipay/" + order.id
                : order.payChannel == 0 || order.payChannel == 4 ? shop.root + "m/pay/" + order.id : "";
        return o("paySuccess", 1, "payChannel", order.payChannel, "payLink", link, "payCloseCD", countDown(order),
                "isGlobal", order.global ? 1 : 0, "orderId", order.id, "resultOkDesc", "下单成功", "giftInfo", "",
                "couponInfo", order.price.usedCoupon == null ? "" : s(order.price.usedCoupon, "name"), "resultErrorDesc", "");
    }

    private JsonArray packages(Order order) {
        return map(order.packages, k -> o("packageStatus", k.status, "statusStr", statusText(k.status), "packageId", k.id,
                "prdtCount", k.skus.stream().mapToInt(x -> n(x, "count")).sum(), "rejectInfo", "", "cancelReason", order.cancelReason,
                "skuList", k.skus, "buttonList", k.status == 0 || k.status == 2 ? a(4) : k.status == 10 ? a(8) : k.status == 15 ? a(5) : new JsonArray()));
    }

    private JsonArray buttons(Order order) {
        int s = order.status;
        return s == 0 ? a(3, 4) : s == 2 ? a(4) : s == 10 ? a(2, 8) : s == 15 ? a(2, 6) : a(6);
    }

    private JsonObject orderSummary(Order order) {
        return o("orderId", order.id, "endTime", order.end, "countDownTime", countDown(order),
                "orderTime", order.time, "status", order.status, "statusStr", statusText(order.status), "totalPrice", order.price.finalPrice,
                "deliverURL", shop.page("deliver-" + order.id), "packages", packages(order), "buttonList", buttons(order), "payChannel", order.payChannel);
    }

    private JsonObject orderDetail(Order order) {
        Price price = order.price;
        return o("orderId", order.id, "endTime", order.end, "countDownTime", countDown(order),
                "orderTime", order.time, "shipAddress", order.address, "status", order.status, "statusStr", statusText(order.status),
                "priceInfo", priceVO(price),
                "invoiceTitle", order.invoiceTitle, "deliverer", order.status == 10 || order.status == 15 ? "顺丰速运" : "",
                "deliverURL", shop.page("deliver-" + order.id), "packageList", packages(order), "payChannel", order.payChannel,
                "payChannelList", order.global ? a(3, 0) : a(1, 2, 4), "buttonList", buttons(order));
    }

    // Coupons and gift money.

    private JsonObject addCoupon(JsonObject c) {
        long begin = shop.start + n(c, "startDay") * Shop.DAY;
        JsonObject mine = o("userCouponId", "uc" + (++shop.seq), "couponId", s(c, "couponId"), "name", s(c, "name"),
                "require", n(c, "min") > 0 ? "满" + n(c, "min") + "元可用" : "无门槛", "provider", "平台", "startTime", begin,
                "endTime", begin + n(c, "days") * Shop.DAY, "couponCode", s(c, "code"), "min", dec(c, "min"), "amount", dec(c, "amount"));
        coupons.add(mine);
        return mine;
    }

    /** 0 usable, 1 not yet started, 2 expired, 3 used. */
    private static int couponStatus(JsonObject c) {
        long now = System.currentTimeMillis();
        return c.has("used") ? 3 : now < c.get("startTime").getAsLong() ? 1 : now > c.get("endTime").getAsLong() ? 2 : 0;
    }

    private static boolean usable(JsonObject c, BigDecimal total) {
        return couponStatus(c) == 0 && dec(c, "min").compareTo(total) <= 0;
    }

    private JsonObject couponVO(JsonObject c) {
        JsonObject vo = c.deepCopy();
        vo.remove("used");
        vo.addProperty("status", couponStatus(c));
        return vo;
    }

    /** Adds a catalogue coupon by code: 421 unknown, 424 already bound, 420 expired, 422 not yet started. */
    private JsonObject exchange(String code) {
        JsonObject c = shop.coupons.get(code == null ? "" : code.trim());
        if (c == null) {
            throw new Shop.ApiError(421, "优惠券不存在");
        }
        if (coupons.stream().anyMatch(x -> s(x, "couponId").equals(s(c, "couponId")))) {
            throw new Shop.ApiError(424, "优惠券已被绑定");
        }
        JsonObject mine = addCoupon(c);
        int status = couponStatus(mine);
        if (status != 0) {
            coupons.remove(mine);
            throw new Shop.ApiError(status == 2 ? 420 : 422, status == 2 ? "优惠券已过期" : "优惠券还未生效");
        }
        return mine;
    }

    /** Binds a code at checkout (or takes the user's own unused one) and checks it against the order. */
    private JsonObject bindCoupon(Map<String, String> p) {
        String code = get(p, "couponCode");
        JsonObject mine = coupons.stream().filter(x -> s(x, "couponCode").equals(code) && couponStatus(x) == 0).findFirst().orElse(null);
        if (mine == null) {
            mine = exchange(code);
        }
        if (!usable(mine, new Price(items(p, direct(p, "isDirectBuy")), null, false).origin)) {
            throw new Shop.ApiError(402, "订单金额不满足" + s(mine, "require"));
        }
        return couponVO(mine);
    }

    /** 0 usable, 1 not yet started, 2 expired, 3 used up. */
    private static int giftStatus(JsonObject g) {
        long now = System.currentTimeMillis();
        return dec(g, "gifMoneyRemain").signum() == 0 ? 3 : now < g.get("startTime").getAsLong() ? 1 : now > g.get("endTime").getAsLong() ? 2 : 0;
    }

    private BigDecimal giftTotal() {
        return gifts.stream().filter(g -> giftStatus(g) == 0).map(g -> dec(g, "gifMoneyRemain")).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private JsonObject giftVO(JsonObject g) {
        JsonObject vo = g.deepCopy();
        vo.addProperty("status", giftStatus(g));
        return vo;
    }

    // Addresses and identity.

    private String areaName(long code) {
        return shop.areaNames.getOrDefault(code, "");
    }

    private JsonObject addressVO(JsonObject address) {
        JsonObject vo = address.deepCopy();
        String[] pics = idCardPics.get(s(address, "idNum"));
        vo.addProperty("idState", s(address, "idNum").isEmpty() ? 0 : pics != null && pics[0] != null && pics[1] != null ? 2 : 1);
        vo.addProperty("idCardPic1", pics == null || pics[0] == null ? "" : pics[0]);
        vo.addProperty("idCardPic2", pics == null || pics[1] == null ? "" : pics[1]);
        return vo;
    }

    /** type 1 adds, 2 edits, 3 deletes; the first address, or one marked so, is the default. */
    private JsonObject updateAddress(Map<String, String> p) {
        int type = (int) num(get(p, "type"), 1);
        JsonObject address = addresses.stream().filter(x -> s(x, "addressId").equals(get(p, "addressId"))).findFirst().orElse(null);
        if (type != 1 && address == null) {
            throw new Shop.ApiError(11, "地址不存在");
        }
        if (type == 3) {
            addresses.remove(address);
            if (n(address, "isDefault") == 1 && !addresses.isEmpty()) {
                addresses.get(0).addProperty("isDefault", 1);
            }
            return addressVO(address);
        }
        if (get(p, "name") == null || get(p, "address") == null || (get(p, "phone") == null && get(p, "tel") == null) || num(get(p, "provinceId"), 0) <= 0) {
            throw new Shop.ApiError(11, "地址信息不完整");
        }
        if (address == null) {
            address = o("addressId", String.valueOf(++shop.seq));
            addresses.add(address);
        }
        for (String k : new String[]{"provinceId", "cityId", "districtId", "streetId"}) {
            long code = num(get(p, k), 0);
            address.addProperty(k, code);
            address.addProperty(k.replace("Id", "Name"), areaName(code));
        }
        address.addProperty("addressSuffix", get(p, "address"));
        for (String k : new String[]{"name", "phone", "tel", "zipcode", "idNum"}) {
            address.addProperty(k, get(p, k) == null ? "" : get(p, k));
        }
        boolean makeDefault = num(get(p, "isDefault"), 0) == 1 || addresses.size() == 1;
        if (makeDefault) {
            addresses.forEach(x -> x.addProperty("isDefault", 0));
            addresses.remove(address);
            addresses.add(0, address);
        }
        address.addProperty("isDefault", makeDefault ? 1 : n(address, "isDefault"));
        return addressVO(address);
    }

    /** GB 11643: the last character checks the first 17 digits, weighted 2^(17-i) mod 11. */
    private static boolean checkDigitFits(String idNum) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNum.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idNum.charAt(17));
    }

    /** Sets the address's id number; the answer holds its pictures, or is null while it has none. */
    private JsonElement verifyIdNum(Map<String, String> p) {
        JsonObject address = addresses.stream().filter(x -> s(x, "addressId").equals(get(p, "addressId"))).findFirst().orElse(null);
        String idNum = get(p, "idNum");
        if (address == null) {
            throw new Shop.ApiError(11, "地址不存在");
        }
        // Refusals carry code 10023, which the app leaves unmapped, so that their message is shown.
        if (get(p, "name") == null) {
            throw new Shop.ApiError(10023, "身份证认证失败");
        }
        if (idNum == null || !idNum.matches("\\d{17}[\\dXx]") || !checkDigitFits(idNum)) {
            throw new Shop.ApiError(10023, "身份证号码格式不正确");
        }
        address.addProperty("idNum", idNum.toUpperCase());
        String[] pics = idCardPics.get(idNum.toUpperCase());
        return pics == null ? JsonNull.INSTANCE : o("idCardPic1", pics[0], "idCardPic2", pics[1]);
    }

    /**
     * Stores the pictures for the given id number, or for the id number of the address with this name;
     * both sides are needed, each sent now or kept from before.
     */
    private JsonObject uploadIdCardPic(Map<String, String> p, Map<String, byte[]> files) {
        String idNum = get(p, "idNum") != null ? get(p, "idNum").toUpperCase() : addresses.stream()
                .filter(x -> !s(x, "idNum").isEmpty() && (get(p, "name") == null || s(x, "name").equals(get(p, "name"))))
                .map(x -> s(x, "idNum")).findFirst().orElse(null);
        if (idNum == null) {
            throw new Shop.ApiError(11, "请先填写身份证号码");
        }
        String[] pics = idCardPics.getOrDefault(idNum, new String[2]);
        for (int i = 0; i < 2; i++) {
            if (pics[i] == null && !files.containsKey("idCardPic" + (i + 1))) {
                throw new Shop.ApiError(10023, i == 0 ? "请上传身份证正面照片" : "请上传身份证背面照片");
            }
        }
        idCardPics.put(idNum, pics);
        for (int i = 0; i < 2; i++) {
            if (files.containsKey("idCardPic" + (i + 1))) {
                pics[i] = upload(files.get("idCardPic" + (i + 1)));
            }
        }
        return o("idCardPic1", pics[0] == null ? "" : pics[0], "idCardPic2", pics[1] == null ? "" : pics[1]);
    }
}
