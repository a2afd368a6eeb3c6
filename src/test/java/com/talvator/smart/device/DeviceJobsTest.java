/*
 * Drives the device half of the SDK end to end. Each test calls a DeviceApiRequest method with a
 * recording callback from SdkJobs, waits on the main looper for the answer, and checks the answer,
 * the CloudStub's stored state, or the listener notices the call set off. Notices go into one
 * shared record and are taken by name, so two listeners that get the same notice leave two
 * entries, and each take removes only the oldest. Several tests chain calls whose later checks
 * depend on earlier calls changing the cloud state or a reused request bean.
 */
package com.talvator.smart.device;

import android.os.Looper;

import com.talvator.smart.AppTestSupport;
import com.talvator.smart.device.bean.*;
import com.talvator.smart.device.bean.response.*;
import com.talvator.smart.device.callback.*;
import com.talvator.smart.device.fbenum.GatewayResetType;
import com.talvator.smart.device.listener.*;
import com.talvator.smart.sdk.TalvaTorSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The gateway connection and its notices, the gateway, devices, history, locks, sensors, defence
 * and siren, switches and scene-switch bindings, the infrared repeater and code library, and the
 * error answers, through TalvaTorSdk.getDeviceInstance() against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest extends SdkJobs {

    @Test
    public void connectsAndDeliversNotices() throws Exception {
        listen(OnServerListener.class);
        listen(OnDevListener.class);
        listen(OnSensorListener.class);
        // Cleared first so the wait below passes only once the connection's user info notice sets
        // the name again; a name left over from sign-in would let it pass at once.
        me.setUsername(null);
        sdk.startWebSocket(GW);
        // The connection status arrives twice, first 0 and then 1, and is checked in that order.
        assertEquals(0, events.take("onConnectionServerStatus")[0]);
        assertEquals(1, events.take("onConnectionServerStatus")[0]);
        AppTestSupport.idleUntil(() -> "demo".equals(me.getUsername()), WAIT); // user info notice
        cloud.report(DOOR, 0x0500, 0x0080, "0001"); // the balcony door opens
        // Both OnDevListener and OnSensorListener record this notice, so this take gets the older
        // copy and the next take gets the other one.
        Object[] alarm = events.take("onAlarmStatusChanged");
        assertEquals(DOOR, ((NoticeBean) alarm[0]).getUuid());
        assertEquals(1, ((DeviceAlarmStatus) alarm[1]).getOpenStatus());
        assertEquals(1, ((DeviceAlarmStatus) events.take("onAlarmStatusChanged")[1]).getOpenStatus()); // sensor listener
        sdk.close();
        // Closing is checked on the cloud side: the wait ends only when the CloudStub counts no
        // open sessions.
        AppTestSupport.idleUntil(() -> cloud.sessions() == 0, WAIT);
    }

    @Test
    public void gateway() throws Exception {
        listen(OnDevListener.class);
        listen(OnUpdateGatewayListener.class);
        // The no-argument form is checked by its answer and by the onGatewayStatus notice it sets
        // off, which reports the gateway online.
        assertEquals("success", ok(sdk::getGatewayInfo));
        assertEquals(1, events.<NoticeResponse.Gateway>arg("onGatewayStatus").getOnline());
        assertEquals("success", ok(r -> sdk.getGatewayInfo(GW, r)));
        events.take("onGatewayStatus"); // its notice, before the real-time request below
        // Marking the gateway offline in the CloudStub's state means both status calls below must
        // reflect the change and answer "0".
        cloud.state().getAsJsonObject("gateway").addProperty("online", 0);
        assertEquals("0", ok(sdk::getGatewayStatus));
        assertEquals("0", ok(sdk::getRealTimeGatewayStatus));
        assertEquals("success", ok(r -> sdk.updateGatewayName("Hall gateway", r)));
        // The rename is checked in the cloud state, not through a callback value.
        assertEquals("Hall gateway", cloud.state().getAsJsonObject("gateway").get("name").getAsString());
        List<?> firmware = get(OnGetGatewayVersionCallback.class, r -> sdk.getGatewayVersion(cloud.url("/gatewayversion/80021"), r));
        assertEquals(1, firmware.size());
        // A firmware lookup for an unknown gateway id fails with code 92.
        assertEquals("92", error(OnGetGatewayVersionCallback.class, r -> sdk.getGatewayVersion(cloud.url("/gatewayversion/1"), r)));
        // A one-element array lets the anonymous callback hand its thread back to the test.
        Thread[] answeredOn = new Thread[1];
        sdk.getGatewayVersion("http://127.0.0.1:1/gatewayversion/80021", new OnGetGatewayVersionCallback() { // nothing listens there
            @Override
            public void onSuccess(LinkedList<GatewayVersionResponse> list) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answeredOn[0] = Thread.currentThread();
            }
        });
        AppTestSupport.idleUntil(() -> answeredOn[0] != null, WAIT);
        // Even a connection failure must be reported on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), answeredOn[0]);
        assertEquals("success", ok(r -> sdk.upgradeGateway("zigbee", cloud.url("/firmware/2.4.0.bin"), r)));
        // The upgrade notice carries the gateway id, the firmware type passed to upgradeGateway,
        // and the result.
        assertArrayEquals(new Object[]{"80021", "zigbee", "success"}, events.take("onUpdateProgress"));
        assertArrayEquals(new Object[]{"1", "wx-user-80021", "k9d2f7"}, ok(OnWxGatewayCallback.class, r -> sdk.getWxGatewayInfo("TVCAM01", r)));
        assertEquals("success", ok(r -> sdk.resetGateway(GatewayResetType.FACTORY_RESET, r)));
        List<DeviceBean> left = get(OnDeviceListCallback.class, sdk::getDeviceList);
        // After a factory reset the device list comes back empty.
        assertTrue(left.isEmpty());
    }

    @Test
    public void devices() throws Exception {
        listen(OnDevListener.class);
        listen(OnSwitchListener.class);
        assertEquals("success", ok(r -> sdk.addDeviceWithIEEE(Collections.singletonList("00158D00103A4B5C"), r)));
        // Adding by IEEE address sets off an onAdd notice for the new device.
        assertEquals("New plug", events.<NoticeBean>arg("onAdd").getName());
        assertEquals("success", ok(sdk::addDevice));
        assertEquals("success", ok(sdk::stopAddDevice));
        List<DeviceBean> devices = get(OnDeviceListCallback.class, sdk::getDeviceList);
        // This list is read after the add calls, so the count of 19 and the entry at index 4
        // depend on them as well as on the CloudStub's devices.
        assertEquals(19, devices.size());
        assertEquals("Hall switch 2", devices.get(4).getName());
        assertEquals(2, devices.get(4).getZonetype()); // one of a two-way switch

        List<DeviceInfo> siren = new ArrayList<>(Collections.singletonList(new DeviceInfo().setUuid(SIREN).setName("Siren")));
        // Deleting answers "1" and sends an onRemoved notice naming the siren.
        assertEquals("1", ok(r -> sdk.deleteDevices(siren, r)));
        assertEquals(SIREN, events.<NoticeBean>arg("onRemoved").getUuid());
        // The rename's own answer is not checked; the onDevInfoUpdateName notice carries the uuid
        // and the new name.
        ok(r -> sdk.updateDeviceName(Collections.singletonList(new DeviceInfo().setUuid(SW1).setName("Hall total")), r));
        assertArrayEquals(new Object[]{SW1, "Hall total"}, events.take("onDevInfoUpdateName"));
        devices = get(OnDeviceListCallback.class, sdk::getDeviceList); // a name that holds "total"
        assertEquals("Hall total", devices.get(3).getName());

        List<DeviceInfo> online = get(OnDeviceStatusCallback.class, r -> sdk.getDeviceLineStatus(
                Arrays.asList(new DeviceInfo().setUuid(GARAGE), new DeviceInfo().setUuid(SW1)), r));
        // Answers follow the order of the request: GARAGE reads "0" and SW1 reads "1".
        assertEquals(Arrays.asList("0", "1"), Arrays.asList(online.get(0).getValue(), online.get(1).getValue()));
        assertEquals("0", switchOf(SW2));
        // SW2 starts at "0", is set with value "01", and then reads "1", while the notice reports
        // 1 as a number.
        assertEquals("success", ok(r -> sdk.setDeviceSwitchStatus(new DeviceInfo().setUuid(SW2).setValue("01"), r)));
        assertEquals(1, events.take("onSwitchStatusChanged")[1]);
        assertEquals("1", switchOf(SW2));

        assertEquals("success", ok(r -> sdk.getDeviceRssi(SW1, r)));
        NoticeBean rssi = events.arg("onDevRssi");
        // Written as 200 - 256 so the expected value, -56, reads plainly as the signed form of
        // 200.
        assertEquals(Integer.valueOf(200 - 256), rssi.getRxrssi());
    }

    /**
     * Reads one device's switch state through getDeviceSwitchStatus and returns the value of the
     * first and only entry.
     */
    private String switchOf(String uuid) {
        List<DeviceInfo> state = get(OnDeviceStatusCallback.class,
                r -> sdk.getDeviceSwitchStatus(Collections.singletonList(new DeviceInfo().setUuid(uuid)), r));
        return state.get(0).getValue();
    }

    @Test
    public void history() {
        // A limit of 2 caps the door's history at two records.
        DeviceHistoryResponse door = get(OnDeviceHistoryCallback.class,
                r -> sdk.getDeviceHistory(new DeviceHistory().setUid(DOOR).setLimit(2), r));
        assertEquals(2, door.getRecords().size());
        assertEquals("0001", door.getRecords().get(0).getValue()); // newest first
        assertEquals(Long.valueOf(1766037600L), door.getRecords().get(0).getUptime());
        // With no uid but a start time, records come from all devices; the first belongs to Hall
        // switch 1.
        DeviceHistoryResponse all = get(OnDeviceHistoryCallback.class,
                r -> sdk.getAllDeviceHistoryRecord(new DeviceHistory().setStart("1766000000"), r));
        assertEquals(2, all.getRecords().size());
        assertEquals("Hall switch 1", all.getRecords().get(0).getName());
    }

    @Test
    public void locksSensorsDefenceSiren() throws Exception {
        listen(OnDoorLockListener.class);
        listen(OnDefenceListener.class);
        // A wrong password fails with code 100 before the right one is tried.
        assertEquals("100", error(r -> sdk.unlockWithHomeLock(lock("654321"), r)));
        List<DeviceInfo> devs = lock("123456");
        assertEquals("success", ok(r -> sdk.unlockWithHomeLock(devs, r)));
        assertEquals("success", ok(r -> sdk.unlockWithHomeLock(devs, r))); // again with the same list
        // Two unlocks succeeded, but take removes only the oldest onUnlockResult; any later copy
        // stays in this test's recorder unused.
        assertEquals("remote", events.take("onUnlockResult")[2]);
        assertEquals(2, events.take("onLockStatus")[1]);
        assertEquals("1", ok(r -> sdk.getLockActive(new DeviceInfo().setUuid(LOCK), r)));
        assertEquals(1, events.take("onLockActivationStatus")[1]);

        // The request's own answer is ignored; the first argument 2 and the state come back in
        // onDefenseStatus, first 1 and then 0 after setDefenseStatus.
        ok(r -> sdk.getDefenseStatus(2, r));
        assertArrayEquals(new Object[]{2, 1}, events.take("onDefenseStatus"));
        ok(r -> sdk.setDefenseStatus(2, 0, r));
        assertArrayEquals(new Object[]{2, 0}, events.take("onDefenseStatus"));

        assertEquals("success", ok(r -> sdk.setAcoustoOpticAlarmValue(SIREN, 1, 5, r)));
        // The siren's alarm time is read straight from the device entry at index 16 of the
        // CloudStub's state.
        assertEquals(5, cloud.state().getAsJsonArray("devices").get(16).getAsJsonObject().get("alarmtime").getAsInt());
        cloud.report(LOCK, 0x0001, 0x0021, "B4"); // the lock's battery report
        // The lock's battery report comes back as an onEnergy notice whose second argument is 90.
        assertEquals(90, events.take("onEnergy")[1]);
    }

    /**
     * A single-entry, unmodifiable list for LOCK with the password as its value.
     */
    private static List<DeviceInfo> lock(String password) {
        return Collections.singletonList(new DeviceInfo().setUuid(LOCK).setValue(password));
    }

    @Test
    public void switchesAndSceneSwitchBindings() throws Exception {
        listen(OnFreshAirPanelSwitchListener.class);
        assertEquals("success", ok(r -> sdk.setSwitchSpeed(FRESH, 3, r)));
        // This notice's name starts with a capital O, and take matches names exactly.
        assertEquals(3, events.take("OnSpeed")[1]);
        List<DeviceInfo> speed = get(OnSwitchSpeedCallback.class, r -> sdk.getSwitchSpeed(FRESH, r));
        assertEquals("3", speed.get(0).getValue());

        // SCENE_SW starts bound to Hall switch 1 and scene Home; binding SW2, setting scene "2"
        // and deleting SW1 leave Hall switch 2 and Away.
        assertEquals(Arrays.asList("Hall switch 1", "Home"), bindings());
        ok(r -> sdk.setSceneSwitchBindDevice(SCENE_SW, Collections.singletonList(SW2), r));
        ok(r -> sdk.setSceneSwitchBindScene(SCENE_SW, "2", r));
        ok(r -> sdk.deleteSceneSwitchBindDevices(SCENE_SW, Collections.singletonList(SW1), r));
        assertEquals(Arrays.asList("Hall switch 2", "Away"), bindings());
    }

    /**
     * Names of the scene switch's current bindings, in the order getSceneSwitchBindInfo returns
     * them.
     */
    private List<String> bindings() {
        List<DeviceInfo> links = get(OnSceneSwitchCallback.class, r -> sdk.getSceneSwitchBindInfo(SCENE_SW, r));
        return names(links, DeviceInfo::getName);
    }

    @Test
    public void infraredRepeaterAndCodeLibrary() throws Exception {
        listen(OnIRepeaterListener.class);
        assertEquals("V1.2.3-190118", ok(r -> sdk.getIRepeaterVer(IR, r)));
        assertArrayEquals(new Object[]{IR, "V1.2.3-190118"}, events.take("onIRepeaterVer"));
        IRepeaterDeviceBean tv = new IRepeaterDeviceBean().setUuid(IR).setFirmwareVersion("IRTV01").setInfraredDeviceType(2);
        // The setters change tv itself, so later calls reuse its uuid, firmware version and type.
        ok(r -> sdk.startIRepeaterMatching(tv, r));
        assertArrayEquals(new Object[]{IR, 1, 2}, events.take("onMatchingResult")); // type 2 is in the library
        // setFunctionKey returns the same bean, so the key stays set on tv for later calls.
        ok(r -> sdk.sendIRepeaterKey(tv.setFunctionKey(0x1234), r));
        assertArrayEquals(new Object[]{IR, 2, 0x1234}, events.take("onControlKey"));
        List<DeviceInfo> blocks = get(OnIRepeaterCodeBlockCallback.class, r -> sdk.getIRepeaterCodeGroups(IR, "IRTV01", r));
        assertEquals("0F1E2D3C4B5A69", blocks.get(0).getValue());
        assertArrayEquals(new Object[]{IR, "0F1E2D3C4B5A69"}, events.take("onCodeBlock"));

        ok(r -> sdk.addInfraredStudyKey(IR, 2, "IRTV02", 7, r));
        // Adding a study key for type 2 and key 7 is reported back with a final 1.
        assertArrayEquals(new Object[]{IR, 2, 7, 1}, events.take("onStudyReport"));
        ok(r -> sdk.deleteInfraredStudyKey(IR, 2, "IRTV02", 7, r));
        ok(r -> sdk.deleteAllStudyKey(IR, "IRTV01", r));

        List<BrandBeanResponse> brands = get(OnCodeLibraryBrandListCallback.class, r -> sdk.getBrandListPath("1", r));
        assertEquals("Midea", brands.get(1).getName());
        String models = get(OnCodeLibraryModelListCallback.class, r -> sdk.getModelListPath("1/1", r));
        assertTrue(models.contains("KFR-35GW"));
        ok(OnCodeLibraryBinCallback.class, r -> sdk.downloadBinFile("1/1/101.bin", r));
        // downloadBinFile writes the file infrared_bin under the app's files directory, checked
        // here by its size and first byte.
        byte[] bin = Files.readAllBytes(new File(TalvaTorSdk.getContext().getFilesDir(), "infrared_bin").toPath());
        assertEquals(16, bin.length);
        assertEquals((byte) 0xA1, bin[0]);

        // a new code library for device type 3, in two packages
        ok(r -> sdk.startIRepeaterMatching(tv.setInfraredDeviceType(3), r));
        // Type 3 has no library yet, so matching reports 0.
        assertArrayEquals(new Object[]{IR, 0, 3}, events.take("onMatchingResult"));
        // Announces 2 packages and then uploads packages 1 and 2; onUpdateCode is checked after
        // the second upload.
        ok(r -> sdk.updateInfraredCodeLibrary(IR, "IRTV01", 3, 2, r));
        ok(r -> sdk.infraredCodeLibrarySubPackageUpload(IR, 1, "A1B2", r));
        ok(r -> sdk.infraredCodeLibrarySubPackageUpload(IR, 2, "C3D4", r));
        assertArrayEquals(new Object[]{IR, "success"}, events.take("onUpdateCode"));
        ok(r -> sdk.saveInfraredCodeLibrary(IR, "IRTV01", 3, r));
        assertArrayEquals(new Object[]{IR, 1}, events.take("onSaveCodeLibraryReport"));
        // tv still carries type 3 from the earlier setter, so matching now finds the saved library
        // and reports 1.
        ok(r -> sdk.startIRepeaterMatching(tv, r));
        assertArrayEquals(new Object[]{IR, 1, 3}, events.take("onMatchingResult"));
    }

    @Test
    public void errorsTheSdkHandles() {
        // An unknown bind id, 80022, gives 103, and a known id with a wrong bind string gives 101.
        assertEquals("103", error(r -> sdk.getGatewayInfo(new GatewayParam().setBindid("80022").setBindstr("tv8x2k5q"), r)));
        assertEquals("101", error(r -> sdk.getGatewayInfo(new GatewayParam().setBindid("80021").setBindstr("wrong"), r)));
        // Switching GARAGE, the device whose line status reads "0" in devices(), fails with 107.
        assertEquals("107", error(r -> sdk.setDeviceSwitchStatus(new DeviceInfo().setUuid(GARAGE).setValue("01"), r)));
    }
}
