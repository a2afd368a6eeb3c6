/*
 * Carries out the device cloud's acts on CloudStub's in-memory state. The constructor fills the
 * acts map by act name, grouped by device kind. handle checks the gateway's bindid and bindstr,
 * then runs the named act; it turns a Fail into a code/msg body and any other runtime error into
 * code 100, and ok adds code 1 to every success. Acts that change a device, group, scene, task or
 * timer edit the shared JsonObjects in place and report the change through CloudStub.notice or
 * pushRaw, so the history and the WebSocket sessions see it. push is reached apart from handle,
 * and the WeChat camera act runs before the gateway check.
 */
package com.talvator.smart.stub;

import static com.talvator.smart.stub.CloudStub.a;
import static com.talvator.smart.stub.CloudStub.arr;
import static com.talvator.smart.stub.CloudStub.hex2;
import static com.talvator.smart.stub.CloudStub.i;
import static com.talvator.smart.stub.CloudStub.le;
import static com.talvator.smart.stub.CloudStub.obj;
import static com.talvator.smart.stub.CloudStub.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvator.smart.user.utils.MD5Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The device cloud's acts (control, manage, scene control, WeChat camera, push), one small lambda
 * per act, each answering with the body DeviceApiRequest parses and pushing the gateway's notice
 * after a change. Error codes are those the SDK handles: 103 unknown bindid, 101 wrong bindstr,
 * 100 bad data (unknown device, group, scene…), 104 no devices, 107 device offline, 108 lock not
 * activated.
 */
final class DeviceActs {
    interface Act {
        JsonObject run(JsonObject q);
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final String ALL = "16777215";
    private final CloudStub c;
    private final Map<String, Act> acts = new HashMap<>();

    DeviceActs(CloudStub c) {
        this.c = c;
        gatewayActs();
        deviceActs();
        groupSceneActs();
        taskActs();
        climateActs();
        lampAndSecurityActs();
        infraredActs();
    }

    JsonObject handle(JsonObject q) {
        String act = s(q, "act");
        try {
            if ("wxcameraapplication".equals(act)) {
                return wx(q);
            }
            if (!s(c.gw(), "bindid").equals(s(q, "bindid"))) {
                throw new Fail(103, "gateway " + s(q, "bindid") + " not found");
            }
            if (!s(c.gw(), "bindstr").equals(s(q, "bindstr"))) {
                throw new Fail(101, "wrong bindstr");
            }
            Act a = acts.get(act);
            if (a == null) {
                throw new Fail(100, "unknown act " + act);
            }
            return a.run(q);
        } catch (Fail f) {
            return obj("code", f.code, "msg", f.getMessage());
        } catch (RuntimeException e) { // a malformed request
            return obj("code", 100, "msg", String.valueOf(e));
        }
    }

    /** Push settings (no act: setPush; act getPushStatus), identified by userNo/userPass = bindid/bindstr. */
    JsonObject push(JsonObject q) {
        if (!s(c.gw(), "bindid").equals(s(q, "userNo")) || !s(c.gw(), "bindstr").equals(s(q, "userPass"))) {
            return obj("ErrorMsg", "Invalid userNo or userPass");
        }
        JsonArray settings = c.state.getAsJsonArray("push");
        JsonArray rows = new JsonArray();
        JsonObject row = null;
        for (JsonElement e : settings) {
            JsonObject p = e.getAsJsonObject();
            if ((s(q, "uid") == null || s(q, "uid").equals(s(p, "uid"))) && (s(q, "aID") == null || s(q, "aID").equals(s(p, "aID")))) {
                rows.add(p);
                row = p;
            }
        }
        if ("getPushStatus".equals(s(q, "act"))) {
            return obj("total", rows.size(), "rows", rows);
        }
        if (rows.size() != 1) {
            row = obj("uid", s(q, "uid"), "aID", s(q, "aID"));
            settings.add(row);
        }
        for (String k : new String[]{"pushoption", "appSN", "appTAG", "appLan"}) {
            row.addProperty(k, s(q, k));
        }
        return obj("ErrorMsg", "Success");
    }

    // ---------------------------------------------------------------- acts

    private void gatewayActs() {
        acts.put("getgatewayinfo", q -> {
            c.pushRaw(obj("code", 15, "gateway", arr(gatewayInfo())));
            return ok("gateway", arr(gatewayInfo()));
        });
        acts.put("getgatewaystate", q -> ok("dev", obj("online", c.gw().get("online"))));
        acts.put("altergatewayname", q -> {
            if (s(q, "bindname") == null || s(q, "bindname").isEmpty()) {
                throw new Fail(100, "empty bindname");
            }
            c.gw().addProperty("name", s(q, "bindname"));
            c.pushRaw(obj("code", 32, "gateway", arr(gatewayInfo())));
            return ok();
        });
        acts.put("resetgateway", q -> {
            if (i(q, "type", 1) == 2) { // 恢复出厂设置: the gateway forgets its network and everything built on it
                for (String k : new String[]{"devices", "groups", "scenes", "tasks", "timertasks"}) {
                    c.state.add(k, new JsonArray());
                }
            }
            c.pushRaw(obj("code", 32, "gateway", arr(gatewayInfo())));
            return ok();
        });
        acts.put("upgrade", q -> {
            String feedback = "failed";
            for (JsonElement f : a(c.gw(), "firmware")) {
                String version = s(f.getAsJsonObject(), "version");
                if (c.url("/firmware/" + version + ".bin").equals(s(q, "upgrade_url"))) {
                    c.gw().addProperty("version", version);
                    feedback = "success";
                }
            }
            c.pushRaw(obj("code", 14, "upGradeMessages", arr(obj("bindid", s(c.gw(), "bindid"),
                    "upgradeType", s(q, "upgrade_type"), "upgradeFeedback", feedback))));
            return ok();
        });
    }

