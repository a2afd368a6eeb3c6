/*
 * Shows the gateway's scenes by name in a list and, on a tap, posts the chosen scene on the
 * default EventBus and closes. initData starts the scene load behind a waiting dialog. Its success
 * callback replaces the scene list and builds the adapter from the scene names in the same order,
 * so a list position indexes straight into scenes. Until a load succeeds the list has no adapter,
 * and so there are no rows to tap.
 */
package com.talvator.smart.view.activity.smart;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.sdk.TalvaTorSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 执行手动场景: lists the gateway's scenes; the tapped one is posted as
 * MessageSmart(ExecutionActionActivity.MANUAL_SCENE, SceneBean), which also closes
 * ExecutionActionActivity.
 */
public class PerformScenesActivity extends BaseToolBarActivity {

    private ListView lvPerformScenes;
    /**
     * Starts empty and is replaced, not refilled, by each successful load.
     */
    private List<SceneBean> scenes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perform_scenes;
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.perform_scenes_title));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        lvPerformScenes = findViewById(R.id.lv_perform_scenes);
    }

    @Override
    protected void initListener() {
        lvPerformScenes.setOnItemClickListener((parent, view, position, id) -> {
            // Position is valid for scenes because the adapter's names were built from this same
            // list, in the same order.
            EventBus.getDefault().post(new MessageSmart(ExecutionActionActivity.MANUAL_SCENE, scenes.get(position)));
            finish();
        });
    }

    @Override
    protected void initData() {
        showAwaitDialog(R.string.dialog_loading);
        TalvaTorSdk.getDeviceInstance().getAllScenes(new OnSceneCallback() {
            @Override
            public void onSuccess(List<SceneBean> list) {
                dismissAwaitDialog();
                // The SDK's list is kept as given, so adapter position i is scene i.
                scenes = list;
                List<String> names = new ArrayList<>();
                for (SceneBean scene : list) {
                    names.add(scene.getSceneName());
                }
                lvPerformScenes.setAdapter(new ArrayAdapter<>(PerformScenesActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The dialog is closed on both paths before the error is handed to onFailure.
                dismissAwaitDialog();
                onFailure(errorCode, errorMessage);
            }
        });
    }
}
