package com.talvator.smart.device.bean.response;

/**
 * User-info notice pushed over the WebSocket (recognised by its "ObjectID" key), handed to
 * TalvaTorUser.
 */
public class UserInfoNoticeResponse {

    private String ObjectID;
    private String username;

    public String getObjectID() {
        return ObjectID;
    }

    public String getUsername() {
        return username;
    }
}
