package recharge;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's recharge server that Bridge.pay posts to, on 127.0.0.1 at a free port.
 * A form with every field and an amount above 0 gets {"code":0,"data":{"order":...,"other":{...}}};
 * anything else a non-zero code and a message.
 */
public class RechargeServer implements HttpHandler {
    private static final String[] FIELDS = {"gameid", "pid", "amount", "cpext", "cp_order", "type", "sdksub", "sdkuid"};

    /** Each form received, in order. */
    public final List<Map<String, String>> received = new ArrayList<>();

    private HttpServer server;
    private int orders;

    /** Starts the server and returns its recharge URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/recharge", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/recharge";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestBody());
        synchronized (received) {
            received.add(form);
        }
        JSONObject reply = new JSONObject();
        try {
            String missing = null;
            for (String field : FIELDS) {
                if (!form.containsKey(field)) {
                    missing = field;
                }
            }
            if (missing != null) {
                reply.put("code", 1).put("msg", "missing " + missing);
            } else if (!(parseAmount(form.get("amount")) > 0)) {
                reply.put("code", 2).put("msg", "bad amount " + form.get("amount"));
            } else {
                JSONObject data = new JSONObject();
                data.put("order", "RO" + (++orders) + "-" + form.get("cp_order"));
                data.put("other", new JSONObject(form));
                reply.put("code", 0).put("data", data);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        for (int len; (len = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, len);
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
