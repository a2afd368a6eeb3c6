/*
 * Ties the four views of the device record screen (the start and end text fields, the search
 * button and the record list) to the fields of DeviceRecordActivity, and clears them again. The
 * one-argument constructor looks the views up under the window's decor view. unbind may run only
 * once for each binding.
 */
package com.talvator.smart.view.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvator.smart.R;

public class DeviceRecordActivity_ViewBinding implements Unbinder {
  private DeviceRecordActivity target;

  @UiThread
  public DeviceRecordActivity_ViewBinding(DeviceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceRecordActivity_ViewBinding(DeviceRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class.
    // A layout without one of these views therefore fails here, when binding, rather than later
    // with a null field.
    target.etRecordStart = Utils.findRequiredViewAsType(source, R.id.et_record_start, "field 'etRecordStart'", EditText.class);
    target.etRecordEnd = Utils.findRequiredViewAsType(source, R.id.et_record_end, "field 'etRecordEnd'", EditText.class);
    target.btnRecordSearch = Utils.findRequiredViewAsType(source, R.id.btn_record_search, "field 'btnRecordSearch'", Button.class);
    target.lvDeviceRecord = Utils.findRequiredViewAsType(source, R.id.lv_device_record, "field 'lvDeviceRecord'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRecordActivity target = this.target;
    // Reading and nulling this.target first makes a second unbind throw instead of quietly
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRecordStart = null;
    target.etRecordEnd = null;
    target.btnRecordSearch = null;
    target.lvDeviceRecord = null;
  }
}
