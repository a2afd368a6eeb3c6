/*
 * In-memory model of the signed-in account, parsed by Gson from service replies. UserInfo holds
 * objectid and username, and HomeInfo lists each home with its bound gateways.
 */
package com.talvator.smart.user.bean.bean;

import java.util.List;

/**
 * 当前登录用户: the account info and the homes it belongs to.
 */
public class User {

    /**
     * Starts as an empty object so TalvaTorUser.setData can write to it before getUserInfo has
     * run; setUserInfo can still replace it with any value, null included.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Null until a home list is set, so callers must check it before iterating.
     */
    private List<HomeInfo> homeInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<HomeInfo> getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(List<HomeInfo> homeInfo) {
        this.homeInfo = homeInfo;
    }

    public static class UserInfo {
        private String objectid;
        private String username;

        public String getObjectid() {
            return objectid;
        }

        public void setObjectid(String objectid) {
            this.objectid = objectid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Has only getters: instances come from Gson, either from the home-list reply or from the
     * current home saved by FbSPUtils.
     */
    public static class HomeInfo {
        private String homeid;
        private String homename;
        private List<Bind> bind;

        public String getHomeid() {
            return homeid;
        }

        public String getHomename() {
            return homename;
        }

        public List<Bind> getBind() {
            return bind;
        }

        /**
         * 家庭绑定的网关
         */
        public static class Bind {
            private String bindid;
            private String bindstr;

            public String getBindid() {
                return bindid;
            }

            public String getBindstr() {
                return bindstr;
            }
        }
    }
}
