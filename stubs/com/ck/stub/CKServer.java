// Stand-in for the CK server: a small HTTP server on loopback that answers the SDK's form posts
// from the data in stubs/ck_server.json.
package com.ck.stub;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CKServer implements HttpHandler {
    public static final String DATA_FILE = "stubs/ck_server.json";
    private static HttpServer server;
    private final JsonObject data;
    private final AtomicLong orders = new AtomicLong();

    private CKServer(JsonObject data) {
        this.data = data;
    }

    /** Listens on the loopback host and port of switchUrl, such as http://127.0.0.1:18080. */
    public static synchronized void start(String switchUrl) throws IOException {
        stop();
        URI uri = URI.create(switchUrl);
        JsonObject data;
        InputStreamReader reader = new InputStreamReader(new FileInputStream(new File(DATA_FILE)), "UTF-8");
        try {
            data = JsonObject.readFrom(reader);
        } finally {
            reader.close();
        }
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/ck/", new CKServer(data));
        server.start();
        System.out.println("CK server stand-in listening on " + switchUrl);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        if (path.equals("/ck/app/getCfgparam")) {
            if (form.get("mmAppId") == null) {
                fail(answer, -2, "mmAppId missing");
            } else {
                answer.add("resultCode", 0);
                JsonObject cfg = data.get("cfgparam").asObject();
                for (String name : cfg.names()) {
                    answer.add(name, cfg.get(name));
                }
            }
        } else if (path.equals("/ck/pay/getOrder")) {
            JsonValue payCode = data.get("payCodes").asObject().get(String.valueOf(form.get("productId")));
            if (payCode == null) {
                fail(answer, -1, "unknown product");
            } else {
                answer.add("resultCode", 0);
                answer.add("orderId", "CK" + System.currentTimeMillis() + orders.incrementAndGet());
                answer.add("payCode", payCode);
            }
        } else if (path.equals("/ck/user/sendUserData")) {
            String userId = form.get("userId");
            if (userId == null || userId.isEmpty()) {
                fail(answer, -1, "userId missing");
            } else {
                answer.add("resultCode", 0);
                answer.add("result", new JsonObject().add("uid", userId));
            }
        } else if (path.equals("/ck/app/sdkSwitch")) {
            JsonValue sdkType = data.get("sdktype").asObject().get(String.valueOf(form.get("carriers")));
            if (sdkType == null) {
                fail(answer, -1, "unknown carrier");
            } else {
                answer.add("resultCode", 0);
                answer.add("sdktype", sdkType);
            }
        } else {
            fail(answer, -404, "unknown path " + path);
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void fail(JsonObject answer, int code, String msg) {
        answer.add("resultCode", code);
        answer.add("errMsg", msg);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
