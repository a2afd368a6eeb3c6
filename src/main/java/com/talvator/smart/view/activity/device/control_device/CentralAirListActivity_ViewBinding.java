/*
 * Binds the unit list and the two all-on and all-off buttons of CentralAirListActivity to its
 * fields. The views are looked up under the window's decor view unless another root is given.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvator.smart.R;

public class CentralAirListActivity_ViewBinding implements Unbinder {
  private CentralAirListActivity target;

  @UiThread
  public CentralAirListActivity_ViewBinding(CentralAirListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CentralAirListActivity_ViewBinding(CentralAirListActivity target, View source) {
    this.target = target;

    target.lvCentralAir = Utils.findRequiredViewAsType(source, R.id.lv_central_air, "field 'lvCentralAir'", ListView.class);
    target.btnCentralAirAllOn = Utils.findRequiredViewAsType(source, R.id.btn_central_air_all_on, "field 'btnCentralAirAllOn'", Button.class);
    target.btnCentralAirAllOff = Utils.findRequiredViewAsType(source, R.id.btn_central_air_all_off, "field 'btnCentralAirAllOff'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CentralAirListActivity target = this.target;
    // Clearing this.target first makes a second unbind throw instead of nulling the three fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCentralAir = null;
    target.btnCentralAirAllOn = null;
    target.btnCentralAirAllOff = null;
  }
}
