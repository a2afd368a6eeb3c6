package com.talvator.smart.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.sdk.api.ApiUserUrl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

/**
 * Stand-in for the vendor's cloud, which cannot be reached here: the device cloud that relays
 * commands to a Zigbee gateway and its devices (control, manage, scene control, push, WeChat
 * camera, history, the infrared code-library files, the notice WebSocket) and the account
 * service (sign-in, codes, homes, air-conditioner names). It is a plain stand-in, not a rebuild:
 * one MockWebServer on 127.0.0.1 holding one home in memory, loaded from stubs/cloud-home.json.
 * Every answer is computed from the request and that state; acts that change something change the
 * state and push over the WebSocket the notice the gateway would send.
 */
public class CloudStub {
    final JsonObject state = new JsonObject();
    final DeviceActs device;
    final AccountService account;
    private final MockWebServer server = new MockWebServer();
    private final ScheduledExecutorService pusher = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cloud-notices");
        t.setDaemon(true);
        return t;
    });
    private final List<WebSocket> sessions = new CopyOnWriteArrayList<>();

    private CloudStub() throws IOException {
        reset();
        device = new DeviceActs(this);
        account = new AccountService(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return route(request);
            }
        });
    }

    /**
     * Boots the stand-in on a free loopback port and points every ApiDeviceUrl / ApiUserUrl
     * address at it.
     */
    public static CloudStub start() {
        try {
            CloudStub cloud = new CloudStub();
            cloud.server.start(InetAddress.getByName("127.0.0.1"), 0);
            ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL = cloud.url("/devcontrol/");
            ApiDeviceUrl.TALVATOR_DEVICE_API_DATAHISTORY = cloud.url("/datahistory/");
            ApiDeviceUrl.TALVATOR_DEVICE_API_ALL_DATAHISTORY = cloud.url("/datahistory/index1.php");
            ApiDeviceUrl.TALVATOR_DEVICE_API_DEVPUSH = cloud.url("/devpush/");
            ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL = cloud.url("/devscenecontrol/");
            ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE = cloud.url("/devmanage/");
            ApiDeviceUrl.TALVATOR_DEVICE_API_WX = cloud.url("/devwx/wxcamera.php");
            ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH = cloud.url("/c2/IRdata/");
            ApiDeviceUrl.TALVATOR_DEVICE_WebSocket = "ws://127.0.0.1:" + cloud.server.getPort() + "/ws";
            ApiUserUrl.FEIBI_URL = cloud.url("/phalapi/public/");
            return cloud;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reloads the home from stubs/cloud-home.json and forgets the codes sent; sessions stay logged in. */
    public synchronized void reset() {
        try {
            JsonObject fresh = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/cloud-home.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : new ArrayList<>(state.keySet())) {
                state.remove(key);
            }
            for (String key : fresh.keySet()) {
                state.add(key, fresh.get(key));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (account != null) {
            account.codes.clear();
        }
    }

    /** http://127.0.0.1:port + path, e.g. url("/gatewayversion/80021") for getGatewayVersion. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    /** Last verification code sent to this phone (or e-mail), as printed on stdout. */
    public String lastCode(String phone) {
        return account.codes.get(phone);
    }

    /** The state held in memory (cloud-home.json as changed since the start). */
    public JsonObject state() {
        return state;
    }

    /** WebSocket sessions that logged in with this gateway and a bound account. */
    public int sessions() {
        return sessions.size();
    }

    /**
     * A device reports an attribute by itself (a door opening, a lock alarm…): pushed as a code 2
     * notice and kept in the history. An IAS zone alarm (0x0500/0x0080, bit 0 set) also runs the
     * linkage tasks set on that device: their scene, if any.
     */
    public synchronized void report(String uuid, int cid, int aid, String value) {
        JsonObject dev = device.dev(uuid);
        notice(2, attr(dev, cid, aid, value));
        if (cid == 0x0500 && aid == 0x0080 && (Long.parseLong(value, 16) & 1) == 1) {
            for (JsonElement t : state.getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                if (uuid.equals(s(task, "uuid"))) {
                    JsonObject scene = device.scene(i(task, "sceneID", 0), null); // none without a sceneID
                    if (scene != null) {
                        device.runScene(scene);
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- HTTP and WebSocket

    private MockResponse route(RecordedRequest request) {
        String path = request.getPath();
        String query = path.contains("?") ? path.substring(path.indexOf('?') + 1) : "";
        path = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
        if (path.equals("/ws")) {
            return new MockResponse().withWebSocketUpgrade(gatewayChannel);
        }
        synchronized (this) {
            if ("GET".equals(request.getMethod())) {
                return get(path);
            }
            String body = request.getBody().readUtf8();
            JsonElement parsed = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            JsonObject req = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            JsonObject answer;
            if (path.startsWith("/phalapi/public/")) {
                answer = account.handle(query.startsWith("service=") ? query.substring(8) : "", req);
            } else if (path.startsWith("/devpush/")) {
                answer = device.push(req);
            } else if (path.equals("/datahistory/index1.php")) {
                answer = history(req, true);
            } else if (path.startsWith("/datahistory/")) {
                answer = history(req, false);
            } else {
                answer = device.handle(req);
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(answer.toString());
        }
    }

    /** Code-library files under /c2/IRdata/ (a .bin is served as bytes) and the gateway firmware list. */
    private MockResponse get(String path) {
        if (path.startsWith("/c2/IRdata/")) {
            JsonElement file = state.getAsJsonObject("irfiles").get(path.substring("/c2/IRdata/".length()));
            if (file == null) {
                return new MockResponse().setResponseCode(404).setBody("not found");
            }
            if (path.endsWith(".bin")) {
                return new MockResponse().setBody(new Buffer().write(ByteString.decodeHex(file.getAsString().toLowerCase())));
            }
            return new MockResponse().setBody(file.toString());
        }
        if (path.equals("/gatewayversion/" + s(gw(), "bindid"))) {
            JsonArray list = new JsonArray();
            for (JsonElement f : gw().getAsJsonArray("firmware")) {
                JsonObject fw = f.getAsJsonObject().deepCopy();
                fw.addProperty("url", url("/firmware/" + s(fw, "version") + ".bin"));
                list.add(fw);
            }
            return new MockResponse().setBody(list.toString());
        }
        return new MockResponse().setResponseCode(404).setBody("not found");
    }

    /**
     * The gateway's notice channel. The SDK logs in with "bindid bindstr objectid"; it is accepted
     * when the gateway matches and the account has the gateway in one of its homes. The gateway
     * then sends "Login OK" and the account's user info.
     */
    private final WebSocketListener gatewayChannel = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (text.equals("HeartBeat")) {
                return;
            }
            String[] words = text.trim().split(" ");
            JsonObject user = null;
            synchronized (CloudStub.this) {
                if (words.length == 3 && words[0].equals(s(gw(), "bindid")) && words[1].equals(s(gw(), "bindstr"))) {
                    user = account.boundAccount(words[2], words[0]);
                }
            }
            if (user == null) {
                webSocket.send("Login Failed");
                webSocket.close(1000, "login failed");
                return;
            }
            webSocket.send("Login OK");
            sessions.add(webSocket);
            pushRaw(obj("ObjectID", s(user, "objectid"), "username", s(user, "username")));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sessions.remove(webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
            sessions.remove(webSocket);
        }
    };

    // ---------------------------------------------------------------- notices and history

    /** Sends a notice to every logged-in session, shortly after the HTTP answer, in order. */
    void pushRaw(JsonObject notice) {
        final String text = notice.toString();
        pusher.schedule(() -> {
            for (WebSocket ws : sessions) {
                ws.send(text);
            }
        }, 50, TimeUnit.MILLISECONDS);
    }

    /** A {"code":..,"records":[..]} notice; device reports (codes 2 and 7) also go into the history. */
    void notice(int code, JsonObject... records) {
        JsonArray list = new JsonArray();
        for (JsonObject r : records) {
            list.add(r);
            if (code == 2 || code == 7) {
                state.getAsJsonArray("history").add(r.deepCopy());
            }
        }
        pushRaw(obj("code", code, "records", list));
    }

    /** A notice record for a device, NoticeBean-shaped, with extra key/value pairs. */
    JsonObject rec(JsonObject dev, Object... kv) {
        JsonObject r = obj("uuid", s(dev, "uuid"), "name", s(dev, "name"), "deviceid", dev.get("deviceid"),
                "zonetype", dev.get("zonetype"), "devicetype", s(dev, "devicetype"), "bindid", s(gw(), "bindid"),
                "uptime", System.currentTimeMillis() / 1000);
        JsonObject extra = obj(kv);
        for (String k : extra.keySet()) {
            r.add(k, extra.get(k));
        }
        return r;
    }

    /** An attribute report: cluster id, attribute id, hex value. */
    JsonObject attr(JsonObject dev, int cid, int aid, String value) {
        return rec(dev, "cid", cid, "aid", aid, "value", value);
    }

    /** History query: uid (one device, absent for the whole gateway), start/end, newest first, limit. */
    private JsonObject history(JsonObject req, boolean all) {
        if (!s(gw(), "bindid").equals(s(req, "userNo")) || !s(gw(), "bindstr").equals(s(req, "userPass"))) {
            return obj("code", 101, "msg", "wrong userNo or userPass");
        }
        long start = time(s(req, "start"), false);
        long end = time(s(req, "end"), true);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("history")) {
            JsonObject r = e.getAsJsonObject();
            long t = r.get("uptime").getAsLong();
            if ((all || s(req, "uid") == null || s(req, "uid").equals(s(r, "uuid"))) && t >= start && t <= end) {
                hits.add(r);
            }
        }
        hits.sort((a, b) -> Long.compare(b.get("uptime").getAsLong(), a.get("uptime").getAsLong()));
        int limit = i(req, "limit", 0);
        JsonArray records = new JsonArray();
        for (JsonObject r : limit > 0 && hits.size() > limit ? hits.subList(0, limit) : hits) {
            records.add(r);
        }
        return obj("records", records);
    }

    /** Seconds from unix seconds/millis or "yyyy-MM-dd[ HH:mm[:ss]]"; a bare end date means its last second. */
    private static long time(String text, boolean end) {
        if (text == null || text.isEmpty()) {
            return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
        if (text.matches("\\d+")) {
            long t = Long.parseLong(text);
            return t > 100000000000L ? t / 1000 : t;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                long t = new SimpleDateFormat(pattern).parse(text).getTime() / 1000;
                return end && pattern.length() == 10 ? t + 86399 : t;
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return end ? Long.MAX_VALUE : Long.MIN_VALUE;
    }

    JsonObject gw() {
        return state.getAsJsonObject("gateway");
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            o.add((String) kv[n], el(kv[n + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String key, int def) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
    }

    static JsonArray a(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static String hex2(int v) {
        return String.format("%02X", v & 0xff);
    }

    /** Little-endian hex of v over the given number of bytes ("E803" for 1000 on 2 bytes). */
    static String le(long v, int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < bytes; n++) {
            sb.append(hex2((int) (v >> (8 * n))));
        }
        return sb.toString();
    }
}
