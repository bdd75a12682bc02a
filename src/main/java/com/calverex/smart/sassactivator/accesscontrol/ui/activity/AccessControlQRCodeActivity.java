/*
 * Starts and hosts the access-control QR-code screen. startWithParams packs the launch values into
 * one Bundle under fixed keys. parseIntent reads them back into fields under the same keys, and
 * initViews hands those fields to a new AccessControlQRCodeFragment, so parseIntent must run
 * before initViews. A later intent delivered to the running activity only asks the existing
 * fragment to refresh.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.sassactivator.accesscontrol.ui.activity.base.AccessBaseDeviceConfigActivity;
import com.calverex.smart.sassactivator.accesscontrol.ui.fragment.AccessControlQRCodeFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts the QR-code fragment. Launch arguments travel as intent extras and are copied into fields
 * by parseIntent, and initViews passes those fields to the fragment.
 */
public class AccessControlQRCodeActivity extends AccessBaseDeviceConfigActivity {
    /**
     * Static, so the value parseIntent reads is shared by every instance of this activity; a
     * bundle lacking the key would set it to null.
     */
    public static String apiVersion = "NEW_API";
    private int type = 0; // 0: ai boards, 1：可视对讲设备
    private String bizId;
    private String bizType;
    private String taskId;
    private String roomId;
    private String namespace;
    private long groupId;
    private AccessControlQRCodeFragment fragment;

    /**
     * Convenience launcher that passes null for bizType and roomId, so the fragment receives no
     * values for them.
     */
    public static void start(@NotNull Context ctx, int type, @NotNull String taskId, @NotNull String bizId,
                             String namespace, @NotNull String apiVersion, @NotNull long groupId) {
        startWithParams(ctx, type, bizId, null, taskId, null, apiVersion, groupId, namespace);
    }

    public static void startWithParams(Context ctx, int type, String bizId, String bizType,
                                       String taskId, String roomId, String apiVersion, long groupId, String namespace) {
        // A null context launches nothing instead of throwing.
        if (ctx == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_TYPE", type);
        bundle.putString("BUNDLE_KEY_BIZ_ID", bizId);
        bundle.putString("BUNDLE_KEY_BIZ_TYPE", bizType);
        bundle.putString("BUNDLE_KEY_TASK_ID", taskId);
        bundle.putString("BUNDLE_KEY_ROOM_ID", roomId);
        bundle.putString("BUNDLE_KEY_API_VERSION", apiVersion);
        bundle.putString("BUNDLE_KEY_NAMESPACE", namespace);
        bundle.putLong("BUNDLE_KEY_GID", groupId);
        Intent intent = new Intent(ctx, AccessControlQRCodeActivity.class).putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    public void parseIntent(@Nullable Bundle bundle) {
        super.parseIntent(bundle);
        if (null != bundle) {
            // A missing key reads as 0, which selects the first of the two device kinds.
            type = bundle.getInt("BUNDLE_KEY_TYPE");
            bizId = bundle.getString("BUNDLE_KEY_BIZ_ID");
            bizType = bundle.getString("BUNDLE_KEY_BIZ_TYPE");
            taskId = bundle.getString("BUNDLE_KEY_TASK_ID");
            roomId = bundle.getString("BUNDLE_KEY_ROOM_ID");
            apiVersion = bundle.getString("BUNDLE_KEY_API_VERSION");
            namespace = bundle.getString("BUNDLE_KEY_NAMESPACE");
            // Falls back to -1 when the extra is absent, although startWithParams always writes
            // it.
            groupId = bundle.getLong("BUNDLE_KEY_GID", -1);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        fragment = AccessControlQRCodeFragment.newInstance(type, bizId, bizType, taskId, roomId, apiVersion, groupId, namespace);
        showFragment(fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only refreshes once initViews has created the fragment; the extras of the new intent are
        // not parsed again, so the fields keep their first values.
        if (null != fragment) {
            fragment.refresh();
        }
    }
}
