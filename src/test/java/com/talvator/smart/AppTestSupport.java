package com.talvator.smart;

import android.os.Looper;

import com.talvator.smart.stub.CloudStub;

import org.robolectric.shadows.ShadowLooper;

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
