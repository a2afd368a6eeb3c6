package com.talvator.smart.device.bean.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the push service. Its JSON key is literally "ErrorMsg"; "Success" means success.
 */
public class BasePushResponse {
    @SerializedName("ErrorMsg")
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
