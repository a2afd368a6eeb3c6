package com.talvator.smart.device;

import com.talvator.smart.AppTestSupport;
import com.talvator.smart.device.api.DeviceApiRequest;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.stub.CloudStub;
import com.talvator.smart.user.bean.bean.User;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Shared set-up of the SDK tests: signed in to the stand-in's demo home with its gateway's
 * notices flowing, and a recorder standing for any callback or listener.
 */
abstract class SdkJobs {
    static final long WAIT = 10000;
    static final GatewayParam GW = new GatewayParam().setBindid("80021").setBindstr("tv8x2k5q");
    static final String AIR = "00124B0018E5A1C001", LOCK = "00158D00031B7E4A01", DOOR = "00158D0002C4D9E101",
            SW1 = "00158D0001A3B2C401", SW2 = "00158D0001A3B2C402", FRESH = "00158D0005F1A2B301",
            SCENE_SW = "00158D0006C7D8E901", COLOR = "00178801020A3B4C0B", CCT = "00178801030B4C5D0B",
            CURTAIN = "00158D0007A1B2C301", IR = "00158D0008B2C3D401", THERMO = "00158D0009C3D4E501",
            SOCKET = "00158D000AD4E5F601", METER = "00158D000BE5F60701", PM = "00158D000CF6071801",
            RACK = "00158D000D07182901", SIREN = "00158D000E18293A01", GARAGE = "00158D000F293A4B01";

    final DeviceApiRequest sdk = TalvaTorSdk.getDeviceInstance();
    /** Calls received by the listeners of this test, in order. */
    final Rec events = new Rec();
    private final List<Object> listeners = new ArrayList<>();
    CloudStub cloud;
    User.UserInfo me;

    @Before
    public void signIn() {
        cloud = AppTestSupport.signIn();
        me = TalvaTorSdk.getUserInstance().getUser().getUserInfo();
    }

    @After
    public void tearDown() throws Exception {
        for (Object l : listeners) {
            registry("unR", l);
        }
        AppTestSupport.idleMain();
    }

    /** A recording listener of this type, registered through the SDK's matching register call. */
    <T> T listen(Class<T> type) throws Exception {
        T l = events.as(type);
        registry("r", l);
        listeners.add(l);
        return l;
    }

    private void registry(String prefix, Object l) throws Exception {
        for (Method m : DeviceApiRequest.class.getMethods()) {
            if (m.getName().startsWith(prefix + "egister") && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isInstance(l)) {
                m.invoke(sdk, l);
                return;
            }
        }
        fail("no register call for " + l);
    }

    /** Sends one request with a recording callback and returns what its success received. */
    static <T> Object[] ok(Class<T> type, Consumer<T> request) {
        Object[] answer = answer(type, request);
        if (answer[0].equals("onError")) {
            fail("error " + Arrays.toString(answer));
        }
        return Arrays.copyOfRange(answer, 1, answer.length);
    }

    /** The first value a success received, typed as the caller expects it. */
    @SuppressWarnings("unchecked")
    static <T, V> V get(Class<T> type, Consumer<T> request) {
        return (V) ok(type, request)[0];
    }

    static String ok(Consumer<OnDeviceResultCallback> request) {
        return get(OnDeviceResultCallback.class, request);
    }

    /** Sends one request that must fail; returns its error code. */
    static <T> String error(Class<T> type, Consumer<T> request) {
        Object[] answer = answer(type, request);
        assertEquals("onError", answer[0]);
        return (String) answer[1];
    }

    static String error(Consumer<OnDeviceResultCallback> request) {
        return error(OnDeviceResultCallback.class, request);
    }

    /** The name of each item, in order. */
    static <T> List<String> names(List<T> items, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(name.apply(item));
        }
        return names;
    }

    private static <T> Object[] answer(Class<T> type, Consumer<T> request) {
        Rec r = new Rec();
        request.accept(r.as(type));
        AppTestSupport.idleUntil(() -> r.first(null) != null, WAIT);
        return r.first(null);
    }

    /** Stands for any callback or listener interface and records each call as {name, args...}. */
    static final class Rec implements InvocationHandler {
        private final List<Object[]> calls = new CopyOnWriteArrayList<>();

        <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) {
            if (m.getDeclaringClass() == Object.class) {
                if (m.getName().equals("equals")) {
                    return proxy == args[0];
                }
                return m.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "Rec";
            }
            List<Object> call = new ArrayList<>();
            call.add(m.getName());
            call.addAll(Arrays.asList(args == null ? new Object[0] : args));
            if (m.isVarArgs()) {
                call.addAll(Arrays.asList((Object[]) call.remove(call.size() - 1)));
            }
            calls.add(call.toArray());
            return null;
        }

        /** The first call with this name (any answer but a progress report when null). */
        Object[] first(String name) {
            for (Object[] c : calls) {
                if (name == null ? !c[0].equals("onDownloading") : c[0].equals(name)) {
                    return c;
                }
            }
            return null;
        }

        /** Waits for the next call with this name and takes it off the record: its arguments. */
        Object[] take(String name) {
            AppTestSupport.idleUntil(() -> first(name) != null, WAIT);
            Object[] c = first(name);
            calls.remove(c);
            return Arrays.copyOfRange(c, 1, c.length);
        }

        /** The first argument of the next call with this name. */
        @SuppressWarnings("unchecked")
        <V> V arg(String name) {
            return (V) take(name)[0];
        }
    }
}
