/*
 * Feeds raw response bodies straight into the SDK's disposeResultCode and disposeGetResultCode and
 * records which callback method fires, with no network involved. route builds a request bean,
 * hands over the body, then idles the main looper so the posted answer is delivered, and returns
 * only the first recorded result, or "none". Each test gives a body that must end in onError, and
 * checks the code it carries.
 */
package com.talvator.smart.device.api;

import com.talvator.smart.AppTestSupport;
import com.talvator.smart.device.bean.BrandBeanResponse;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.BasePushResponse;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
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

    /**
     * Each callback appends one line, "ok" or "error" plus the code, so results keeps the answers
     * in order.
     */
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
        // Runs anything still posted to the main looper so it can't reach the next test.
        AppTestSupport.idleMain();
    }

    /**
     * classOfT is the type the body is parsed into; the callback is cast to OnBaseCallback because
     * disposeResultCode takes that type.
     */
    private String route(Object callback, String body, Class classOfT) {
        results.clear();
        DeviceRequestBean bean = new DeviceRequestBean().setAct("getdevrefresh");
        TalvaTorSdk.getDeviceInstance().disposeResultCode((com.talvator.smart.base.OnBaseCallback) callback, body, bean, classOfT);
        AppTestSupport.idleMain();
        // Only the first answer is returned; "none" means no callback ran before the looper went
        // idle.
        return results.isEmpty() ? "none" : results.get(0);
    }

    @Test
    public void errorCodesAndBadBodiesReachOnError() {
        // A numeric code of 0, 105 or 108 reaches onError unchanged, and a body that is not JSON
        // gives 92.
        assertEquals("error 0", route(resultCallback, "{\"code\":0}", com.talvator.smart.base.BaseResponse.class));
        assertEquals("error 105", route(resultCallback, "{\"code\":105}", com.talvator.smart.base.BaseResponse.class));
        assertEquals("error 108", route(resultCallback, "{\"code\":108}", com.talvator.smart.base.BaseResponse.class));
        assertEquals("error 92", route(resultCallback, "<html>bad gateway</html>", com.talvator.smart.base.BaseResponse.class));
    }

    @Test
    public void aPushBodyWithAnotherErrorMsgIsError100() {
        // A push body holding only an ErrorMsg with some other text maps to 100.
        assertEquals("error 100", route(resultCallback, "{\"ErrorMsg\":\"No such uid\"}", BasePushResponse.class));
    }

    @Test
    public void aGetBodyThatIsNoListIsError92() {
        OnCodeLibraryBrandListCallback callback = new OnCodeLibraryBrandListCallback() {
            @Override
            public void onSuccess(LinkedList<BrandBeanResponse> list) {
                results.add("list");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                results.add("error " + errorCode);
            }
        };
        results.clear();
        // A truncated JSON list can't be parsed into BrandBeanResponse items, so onError gets 92
        // and onSuccess records nothing.
        TalvaTorSdk.getDeviceInstance().disposeGetResultCode(callback, "{not a list", BrandBeanResponse.class);
        AppTestSupport.idleMain();
        assertEquals("[error 92]", results.toString());
    }
}
