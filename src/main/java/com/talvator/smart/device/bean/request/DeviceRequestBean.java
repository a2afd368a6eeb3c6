/*
 * One bean covers every request. A caller sets act and only the fields that act needs through
 * chained setters, each returning this. Every field is a reference type, and the int setters
 * autobox, so any field not set stays null and is absent from the JSON rather than sent as 0.
 * Nested DeviceInfo, GroupBean, SceneBean and TimerTaskBean lists become JSON arrays of objects.
 */
package com.talvator.smart.device.bean.request;

import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TimerTaskBean;

import java.util.List;

/**
 * Body of a device request, serialized with Gson (field names are the JSON names). Unset fields
 * are left out of the JSON. code is a number for most acts and a String for wxcameraapplication.
 */
public class DeviceRequestBean {
    /**
     * Only act has a getter, so apart from it the bean is write-only and is read back only through
     * its JSON.
     */
    private String act;
    /**
     * Declared as Object so both setCode overloads can store into it. Gson writes it by runtime
     * type, so setCode(3) gives "code":3 and setCode("3") gives "code":"3".
     */
    private Object code;
    /**
     * Spelt accessID with a capital D, unlike GatewayParam.accessId, so the JSON key is
     * "accessID".
     */
    private String accessID;
    private String key;
    private String bindid;
    private String bindstr;
    private String bindname;
    /**
     * Boxed Integer with an int setter. Passing a null Integer to setType unboxes it and throws
     * NullPointerException.
     */
    private Integer type;
    private List<DeviceInfo> devs;
    private Integer option;
    private Integer addtime;
    private String productid;
    private String ver;
    private String uuid;
    private List<GroupBean> groups;
    private List<SceneBean> scenes;
    /**
     * Declared List<?> so lists of different task beans can be passed. Gson writes each element by
     * its runtime type.
     */
    private List<?> tasks;
    private List<TimerTaskBean> timertasks;
    /**
     * upgrade_type and upgrade_url keep underscores because field names are the JSON keys.
     */
    private String upgrade_type;
    private String upgrade_url;
    private String userNo;
    private String userPass;
    private String uid;
    private Integer limit;
    private String actions;
    private String start;
    private String end;
    private String service;
    private String pushoption;
    private String appSN;
    private String appTAG;
    private String appLan;
    /**
     * Set through setaID, and written under the key "aID".
     */
    private String aID;
    /**
     * defenseid and defensestatus are Integer with int setters, so they are sent only when set.
     */
    private Integer defenseid;
    private Integer defensestatus;
    private String defensepassword;

    public String getAct() {
        return act;
    }

    public DeviceRequestBean setAct(String act) {
        this.act = act;
        return this;
    }

    /**
     * Autoboxes into an Integer inside the Object field. A later call to either overload replaces
     * the earlier value.
     */
    public DeviceRequestBean setCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * Stores the text as is, so the JSON carries a string even when it holds digits.
     */
    public DeviceRequestBean setCode(String code) {
        this.code = code;
        return this;
    }

    public DeviceRequestBean setAccessID(String accessID) {
        this.accessID = accessID;
        return this;
    }

    public DeviceRequestBean setKey(String key) {
        this.key = key;
        return this;
    }

    public DeviceRequestBean setBindid(String bindid) {
        this.bindid = bindid;
        return this;
    }

    public DeviceRequestBean setBindstr(String bindstr) {
        this.bindstr = bindstr;
        return this;
    }

    public DeviceRequestBean setBindname(String bindname) {
        this.bindname = bindname;
        return this;
    }

    public DeviceRequestBean setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Keeps the caller's list, not a copy. Entries added before serialization are sent too.
     */
    public DeviceRequestBean setDevs(List<DeviceInfo> devs) {
        this.devs = devs;
        return this;
    }

    public DeviceRequestBean setOption(int option) {
        this.option = option;
        return this;
    }

    public DeviceRequestBean setAddtime(int addtime) {
        this.addtime = addtime;
        return this;
    }

    public DeviceRequestBean setProductid(String productid) {
        this.productid = productid;
        return this;
    }

    public DeviceRequestBean setVer(String ver) {
        this.ver = ver;
        return this;
    }

    public DeviceRequestBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public DeviceRequestBean setGroups(List<GroupBean> groups) {
        this.groups = groups;
        return this;
    }

    public DeviceRequestBean setScenes(List<SceneBean> scenes) {
        this.scenes = scenes;
        return this;
    }

    public DeviceRequestBean setTasks(List<?> tasks) {
        this.tasks = tasks;
        return this;
    }

    public DeviceRequestBean setTimertasks(List<TimerTaskBean> timertasks) {
        this.timertasks = timertasks;
        return this;
    }

    public DeviceRequestBean setUpgrade_type(String upgrade_type) {
        this.upgrade_type = upgrade_type;
        return this;
    }

    public DeviceRequestBean setUpgrade_url(String upgrade_url) {
        this.upgrade_url = upgrade_url;
        return this;
    }

    public DeviceRequestBean setUserNo(String userNo) {
        this.userNo = userNo;
        return this;
    }

    public DeviceRequestBean setUserPass(String userPass) {
        this.userPass = userPass;
        return this;
    }

    public DeviceRequestBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public DeviceRequestBean setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public DeviceRequestBean setActions(String actions) {
        this.actions = actions;
        return this;
    }

    public DeviceRequestBean setStart(String start) {
        this.start = start;
        return this;
    }

    public DeviceRequestBean setEnd(String end) {
        this.end = end;
        return this;
    }

    public DeviceRequestBean setService(String service) {
        this.service = service;
        return this;
    }

    public DeviceRequestBean setPushoption(String pushoption) {
        this.pushoption = pushoption;
        return this;
    }

    public DeviceRequestBean setAppSN(String appSN) {
        this.appSN = appSN;
        return this;
    }

    public DeviceRequestBean setAppTAG(String appTAG) {
        this.appTAG = appTAG;
        return this;
    }

    public DeviceRequestBean setAppLan(String appLan) {
        this.appLan = appLan;
        return this;
    }

    public DeviceRequestBean setaID(String aID) {
        this.aID = aID;
        return this;
    }

    public DeviceRequestBean setDefenseid(int defenseid) {
        this.defenseid = defenseid;
        return this;
    }

    public DeviceRequestBean setDefensestatus(int defensestatus) {
        this.defensestatus = defensestatus;
        return this;
    }

    public DeviceRequestBean setDefensepassword(String defensepassword) {
        this.defensepassword = defensepassword;
        return this;
    }
}
