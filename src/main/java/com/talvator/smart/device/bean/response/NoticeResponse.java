/*
 * Maps one gateway notice. code tells which list is filled, and the other lists stay null, so a
 * handler must null-check the list for that code before iterating. Scene, task and group messages
 * each wrap a further list of beans, so those arrive as lists of lists. Gateway entries carry
 * online, and Defense entries carry an id and status.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;

import java.util.List;

/**
 * Notice pushed by the gateway over the WebSocket. code selects the kind of notice; the other
 * members are present depending on it.
 */
public class NoticeResponse {
    /**
     * Boxed Integer, so switching on getCode() unboxes it and throws NullPointerException when a
     * notice has no code.
     */
    private Integer code;
    /**
     * records and msg are both NoticeBean lists, the same element type as the history and
     * door-lock replies.
     */
    private List<NoticeBean> records;
    private List<NoticeBean> msg;
    private List<UpGradeMessage> upGradeMessages;
    private List<SceneMessage> sceneMessages;
    private List<TaskMessage> taskMessages;
    /**
     * Reuses TimerTaskBean, so each element wraps its own list of TimerTask entries.
     */
    private List<TimerTaskBean> timerMessages;
    private List<GroupMessage> groupMessages;
    private List<Gateway> gateway;
    /**
     * The JSON key is spelt "denfenses".
     */
    private List<Defense> denfenses;

    public Integer getCode() {
        return code;
    }

    public List<NoticeBean> getRecords() {
        return records;
    }

    public List<NoticeBean> getMsg() {
        return msg;
    }

    public List<UpGradeMessage> getUpGradeMessages() {
        return upGradeMessages;
    }

    public List<SceneMessage> getSceneMessages() {
        return sceneMessages;
    }

    public List<TaskMessage> getTaskMessages() {
        return taskMessages;
    }

    public List<TimerTaskBean> getTimerMessages() {
        return timerMessages;
    }

    public List<GroupMessage> getGroupMessages() {
        return groupMessages;
    }

    public List<Gateway> getGateway() {
        return gateway;
    }

    public List<Defense> getDenfenses() {
        return denfenses;
    }

    /**
     * Gateway upgrade progress.
     */
    public static class UpGradeMessage {
        /**
         * All three are strings passed as received, with no parsing of the feedback.
         */
        private String bindid;
        private String upgradeType;
        private String upgradeFeedback;

        public String getBindid() {
            return bindid;
        }

        public String getUpgradeType() {
            return upgradeType;
        }

        public String getUpgradeFeedback() {
            return upgradeFeedback;
        }
    }

    public static class SceneMessage {
        private List<SceneBean> scenes;

        public List<SceneBean> getScenes() {
            return scenes;
        }
    }

    public static class TaskMessage {
        private List<TaskBean> tasks;

        public List<TaskBean> getTasks() {
            return tasks;
        }
    }

    public static class GroupMessage {
        private List<GroupBean> groups;

        public List<GroupBean> getGroups() {
            return groups;
        }
    }

    /**
     * Gateway entry; also the element of GatewayResponse.getGateway().
     */
    public static class Gateway {
        /**
         * int, so a gateway entry without online reads 0.
         */
        private int online;

        public int getOnline() {
            return online;
        }
    }

    /**
     * Defence area status.
     */
    public static class Defense {
        /**
         * The area id is under "id" here, while a request sends it as defenseid, so the two keys
         * differ.
         */
        private int id;
        private int defensestatus;

        public int getId() {
            return id;
        }

        public int getDefensestatus() {
            return defensestatus;
        }
    }
}
