/*
 * Binds a DeviceListFragment to a view hierarchy: the device grid and the add-device text view are
 * found in source and stored in the fragment, and clicks on the add view call the fragment's
 * onViewClicked with no arguments. unbind clears both fields, detaches that listener and drops the
 * fragment; a second call throws IllegalStateException.
 */
package com.talvator.smart.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvator.smart.R;

import org.askerov.dynamicgrid.DynamicGridView;

public class DeviceListFragment_ViewBinding implements Unbinder {
    private DeviceListFragment target;
    private View tvHomeDeviceAddView;

    /**
     * Only the (target, source) form exists, so the caller supplies the root; both ids must be
     * found in it with the right class, or construction throws.
     */
    @UiThread
    public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
        this.target = target;

        target.dgvDeviceList = Utils.findRequiredViewAsType(source, R.id.dgv_device_list, "field 'dgvDeviceList'", DynamicGridView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_home_device_add, "field 'tvHomeDeviceAdd' and method 'onViewClicked'");
        target.tvHomeDeviceAdd = Utils.castView(view, R.id.tv_home_device_add, "field 'tvHomeDeviceAdd'", TextView.class);
        tvHomeDeviceAddView = view;
        // Debounced, so a repeated tap arriving while an earlier click is still handled does not
        // reach onViewClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dgvDeviceList = null;
        target.tvHomeDeviceAdd = null;

        // Detached through the saved view because the fragment's field was nulled above; the
        // listener holds the fragment.
        tvHomeDeviceAddView.setOnClickListener(null);
        tvHomeDeviceAddView = null;
    }
}
