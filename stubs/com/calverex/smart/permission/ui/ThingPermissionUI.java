/*
 * Stand-in for the vendor permission UI. show() explains the request in a dialog first (confirm asks the system,
 * cancel or closing it tells the dismiss listener); request() asks the system at once. The answer reaches the
 * listener through a headless fragment of the activity; permissions already held are answered at once.
 */
package com.calverex.smart.permission.ui;

import android.app.Dialog;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThingPermissionUI {
    private static ThingPermissionUI pending;
    private final Builder builder;

    private ThingPermissionUI(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();
        private PermissionUIListener listener;
        private PermissionUIDismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder permission(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Builder addPermission(String... permissions) {
            return permission(permissions);
        }

        public Builder setPermissions(String... permissions) {
            return permission(permissions);
        }

        public Builder r(String... permissions) {
            return permission(permissions);
        }

        public Builder listener(PermissionUIListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setListener(PermissionUIListener listener) {
            return listener(listener);
        }

        public Builder w(PermissionUIListener listener) {
            return listener(listener);
        }

        public Builder dismissListener(PermissionUIDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public ThingPermissionUI build() {
            return new ThingPermissionUI(this);
        }

        public ThingPermissionUI s() {
            return build();
        }
    }

    private Dialog dialog;

    /** Closes the guide if it shows. */
    public void x() {
        if (dialog != null) dialog.dismiss();
    }

    public void show() {
        PermissionUIDismissListener dismiss = builder.dismissListener;
        boolean[] confirmed = {false};
        dialog = new AlertDialog.Builder(builder.activity)
                .setMessage(String.join("\n", builder.permissions))
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    confirmed[0] = true;
                    if (dismiss != null) dismiss.onConfirm();
                    request();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (dismiss != null) dismiss.onCancel();
                })
                .setOnDismissListener(d -> {
                    if (!confirmed[0] && dismiss != null) dismiss.onDismiss();
                })
                .show();
    }

    public void request() {
        String[] permissions = builder.permissions.toArray(new String[0]);
        if (ThingPermission.hasPermissions(builder.activity, permissions)) {
            int[] results = new int[permissions.length];
            deliver(permissions, results);
        } else if (builder.activity instanceof FragmentActivity) {
            pending = this;
            FragmentManager fm = ((FragmentActivity) builder.activity).getSupportFragmentManager();
            try {
                fm.beginTransaction().add(new RequestFragment(), "thing_permission_request").commitNowAllowingStateLoss();
            } catch (IllegalStateException busy) {
                // Asked while the manager runs its transactions (from a fragment's onResume): added once they end.
                fm.beginTransaction().add(new RequestFragment(), "thing_permission_request").commitAllowingStateLoss();
            }
        } else {
            ActivityCompat.requestPermissions(builder.activity, permissions, 0);
        }
    }

    public void J() {
        request();
    }

    private void deliver(String[] permissions, int[] results) {
        PermissionUIListener listener = builder.listener;
        if (listener == null) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        listener.onRequestPermissionsResult(permissions, results);
        if (denied.isEmpty()) listener.onGranted(granted, true);
        else listener.onDenied(denied);
    }

    /** Asks the system for the pending request's permissions and hands the answer back. */
    public static class RequestFragment extends Fragment {
        private ThingPermissionUI ui;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ui = pending;
            pending = null;
            if (ui != null) requestPermissions(ui.builder.permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (ui != null) ui.deliver(permissions, grantResults);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
