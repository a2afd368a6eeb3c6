/*
 * Describes a scene as an id, a name and a member list. Each SceneMember names a device by uid and
 * the onoff, brightness, ct, hue and sat it should take. Setters chain by returning this.
 */
package com.talvator.smart.device.bean;

import java.util.List;

/**
 * A scene.
 */
public class SceneBean {
    private Integer sceneID;
    private String sceneName;
    /**
     * Held by reference: setSceneMembers keeps the caller's list, so later changes to it change
     * this scene.
     */
    private List<SceneMember> sceneMembers;

    public Integer getSceneID() {
        return sceneID;
    }

    public String getSceneName() {
        return sceneName;
    }

    public List<SceneMember> getSceneMembers() {
        return sceneMembers;
    }

    public SceneBean setSceneID(Integer sceneID) {
        this.sceneID = sceneID;
        return this;
    }

    public SceneBean setSceneName(String sceneName) {
        this.sceneName = sceneName;
        return this;
    }

    public SceneBean setSceneMembers(List<SceneMember> sceneMembers) {
        this.sceneMembers = sceneMembers;
        return this;
    }

    /**
     * A member of a scene.
     */
    public static class SceneMember {
        private String deviceuid;
        /**
         * The values are Integer, so a member whose value was never set stays null. The setters
         * take int, so once a value is set it cannot be put back to null through them.
         */
        private Integer onoff;
        private Integer brightness;
        private Integer ct;
        private Integer hue;
        private Integer sat;

        public String getDeviceuid() {
            return deviceuid;
        }

        public SceneMember setDeviceuid(String deviceuid) {
            this.deviceuid = deviceuid;
            return this;
        }

        /**
         * The int argument is autoboxed into the Integer field. For example, setOnoff(1) stores
         * Integer 1.
         */
        public SceneMember setOnoff(int onoff) {
            this.onoff = onoff;
            return this;
        }

        public SceneMember setBrightness(int brightness) {
            this.brightness = brightness;
            return this;
        }

        public SceneMember setCt(int ct) {
            this.ct = ct;
            return this;
        }

        public SceneMember setHue(int hue) {
            this.hue = hue;
            return this;
        }

        public SceneMember setSat(int sat) {
            this.sat = sat;
            return this;
        }
    }
}
