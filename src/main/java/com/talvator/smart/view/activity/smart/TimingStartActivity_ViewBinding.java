/*
 * Connects a TimingStartActivity to its layout. The constructor finds the hour and minute wheels,
 * the time-select container, field v, the seven weekday text views and the weekday summary text,
 * and stores each in the activity's fields. Clicks on every weekday view go to the activity's
 * onListener. The seven weekday views are also kept here so unbind can detach their listeners.
 * unbind runs once: it clears every field the constructor set and drops the activity, and a second
 * call throws.
 */
package com.talvator.smart.view.activity.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.addapp.pickers.widget.WheelListView;

import com.talvator.smart.R;

public class TimingStartActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check at the top of unbind relies on this to reject a second
     * call.
     */
    private TimingStartActivity target;
    /**
     * The seven tvWeekNView fields hold the same views as target.tvWeek0..6, kept apart so unbind
     * can still reach them after it has nulled the activity's fields.
     */
    private View tvWeek0View;
    private View tvWeek1View;
    private View tvWeek2View;
    private View tvWeek3View;
    private View tvWeek4View;
    private View tvWeek5View;
    private View tvWeek6View;

    @UiThread
    public TimingStartActivity_ViewBinding(TimingStartActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the activity's whole
        // view hierarchy; the content must already be set on the window, otherwise the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimingStartActivity_ViewBinding(final TimingStartActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field if the id is absent
        // from source or, for the typed variants, if the view has another class, so a layout
        // mismatch fails here rather than later as a null field.
        target.wlvHour = Utils.findRequiredViewAsType(source, R.id.wlv_hour, "field 'wlvHour'", WheelListView.class);
        target.wlvMinute = Utils.findRequiredViewAsType(source, R.id.wlv_minute, "field 'wlvMinute'", WheelListView.class);
        target.rlTimeSelect = Utils.findRequiredViewAsType(source, R.id.rl_time_select, "field 'rlTimeSelect'", RelativeLayout.class);
        target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
        View view;
        // Weekday views are fetched untyped first so the same View can be cast into the field,
        // given a listener and saved for unbind; the description names both field and method so a
        // missing id reports both.
        view = Utils.findRequiredView(source, R.id.tv_week_0, "field 'tvWeek0' and method 'onListener'");
        target.tvWeek0 = Utils.castView(view, R.id.tv_week_0, "field 'tvWeek0'", TextView.class);
        tvWeek0View = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap calls onListener once; the clicked view is
        // passed on so onListener can tell which weekday was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week_1, "field 'tvWeek1' and method 'onListener'");
        target.tvWeek1 = Utils.castView(view, R.id.tv_week_1, "field 'tvWeek1'", TextView.class);
        tvWeek1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week_2, "field 'tvWeek2' and method 'onListener'");
        target.tvWeek2 = Utils.castView(view, R.id.tv_week_2, "field 'tvWeek2'", TextView.class);
        tvWeek2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week_3, "field 'tvWeek3' and method 'onListener'");
        target.tvWeek3 = Utils.castView(view, R.id.tv_week_3, "field 'tvWeek3'", TextView.class);
        tvWeek3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week_4, "field 'tvWeek4' and method 'onListener'");
        target.tvWeek4 = Utils.castView(view, R.id.tv_week_4, "field 'tvWeek4'", TextView.class);
        tvWeek4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week_5, "field 'tvWeek5' and method 'onListener'");
        target.tvWeek5 = Utils.castView(view, R.id.tv_week_5, "field 'tvWeek5'", TextView.class);
        tvWeek5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week_6, "field 'tvWeek6' and method 'onListener'");
        target.tvWeek6 = Utils.castView(view, R.id.tv_week_6, "field 'tvWeek6'", TextView.class);
        tvWeek6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onListener(p0);
            }
        });
        // tvWeekSelect gets no listener, so no view is saved for it and unbind only nulls the
        // field.
        target.tvWeekSelect = Utils.findRequiredViewAsType(source, R.id.tv_week_select, "field 'tvWeekSelect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and clearing this.target first means a repeated unbind sees null and
        // throws instead of nulling everything again.
        TimingStartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wlvHour = null;
        target.wlvMinute = null;
        target.rlTimeSelect = null;
        target.v = null;
        target.tvWeek0 = null;
        target.tvWeek1 = null;
        target.tvWeek2 = null;
        target.tvWeek3 = null;
        target.tvWeek4 = null;
        target.tvWeek5 = null;
        target.tvWeek6 = null;
        target.tvWeekSelect = null;

        // Listeners are removed through the saved views because the target fields were just
        // nulled; each anonymous listener holds the activity, so leaving one attached would keep
        // the activity reachable from its view.
        tvWeek0View.setOnClickListener(null);
        tvWeek0View = null;
        tvWeek1View.setOnClickListener(null);
        tvWeek1View = null;
        tvWeek2View.setOnClickListener(null);
        tvWeek2View = null;
        tvWeek3View.setOnClickListener(null);
        tvWeek3View = null;
        tvWeek4View.setOnClickListener(null);
        tvWeek4View = null;
        tvWeek5View.setOnClickListener(null);
        tvWeek5View = null;
        tvWeek6View.setOnClickListener(null);
        tvWeek6View = null;
    }
}