    private void deviceActs() {
        // Unlike pairing on a real Zigbee network, no radio search takes place: every device in
        // the state's pending list joins at once, each with a code 3 notice.
        acts.put("adddevs", q -> join(null));
        acts.put("AddDeviceWithIEEE", q -> {
            if (s(q, "addtime") != null && i(q, "addtime", 0) == 0) {
                return ok(); // 停止加网
            }
            for (JsonElement d : a(q, "devs")) {
                join(s(d.getAsJsonObject(), "value"));
            }
            return ok();
        });
        acts.put("getdevrefresh", q -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : devices()) {
                JsonObject d = e.getAsJsonObject();
                JsonObject bean = new JsonObject();
                for (String k : new String[]{"uuid", "name", "IEEE", "devicetype", "deviceid", "zonetype", "online", "onoff"}) {
                    bean.add(k, d.get(k));
                }
                list.add(bean);
            }
            if (list.size() == 0) {
                throw new Fail(104, "get gateway no datas");
            }
            return ok("dev", list);
        });
        acts.put("deletedev", q -> {
            for (JsonElement e : a(q, "devs")) {
                JsonObject d = need(s(e.getAsJsonObject(), "uuid"));
                devices().remove(d);
                c.notice(5, c.rec(d));
            }
            return ok();
        });
        acts.put("alterdevname", q -> {
            for (JsonElement e : a(q, "devs")) {
                JsonObject d = need(s(e.getAsJsonObject(), "uuid"));
                d.addProperty("name", s(e.getAsJsonObject(), "name"));
                c.notice(12, c.rec(d));
            }
            return ok();
        });
        acts.put("getdevonline", q -> ok("dev", values(q, "online")));
        acts.put("getdevstate", q -> ok("dev", values(q, "onoff")));
        acts.put("controlstate", q -> {
            for (JsonElement e : a(q, "devs")) {
                switchTo(live(s(e.getAsJsonObject(), "uuid")), Integer.parseInt(s(e.getAsJsonObject(), "value"), 16));
            }
            return ok();
        });
        acts.put("getRSSI", q -> {
            JsonObject d = live(s(q, "uuid"));
            c.notice(42, c.rec(d, "txrssi", d.get("txrssi"), "rxrssi", d.get("rxrssi")));
            return ok();
        });
        acts.put("setfreshairpanelwindspeed", q -> {
            JsonObject d = live(q);
            d.addProperty("speed", Integer.parseInt(value(q)));
            c.notice(2, c.attr(d, 0x0202, 0x0000, hex2(Integer.parseInt(value(q)))));
            return ok();
        });
        acts.put("getfreshairpanelwindspeed", q -> {
            JsonObject d = dev0(q);
            return ok("dev", arr(obj("uuid", s(d, "uuid"), "name", s(d, "name"), "value", s(d, "speed"))));
        });
        acts.put("getlinkingrecords", q -> {
            JsonObject d = dev0(q);
            JsonArray list = new JsonArray();
            for (JsonElement t : a(links(d), "targets")) {
                JsonObject target = dev(t.getAsString());
                list.add(obj("uuid", t.getAsString(), "name", target == null ? null : s(target, "name")));
            }
            JsonObject scene = s(links(d), "scene") == null ? null : scene(Integer.parseInt(s(links(d), "scene")), null);
            if (scene != null) {
                list.add(obj("targetsceneid", s(scene, "sceneID"), "name", s(scene, "sceneName")));
            }
            return ok("linkrecord", list);
        });
        acts.put("linkingtargetdevices", q -> link(q, true));
        acts.put("deletelinkingtargetdevices", q -> link(q, false));
        acts.put("linkingscenes", q -> {
            JsonObject d = live(q);
            String id = s(a(q, "devs").get(0).getAsJsonObject(), "targetsceneid");
            if (id == null || scene(Integer.parseInt(id), null) == null) {
                throw new Fail(100, "no scene " + id);
            }
            links(d).addProperty("scene", id);
            c.notice(2, c.attr(d, 0xf0f0, 0xf0f0, hex2(Integer.parseInt(id))));
            return ok();
        });
    }

    private void groupSceneActs() {
        acts.put("GetGroups", q -> ok("groups", c.state.getAsJsonArray("groups")));
        acts.put("GetGroupMembers", q -> ok("groups", arr(group(first(q, "groups")))));
        acts.put("SetGroups", q -> {
            for (JsonElement e : a(q, "groups")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject group = find("groups", "groupName", s(g, "groupName"));
                if (group == null) {
                    group = obj("groupID", nextId("groups", "groupID"), "groupName", s(g, "groupName"), "groupMembers", new JsonArray());
                    c.state.getAsJsonArray("groups").add(group);
                }
                for (JsonElement m : a(g, "groupMembers")) {
                    need(s(m.getAsJsonObject(), "deviceuid"));
                    if (find(a(group, "groupMembers"), "deviceuid", s(m.getAsJsonObject(), "deviceuid")) == null) {
                        list(group, "groupMembers").add(m);
                    }
                }
                groupNotice(17, obj("groupID", group.get("groupID"), "groupName", s(group, "groupName"), "groupMembers", a(g, "groupMembers")));
            }
            return ok();
        });
        acts.put("DeleteGroups", q -> {
            for (JsonElement e : a(q, "groups")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject group = group(g);
                JsonArray members = removeMembers("groups", group, "groupMembers", a(g, "groupMembers"));
                groupNotice(18, obj("groupID", group.get("groupID"), "groupName", s(group, "groupName"), "groupMembers", members));
            }
            return ok();
        });
        acts.put("ResetGroupName", q -> {
            JsonObject g = first(q, "groups");
            JsonObject group = group(g);
            group.addProperty("groupName", s(g, "groupName"));
            groupNotice(19, obj("groupID", group.get("groupID"), "groupName", s(group, "groupName")));
            return ok();
        });
        acts.put("triggerGroup", q -> {
            JsonObject g = first(q, "groups");
            for (JsonElement m : a(group(g), "groupMembers")) {
                JsonObject d = dev(s(m.getAsJsonObject(), "deviceuid"));
                if (d != null && i(d, "online", 0) != 0) {
                    switchTo(d, i(g, "value", 0));
                }
            }
            return ok();
        });
        acts.put("getscenes", q -> ok("scenes", c.state.getAsJsonArray("scenes")));
        acts.put("getscenemembersbydetail", q -> ok("scenes", arr(sceneOf(first(q, "scenes")))));
        acts.put("triggerscene", q -> {
            runScene(sceneOf(first(q, "scenes")));
            return ok();
        });
        acts.put("setscenes", q -> {
            for (JsonElement e : a(q, "scenes")) {
                JsonObject sc = e.getAsJsonObject();
                JsonObject scene = scene(i(sc, "sceneID", 0), s(sc, "sceneName"));
                if (scene == null) {
                    scene = obj("sceneID", nextId("scenes", "sceneID"), "sceneName", s(sc, "sceneName"), "sceneMembers", new JsonArray());
                    c.state.getAsJsonArray("scenes").add(scene);
                }
                for (JsonElement m : a(sc, "sceneMembers")) {
                    need(s(m.getAsJsonObject(), "deviceuid"));
                    list(scene, "sceneMembers").remove(find(a(scene, "sceneMembers"), "deviceuid", s(m.getAsJsonObject(), "deviceuid")));
                    list(scene, "sceneMembers").add(m);
                }
                sceneNotice(21, obj("sceneID", scene.get("sceneID"), "sceneName", s(scene, "sceneName"), "sceneMembers", a(sc, "sceneMembers")));
            }
            return ok();
        });
        acts.put("deletescenemembers", q -> {
            for (JsonElement e : a(q, "scenes")) {
                JsonObject sc = e.getAsJsonObject();
                JsonObject scene = sceneOf(sc);
                JsonArray members = removeMembers("scenes", scene, "sceneMembers", a(sc, "sceneMembers"));
                sceneNotice(22, obj("sceneID", scene.get("sceneID"), "sceneName", s(scene, "sceneName"), "sceneMembers", members));
            }
            return ok();
        });
        acts.put("ResetSceneName", q -> {
            JsonObject sc = first(q, "scenes");
            JsonObject scene = sceneOf(obj("sceneID", sc.get("sceneID")));
            scene.addProperty("sceneName", s(sc, "sceneName"));
            sceneNotice(23, obj("sceneID", scene.get("sceneID"), "sceneName", s(scene, "sceneName")));
            return ok();
        });
    }

    private void taskActs() {
        acts.put("GetTasks", q -> ok("tasks", c.state.getAsJsonArray("tasks")));
        acts.put("getTaskDetail", q -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : a(q, "tasks")) {
                found.add(task(e.getAsJsonObject()));
            }
            return ok("tasks", found);
        });
        Act addTasks = q -> {
            JsonArray added = new JsonArray();
            for (JsonElement e : a(q, "tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                if (s(t, "uuid") != null) {
                    need(s(t, "uuid"));
                }
                if (s(t, "sceneID") != null && scene(i(t, "sceneID", 0), null) == null) {
                    throw new Fail(100, "no scene " + s(t, "sceneID"));
                }
                if (i(t, "taskID", 0) == 0) {
                    t.addProperty("taskID", nextId("tasks", "taskID"));
                }
                if (s(t, "taskName") == null) {
                    t.addProperty("taskName", "scene " + s(t, "sceneID") + " at " + s(t, "time"));
                }
                c.state.getAsJsonArray("tasks").add(t);
                added.add(t);
            }
            c.pushRaw(obj("code", 25, "taskMessages", arr(obj("tasks", added))));
            return ok();
        };
        acts.put("SetDeviceTask", addTasks);
        acts.put("SetSceneTimerTask", addTasks);
        acts.put("deleteTasks", q -> {
            JsonArray removed = new JsonArray();
            for (JsonElement e : a(q, "tasks")) {
                JsonObject task = task(e.getAsJsonObject());
                c.state.getAsJsonArray("tasks").remove(task);
                removed.add(task);
            }
            c.pushRaw(obj("code", 26, "taskMessages", arr(obj("tasks", removed))));
            return ok();
        });
        acts.put("getTimerTaskDetail", q -> ok("timertasks", c.state.getAsJsonArray("timertasks")));
        Act setTimers = q -> {
            JsonArray beans = new JsonArray();
            for (JsonElement e : a(q, "timertasks")) {
                JsonObject bean = e.getAsJsonObject().deepCopy();
                for (JsonElement t : a(bean, "timertasks")) {
                    if (i(t.getAsJsonObject(), "taskID", 0) == 0) {
                        t.getAsJsonObject().addProperty("taskID", nextTimerId());
                    }
                }
                c.state.getAsJsonArray("timertasks").add(bean);
                beans.add(bean);
            }
            c.pushRaw(obj("code", 29, "timerMessages", beans));
            return ok();
        };
        Act resetTimers = q -> {
            for (JsonElement e : a(q, "timertasks")) {
                for (JsonElement t : a(e.getAsJsonObject(), "timertasks")) {
                    JsonObject[] hit = timer(i(t.getAsJsonObject(), "taskID", 0));
                    if (hit == null) {
                        throw new Fail(100, "no timer task " + s(t.getAsJsonObject(), "taskID"));
                    }
                    for (String k : t.getAsJsonObject().keySet()) {
                        hit[1].add(k, t.getAsJsonObject().get(k));
                    }
                }
            }
            c.pushRaw(obj("code", 29, "timerMessages", a(q, "timertasks")));
            return ok();
        };
        Act deleteTimers = q -> {
            JsonArray beans = a(q, "timertasks").deepCopy();
            for (JsonElement e : beans) {
                for (JsonElement t : a(e.getAsJsonObject(), "timertasks")) {
                    JsonObject[] hit = timer(i(t.getAsJsonObject(), "taskID", 0));
                    if (hit == null) {
                        t.getAsJsonObject().addProperty("taskID", 0); // the SDK reports a 0 id as a failure
                    } else {
                        a(hit[0], "timertasks").remove(hit[1]);
                        if (a(hit[0], "timertasks").size() == 0) {
                            c.state.getAsJsonArray("timertasks").remove(hit[0]);
                        }
                    }
                }
            }
            c.pushRaw(obj("code", 30, "timerMessages", beans));
            return ok();
        };
        acts.put("setDeviceTimerTask", setTimers);
        acts.put("setGroupTimerTask", setTimers);
        acts.put("resetDeviceTimerTask", resetTimers);
        acts.put("resetGroupTimerTask", resetTimers);
        acts.put("deleteDeviceTimerTask", deleteTimers);
        acts.put("deleteGroupTimerTask", deleteTimers);
    }

    private void climateActs() {
        acts.put("getcentralaircondition", q -> {
            JsonObject d = dev0(q);
            JsonArray list = new JsonArray();
            for (JsonElement k : a(d, "childdevices")) {
                list.add(obj("uuid", s(d, "uuid"), "childdeviceid", k.getAsJsonObject().get("childdeviceid")));
            }
            c.notice(2, c.attr(d, 0x0000, 0x400A, hex2(list.size())));
            return ok("dev", list);
        });
        acts.put("setcentralairconditionstatus", q -> air(q, "onoff", 0x0006, 0x0000));
        acts.put("setcentralairconditiontemperature", q -> air(q, "temperature", 0x0201, 0x0011));
        acts.put("setcentralairconditionmode", q -> air(q, "mode", 0x0201, 0x001C));
        acts.put("setcentralairconditionwindspeed", q -> air(q, "windspeed", 0x0202, 0x0000));
        acts.put("getcentralairconditionallstates", q -> {
            JsonObject d = need(s(q, "uuid"));
            return ok("uuid", s(d, "uuid"), "childdevices", a(d, "childdevices"));
        });
        acts.put("getcentralairconditionstates", q -> { // the units report their state; the on/off report completes the request
            JsonObject d = live(q);
            for (JsonElement k : a(a(q, "devs").get(0).getAsJsonObject(), "childdevices")) {
                JsonObject unit = unit(d, i(k.getAsJsonObject(), "childdeviceid", -1));
                airReport(d, unit, "onoff", 0x0006, 0x0000);
                airReport(d, unit, "temperature", 0x0201, 0x0011);
                airReport(d, unit, "mode", 0x0201, 0x001C);
                airReport(d, unit, "windspeed", 0x0202, 0x0000);
                airReport(d, unit, "localTemperature", 0x0201, 0x0000);
            }
            return ok();
        });
        acts.put("getthermostatallstate", q -> {
            JsonObject d = need(s(q, "uuid"));
            return ok("devstate", obj("uuid", s(d, "uuid"), "state", d.get("state")));
        });
        acts.put("setthermostattemperature", q -> thermostat(q, "currentTemperature", 0x0201, 0x0011));
        acts.put("setthermostatwindspeed", q -> thermostat(q, "windspeed", 0x0202, 0x0000));
        acts.put("setthermostatmode", q -> thermostat(q, "mode", 0x0201, 0x001C));
        acts.put("setlockedstate", q -> thermostat(q, "lockedState", 0x0204, 0x0001));
        acts.put("SetLockTime", q -> {
            live(q).addProperty("locktime", Integer.parseInt(value(q)));
            return ok();
        });
        acts.put("queryPMallstate", q -> {
            JsonObject d = need(s(q, "uuid"));
            return ok("devstate", obj("uuid", s(d, "uuid"), "state", obj("pm25", d.get("pm25"), "pm10", d.get("pm10"))));
        });
        acts.put("ReadElectricity", q -> {
            JsonObject d = live(q);
            c.notice(2, c.attr(d, 0x0702, 0x0000, le(Math.round(d.get("electric").getAsDouble() * 100), 4)));
            return ok();
        });
        acts.put("getpower", q -> {
            JsonObject d = live(s(q, "uuid"));
            c.notice(2, c.attr(d, 0x0b04, 0x050b, le(Math.round(d.get("power").getAsDouble() * 10), 4)));
            return ok();
        });
        acts.put("getmeasuringsocketallstate", q -> {
            JsonObject d = need(s(q, "uuid"));
            return ok("devstate", obj("uuid", s(d, "uuid"), "state", obj("onoff", d.get("onoff"), "electric", d.get("electric"),
                    "power", d.get("power"), "voltage", d.get("voltage"), "current", d.get("current"))));
        });
        acts.put("QueryDryingRackAllState", q -> {
            JsonObject d = need(s(q, "uuid"));
            return ok("devstate", obj("state", d.get("state"), "time", d.get("time")));
        });
        acts.put("ControlDryingRackState", this::dryingRack);
        acts.put("getStandardBattery", q -> {
            JsonObject d = need(s(q, "uuid"));
            if (!d.has("battery")) {
                throw new Fail(100, "no battery");
            }
            return ok("devstate", obj("state", obj("standardBattery", i(d, "battery", 0) * 2)));
        });
    }

    private void lampAndSecurityActs() {
        acts.put("getrgbw1", q -> {
            JsonObject d = dev0(q);
            return ok("dev", arr(obj("uuid", s(d, "uuid"), "brightness", d.get("brightness"), "saturation", d.get("sat"), "hue", d.get("hue"))));
        });
        acts.put("controlhue", q -> {
            color(live(q), Integer.parseInt(value(q)), Integer.parseInt(s(a(q, "devs").get(0).getAsJsonObject(), "valueother")));
            return ok();
        });
        acts.put("setAutomaticColorChange", q -> {
            JsonObject dev = a(q, "devs").get(0).getAsJsonObject();
            live(q).add("autocolor", obj("option", dev.get("option"), "time", dev.get("time"), "hue", dev.get("hue")));
            return ok();
        });
        acts.put("controllight", q -> { // lamp brightness, or the curtain's level
            lamp(live(q), 10, "brightness", Integer.parseInt(value(q)));
            return ok();
        });
        acts.put("gettemperature", q -> {
            JsonObject d = dev0(q);
            return ok("dev", arr(obj("uuid", s(d, "uuid"), "brightness", d.get("brightness"), "ct", d.get("ct"))));
        });
        acts.put("controltemperature", q -> {
            lamp(live(q), 11, "ct", Integer.parseInt(value(q)));
            return ok();
        });
        acts.put("getlevel", q -> {
            JsonObject d = dev0(q);
            return ok("dev", arr(obj("uuid", s(d, "uuid"), "brightness", d.has("brightness") ? d.get("brightness") : d.get("onoff"))));
        });
        acts.put("lockopen", q -> {
            JsonObject d = live(q);
            if (i(d, "active", 0) == 0) {
                throw new Fail(108, "remote unlock not activated");
            }
            String sent = value(q);
            StringBuilder digits = new StringBuilder();
            for (int n = 0; n + 1 < sent.length(); n += 2) { // encrypt(): one byte per digit, XOR key 0
                digits.append(Integer.parseInt(sent.substring(n, n + 2), 16));
            }
            if (!digits.toString().equals(s(d, "password"))) {
                throw new Fail(100, "wrong password");
            }
            d.addProperty("lockstate", 2);
            c.notice(2, c.rec(d, "cid", 0x0101, "aid", 0xF0F5, "value", "0A0000" + "00" + "000000000000000000", "pushstring", "remote"),
                    c.attr(d, 0x0101, 0x0000, hex2(2)));
            return ok();
        });
        acts.put("getlockactive", q -> {
            JsonObject d = dev0(q);
            c.notice(2, c.attr(d, 0x0000, 0x0012, hex2(i(d, "active", 0))));
            return ok("dev", arr(obj("uuid", s(d, "uuid"), "value", s(d, "active"))));
        });
        acts.put("SetDefensestatus", q -> {
            JsonObject defense = find("defenses", "id", s(q, "defenseid"));
            if (defense == null || !s(c.gw(), "bindstr").equals(s(q, "defensepassword"))) {
                throw new Fail(100, "no defense " + s(q, "defenseid") + " or wrong password");
            }
            defense.addProperty("defensestatus", i(q, "defensestatus", 0));
            c.pushRaw(obj("code", 33, "denfenses", arr(defense)));
            return ok();
        });
        acts.put("getdefensestatus", q -> {
            JsonObject defense = find("defenses", "id", s(q, "defenseid"));
            if (defense == null) {
                throw new Fail(100, "no defense " + s(q, "defenseid"));
            }
            c.pushRaw(obj("code", 33, "denfenses", arr(defense)));
            return ok();
        });
        acts.put("controlsoundandlightalarmstate", q -> {
            JsonObject d = live(q);
            d.addProperty("alarm", Integer.parseInt(value(q)));
            d.addProperty("alarmtime", Integer.parseInt(s(a(q, "devs").get(0).getAsJsonObject(), "valueother")));
            c.notice(2, c.attr(d, 0x0502, 0x0000, hex2(i(d, "alarm", 0))));
            return ok();
        });
    }

    /**
     * The infrared repeater answers through cluster 0x0000 attribute 0x400A: the first two
     * characters name the report, and its fields sit from character 24 on.
     */
    private void infraredActs() {
        acts.put("GetFirmwareVersion", q -> {
            JsonObject d = live(q);
            c.notice(2, c.attr(d, 0x0000, 0x400A, "0a000000" + s(d, "firmwareVersion")));
            return ok("dev", arr(obj("uuid", s(d, "uuid"), "value", s(d, "firmwareVersion"))));
        });
        acts.put("MatchInfrared", q -> {
            JsonObject d = live(q);
            int type = i(a(q, "devs").get(0).getAsJsonObject(), "infraredDeviceType", 0);
            boolean known = a(d, "library").contains(CloudStub.el(type));
            c.notice(2, c.attr(d, 0x0000, 0x400A, ir("0e", hex2(type) + hex2(known ? 1 : 0))));
            return ok();
        });
        acts.put("ControlInfrared", q -> {
            JsonObject d = live(q);
            JsonObject k = a(q, "devs").get(0).getAsJsonObject();
            c.notice(2, c.attr(d, 0x0000, 0x400A, ir("0f", hex2(i(k, "infraredDeviceType", 0)) + le(i(k, "functionKey", 0), 2))));
            return ok();
        });
        acts.put("studyInfrared", q -> {
            JsonObject d = live(q);
            JsonObject k = a(q, "devs").get(0).getAsJsonObject();
            if (key(d, k) == null) {
                list(d, "keys").add(obj("firmwareVersion", s(k, "firmwareVersion"), "infraredDeviceType", k.get("infraredDeviceType"),
                        "functionKey", s(k, "functionKey")));
            }
            c.notice(2, c.attr(d, 0x0000, 0x400A, ir("10", hex2(i(k, "infraredDeviceType", 0)) + le(i(k, "functionKey", 0), 2) + hex2(1))));
            return ok();
        });
        acts.put("deleteInfrared", q -> {
            JsonObject d = dev0(q);
            JsonObject key = key(d, a(q, "devs").get(0).getAsJsonObject());
            if (key == null) {
                throw new Fail(100, "no such key");
            }
            list(d, "keys").remove(key);
            return ok();
        });
        acts.put("deleteallinfrared", q -> {
            JsonObject d = dev0(q);
            String virtual = s(a(q, "devs").get(0).getAsJsonObject(), "firmwareVersion");
            for (Iterator<JsonElement> it = list(d, "keys").iterator(); it.hasNext(); ) {
                String owner = s(it.next().getAsJsonObject(), "firmwareVersion");
                if (virtual == null || virtual.equals(owner)) {
                    it.remove();
                }
            }
            return ok();
        });
        acts.put("QueryInfrared", q -> {
            JsonObject d = live(q);
            String block = s(d, "codeblock"); // 44 characters: the block is the 14 after "8400"
            c.notice(2, c.attr(d, 0x0000, 0x400A, ir("0b", "8400" + block + "00")));
            return ok("dev", arr(obj("uuid", s(d, "uuid"), "value", block)));
        });
        acts.put("UploadInfrared", q -> {
            JsonObject k = a(q, "devs").get(0).getAsJsonObject();
            live(q).add("upload", obj("type", k.get("infraredDeviceType"), "total", k.get("packagenumber"), "packages", new JsonObject()));
            return ok();
        });
        acts.put("UploadInfraredPackage", q -> {
            JsonObject d = live(q);
            JsonObject k = a(q, "devs").get(0).getAsJsonObject();
            JsonObject upload = d.getAsJsonObject("upload");
            if (upload == null) {
                throw new Fail(100, "no upload started");
            }
            upload.getAsJsonObject("packages").addProperty(s(k, "number"), s(k, "packageData"));
            if (upload.getAsJsonObject("packages").size() == i(upload, "total", 0)) {
                c.notice(2, c.attr(d, 0x0000, 0x400A, "0caaaa" + hex2(i(upload, "total", 0))));
            }
            return ok();
        });
        acts.put("saveInfrared", q -> {
            JsonObject d = live(q);
            JsonObject upload = d.getAsJsonObject("upload");
            boolean complete = upload != null && upload.getAsJsonObject("packages").size() == i(upload, "total", 0);
            if (complete) {
                list(d, "library").add(upload.get("type"));
                d.remove("upload");
            }
            c.notice(2, c.attr(d, 0x0000, 0x400A, ir("0d", hex2(complete ? 1 : 0))));
            return ok();
        });
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject wx(JsonObject q) {
        long step = System.currentTimeMillis() / 100000;
        String pid = s(q, "productid");
        boolean signed = String.valueOf(s(q, "code")).equals(MD5Utils.encrypt(step + pid))
                || String.valueOf(s(q, "code")).equals(MD5Utils.encrypt((step - 1) + pid));
        JsonObject camera = null;
        for (JsonElement e : a(c.gw(), "wxcameras")) {
            if (e.getAsJsonObject().get("productid").getAsString().equals(pid)) {
                camera = e.getAsJsonObject();
            }
        }
        if (camera == null || !signed) {
            throw new Fail(100, "unknown product or bad code");
        }
        return ok("userID", s(camera, "userID"), "userKey", s(camera, "userKey"));
    }

    private JsonObject gatewayInfo() {
        JsonObject g = c.gw();
        return obj("bindid", s(g, "bindid"), "name", s(g, "name"), "version", s(g, "version"), "online", g.get("online"));
    }

    /** Devices waiting to join (all, or those with this IEEE) join the network: code 3 each. */
    private JsonObject join(String ieee) {
        for (Iterator<JsonElement> it = c.state.getAsJsonArray("pending").iterator(); it.hasNext(); ) {
            JsonObject d = it.next().getAsJsonObject();
            if (ieee == null || ieee.equalsIgnoreCase(s(d, "IEEE"))) {
                it.remove();
                devices().add(d);
                c.notice(3, c.rec(d, "online", d.get("online")));
            }
        }
        return ok();
    }

    private JsonArray values(JsonObject q, String field) {
        JsonArray list = new JsonArray();
        JsonArray asked = a(q, "devs");
        for (JsonElement e : asked.size() > 0 ? asked : devices()) {
            JsonObject d = need(s(e.getAsJsonObject(), "uuid"));
            list.add(obj("uuid", s(d, "uuid"), "name", s(d, "name"), "value", s(d, field)));
        }
        return list;
    }

    private void switchTo(JsonObject d, int onoff) {
        d.addProperty("onoff", onoff);
        c.notice(7, c.rec(d, "onoff", onoff, "value", hex2(onoff)));
    }

    /** The array under key, created when absent so that changes stay in the state. */
    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private JsonObject links(JsonObject d) {
        if (!d.has("links")) {
            d.add("links", obj("targets", new JsonArray()));
        }
        return d.getAsJsonObject("links");
    }

    private JsonObject link(JsonObject q, boolean add) {
        JsonObject d = live(q);
        JsonArray targets = a(links(d), "targets");
        for (JsonElement t : a(a(q, "devs").get(0).getAsJsonObject(), "targetuuids")) {
            need(t.getAsString());
            targets.remove(t);
            if (add) {
                targets.add(t);
            }
        }
        links(d).add("targets", targets);
        c.notice(2, c.attr(d, 0xf0f0, 0xf0f0, hex2(targets.size())));
        return ok();
    }

    private void groupNotice(int code, JsonObject group) {
        c.pushRaw(obj("code", code, "groupMessages", arr(obj("groups", arr(group)))));
    }

    private void sceneNotice(int code, JsonObject scene) {
        c.pushRaw(obj("code", code, "sceneMessages", arr(obj("scenes", arr(scene)))));
    }

    /**
     * Takes the named members out of a group or scene, or the whole of it when none (or ALL) is
     * named; returns the members its notice reports.
     */
    private JsonArray removeMembers(String list, JsonObject owner, String key, JsonArray members) {
        if (members.size() == 0 || ALL.equals(s(members.get(0).getAsJsonObject(), "deviceuid"))) {
            c.state.getAsJsonArray(list).remove(owner);
            return arr(obj("deviceuid", ALL));
        }
        for (JsonElement m : members) {
            a(owner, key).remove(find(a(owner, key), "deviceuid", s(m.getAsJsonObject(), "deviceuid")));
        }
        return members;
    }

    /**
     * Each member sets its device to the state it stores: on (or its onoff/value), then a
     * brightness, hue/saturation or colour temperature above 0 where the device has one.
     */
    void runScene(JsonObject scene) {
        for (JsonElement e : a(scene, "sceneMembers")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject d = dev(s(m, "deviceuid"));
            if (d == null || i(d, "online", 0) == 0) {
                continue;
            }
            int onoff = i(m, m.has("onoff") ? "onoff" : "value", 1);
            switchTo(d, onoff);
            int hue = i(m, "hue", 0);
            int sat = i(m, m.has("sat") ? "sat" : "saturation", 0);
            if (onoff != 0 && i(m, "brightness", 0) > 0 && d.has("brightness")) {
                lamp(d, 10, "brightness", i(m, "brightness", 0));
            }
            if (onoff != 0 && (hue > 0 || sat > 0) && d.has("hue")) {
                color(d, hue, sat);
            }
            if (onoff != 0 && i(m, "ct", 0) > 0 && d.has("ct")) {
                lamp(d, 11, "ct", i(m, "ct", 0));
            }
        }
    }

    /** A lamp (or curtain) takes this brightness or colour temperature and reports it with that notice code. */
    private void lamp(JsonObject d, int code, String key, int value) {
        d.addProperty(key, value);
        c.notice(code, c.rec(d, key, value));
    }

    /** A colour lamp takes this hue and saturation and reports them (notices 8 and 9). */
    private void color(JsonObject d, int hue, int sat) {
        d.addProperty("hue", hue);
        d.addProperty("sat", sat);
        c.notice(8, c.rec(d, "hue", hue, "sat", sat));
        c.notice(9, c.rec(d, "hue", hue, "sat", sat));
    }

    private JsonObject air(JsonObject q, String key, int cid, int aid) {
        JsonObject d = live(q);
        for (JsonElement e : a(a(q, "devs").get(0).getAsJsonObject(), "childdevices")) {
            JsonObject unit = unit(d, i(e.getAsJsonObject(), "childdeviceid", -1));
            unit.addProperty(key, i(e.getAsJsonObject(), "value", 0));
            airReport(d, unit, key, cid, aid);
            if ("onoff".equals(key) && i(unit, key, 0) == 1) { // a unit that powers on reports its settings
                airReport(d, unit, "temperature", 0x0201, 0x0011);
                airReport(d, unit, "mode", 0x0201, 0x001C);
                airReport(d, unit, "windspeed", 0x0202, 0x0000);
            }
        }
        return ok();
    }

    /** One unit's report: the unit id (attribute 0x400B) followed by the attribute itself. */
    private void airReport(JsonObject d, JsonObject unit, String key, int cid, int aid) {
        c.notice(2, c.attr(d, cid, 0x400B, hex2(i(unit, "childdeviceid", 0))), c.attr(d, cid, aid, hex2(i(unit, key, 0))));
    }

    private JsonObject unit(JsonObject d, int id) {
        for (JsonElement k : a(d, "childdevices")) {
            if (i(k.getAsJsonObject(), "childdeviceid", -1) == id) {
                return k.getAsJsonObject();
            }
        }
        throw new Fail(100, "no unit " + id);
    }

    private JsonObject thermostat(JsonObject q, String key, int cid, int aid) {
        JsonObject d = live(q);
        JsonObject st = d.getAsJsonObject("state");
        int v = Integer.parseInt(value(q));
        if (key.equals("currentTemperature") && (v < i(st, "minTemperature", v) || v > i(st, "maxTemperature", v))) {
            throw new Fail(100, "temperature out of range");
        }
        st.addProperty(key, v);
        c.notice(2, c.attr(d, cid, aid, hex2(v)));
        return ok();
    }

    /**
     * Drying rack commands (value; valueother = minutes): 0 stop, 1 up, 2 down, 3 light on,
     * 4 light off, 5 disinfect, 6 dry, 7 air-dry, 8 all functions off.
     */
    private JsonObject dryingRack(JsonObject q) {
        JsonObject d = live(q);
        JsonObject st = d.getAsJsonObject("state");
        JsonObject tm = d.getAsJsonObject("time");
        int v = Integer.parseInt(value(q));
        int minutes = i(a(q, "devs").get(0).getAsJsonObject(), "valueother", 0);
        String[] functions = {"disinfection", "drying", "airDrying"};
        int[][] attrs = {{0x0201, 0x000B, 0x000C}, {0x0202, 0x0002, 0x0004}, {0x0202, 0x0003, 0x0005}};
        if (v <= 2) {
            st.addProperty("motorOperation", v);
            st.addProperty("motorWorking", v == 0 ? 0 : 1);
            c.notice(2, c.attr(d, 0x0201, 0x000D, hex2(v)));
        } else if (v <= 4) {
            st.addProperty("illumination", v == 3 ? 1 : 0);
            c.notice(2, c.attr(d, 0x0201, 0x000A, hex2(v == 3 ? 1 : 0)));
        } else if (v <= 8) {
            for (int n = 0; n < 3; n++) {
                if (v == 8 || v == 5 + n) {
                    int on = v == 8 ? 0 : 1;
                    st.addProperty(functions[n], on);
                    tm.addProperty(functions[n], on * minutes);
                    c.notice(2, c.attr(d, attrs[n][0], attrs[n][1], hex2(on)), c.attr(d, attrs[n][0], attrs[n][2], hex2(on * minutes)));
                }
            }
        } else {
            throw new Fail(100, "unknown drying rack command " + v);
        }
        return ok();
    }

    private static String ir(String report, String fields) {
        StringBuilder sb = new StringBuilder(report);
        while (sb.length() < 24) {
            sb.append('0');
        }
        return sb.append(fields).toString();
    }

    private JsonObject key(JsonObject d, JsonObject k) {
        for (JsonElement e : a(d, "keys")) {
            JsonObject key = e.getAsJsonObject();
            if (String.valueOf(s(k, "firmwareVersion")).equals(s(key, "firmwareVersion"))
                    && i(k, "infraredDeviceType", -1) == i(key, "infraredDeviceType", -2)
                    && String.valueOf(s(k, "functionKey")).equals(s(key, "functionKey"))) {
                return key;
            }
        }
        return null;
    }

    private JsonArray devices() {
        return c.state.getAsJsonArray("devices");
    }

    JsonObject dev(String uuid) {
        return find("devices", "uuid", uuid);
    }

    JsonObject need(String uuid) {
        JsonObject d = dev(uuid);
        if (d == null) {
            throw new Fail(100, "no device " + uuid);
        }
        return d;
    }

    /** The device named by the request: devs[0].uuid, else the top-level uuid. */
    private JsonObject dev0(JsonObject q) {
        JsonArray devs = a(q, "devs");
        return need(devs.size() > 0 ? s(devs.get(0).getAsJsonObject(), "uuid") : s(q, "uuid"));
    }

    private JsonObject live(JsonObject q) {
        return online(dev0(q));
    }

    private JsonObject live(String uuid) {
        return online(need(uuid));
    }

    private static JsonObject online(JsonObject d) {
        if (i(d, "online", 0) == 0) {
            throw new Fail(107, "device " + s(d, "uuid") + " offline");
        }
        return d;
    }

    private static String value(JsonObject q) {
        return s(a(q, "devs").get(0).getAsJsonObject(), "value");
    }

    private static JsonObject first(JsonObject q, String key) {
        JsonArray list = a(q, key);
        if (list.size() == 0) {
            throw new Fail(100, "empty " + key);
        }
        return list.get(0).getAsJsonObject();
    }

    /** The stored linkage task a request names, by its id or else its name. */
    private JsonObject task(JsonObject t) {
        JsonObject task = find("tasks", "taskID", s(t, "taskID"));
        if (task == null) {
            task = find("tasks", "taskName", s(t, "taskName"));
        }
        if (task == null) {
            throw new Fail(100, "no task " + s(t, "taskID"));
        }
        return task;
    }

    private JsonObject find(String list, String key, String value) {
        return find(c.state.getAsJsonArray(list), key, value);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject group(JsonObject g) {
        JsonObject group = s(g, "groupID") != null ? find("groups", "groupID", s(g, "groupID")) : find("groups", "groupName", s(g, "groupName"));
        if (group == null) {
            throw new Fail(100, "no group " + g);
        }
        return group;
    }

    /** A scene by id (when > 0), else by name; null when there is none. */
    JsonObject scene(int id, String name) {
        return id > 0 ? find("scenes", "sceneID", String.valueOf(id)) : find("scenes", "sceneName", name);
    }

    private JsonObject sceneOf(JsonObject sc) {
        JsonObject scene = scene(i(sc, "sceneID", 0), s(sc, "sceneName"));
        if (scene == null) {
            throw new Fail(100, "no scene " + sc);
        }
        return scene;
    }

    private int nextId(String list, String key) {
        int max = 0;
        for (JsonElement e : c.state.getAsJsonArray(list)) {
            max = Math.max(max, i(e.getAsJsonObject(), key, 0));
        }
        return max + 1;
    }

    private int nextTimerId() {
        int max = 0;
        for (JsonElement bean : c.state.getAsJsonArray("timertasks")) {
            for (JsonElement t : a(bean.getAsJsonObject(), "timertasks")) {
                max = Math.max(max, i(t.getAsJsonObject(), "taskID", 0));
            }
        }
        return max + 1;
    }

    /** {owning bean, timer task} for a task id, or null. */
    private JsonObject[] timer(int taskID) {
        for (JsonElement bean : c.state.getAsJsonArray("timertasks")) {
            for (JsonElement t : a(bean.getAsJsonObject(), "timertasks")) {
                if (taskID != 0 && i(t.getAsJsonObject(), "taskID", 0) == taskID) {
                    return new JsonObject[]{bean.getAsJsonObject(), t.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("code", 1);
        return o;
    }
}
