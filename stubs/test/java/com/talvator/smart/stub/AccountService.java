/*
 * Answers the account service's requests from the JSON state held by CloudStub. The constructor
 * fills a map of lambdas keyed by service name, and handle runs the one a request names, wrapping
 * its result, or its DeviceActs.Fail code, in the ret/data/msg envelope. Accounts live in the
 * state's accounts array and are matched by e-mail, phone or objectid. A verification code stays
 * in the codes map from sendcode until checkCode consumes it. boundAccount serves CloudStub's
 * WebSocket login, and air-conditioner names are stored under bindid/uuid once the gateway's
 * credentials match.
 */
package com.talvator.smart.stub;

import static com.talvator.smart.stub.CloudStub.a;
import static com.talvator.smart.stub.CloudStub.arr;
import static com.talvator.smart.stub.CloudStub.obj;
import static com.talvator.smart.stub.CloudStub.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvator.smart.sdk.api.ApiUserUrl;
import com.talvator.smart.user.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account service, in UserApiRequest's wire format: a JSON body POSTed to
 * FEIBI_URL?service=App.X.Y, answered with {"ret":200,"data":...,"msg":""} or an error ret
 * (400 missing field, 401 wrong password/code/gateway, 404 no such account, 409 already
 * registered) with its msg.
 */
final class AccountService {
    interface Service {
        JsonElement run(JsonObject p);
    }

    final Map<String, String> codes = new ConcurrentHashMap<>();
    private final CloudStub c;
    private final Random random = new Random();
    private final Map<String, Service> services = new HashMap<>();

    AccountService(CloudStub c) {
        this.c = c;
        services.put(ApiUserUrl.service_Emaillogin, p -> signIn(account("email", p), need(p, "password")));
        services.put(ApiUserUrl.service_Phonelogin, p -> signIn(account("phone", p), need(p, "password")));
        services.put(ApiUserUrl.service_Phoneverifycodelogin, p -> {
            JsonObject acc = account("phone", p);
            checkCode(s(p, "phone"), p);
            return info(acc);
        });
        services.put(ApiUserUrl.service_sendcode, p -> {
            String to = s(p, "phone") != null ? s(p, "phone") : need(p, "email");
            // Unlike the real service, the code is never delivered by SMS or mail: it is only
            // printed to stdout and kept in codes, where CloudStub.lastCode reads it back.
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(to, code);
            System.out.println((s(p, "phone") != null ? "SMS to " : "Mail to ") + to + ": code " + code);
            return obj("sent", to);
        });
        services.put(ApiUserUrl.service_Emailregi, p -> register("email", p, false));
        services.put(ApiUserUrl.service_Phoneregi, p -> register("phone", p, true));
        services.put(ApiUserUrl.service_Passwordresetbyemail, p -> reset("email", p));
        services.put(ApiUserUrl.service_Passwordresetbyphone, p -> reset("phone", p));
        services.put(ApiUserUrl.service_Getuserinfo, p -> info(byObjectid(need(p, "objectid"))));
        services.put(ApiUserUrl.service_GetAllHomeInfo, p -> a(byObjectid(need(p, "objectid")), "homes"));
        services.put(ApiUserUrl.service_Getaircondition, p -> {
            JsonElement names = c.state.getAsJsonObject("airconditionNames").get(nameKey(p));
            return obj("names", names == null ? new JsonArray() : names);
        });
        services.put(ApiUserUrl.service_Setaircondition, p -> {
            c.state.getAsJsonObject("airconditionNames").add(nameKey(p), a(p, "names"));
            return obj("names", a(p, "names"));
        });
    }

    JsonObject handle(String service, JsonObject params) {
        Service s = services.get(service);
        if (s == null) {
            return obj("ret", 404, "data", null, "msg", "unknown service " + service);
        }
        try {
            return obj("ret", 200, "data", s.run(params), "msg", "");
        } catch (DeviceActs.Fail f) {
            return obj("ret", f.code, "data", null, "msg", f.getMessage());
        } catch (RuntimeException e) {
            return obj("ret", 400, "data", null, "msg", String.valueOf(e));
        }
    }

