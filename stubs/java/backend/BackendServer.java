// Stand-in for the app's backend server (the real one can't be had here): a small HTTP server on
// loopback that answers the app's form POSTs, keeping users, one-time codes, work ids and messages in
// memory. Every reply carries a fresh token in header "rendom"; a request whose rendom was never issued
// gets status 9. Fields that the app decrypts are encrypted as MCrypt expects: AES/CBC/NoPadding,
// zero-padded, hex, with the key and IV of the settings CRYPT_KEY and CRYPT_IV (base64).
// Run alone: java -cp <classes and android-all> backend.BackendServer (listens at BACKEND_URL).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    /** Ad settings handed out by /ads; "0" under startapp_video means no URL. */
    public final Map<String, String> ads = new ConcurrentHashMap<>();
    /** Users by mobile number: user_id, unique_id, mobile, username, referral, refferal_key. */
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    /** The last one-time code sent to each mobile number. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Chat messages by user_id, each {msg, user, datetime}; user "1" is the app's user. */
    public final Map<String, List<String[]>> messages = new ConcurrentHashMap<>();
    /** Work ids handed out and not yet recorded, with their user_id. */
    public final Map<String, String> works = new ConcurrentHashMap<>();
    /** Recorded tasks, each {user_id, work_id}. */
    public final List<String[]> recorded = new CopyOnWriteArrayList<>();
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private final SecureRandom random = new SecureRandom();
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private HttpServer server;

    public BackendServer(String base64Key, String base64Iv) {
        key = new SecretKeySpec(Base64.getDecoder().decode(base64Key), "AES");
        iv = new IvParameterSpec(Base64.getDecoder().decode(base64Iv));
        ads.put("banner_id", "banner-recharge");
        ads.put("banner2_id", "banner-task-top");
        ads.put("banner3_id", "banner-task-bottom");
        ads.put("interstrial_id", "interstitial-task");
        ads.put("startapp_video", "0");
        ads.put("Timer_imp", "10000");
    }

    /** Starts a server with the settings of this machine, listening on loopback at BACKEND_URL's port. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(System.getenv("CRYPT_KEY"), System.getenv("CRYPT_IV"));
        int port = URI.create(System.getenv("BACKEND_URL")).getPort();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        log("listening on " + System.getenv("BACKEND_URL"));
        return backend;
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String sent = exchange.getRequestHeaders().getFirst("rendom");
        int code = 200;
        JSONObject reply;
        try {
            if (sent != null && !tokens.contains(sent)) {
                reply = data("9", "Session expired, please try again");
            } else {
                reply = route(path, form);
            }
            if (reply == null) {
                code = 404;
                reply = data("0", "No such service");
            }
        } catch (JSONException | GeneralSecurityException e) {
            code = 500;
            reply = new JSONObject();
        }
        log(path + " " + form.keySet() + " -> " + code);
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("rendom", token);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject route(String path, Map<String, String> form) throws JSONException, GeneralSecurityException {
        String mobile = form.getOrDefault("mobile", "");
        switch (path) {
            case "/app_status":
                return data("1", "Running");
            case "/ads": {
                JSONObject reply = data("1", "Ads");
                for (Map.Entry<String, String> ad : ads.entrySet()) {
                    reply.getJSONObject("data").put(ad.getKey(), encrypt(ad.getValue()));
                }
                return reply;
            }
            case "/addMobileNumber": {
                if (mobile.length() < 10) {
                    return new JSONObject().put("status", "0").put("message", "Invalid mobile number");
                }
                String otp = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, otp);
                log("SMS to " + mobile + ": your one-time code is " + otp);
                return new JSONObject().put("status", "1").put("message", "OTP sent to " + mobile);
            }
            case "/verifyOTP": {
                String otp = codes.get(mobile);
                if (otp == null || !otp.equals(form.get("otp"))) {
                    return data("0", "Invalid OTP");
                }
                codes.remove(mobile);
                Map<String, String> user = users.get(mobile);
                if (user == null) {
                    user = newUser(mobile, "", form.get("referral"));
                }
                return withUser(data("1", "Login successful"), user);
            }
            case "/ssdfsff_886671fdsd":
                if (users.containsKey(mobile)) {
                    return data("0", "Mobile number already registered");
                }
                return withUser(data("1", "Registration successful"), newUser(mobile, form.get("uname"), form.get("referral")));
            case "/work":
                return work(form);
            case "/get_client_communication": {
                JSONArray list = new JSONArray();
                for (String[] message : messagesOf(form.get("user_id"))) {
                    list.put(new JSONObject().put("msg", encrypt(message[0])).put("user", encrypt(message[1]))
                            .put("datetime", encrypt(message[2])));
                }
                JSONObject reply = data("1", "Messages");
                reply.getJSONObject("data").put("data", list);
                return reply;
            }
            case "/send_client_communication":
                messagesOf(form.get("user_id")).add(new String[]{form.get("msg"), "1",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())});
                return data("1", "Message sent");
            default:
                return null;
        }
    }

    private JSONObject work(Map<String, String> form) throws JSONException, GeneralSecurityException {
        String userId = form.getOrDefault("user_id", "");
        if ("1".equals(form.get("dump1"))) {
            String workId = UUID.randomUUID().toString();
            works.put(workId, userId);
            JSONObject reply = data("1", "Work started");
            reply.getJSONObject("data").put("work_id", encrypt(workId));
            return reply;
        }
        String workId = form.getOrDefault("work_id", "");
        if (!userId.equals(works.get(workId))) {
            return data("0", "No such work");
        }
        works.remove(workId);
        recorded.add(new String[]{userId, workId});
        return data("1", "Task completed");
    }

    public List<String[]> messagesOf(String userId) {
        return messages.computeIfAbsent(userId == null ? "" : userId, id -> new CopyOnWriteArrayList<>());
    }

    private Map<String, String> newUser(String mobile, String name, String referral) {
        Map<String, String> user = new HashMap<>();
        user.put("user_id", String.valueOf(users.size() + 1));
        user.put("unique_id", UUID.randomUUID().toString());
        user.put("mobile", mobile);
        user.put("username", name == null ? "" : name);
        user.put("referral", referral == null ? "" : referral);
        user.put("refferal_key", Long.toString(Math.abs(random.nextLong()) % 100000000L, 36).toUpperCase());
        users.put(mobile, user);
        return user;
    }

    private JSONObject withUser(JSONObject reply, Map<String, String> user) throws JSONException, GeneralSecurityException {
        JSONObject userData = new JSONObject();
        for (Map.Entry<String, String> field : user.entrySet()) {
            userData.put(field.getKey(), encrypt(field.getValue()));
        }
        reply.getJSONObject("data").put("user_data", userData);
        return reply;
    }

    private static JSONObject data(String status, String message) throws JSONException {
        return new JSONObject().put("data", new JSONObject().put("status", status).put("message", message));
    }

    public String encrypt(String text) throws GeneralSecurityException {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] sealed = cipher.doFinal(Arrays.copyOf(plain, (plain.length / 16 + 1) * 16));
        StringBuilder hex = new StringBuilder();
        for (byte b : sealed) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public void stop() {
        server.stop(0);
    }
}
