/*
 * Shows the records of one device, with DeviceRecordPresenter making the requests and calling back
 * through DeviceRecordViewIF. initBase reads the device name and bean from the intent, and the
 * other setup steps and callbacks rely on them. initData shows a wait dialog, loads the latest
 * history and starts live listening, which onDestroy stops. History and search replies replace the
 * list; live callbacks are filtered by uuid and inserted at the top, and every row is a map the
 * SimpleAdapter binds to two text views.
 */
package com.talvator.smart.view.activity.device;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.presenter.DeviceRecordPresenter;
import com.talvator.smart.presenter.presenter_interface.DeviceRecordPresenterIF;
import com.talvator.smart.view.view_interface.DeviceRecordViewIF;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Records of one door lock or sensor: the latest history on opening, the history of a typed
 * period, and the live alarms and unlock records of this device added at the top while open.
 */
public class DeviceRecordActivity extends BaseToolBarActivity implements DeviceRecordViewIF {

    /**
     * How many records one history request asks for.
     */
    private static final int HISTORY_LIMIT = 20;
    /**
     * The period as the user types it.
     */
    private static final String INPUT_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Format of each row's time, with seconds, unlike the minute-precision input format.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Row map keys; the adapter's from-array maps them, in order, to the time and text views.
     */
    private static final String KEY_TIME = "time";
    private static final String KEY_TEXT = "text";

    @BindView(R.id.et_record_start)
    EditText etRecordStart;
    @BindView(R.id.et_record_end)
    EditText etRecordEnd;
    @BindView(R.id.btn_record_search)
    Button btnRecordSearch;
    @BindView(R.id.lv_device_record)
    ListView lvDeviceRecord;

