package com.talvator.smart;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.stub.CloudStub;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbSPUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helpers: one stand-in cloud for the JVM, and waiting for main-thread callbacks by
 * idling the paused main looper (callbacks posted from OkHttp threads run only when it idles).
 */
public final class AppTestSupport {

    private static CloudStub cloud;

    private AppTestSupport() {
    }

    public static synchronized CloudStub cloud() {
        if (cloud == null) {
            cloud = CloudStub.start();
        }
        return cloud;
    }

    /** Reloads the stand-in's home so that each test starts from the same data. */
    public static CloudStub resetCloud() {
        CloudStub stub = cloud();
        stub.reset();
        return stub;
    }

    /**
     * Signed in as the stand-in's account without the login screen: its first home is the current
     * one and that home's gateway is connected, with its notices arriving.
     */
    public static CloudStub signIn() {
        CloudStub stub = resetCloud();
        JsonObject account = stub.state().getAsJsonArray("accounts").get(0).getAsJsonObject();
        User.HomeInfo home = new Gson().fromJson(account.getAsJsonArray("homes").get(0), User.HomeInfo.class);
        FbSPUtils.getInstance().saveCurrentHomeInfo(home);
        User user = TalvaTorUser.getInstance().getUser();
        user.setHomeInfo(Collections.singletonList(home));
        User.UserInfo userInfo = new User.UserInfo();
        userInfo.setObjectid(account.get("objectid").getAsString());
        user.setUserInfo(userInfo);
        TalvaTorSdk.getDeviceInstance().setGatewayParam(new GatewayParam()
                .setBindid(home.getBind().get(0).getBindid())
                .setBindstr(home.getBind().get(0).getBindstr()));
        // The gateway sends the user info right after "Login OK": from then on its notices arrive.
        idleUntil(() -> userInfo.getUsername() != null, 10_000);
        return stub;
    }

    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleUntil(BooleanSupplier done, long timeoutMillis) {
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + timeoutMillis;
        mainLooper.idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for a main-thread callback");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            mainLooper.idle();
        }
    }
}
