package com.talvator.smart.device.bean.response;

/**
 * Reply of the push status request (recognised by its "total" key).
 */
public class PushStatusResponse {
    private int total;

    public int getTotal() {
        return total;
    }
}
