package com.talvator.smart.device.api;

import com.talvator.smart.AppTestSupport;
import com.talvator.smart.device.bean.BrandBeanResponse;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.BasePushResponse;
import com.talvator.smart.device.bean.response.DeviceListResponse;
import com.talvator.smart.device.bean.response.PushStatusResponse;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnPushStatusCallback;
import com.talvator.smart.sdk.TalvaTorSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Routing of raw cloud bodies to the callbacks, through DeviceApiRequest's own public methods. */
@RunWith(RobolectricTestRunner.class)
public class DisposeResultCodeTest {

    private final List<String> results = new ArrayList<>();

    private final OnDeviceResultCallback resultCallback = new OnDeviceResultCallback() {
        @Override
        public void onSuccess(String... str) {
            results.add("ok " + str[0]);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            results.add("error " + errorCode);
        }
    };

    @After
    public void tearDown() {
        AppTestSupport.idleMain();
    }

    private String route(Object callback, String body, Class classOfT) {
        results.clear();
        DeviceRequestBean bean = new DeviceRequestBean().setAct("getdevrefresh");
        TalvaTorSdk.getDeviceInstance().disposeResultCode((com.talvator.smart.base.OnBaseCallback) callback, body, bean, classOfT);
        AppTestSupport.idleMain();
        return results.isEmpty() ? "none" : results.get(0);
    }

    @Test
    public void codeOneWithDeviceListDeliversTheDevices() {
        final List<DeviceBean> got = new ArrayList<>();
        OnDeviceListCallback callback = new OnDeviceListCallback() {
            @Override
            public void onSuccess(List<DeviceBean> list) {
                got.addAll(list);
                results.add("list");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                results.add("error " + errorCode);
            }
        };
        String body = "{\"code\":1,\"dev\":[{\"uuid\":\"u1\",\"name\":\"Door\",\"deviceid\":2,\"IEEE\":\"00AB\"},"
                + "{\"uuid\":\"u2\",\"name\":\"Lamp\",\"deviceid\":528,\"IEEE\":\"00CD\"}],\"x\":\"00AB 00AB 00AB\"}";
        assertEquals("list", route(callback, body, DeviceListResponse.class));
        assertEquals(2, got.size());
        assertEquals("Lamp", got.get(1).getName());
        // four occurrences of the IEEE text: (5 - 1) / 2
        assertEquals(2, got.get(0).getZonetype());
    }

    @Test
    public void errorCodesAndBadBodiesReachOnError() {
        assertEquals("error 0", route(resultCallback, "{\"code\":0}", com.talvator.smart.base.BaseResponse.class));
        assertEquals("error 105", route(resultCallback, "{\"code\":105}", com.talvator.smart.base.BaseResponse.class));
        assertEquals("error 107", route(resultCallback, "{\"code\":107}", com.talvator.smart.base.BaseResponse.class));
        assertEquals("error 108", route(resultCallback, "{\"code\":108}", com.talvator.smart.base.BaseResponse.class));
        assertEquals("error 92", route(resultCallback, "<html>bad gateway</html>", com.talvator.smart.base.BaseResponse.class));
        assertEquals("ok success", route(resultCallback, "{\"code\":1}", com.talvator.smart.base.BaseResponse.class));
    }

    @Test
    public void pushBodiesAreRoutedByTheirText() {
        assertEquals("ok success", route(resultCallback, "{\"ErrorMsg\":\"Success\"}", BasePushResponse.class));
        assertEquals("error 100", route(resultCallback, "{\"ErrorMsg\":\"No such uid\"}", BasePushResponse.class));
        final List<PushStatusResponse> got = new ArrayList<>();
        OnPushStatusCallback callback = new OnPushStatusCallback() {
            @Override
            public void onSuccess(PushStatusResponse r) {
                got.add(r);
                results.add("status");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                results.add("error " + errorCode);
            }
        };
        assertEquals("status", route(callback, "{\"total\":3}", PushStatusResponse.class));
        assertEquals(3, got.get(0).getTotal());
    }

    @Test
    public void brandListIsParsedFromAGetBody() {
        final List<BrandBeanResponse> got = new ArrayList<>();
        OnCodeLibraryBrandListCallback callback = new OnCodeLibraryBrandListCallback() {
            @Override
            public void onSuccess(LinkedList<BrandBeanResponse> list) {
                got.addAll(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                results.add("error " + errorCode);
            }
        };
        TalvaTorSdk.getDeviceInstance().disposeGetResultCode(callback, "[{\"id\":\"7\",\"name\":\"Gree\"},{\"id\":\"9\",\"name\":\"Midea\"}]", BrandBeanResponse.class);
        AppTestSupport.idleMain();
        assertEquals(2, got.size());
        assertEquals("Midea", got.get(1).getName());
        results.clear();
        TalvaTorSdk.getDeviceInstance().disposeGetResultCode(callback, "{not a list", BrandBeanResponse.class);
        AppTestSupport.idleMain();
        assertEquals("[error 92]", results.toString());
    }
}
