/*
 * Lets the user pick an hour, a minute and a set of weekdays, then returns them in a result
 * Intent. initBase reads any earlier values from the launching Intent and fills both wheels with
 * zero-padded numbers, checking the given position. initView uses weekViews from initBase, so
 * initBase must have run first. It labels the day views and wires the confirm button, which packs
 * the checked wheel positions and the days array. Day clicks toggle one entry of days, and
 * showWeek redraws every label and the summary line from that array, the only state the day views
 * reflect.
 */
package com.talvator.smart.view.activity.smart;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.widget.WheelListView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时启动: picks the hour, the minute and the weekdays of a timed scene start and hands them back
 * to the caller through setResult (EXTRA_HOUR, EXTRA_MINUTE, EXTRA_DAYS). The same extras, when
 * given, preselect the previous choice.
 */
public class TimingStartActivity extends BaseToolBarActivity {

    public static final String EXTRA_HOUR = "com.talvator.timing_hour";
    public static final String EXTRA_MINUTE = "com.talvator.timing_minute";
    /** boolean[7], index 0 = Monday ... 6 = Sunday */
    public static final String EXTRA_DAYS = "com.talvator.timing_days";

    @BindView(R.id.wlv_hour)
    WheelListView wlvHour;
    @BindView(R.id.wlv_minute)
    WheelListView wlvMinute;
    @BindView(R.id.rl_time_select)
    RelativeLayout rlTimeSelect;
    @BindView(R.id.v)
    View v;
    @BindView(R.id.tv_week_0)
    TextView tvWeek0;
    @BindView(R.id.tv_week_1)
    TextView tvWeek1;
    @BindView(R.id.tv_week_2)
    TextView tvWeek2;
    @BindView(R.id.tv_week_3)
    TextView tvWeek3;
    @BindView(R.id.tv_week_4)
    TextView tvWeek4;
    @BindView(R.id.tv_week_5)
    TextView tvWeek5;
    @BindView(R.id.tv_week_6)
    TextView tvWeek6;
    @BindView(R.id.tv_week_select)
    TextView tvWeekSelect;

    private TextView[] weekViews;
    private String[] weekNames;
    /**
     * Index i matches weekViews[i] and weekNames[i]; every entry is false unless a given array
     * replaces this one.
     */
    private boolean[] days = new boolean[7];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timing_start;
    }

    @Override
    protected void initBase() {
        // This order decides which day index each label toggles, so it must run from tv_week_0 to
        // tv_week_6.
        weekViews = new TextView[]{tvWeek0, tvWeek1, tvWeek2, tvWeek3, tvWeek4, tvWeek5, tvWeek6};
        weekNames = getResources().getStringArray(R.array.timing_week_days);
        boolean[] given = getIntent().getBooleanArrayExtra(EXTRA_DAYS);
        if (given != null) {
            // Cloned so that toggling never writes into the Intent's array; the given array is
            // expected to hold seven entries, one per label.
            days = given.clone();
        }
        // Absent extras default to 00:00.
        initWheel(wlvHour, 24, getIntent().getIntExtra(EXTRA_HOUR, 0));
        initWheel(wlvMinute, 60, getIntent().getIntExtra(EXTRA_MINUTE, 0));
    }

    private void initWheel(WheelListView wheel, int count, int checked) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Two-digit labels, so 7 becomes "07"; row position equals the value, so the checked
            // position is the hour or minute itself.
            values.add(String.format("%02d", i));
        }
        wheel.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        wheel.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, values));
        // Checking the row sets the value that confirm returns; setSelection only scrolls it into
        // view.
        wheel.setItemChecked(checked, true);
        wheel.setSelection(checked);
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.timing_start_title));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        setTopRightButton(getResources().getString(R.string.confirm), () -> {
            Intent data = new Intent();
            // The checked row index is the hour itself because the rows run from 00 to 23; the
            // minute works the same way with 00 to 59.
            data.putExtra(EXTRA_HOUR, wlvHour.getCheckedItemPosition());
            data.putExtra(EXTRA_MINUTE, wlvMinute.getCheckedItemPosition());
            // The days array goes back under the same key the caller can pass in again to
            // preselect.
            data.putExtra(EXTRA_DAYS, days);
            setResult(RESULT_OK, data);
            finish();
        });
        for (int i = 0; i < weekViews.length; i++) {
            // weekNames must hold at least seven entries, in the same Monday-first order as days.
            weekViews[i].setText(weekNames[i]);
        }
        // Draws the preselected days before any click.
        showWeek();
    }

    /**
     * All seven day labels come here through the binding; each click toggles its day.
     */
    @OnClick({R.id.tv_week_0, R.id.tv_week_1, R.id.tv_week_2, R.id.tv_week_3, R.id.tv_week_4,
            R.id.tv_week_5, R.id.tv_week_6})
    void onListener(View view) {
        // Compares by identity, so only the clicked label flips; for example, a click on tvWeek2
        // toggles days[2].
        for (int i = 0; i < weekViews.length; i++) {
            if (weekViews[i] == view) {
                days[i] = !days[i];
            }
        }
        showWeek();
    }

    private void showWeek() {
        for (int i = 0; i < weekViews.length; i++) {
            weekViews[i].setSelected(days[i]);
            // Selected days use the main colour and the rest use grey, in addition to the selected
            // state.
            weekViews[i].setTextColor(ContextCompat.getColor(this, days[i] ? R.color.custom_main : R.color.color_grey_66));
        }
        tvWeekSelect.setText(weekSummary(this, days));
    }

    /**
     * "Mon Wed Fri"; no day is once, all seven is every day. Also used by the scene editor.
     */
    public static String weekSummary(Context context, boolean[] days) {
        String[] names = context.getResources().getStringArray(R.array.timing_week_days);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Walks days in index order, so names come out Monday first, with a space only between
        // names; names must be at least as long as days.
        for (int i = 0; i < days.length; i++) {
            if (days[i]) {
                if (count > 0) {
                    sb.append(' ');
                }
                sb.append(names[i]);
                count++;
            }
        }
        // Picking no day means a one-time start.
        if (count == 0) {
            return context.getResources().getString(R.string.timing_once);
        }
        // Example: days true at 0, 2 and 4 gives count 3 and those three names joined; all seven
        // true returns the every-day string instead.
        return count == days.length ? context.getResources().getString(R.string.timing_every_day) : sb.toString();
    }
}
