/*
 * Looks up the views of an ExecutionActionActivity inside a root view, stores them in the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor uses
 * the window's decor view as the root and delegates to the two-argument constructor, which does
 * every lookup. Each lookup goes through Butter Knife's Utils. It fails, quoting the field
 * description, when a view with that id is missing or has the wrong type. unbind works once per
 * binding: it drops the held activity first, so a second call throws.
 */
package com.talvator.smart.view.activity.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvator.smart.R;
import com.talvator.smart.widget.MyItemView;
import com.talvator.smart.widget.MyViewPager;

public class ExecutionActionActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings were already cleared.
   */
  private ExecutionActionActivity target;

  @UiThread
  public ExecutionActionActivity_ViewBinding(ExecutionActionActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content is found
    // there; the content must already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExecutionActionActivity_ViewBinding(ExecutionActionActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is absent or the view is of
    // another class, so a layout change fails here at binding time rather than later.
    target.tabScenes = Utils.findRequiredViewAsType(source, R.id.tab_scenes, "field 'tabScenes'", TabLayout.class);
    target.cbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", MyViewPager.class);
    target.mivSendANotificationToYourPhone = Utils.findRequiredViewAsType(source, R.id.miv_send_a_notification_to_your_phone, "field 'mivSendANotificationToYourPhone'", MyItemView.class);
    target.mivPerformAManualScenario = Utils.findRequiredViewAsType(source, R.id.miv_perform_a_manual_scenario, "field 'mivPerformAManualScenario'", MyItemView.class);
    target.mivPerformASecurity = Utils.findRequiredViewAsType(source, R.id.miv_perform_a_security, "field 'mivPerformASecurity'", MyItemView.class);
    target.rlDevice = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
    target.rlGeneralPurpose = Utils.findRequiredViewAsType(source, R.id.rl_general_purpose, "field 'rlGeneralPurpose'", RelativeLayout.class);
    // These only need to exist; they are bound as plain View, with no type check.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExecutionActionActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding no longer holds the activity, and it marks
    // this binding as used.
    this.target = null;

    // Nulls every field that the constructor assigned, so the activity keeps no views after
    // unbind; the two lists must stay in step.
    target.tabScenes = null;
    target.cbAllSelect = null;
    target.vpPager = null;
    target.mivSendANotificationToYourPhone = null;
    target.mivPerformAManualScenario = null;
    target.mivPerformASecurity = null;
    target.rlDevice = null;
    target.rlGeneralPurpose = null;
    target.v1 = null;
    target.v2 = null;
    target.v3 = null;
  }
}
