/*
 * Lists the child units of one central air conditioner and gives each a name. initData asks the
 * presenter for the unit list and starts watching the unit count. A list answer replaces airList
 * and then asks for names, which getAllAirNameInfo pairs with units by position. uuid, bindId,
 * bindPassword and nameList are what the presenter reads back. airList, nameList and the adapter
 * are shared by the callbacks, the item click and the rename event.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.CentralAirConditionerBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.massage_event.MessageDeviceEvent;
import com.talvator.smart.presenter.CentralAirControlPresenter;
import com.talvator.smart.presenter.CentralAirListPresenter;
import com.talvator.smart.presenter.presenter_interface.CentralAirListPresenterIF;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.view_interface.CentralAirListViewIF;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Child units of one central air conditioner: their names, switching all of them on or off, and
 * the way into CentralAirControlActivity for one unit. Names are stored per position in the unit
 * list; a unit with no stored name is named by its number and the full list is saved.
 */
public class CentralAirListActivity extends BaseToolBarActivity implements CentralAirListViewIF {

    @BindView(R.id.lv_central_air)
    ListView lvCentralAir;
    @BindView(R.id.btn_central_air_all_on)
    Button btnCentralAirAllOn;
    @BindView(R.id.btn_central_air_all_off)
    Button btnCentralAirAllOff;

    String deviceName;
    DeviceBean deviceBean;
    List<CentralAirConditionerBean> airList = new ArrayList<>();
    /**
     * One name per unit of airList, in the same order. It is what the adapter shows and what
     * saveCentralAllName sends.
     */
    List<String> nameList = new ArrayList<>();
    ArrayAdapter<String> adapter;
    /**
     * Created together with the activity and given it as its view, so every callback from initData
     * on has a presenter to call.
     */
    CentralAirListPresenterIF centralAirListPresenterIF = new CentralAirListPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_central_air_list;
    }

    @Override
    protected void onDestroy() {
        // Stops the unit-count watch that initData started.
        centralAirListPresenterIF.unAllCentralNumberRecord();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initBase() {
        deviceName = getIntent().getStringExtra("com.talvator.device_name");
        // uuid() reads this bean and each CentralAirControlActivity receives it, so the activity
        // needs this extra.
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
    }

    @Override
    protected void initView() {
        setTopLeftButton(R.mipmap.icon_return, () -> finish());
        setTopTitle(deviceName);
        // The adapter wraps nameList itself, so changes show after notifyDataSetChanged. The list
        // must therefore be changed in place and never replaced by another instance.
        adapter = new ArrayAdapter<>(this, R.layout.item_central_air, R.id.tv_central_air_name, nameList);
        lvCentralAir.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        lvCentralAir.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, CentralAirControlActivity.class);
            intent.putExtra("com.talvator.device_name", nameList.get(position));
            intent.putExtra("com.talvator.device_bean", deviceBean);
            // The same position indexes both lists. This holds because getAllAirNameInfo builds
            // nameList with one entry per airList unit, in the same order.
            intent.putExtra("com.talvator.central_air_child_device_id", airList.get(position).getChilddeviceid());
            intent.putExtra("com.talvator.central_air_sum", airList.size());
            startActivity(intent);
        });
        // The presenter gets the unit count and the wanted state, 1 here and 0 for the off button,
        // not a list of unit ids.
        btnCentralAirAllOn.setOnClickListener(view -> centralAirListPresenterIF.setCentralAirConditionerStatus(airList.size(), 1));
        btnCentralAirAllOff.setOnClickListener(view -> centralAirListPresenterIF.setCentralAirConditionerStatus(airList.size(), 0));
    }

    @Override
    protected void initData() {
        // The dialog stays until getAllAirNameInfo or onFailure closes it.
        showAwaitDialog(R.string.dialog_loading);
        //监听中控数量
        centralAirListPresenterIF.getAllCentralNumberRecord();
        centralAirListPresenterIF.getAllCentralAirList();
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public String bindId() {
        // The bind id and its password both come from the first bind of the current home, so that
        // home needs at least one bind.
        return FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid();
    }

    @Override
    public String bindPassword() {
        return FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindstr();
    }

    @Override
    public List<String> nameList() {
        return nameList;
    }

    @Override
    public void getAllCentralAirListSuccess(List<CentralAirConditionerBean> list) {
        airList.clear();
        airList.addAll(list);
        //名字在列表之后取, 按位置对应
        centralAirListPresenterIF.getCentralListName();
    }

    @Override
    public void getAllAirNameInfo(List<String> names) {
        dismissImmediatelyAwaitDialog();
        boolean named = false;
        nameList.clear();
        // Example: three units with names ["Hall", ""] give Hall, then the default name with 2,
        // then the default name with 3. named becomes true, so the whole list is saved. Names
        // beyond the unit count are dropped.
        for (int i = 0; i < airList.size(); i++) {
            if (i < names.size() && !TextUtils.isEmpty(names.get(i))) {
                nameList.add(names.get(i));
            } else {
                nameList.add(getResources().getString(R.string.central_air_default_name, i + 1));
                named = true;
            }
        }
        adapter.notifyDataSetChanged();
        if (named) {
            // The save sends nameList, so it runs only once every unit has a name.
            centralAirListPresenterIF.saveCentralAllName();
        }
    }

    @Override
    public void recordDeviceSum(int sum) {
        // The gateway reports another unit count: the list is read again.
        if (sum != airList.size()) {
            centralAirListPresenterIF.getAllCentralAirList();
        }
    }

    @Override
    public void onFailure(String code, String api) {
        super.onFailure(code, api);
        dismissImmediatelyAwaitDialog();
        // api tells which service failed: the user system or the device cloud. Any other value
        // gets only the base class's handling.
        if (api.equals(CentralAirListPresenter.USER_API_ERROR)) {
            PublicErrorCode.userSystemError(code);
        } else if (api.equals(CentralAirListPresenter.DEVICE_API_ERROR)) {
            PublicErrorCode.deviceCloudError(code);
        }
    }

    /**
     * A unit renamed in CentralAirControlActivity shows its new name here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDeviceEvent(MessageDeviceEvent event) {
        if (CentralAirControlPresenter.CENTRAL_AIR_CHILD_RENAME_SUCCESS.equals(event.getType())) {
            // Bounding by both sizes keeps set() in range while the two lists are out of step, for
            // example after a new unit list and before its names arrive. Every unit with the
            // event's child id is renamed.
            for (int i = 0; i < airList.size() && i < nameList.size(); i++) {
                if (airList.get(i).getChilddeviceid() == event.getChildDeviceId()) {
                    nameList.set(i, event.getName());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
