/*
 * Assigns every @BindView field of CentralAirControlActivity by looking up its id under a source
 * view, and sets them all back to null on unbind. The butterknife Utils lookups throw when an id
 * is missing or the view has the wrong type, naming the field in the message.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvator.smart.R;
import com.talvator.smart.widget.SeekArc;

public class CentralAirControlActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CentralAirControlActivity target;

  @UiThread
  public CentralAirControlActivity_ViewBinding(CentralAirControlActivity target) {
    // Uses the activity window's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CentralAirControlActivity_ViewBinding(CentralAirControlActivity target, View source) {
    this.target = target;

    // Each lookup casts the view to the field's declared type.
    target.airSeekArc = Utils.findRequiredViewAsType(source, R.id.air_seekArc, "field 'airSeekArc'", SeekArc.class);
    target.tvAirModeStatus = Utils.findRequiredViewAsType(source, R.id.tv_air_mode_status, "field 'tvAirModeStatus'", TextView.class);
    target.tvAirMode = Utils.findRequiredViewAsType(source, R.id.tv_air_mode, "field 'tvAirMode'", TextView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.tvAirAngle = Utils.findRequiredViewAsType(source, R.id.tv_air_angle, "field 'tvAirAngle'", TextView.class);
    target.tvAirC = Utils.findRequiredViewAsType(source, R.id.tv_air_c, "field 'tvAirC'", TextView.class);
    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    target.llAirAngle = Utils.findRequiredViewAsType(source, R.id.ll_air_angle, "field 'llAirAngle'", LinearLayout.class);
    // v is declared as a plain View, so it uses findRequiredView with no cast.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.tvWindSpeedStatus = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed_status, "field 'tvWindSpeedStatus'", TextView.class);
    target.llWindSpeed = Utils.findRequiredViewAsType(source, R.id.ll_wind_speed, "field 'llWindSpeed'", LinearLayout.class);
    target.llAirAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_air_abnormal, "field 'llAirAbnormal'", LinearLayout.class);
    target.ibSwitch = Utils.findRequiredViewAsType(source, R.id.ib_switch, "field 'ibSwitch'", ImageButton.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.ibMode = Utils.findRequiredViewAsType(source, R.id.ib_mode, "field 'ibMode'", ImageButton.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.ibWindSpeed = Utils.findRequiredViewAsType(source, R.id.ib_wind_speed, "field 'ibWindSpeed'", ImageButton.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CentralAirControlActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no view references, so any later use of these fields throws a
    // NullPointerException.
    target.airSeekArc = null;
    target.tvAirModeStatus = null;
    target.tvAirMode = null;
    target.llMode = null;
    target.tvAirAngle = null;
    target.tvAirC = null;
    target.ivMode = null;
    target.llAirAngle = null;
    target.v = null;
    target.tvWindSpeed = null;
    target.tvWindSpeedStatus = null;
    target.llWindSpeed = null;
    target.llAirAbnormal = null;
    target.ibSwitch = null;
    target.tvSwitch = null;
    target.ibMode = null;
    target.tvMode = null;
    target.ibWindSpeed = null;
    target.tvSpeed = null;
  }
}
