/*
 * Builds a checklist of devices for a scene's execution actions. newInstance hands the fragment
 * the device list and the current execution list. initView turns each device into a new
 * SmartScenesItemBean, marks it selected when its uuid is already in the execution list, and gives
 * these items to DeviceAdapter. Row taps flip an item's flag and redraw, so the adapter's items
 * hold the choice and the two given lists are not modified.
 */
package com.talvator.smart.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.massage_event.MessageSmart;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One device page of ExecutionActionActivity: every device with a check box. Devices already in
 * the execution list start checked; ExecutionActionActivity reads the choice through
 * adapter.getDeviceItemBeans().
 */
public class ScenesDeviceListFragment extends BaseFragment {

    /** Null until the page's view is created. */
    public DeviceAdapter adapter;

    /**
     * Both lists are set only by newInstance and read by initView, so the fragment must be made
     * through newInstance.
     */
    private List<DeviceBean> deviceBeanList;
    private List<SmartScenesItemBean> executionList;

    /**
     * title, actionType, tag and groups are not needed by the single "all devices" page.
     */
    public static ScenesDeviceListFragment newInstance(String title, String actionType, int tag, List<GroupBean> groups,
                                                       List<DeviceBean> devices, List<SmartScenesItemBean> executionList) {
        ScenesDeviceListFragment fragment = new ScenesDeviceListFragment();
        fragment.deviceBeanList = devices;
        fragment.executionList = executionList;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scenes_device_list;
    }

    @Override
    protected void initView(View view) {
        // Example: devices A, B and C with an execution list holding B give three items, and only
        // B's starts selected. The match is by uuid alone, so a duplicate entry in the execution
        // list changes nothing.
        List<SmartScenesItemBean> items = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeanList) {
            SmartScenesItemBean item = new SmartScenesItemBean();
            item.setUuid(deviceBean.getUuid());
            item.setName(deviceBean.getName());
            item.setDeviceId(deviceBean.getDeviceid());
            for (SmartScenesItemBean chosen : executionList) {
                if (deviceBean.getUuid().equals(chosen.getUuid())) {
                    item.setSelect(true);
                }
            }
            items.add(item);
        }
        adapter = new DeviceAdapter(items);
        ListView listView = view.findViewById(R.id.lv_scenes_device);
        listView.setAdapter(adapter);
        // A tap on a row ticks or clears its device.
        listView.setOnItemClickListener((parent, row, position, id) -> {
            // Flips the flag on the item itself; notifyDataSetChanged then makes getView rebind
            // every visible check box from the flags.
            SmartScenesItemBean item = adapter.getDeviceItemBeans().get(position);
            item.setSelect(!item.isSelect());
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        // The device list is shown: ExecutionActionActivity closes its loading dialog.
        EventBus.getDefault().post(new MessageSmart("com.talvator.dismiss_dialog", null));
    }

    /**
     * One check box row per device, showing whether the item is selected.
     */
    public static class DeviceAdapter extends BaseAdapter {

        private final List<SmartScenesItemBean> deviceItemBeans;

        DeviceAdapter(List<SmartScenesItemBean> deviceItemBeans) {
            this.deviceItemBeans = deviceItemBeans;
        }

        public List<SmartScenesItemBean> getDeviceItemBeans() {
            return deviceItemBeans;
        }

        @Override
        public int getCount() {
            return deviceItemBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceItemBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The item layout's root must be a CheckBox, or the cast fails. A recycled row is
            // reused as it is and fully rebound below.
            CheckBox checkBox = (CheckBox) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scenes_device, parent, false));
            checkBox.setText(deviceItemBeans.get(position).getName());
            // Set from the item every time, so a recycled box never keeps the previous row's tick.
            checkBox.setChecked(deviceItemBeans.get(position).isSelect());
            return checkBox;
        }
    }
}
