/*
 * Stand-in for the shop's HTTP API server (AppConfig.baseUrl + action name), which the app cannot
 * reach here. A plain stand-in, with a plain stand-in for the sign-in service inside it (initApp,
 * login, ext/login/exchange). It answers every action of the shop API from catalogue.json and keeps
 * each user's cart, addresses, orders, favorites, follows, coupons and gift money in memory (Shop,
 * ShopUser). It also serves solid-colour placeholder PNGs for every image URL it hands out, the
 * payLink pages (web cashier, Alipay order string), the pay result path, which alone marks an order
 * paid, a deliver path that stands in for the warehouse shipping a paid order, and each order's
 * logistics page (its deliverURL: its packages and their shipping state).
 */
package standin.shop;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Binds a JDK HttpServer on a loopback port and routes each request by path prefix in handle:
 * /m/v2/ requests have their query, urlencoded body or multipart body parsed into params and
 * files, are passed to Shop.call along with the Cookie token, and get its JSON back. Other
 * prefixes get generated PNGs, zipped theme packs, HTML pages or plain text built from the Shop
 * state. An exception becomes an empty 500 reply, and an unmatched path a 404. The static helpers
 * build PNGs by hand (IHDR, deflated rows, IEND, each with a CRC32) and do MD5 hex and AES/ECB
 * encryption keyed by the key's MD5.
 */
public class ShopServer {
    private final HttpServer http;
    private final ExecutorService executor;
    private final String root;
    final Shop shop;

    private ShopServer(HttpServer http, ExecutorService executor) throws IOException {
        this.http = http;
        this.executor = executor;
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        shop = new Shop(root);
    }

    /** Binds 127.0.0.1 on a free port and serves on a background executor. */
    public static ShopServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-standin");
            t.setDaemon(true);
            return t;
        });
        ShopServer server = new ShopServer(http, executor);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:port/m/v2/": the app appends the action name. */
    public String baseUrl() {
        return root + "m/v2/";
    }

    /** Publishes a newer release of the app, which upgradeCheck then offers (forced when asked). */
    public void release(String version, boolean forced) {
        shop.latestVersion = version;
        shop.upgradeType = forced ? 1 : 0;
    }

    /** Makes the given tab-icon theme the active one, which getThemeCfg then names. */
    public void activateTheme(String tid) {
        shop.themeTid = tid;
    }

    /** A theme pack: iconResMap.conf naming an icon of each state for each home tab, and the icons. */
    static byte[] themePack(String tid) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            JsonObject conf = new JsonObject();
            for (String tab : new String[]{"home", "new", "discover", "category", "myself"}) {
                for (String state : new String[]{"Normal", "Highlight"}) {
                    String file = tab + "_" + state + ".png";
                    conf.addProperty(tab + "_" + state, file);
                    zip.putNextEntry(new ZipEntry(file));
                    zip.write(png(tid + file));
                }
            }
            zip.putNextEntry(new ZipEntry("iconResMap.conf"));
            zip.write(conf.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String md5Hex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return hex.toString();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            if (path.startsWith("/m/v2/")) {
                Map<String, String> params = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                parseForm(query, params);
                byte[] body = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
                } else if (body.length > 0) {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                JsonObject reply = shop.call(path.substring(6), params, files, token(ex.getRequestHeaders().getFirst("Cookie")));
                send(ex, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, "image/png", png(path.substring(5)));
            } else if (path.startsWith("/app/")) {
                send(ex, "application/vnd.android.package-archive", ("stand-in release " + path.substring(5)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/theme/")) {
                send(ex, "application/zip", themePack(path.substring(7, path.length() - 4)));
            } else if (path.startsWith("/upload/")) {
                byte[] data = shop.uploads.get(path.substring(8));
                send(ex, "image/png", data != null ? data : png(path));
            } else if (path.startsWith("/m/alipay/")) {
                send(ex, "text/plain;charset=UTF-8", shop.alipayOrder(path.substring(10)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/m/pay/")) {
                String id = path.substring(7);
                html(ex, "收银台", "<p>订单 " + id + "</p><a href=\"" + root + "m/result?netease:" + id + ":true\">确认支付</a> "
                        + "<a href=\"" + root + "m/result?netease:" + id + ":false\">取消支付</a>");
            } else if (path.equals("/m/result")) {
                // The pay result path: "netease:<orderId>:true" marks the order paid.
                String[] parts = String.valueOf(query).split(":");
                boolean paid = parts.length > 2 && "true".equals(parts[2]) && shop.pay(parts[1]);
                html(ex, "支付结果", paid ? "支付成功" : "支付未完成");
            } else if (path.equals("/m/deliver")) {
                // Stands in for the warehouse: ships a paid order.
                html(ex, "发货", shop.deliver(query) ? "已发货" : "无法发货");
            } else if (path.startsWith("/m/page/deliver-")) {
                html(ex, "物流信息", shop.logistics(path.substring(16)));
            } else if (path.startsWith("/m/page/")) {
                html(ex, shop.title(path.substring(8)), shop.title(path.substring(8)));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static String token(String cookie) {
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("token")) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        send(ex, "text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    /** multipart/form-data: text parts go to params, parts with a filename to files. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int at = head.indexOf("name=\"");
            if (at < 0) {
                continue;
            }
            String name = head.substring(at + 6, head.indexOf('"', at + 6));
            if (head.contains("filename=")) {
                files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A small solid-colour PNG; the colour follows from the name. */
    static byte[] png(String name) throws IOException {
        int hash = name.hashCode(), size = 64;
        byte[] row = new byte[1 + size * 3];
        for (int x = 0; x < size; x++) {
            row[1 + x * 3] = (byte) (64 + ((hash >> 16) & 0xff) * 3 / 4);
            row[2 + x * 3] = (byte) (64 + ((hash >> 8) & 0xff) * 3 / 4);
            row[3 + x * 3] = (byte) (64 + (hash & 0xff) * 3 / 4);
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(int4(data.length));
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    // The login cipher, the same as the app's DataCipher.

    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String encode(String s) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(s)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** AES/ECB/PKCS5Padding keyed by the MD5 digest of the key, as standard Base64. */
    public static String encrypt(String plain, String key) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String data, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"));
        return cipher;
    }

    private static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
