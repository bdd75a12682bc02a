/*
 * Runs a QR code scan for a bridge call. On the UI thread it checks camera permission, asks for it
 * through the permission UI when it is missing, and then starts the scan service, looked up at
 * runtime, with the call's arguments as options. The scan screen reports back with its own
 * activity and the text it read. That screen is closed, and a non-empty result goes back to the
 * page as a success response. Without a hybrid context the call is answered at once with an
 * invalid-container error.
 */
package com.calverex.industry.microapp.web.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.List;

public class ScanUtil {

    private static void finishWithResult(CompletionHandler handler, Activity activity, String result) {
        // The scan screen is closed whatever the outcome; an empty result sends nothing to the
        // handler.
        activity.finish();
        if (!TextUtils.isEmpty(result)) {
            if (handler == null) {
                return;
            }
            ResponseData responseData = new ResponseData();
            responseData.setSuccess(true);
            responseData.setData(result);

            handler.complete(JSON.toJSONString(responseData));
            return;
        }
    }

    private static void startCameraScan(HybridContext context, Object args, CompletionHandler handler) {
        Activity activity = context.getActivity();
        // A missing or finishing host activity ends the call here, since both the permission
        // dialog and the scan screen need it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (ThingPermission.hasPermission(context, Manifest.permission.CAMERA)) {
            ScanQRCodeService service = MicroServiceManager.getInstance()
                    .findService(ScanQRCodeService.class.getName());
            if (service != null) {
                ScanQRCodeOptions options = new ScanQRCodeOptions();
                if (args != null) {
                    options.setParams(args.toString());
                }
                service.scanQRCode(activity, options, null, (scanActivity, result) -> {
                    finishWithResult(handler, scanActivity, result);
                });
            }
        } else {
            ThingPermissionUI.Builder builder = new ThingPermissionUI.Builder(activity)
                    .addPermission(Manifest.permission.CAMERA);
            builder.setListener(new PermissionUIListener() {

                @Override
                public void onPermissionsDenied(List<String> denied, boolean userClosed) {

                }

                @Override
                public void onPermissionsGranted(List<String> granted) {

                }

                @Override
                public void onRequestResult(String[] permissions, int[] grantResults) {
                    // Only the first grant result is checked, since the camera is the only
                    // permission requested; a denial or an empty result ends the call without a
                    // reply.
                    if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The service is looked up again here because this runs later, after the user
                    // answers the dialog.
                    ScanQRCodeService scanQRCodeService =
                            MicroServiceManager.getInstance().findService(ScanQRCodeService.class.getName());
                    if (scanQRCodeService != null) {
                        ScanQRCodeOptions options = new ScanQRCodeOptions();
                        if (args != null) {
                            options.setParams(args.toString());
                        }
                        scanQRCodeService.scanQRCode(activity, options, null, (scanActivity, result) -> {
                            finishWithResult(handler, scanActivity, result);
                        });
                    }
                }
            }).build().request();
        }
    }

    public static void scanQrCode(Object args, boolean format, HybridContext context, CompletionHandler<Object> handler) {
        if (context != null) {
            // The scan is started through the context's UI-thread runner, so the permission check
            // and the screen launch happen there.
            context.runOnUiThread(() -> {
                startCameraScan(context, args, handler);
            });
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            // With format set, the page receives an expression string, JSON.stringify wrapped
            // around the error JSON, rather than the bare JSON.
            if (!format) {
                handler.complete(JSON.toJSONString(errorResponseData));
            } else {
                handler.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(errorResponseData)));
            }
        }
    }
}
