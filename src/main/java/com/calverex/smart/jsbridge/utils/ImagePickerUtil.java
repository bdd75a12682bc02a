/*
 * Static helpers for the image bridge: base64-encoding an image file as JPEG, splitting a picker
 * result into image and video URIs by content type, MIME lookup by file extension, and downscaling
 * a Bitmap. pickImages and captureImage post a private starter through context.runOnUiThread. The
 * starter builds an ImagePicker, registers an ImageUploadCallBack as both activity and lifecycle
 * listener on the HybridContext, then calls showChooser. With a null context they reply at once
 * with RESPONSE_WEB_CONTAINER_INVALID instead. requestPermissions wraps ThingPermission and
 * ThingPermissionUI behind ImagePickerPermissionCallback.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerUtil {
    /**
     * Returns null for a null or empty path. It returns "" when the file cannot be opened or
     * decoded, or when compressing throws a RuntimeException. Otherwise it returns the base64 of a
     * quality-100 JPEG re-encoding, so PNG input also comes back as JPEG bytes.
     */
    public static String encodeImageToBase64(String imagePath) {
        if (TextUtils.isEmpty(imagePath))
            return null;
        Bitmap bitmap = null;
        try (FileInputStream inputStream = new FileInputStream(imagePath)) {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                return new String(Base64.encodeBase64(bytes));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        return "";
    }


    /**
     * Both lists are always non-null and may be empty. ClipData takes priority over getData. A Uri
     * whose type is null, or is neither image/ nor video/, is dropped. For example, three clips
     * typed image/jpeg, video/mp4 and application/pdf give one image Uri and one video Uri.
     */
    public static ActionPickResultBean parsePickResult(Activity activity, Intent source) {
        ActionPickResultBean result = new ActionPickResultBean();
        result.imageUris = new ArrayList<>();
        result.videoUris = new ArrayList<>();

        ContentResolver contentResolver = activity.getContentResolver();

        if (source.getClipData() != null) {
            ClipData clipData = source.getClipData();
            int count = clipData.getItemCount();
            if (count > 0) {
                for (int i = 0; i < count; i ++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    String mimeType = contentResolver.getType(uri);
                    if (mimeType != null) {
                        if (mimeType.startsWith("image/")) {
                            result.imageUris.add(uri);
                        } else if (mimeType.startsWith("video/")) {
                            result.videoUris.add(uri);
                        }
                    }
                }
            }
        } else if (source.getData() != null) {
            Uri uri = source.getData();
            String mimeType = contentResolver.getType(uri);
            if (mimeType != null) {
                if (mimeType.startsWith("image/")) {
                    result.imageUris.add(uri);
                } else if (mimeType.startsWith("video/")) {
                    result.videoUris.add(uri);
                }
            }
        }

        return result;
    }

    /**
     * The type comes only from the extension in the string. "/dir/123.png" gives "png" and then
     * "image/png"; an unknown or missing extension yields null.
     */
    public static String getMimeType(String url) {
        String mimeType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType;
    }

    /**
     * If the short side is 1080 or less, the same Bitmap is returned; otherwise the short side is
     * scaled to 1080 and the long side keeps the ratio. For 3000x2000, scale = 1080 / 2000 = 0.54,
     * giving a width of (int) (3000 * 0.54) = 1620 and a height of 1080. Float division means a
     * zero side gives Infinity rather than throwing, and it then returns unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int minSide = Math.min(width, height);

        int ref = 1080;
        float scale = ref * 1.0f / minSide;
        int scaledWidth = ref;
        int scaledHeight;
        // 短边不超过 1080 时不缩放，否则把短边缩放到 1080
        if (minSide == width) {
            if (minSide <= ref) {
                return bitmap;
            }
            scaledHeight = (int) (height * scale);
        } else {
            if (minSide <= ref) {
                return bitmap;
            }
            scaledWidth = (int) (width * scale);
            scaledHeight = ref;
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return bitmap;
    }

    /**
     * The listener is registered before showChooser, so it is already in place when the result
     * arrives. The same object also receives onHostDestroy, which releases the picker.
     */
    private static void startImagePicker(HybridContext context,
                                         boolean allowMultiple,
                                         boolean isImage,
                                         String maxSize,
                                         boolean wrapValue,
                                         int requestCode,
                                         CompletionHandler handler) {
        ImagePicker picker = new ImagePicker(context, allowMultiple, isImage ? 3 : 4, maxSize, isImage, wrapValue, requestCode, false, handler);
        ImageUploadCallBack imageUploadCallBack = new ImageUploadCallBack(picker, context);
        context.addActivityListener(imageUploadCallBack);
        context.addLifecycleListener(imageUploadCallBack);
        picker.showChooser();
    }

    private static void startCameraPicker(HybridContext context,
                                          boolean isImage,
                                          boolean wrapValue,
                                          int requestCode,
                                          CompletionHandler handler) {
        // Camera variant: multiple selection off, 5 as the third argument, an empty max size, and
        // true as the eighth argument.
        ImagePicker picker = new ImagePicker(context, false, 5, "", isImage, wrapValue, requestCode, true, handler);
        ImageUploadCallBack imageUploadCallBack = new ImageUploadCallBack(picker, context);
        context.addActivityListener(imageUploadCallBack);
        context.addLifecycleListener(imageUploadCallBack);
        picker.showChooser();
    }

    public static final void pickImages(final boolean isAllowMultiple,
                                        final String maxSize,
                                        final boolean isImage,
                                        final boolean warpCallback,
                                        final HybridContext context,
                                        final int requestCode,
                                        final CompletionHandler<Object> handler) {
        if (context != null) {
            // Everything after the null check, including building the ImagePicker, happens inside
            // the Runnable given to runOnUiThread.
            context.runOnUiThread(() -> ImagePickerUtil.startImagePicker(context, isAllowMultiple, isImage, maxSize, warpCallback, requestCode, handler));
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            if (warpCallback) {
                // When wrapping is requested, the error JSON is embedded in the literal text
                // JSON.stringify(...), so the handler receives a string such as
                // JSON.stringify({...}).
                handler.d(String.format("JSON.stringify(%s)", JSON.toJSONString(errorResponseData)));
            } else {
                handler.d(JSON.toJSONString(errorResponseData));
            }
        }
    }

    public static final void captureImage(final HybridContext context,
                                          final boolean isImage,
                                          final boolean wrapCallBack,
                                          final int requestCode,
                                          final CompletionHandler<Object> handler) {
        if (context != null) {
            context.runOnUiThread(() -> ImagePickerUtil.startCameraPicker(context, isImage, wrapCallBack, requestCode, handler));
        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            // The same null-context reply as pickImages, using the wrapCallBack flag.
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            if (wrapCallBack) {
                handler.d(String.format("JSON.stringify(%s)", JSON.toJSONString(errorResponseData)));
            } else {
                handler.d(JSON.toJSONString(errorResponseData));
            }
        }
    }

    public static void requestPermissions(@NonNull Activity activity, @NonNull ImagePickerPermissionCallback imagePickerPermissionCallback, String... permissions) {
        // When ThingPermission.m returns true, onGranted runs immediately and no ThingPermissionUI
        // is built.
        if (ThingPermission.m(activity, permissions)) {
            imagePickerPermissionCallback.onGranted();
            return;
        }
        new ThingPermissionUI.Builder(activity)
                .r(permissions)
                .w(new PermissionUIListener() {
                    @Override
                    public void a(List<String> neverRequestAgain, boolean onUserClose) {

                    }

                    @Override
                    public void b(List<String> deniedPermission) {
                        imagePickerPermissionCallback.onDenied();
                    }

                    @Override
                    public void c(String[] permissions, int[] grantResults) {
                        imagePickerPermissionCallback.onGranted();
                    }
                })
                .s()
                .J();
    }

    @Keep
    public interface ImagePickerPermissionCallback {
        void onGranted();

        void onDenied();
    }
}