    String deviceName;
    /**
     * Must come in the intent: the uuid checks and both history requests dereference it.
     */
    DeviceBean deviceBean;
    /**
     * The searched period, in seconds as sent to the cloud; set before searchRecordData.
     */
    String searchStart, searchEnd;
    /**
     * Backing list of the adapter, which holds this same list, so it is changed in place and never
     * reassigned.
     */
    List<Map<String, String>> recordList = new ArrayList<>();
    SimpleAdapter adapter;
    /**
     * Built in a field initializer, so the presenter receives this activity before onCreate runs.
     */
    DeviceRecordPresenterIF deviceRecordPresenterIF = new DeviceRecordPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_record;
    }

    @Override
    protected void onDestroy() {
        // Stops the live listening that initData started.
        deviceRecordPresenterIF.unDeviceRecord();
        super.onDestroy();
    }

    @Override
    protected void initBase() {
        deviceName = getIntent().getStringExtra("com.talvator.device_name");
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
    }

    @Override
    protected void initView() {
        setTopLeftButton(R.mipmap.icon_return, () -> finish());
        setTopTitle(deviceName);
        adapter = new SimpleAdapter(this, recordList, R.layout.item_device_record,
                new String[]{KEY_TIME, KEY_TEXT}, new int[]{R.id.tv_record_time, R.id.tv_record_text});
        lvDeviceRecord.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        btnRecordSearch.setOnClickListener(view -> searchPeriod());
    }

    @Override
    protected void initData() {
        // The dialog is closed by showRecords or onFailure once the history reply arrives.
        showAwaitDialog(R.string.record_loading);
        deviceRecordPresenterIF.getHistoryData();
        //实时报警与门锁记录
        deviceRecordPresenterIF.sensorReport();
        deviceRecordPresenterIF.doorLockRecord();
    }

    /**
     * Refuses an empty field, a time not in INPUT_FORMAT and an end before the start; otherwise
     * asks for the records of the period.
     */
    private void searchPeriod() {
        String start = etRecordStart.getText().toString().trim();
        String end = etRecordEnd.getText().toString().trim();
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            showToast(getResources().getString(R.string.record_period_empty));
            return;
        }
        // Non-lenient, so an out-of-range month or day is refused instead of being rolled into a
        // later date.
        SimpleDateFormat format = new SimpleDateFormat(INPUT_FORMAT, Locale.getDefault());
        format.setLenient(false);
        Date startDate, endDate;
        try {
            startDate = format.parse(start);
            endDate = format.parse(end);
        } catch (ParseException e) {
            showToast(getResources().getString(R.string.record_period_format, INPUT_FORMAT));
            return;
        }
        // Equal start and end pass; only a strictly earlier end is refused.
        if (endDate.before(startDate)) {
            showToast(getResources().getString(R.string.record_period_order));
            return;
        }
        // Milliseconds divided by 1000 give whole seconds; for example 90500 ms becomes 90.
        searchStart = String.valueOf(startDate.getTime() / 1000);
        searchEnd = String.valueOf(endDate.getTime() / 1000);
        showAwaitDialog(R.string.record_loading);
        // searchStart and searchEnd are set above, before the presenter calls back into
        // searchHistoryData to read them.
        deviceRecordPresenterIF.searchRecordData();
    }

    @Override
    public DeviceHistory getHistoryData() {
        return new DeviceHistory().setUid(deviceBean.getUuid()).setLimit(HISTORY_LIMIT);
    }

    @Override
    public DeviceHistory searchHistoryData() {
        // Same uid and limit as the latest-history request, plus the period in seconds.
        return new DeviceHistory().setUid(deviceBean.getUuid()).setLimit(HISTORY_LIMIT)
                .setStart(searchStart).setEnd(searchEnd);
    }

    @Override
    public void getHistorySuccess(List<NoticeBean> records) {
        showRecords(records);
    }

    @Override
    public void getSearchRecordSuccess(List<NoticeBean> records) {
        showRecords(records);
    }

    private void showRecords(List<NoticeBean> records) {
        // Closes the wait dialog from initData or searchPeriod; the list is then replaced, not
        // appended to, so live rows added earlier are dropped.
        dismissImmediatelyAwaitDialog();
        recordList.clear();
        for (NoticeBean record : records) {
            // A row uses the record's pushstring, or its value when the pushstring is empty or
            // null.
            recordList.add(record(record.getUptime(), TextUtils.isEmpty(record.getPushstring()) ? record.getValue() : record.getPushstring()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String code, String message) {
        dismissImmediatelyAwaitDialog();
        // A null message becomes an empty string, so the formatted text does not show the word
        // null.
        showToast(getResources().getString(R.string.record_failure, code, message == null ? "" : message));
    }

    @Override
    public void deviceRecordSuccess(String uuid, DeviceAlarmStatus alarmStatus) {
        // Live callbacks can concern other devices; only those whose uuid matches this screen's
        // device are shown.
        if (deviceBean.getUuid().equals(uuid)) {
            // Without a pushstring, the row text is built from the open, tamper and voltage
            // statuses.
            String text = TextUtils.isEmpty(alarmStatus.getPushstring())
                    ? getResources().getString(R.string.record_alarm, alarmStatus.getOpenStatus(), alarmStatus.getTamperStatus(), alarmStatus.getVoltageStatus())
                    : alarmStatus.getPushstring();
            addOnTop(record(alarmStatus.getUptime(), text));
        }
    }

    @Override
    public void unlockingRecord(String uuid, int result, String operUserName, Long date) {
        if (deviceBean.getUuid().equals(uuid)) {
            // The unlock result and operator name fill the row text, with a missing name left
            // blank.
            addOnTop(record(date, getResources().getString(R.string.record_unlock, result, operUserName == null ? "" : operUserName)));
        }
    }

    @Override
    public void lockAbnormalAlarm(String uuid, int lockAlarm, String desc, Long date) {
        if (deviceBean.getUuid().equals(uuid)) {
            addOnTop(record(date, getResources().getString(R.string.record_lock_alarm, lockAlarm, desc == null ? "" : desc)));
        }
    }

    /**
     * Live records touch only the list and its adapter.
     */
    private void addOnTop(Map<String, String> record) {
        // Index 0 puts the newest live record above the loaded history.
        recordList.add(0, record);
        adapter.notifyDataSetChanged();
    }

    /**
     * One list row; uptime is in seconds, and a missing one leaves the time empty.
     */
    private Map<String, String> record(Long uptime, String text) {
        Map<String, String> record = new HashMap<>();
        // Seconds times 1000 give the milliseconds that Date expects: 90 becomes 90000, and each
        // call builds its own formatter.
        record.put(KEY_TIME, uptime == null ? "" : new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date(uptime * 1000)));
        record.put(KEY_TEXT, text);
        return record;
    }
}
