/*
 * Shows a list of devices in a grid, opens a detail screen for some of them, and asks the gateway
 * to accept new devices. The owner hands devices in through setDeviceList, which copies them into
 * mDeviceList. The inner adapter reads that same list for the count, the rows and the click
 * positions, so all three agree once notifyDataSetChanged runs. A click routes by device type id
 * to a screen, and the add button's SDK result is reported in a toast.
 */
package com.talvator.smart.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.activity.device.DeviceRecordActivity;
import com.talvator.smart.view.activity.device.control_device.CentralAirListActivity;

import org.askerov.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个房间的设备: the device grid of one home tab, and opening the gateway for new devices.
 */
public class DeviceListFragment extends BaseFragment {

    @BindView(R.id.dgv_device_list)
    DynamicGridView dgvDeviceList;
    @BindView(R.id.tv_home_device_add)
    TextView tvHomeDeviceAdd;

    /**
     * Final and read by DeviceAdapter; only its contents are replaced, so the adapter never needs
     * a new list reference.
     */
    private final List<DeviceBean> mDeviceList = new ArrayList<>();
    private DeviceAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_list;
    }

    @Override
    protected void initView(View view) {
        mAdapter = new DeviceAdapter();
        dgvDeviceList.setAdapter(mAdapter);
        // The position indexes mDeviceList directly, just as the adapter does.
        dgvDeviceList.setOnItemClickListener((parent, v, position, id) -> openDevice(mDeviceList.get(position)));
    }

    /**
     * Replaces the devices shown; may be called before the view exists.
     */
    public void setDeviceList(List<DeviceBean> list) {
        // Copies the entries, so later changes to the caller's list do not reach the grid until
        // this is called again.
        mDeviceList.clear();
        mDeviceList.addAll(list);
        // Before initView the adapter is null, and the data simply waits in mDeviceList until the
        // adapter is created and reads it.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_home_device_add})
    void onViewClicked() {
        //网关开放入网; a device that joins arrives as a notice and reloads the home tabs
        TalvaTorSdk.getDeviceInstance().addDevice(new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
                // The result may arrive after the view is gone; in that case no toast is shown.
                if (getView() == null) {
                    return;
                }
                showToast(getString(R.string.home_device_add_open));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                showToast(errorMessage);
            }
        });
    }

    /**
     * Opens the device's own screen where one exists.
     */
    private void openDevice(DeviceBean deviceBean) {
        Class<?> cls;
        // 0x0320 opens the air-conditioner list, and 0x000a and 0x0402 open the record screen, as
        // their labels say; any other id leaves the click without effect.
        switch (deviceBean.getDeviceid()) {
            case 0x0320://中央空调
                cls = CentralAirListActivity.class;
                break;
            case 0x000a://门锁
            case 0x0402://传感器
                cls = DeviceRecordActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(getContext(), cls);
        // These are the extra keys the opened screens receive: the whole bean and its name.
        intent.putExtra("com.talvator.device_bean", deviceBean);
        intent.putExtra("com.talvator.device_name", deviceBean.getName());
        startActivity(intent);
    }

    private class DeviceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDeviceList.size();
        }

        @Override
        public DeviceBean getItem(int position) {
            return mDeviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the grid offers one and inflates only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_grid, parent, false);
            }
            DeviceBean deviceBean = mDeviceList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(deviceBean.getName());
            // Any nonzero value counts as online or on; for example, online 1 and onoff 0 give the
            // online and off strings, which are combined by the home_device_state format.
            String online = getString(deviceBean.getOnline() != 0 ? R.string.home_device_online : R.string.home_device_offline);
            String onoff = getString(deviceBean.getOnoff() != 0 ? R.string.home_device_on : R.string.home_device_off);
            ((TextView) convertView.findViewById(R.id.tv_device_state)).setText(getString(R.string.home_device_state, online, onoff));
            return convertView;
        }
    }
}