    /** The account with this objectid when one of its homes binds the gateway, else null. */
    JsonObject boundAccount(String objectid, String bindid) {
        for (JsonElement e : c.state.getAsJsonArray("accounts")) {
            JsonObject acc = e.getAsJsonObject();
            if (objectid.equals(s(acc, "objectid"))) {
                for (JsonElement home : a(acc, "homes")) {
                    for (JsonElement bind : a(home.getAsJsonObject(), "bind")) {
                        if (bindid.equals(s(bind.getAsJsonObject(), "bindid"))) {
                            return acc;
                        }
                    }
                }
            }
        }
        return null;
    }

    private JsonElement signIn(JsonObject acc, String password) {
        // UserApiRequest sends the password's MD5; the data file may hold it in plain text
        if (!password.equals(s(acc, "password")) && !password.equals(MD5Utils.encrypt(s(acc, "password")))) {
            throw new DeviceActs.Fail(401, "wrong password");
        }
        return info(acc);
    }

    /**
     * A new account (a phone needs the code sent to it), with one home bound to the stand-in's
     * gateway, the only gateway it holds.
     */
    private JsonElement register(String by, JsonObject p, boolean codeNeeded) {
        String id = need(p, by);
        String password = need(p, "password");
        if (find(by, id) != null) {
            throw new DeviceActs.Fail(409, by + " already registered");
        }
        if (codeNeeded || s(p, "code") != null) {
            checkCode(id, p);
        }
        String objectid = String.format("%016x", random.nextLong());
        String name = by.equals("email") ? id.substring(0, Math.max(1, id.indexOf('@'))) : id;
        JsonObject acc = obj("objectid", objectid, "username", name, "email", by.equals("email") ? id : null,
                "phone", by.equals("phone") ? id : null, "password", password,
                "homes", arr(obj("homeid", String.valueOf(10001 + c.state.getAsJsonArray("accounts").size()),
                        "homename", name + "'s home", "bind", arr(obj("bindid", s(c.gw(), "bindid"), "bindstr", s(c.gw(), "bindstr"))))));
        c.state.getAsJsonArray("accounts").add(acc);
        return info(acc);
    }

    private JsonElement reset(String by, JsonObject p) {
        JsonObject acc = account(by, p);
        String password = need(p, "password");
        checkCode(s(p, by), p);
        acc.addProperty("password", password);
        return info(acc);
    }

    private void checkCode(String to, JsonObject p) {
        if (!need(p, "code").equals(codes.get(to))) {
            throw new DeviceActs.Fail(401, "wrong verification code");
        }
        codes.remove(to);
    }

    private static JsonObject info(JsonObject acc) {
        return obj("objectid", s(acc, "objectid"), "username", s(acc, "username"), "email", s(acc, "email"), "phone", s(acc, "phone"));
    }

    /** Names of the central air units, kept per gateway and unit uuid; the gateway must match. */
    private String nameKey(JsonObject p) {
        if (!s(c.gw(), "bindid").equals(s(p, "bindid")) || !s(c.gw(), "bindstr").equals(s(p, "bindstr"))) {
            throw new DeviceActs.Fail(401, "wrong bindid or bindstr");
        }
        return s(p, "bindid") + "/" + need(p, "uuid");
    }

    private JsonObject account(String by, JsonObject p) {
        JsonObject acc = find(by, need(p, by));
        if (acc == null) {
            throw new DeviceActs.Fail(404, "no account " + s(p, by));
        }
        return acc;
    }

    private JsonObject byObjectid(String objectid) {
        JsonObject acc = find("objectid", objectid);
        if (acc == null) {
            throw new DeviceActs.Fail(404, "no account " + objectid);
        }
        return acc;
    }

    /** E-mails compare case-insensitively; a phone also matches when sent with a calling code ("+86 138…"). */
    private JsonObject find(String by, String id) {
        for (JsonElement e : c.state.getAsJsonArray("accounts")) {
            String have = s(e.getAsJsonObject(), by);
            if (have != null && (have.equalsIgnoreCase(id)
                    || by.equals("phone") && id.replaceAll("\\D", "").endsWith(have))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String need(JsonObject p, String key) {
        String v = s(p, key);
        if (v == null || v.isEmpty()) {
            throw new DeviceActs.Fail(400, key + " is required");
        }
        return v;
    }
}
