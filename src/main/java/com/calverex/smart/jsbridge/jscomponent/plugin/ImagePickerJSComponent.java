/*
 * Serves image requests from a web page's JavaScript bridge: each @JavascriptInterface method
 * parses a JSON argument, starts a camera, gallery or crop flow, and answers through the
 * CompletionHandler with a JSON string. origin, single and imageAndVideo hand the whole flow to
 * ImagePickerUtil. chooseImage and chooseCropImage first check the container and argument, then
 * choose camera, album or an action sheet from sourceType on the UI thread. Camera shots are read
 * on a background thread and rotated by their EXIF orientation when JPEG; openCamera then returns
 * them as base64, while the crop paths pass them to the crop activity. The picker service is
 * looked up lazily, shared by all calls, and released when the host is destroyed.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.utils.ThingPathUtils;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ChooseCropImageBean;
import com.calverex.smart.jsbridge.data.ChooseImageBean;
import com.calverex.smart.jsbridge.data.ChooseImageCB;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.ImagePickerCallback;
import com.calverex.smart.jsbridge.utils.ImagePickerUtil;
import com.calverex.smart.jsbridge.utils.OrientationUtils;
import com.calverex.smart.multimedia.crop.CropActivity;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.io.FilesKt;

public class ImagePickerJSComponent extends JSComponent implements LifecycleEventListener {
    /**
     * Passed unchanged to ImagePickerUtil by origin, single and imageAndVideo; what it means is
     * decided there, not in this class.
     */
    private static final int USER_CANCEL_CODE = 2003;
    /**
     * Null until the first camera or crop-gallery call looks it up from MicroServiceManager, then
     * reused by later calls; onHostDestroy checks for null because the lookup may never have
     * happened.
     */
    @Nullable
    private AbsImagePickerService mImagePickerService;
    /**
     * Side length in pixels sent to the crop screen as both outputX and outputY, so every crop
     * asks for a 600 by 600 result.
     */
    private static final int SQUARE = 600;

    public ImagePickerJSComponent(HybridContext context) {
        super(context);
        // Registration makes this component receive host lifecycle events, which is how
        // onHostDestroy gets to release the picker service; with no context nothing is registered.
        if (mContext != null) {
            mContext.addLifecycleListener(this);
        }
    }

    @Override
    public String getName() {
        return "plugin.imagePicker";
    }

    /**
     * Delegates the whole capture to ImagePickerUtil.captureImage; a null arg returns without
     * calling the handler.
     */
    @JavascriptInterface
    public void origin(Object arg, final CompletionHandler<Object> handler) {
        if (arg != null) {
            JSONObject data = JSON.parseObject(arg.toString());
            // getBoolean yields null for a missing key, so comparing against Boolean.TRUE turns
            // missing, null or false into no crop and avoids an unboxing error.
            boolean needCrop = Boolean.TRUE.equals(data.getBoolean("needCrop"));
            ImagePickerUtil.captureImage(mContext, needCrop, false, USER_CANCEL_CODE, handler);
        }
    }

    @JavascriptInterface
    public void single(Object arg, final CompletionHandler<Object> handler) {
        if (arg != null) {
            JSONObject data = JSON.parseObject(arg.toString());
            // Differs from imageAndVideo only in the first argument; bizCode is passed through as
            // read, null when absent.
            ImagePickerUtil.pickImages(false,data.getString("bizCode"),Boolean.TRUE.equals(data.getBoolean("needCrop")), false, mContext, USER_CANCEL_CODE, handler);
        }
    }

    @JavascriptInterface
    public void imageAndVideo(Object arg, final CompletionHandler<Object> handler) {
        if (arg != null) {
            JSONObject data = JSON.parseObject(arg.toString());
            // Same call as single but with true as the first argument.
            ImagePickerUtil.pickImages(true,data.getString("bizCode"),Boolean.TRUE.equals(data.getBoolean("needCrop")), false, mContext, USER_CANCEL_CODE, handler);
        }
    }


    /**
     * Answers with an error right away when the container or argument is unusable; otherwise the
     * result comes later from the chosen camera, gallery or sheet flow.
     */
    @JavascriptInterface
    public void chooseImage(Object arg, final CompletionHandler<Object> handler) {
        ErrorResponseData errorResponseData = new ErrorResponseData();
        // The container is checked before the argument, so with no activity the answer is
        // RESPONSE_WEB_CONTAINER_INVALID even when arg is also null.
        if (mContext == null || mContext.getActivity() == null) {
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            handler.complete(JSON.toJSONString(errorResponseData));
            return;
        }
        if (arg == null) {
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            handler.complete(JSON.toJSONString(errorResponseData));
            return;
        }
        try {
            // Parsing happens before the UI-thread hop, so malformed JSON lands in the catch below
            // and is reported as RESPONSE_API_INVALID.
            ChooseImageBean t = JSON.parseObject(arg.toString(), ChooseImageBean.class);
            mContext.runOnUiThread(() -> {
                List<String> sourceType = t.sourceType;
                // A missing count becomes 0; for example {"sourceType":["album"],"count":3} opens
                // the gallery allowing 3 images, while a missing count opens it with 0.
                int count = t.count == null ? 0 : t.count;
                // Only a one-element list picks a source directly: null, empty or two entries such
                // as ["album","camera"] show the sheet, and any single value other than "album"
                // goes to the camera.
                if (sourceType == null || sourceType.size() != 1) {
                    showSheet(count, handler);
                } else if ("album".equals(sourceType.get(0))) {
                    openGallery(t.count == null ? 0 : t.count, handler);
                } else {
                    // The camera path asks for the CAMERA permission first; on denial it answers
                    // with RESPONSE_API_INVALID and the message "permissions denied".
                    ImagePickerUtil.requestPermissions(mContext.getActivity(), new ImagePickerUtil.ImagePickerPermissionCallback() {
                        @Override
                        public void onGranted() {
                            openCamera(handler);
                        }

                        @Override
                        public void onDenied() {
                            // Reuses the error object made at the top of the method; it is still
                            // unmodified here because every earlier error branch returned.
                            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                            errorResponseData.setErrorMsg("permissions denied");
                            handler.complete(JSON.toJSONString(errorResponseData));
                        }
                    }, Manifest.permission.CAMERA);
                }
            });
        } catch (Exception e) {
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
            handler.complete(JSON.toJSONString(errorResponseData));
        }

    }


    /**
     * Routes like chooseImage but ignores count and uses the crop flows, which end in CropActivity
     * instead of returning the image directly.
     */
    @JavascriptInterface
    public void chooseCropImage(Object arg, final CompletionHandler<Object> handler) {
        ErrorResponseData errorResponseData = new ErrorResponseData();
        if (mContext == null || mContext.getActivity() == null) {
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            handler.complete(JSON.toJSONString(errorResponseData));
            return;
        }
        if (arg == null) {
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            handler.complete(JSON.toJSONString(errorResponseData));
            return;
        }
        try {
            ChooseCropImageBean t = JSON.parseObject(arg.toString(), ChooseCropImageBean.class);
            mContext.runOnUiThread(() -> {
                List<String> sourceType = t.sourceType;
                // Same rule as chooseImage: only a single "album" entry opens the album; any other
                // single entry opens the camera, and anything else shows the sheet.
                if (sourceType == null || sourceType.size() != 1) {
                    showCropSheet(handler);
                } else if ("album".equals(sourceType.get(0))) {
                    openCropGallery(handler);
                } else {
                    ImagePickerUtil.requestPermissions(mContext.getActivity(), new ImagePickerUtil.ImagePickerPermissionCallback() {
                        @Override
                        public void onGranted() {
                            openCropCamera(handler);
                        }

                        @Override
                        public void onDenied() {
                            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                            errorResponseData.setErrorMsg("permissions denied");
                            handler.complete(JSON.toJSONString(errorResponseData));
                        }
                    }, Manifest.permission.CAMERA);
                }
            });
        } catch (Exception e) {
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
            handler.complete(JSON.toJSONString(errorResponseData));
        }
    }

    private void showSheet(int count, CompletionHandler<Object> handler) {
        // The order of this list fixes the indexes tested below: 0 is take photo, 1 is choose from
        // album.
        List<String> data = Arrays.asList(mContext.getString(R.string.take_photo), mContext.getString(R.string.choose_from_album));
        new ThingCommonActionSheet.Builder(mContext.getActivity()).setItems(data, (sheet, which, color) -> {
            // Index 0 leads to the camera after the permission request; every other index, in
            // practice 1, opens the gallery with the requested count.
            if (which == 0) {
                ImagePickerUtil.requestPermissions(mContext.getActivity(), new ImagePickerUtil.ImagePickerPermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera(handler);
                    }

                    @Override
                    public void onDenied() {
                        // A fresh error object is needed because this listener has no shared one
                        // in scope.
                        ErrorResponseData errorResponseData = new ErrorResponseData();
                        errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                        errorResponseData.setErrorMsg("permissions denied");
                        handler.complete(JSON.toJSONString(errorResponseData));
                    }
                }, Manifest.permission.CAMERA);
            } else {
                openGallery(count, handler);
            }
        }).setCancelText(mContext.getString(R.string.cancel)).build().show();
    }

    private void showCropSheet(CompletionHandler<Object> handler) {
        // Same item order as showSheet, so index 0 is the camera and any other index the album.
        List<String> data = Arrays.asList(mContext.getString(R.string.take_photo), mContext.getString(R.string.choose_from_album));
        new ThingCommonActionSheet.Builder(mContext.getActivity()).setItems(data, (sheet, which, color) -> {
            if (which == 0) {
                ImagePickerUtil.requestPermissions(mContext.getActivity(), new ImagePickerUtil.ImagePickerPermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Passing the permission request still leads into openCropCamera, which
                        // checks the camera permission again before taking the photo.
                        openCropCamera(handler);
                    }

                    @Override
                    public void onDenied() {
                        ErrorResponseData errorResponseData = new ErrorResponseData();
                        errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                        errorResponseData.setErrorMsg("permissions denied");
                        handler.complete(JSON.toJSONString(errorResponseData));
                    }
                }, Manifest.permission.CAMERA);
            } else {
                openCropGallery(handler);
            }
        }).setCancelText(mContext.getString(R.string.cancel)).build().show();
    }

    /**
     * Registers an ImagePickerCallback holding the handler on the context before the picker
     * starts; this method never completes the handler itself.
     */
    private void openGallery(int max_picker, final CompletionHandler<Object> handler) {
        ImagePickerCallback imagePickerCallback = new ImagePickerCallback(mContext, handler);
        mContext.addActivityListener(imagePickerCallback);
        mContext.addLifecycleListener(imagePickerCallback);

        // Below Android 13 the in-app "gallerypicker" route is used with a Bundle; from Android 13
        // on the system ACTION_PICK chooser is used. Both branches start with request code 1000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Bundle data = new Bundle();
            data.putInt("max_picker", max_picker);
            data.putBoolean("isShowImage", true);
            UrlRouter.execute(UrlRouter.makeBuilder(mContext.getActivity(), "gallerypicker", data, 1000));
        } else {
            Intent intentPhoto = new Intent(Intent.ACTION_PICK);
            intentPhoto.setType("image/*");
            // Multiple selection is only requested when max_picker exceeds 1, so a count of 0 or 1
            // gives a single-pick intent, while the route branch still receives max_picker
            // unchanged.
            if (max_picker > 1) {
                intentPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // This string is the value of the MediaStore extra that limits how many images the
                // system picker lets the user select.
                intentPhoto.putExtra("android.provider.extra.PICK_IMAGES_MAX", max_picker);
            }
            mContext.getActivity().startActivityForResult(Intent.createChooser(intentPhoto, mContext.getActivity().getString(R.string.choose_image)), 1000);
        }
    }

    /**
     * Takes a photo through the picker service; the result is read and prepared on a background
     * thread and the answer is sent from the main thread.
     */
    private void openCamera(final CompletionHandler<Object> handler) {
        if (mImagePickerService == null) {
            // Lazy lookup shared with openCropCamera and openCropGallery through the field, so the
            // service is found once per component.
            mImagePickerService = MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
        }
        HashMap<String, Object> paramsHashMap = new HashMap<>();
        mImagePickerService.takePhoto(mContext.getActivity(), paramsHashMap, new com.calverex.smart.gallerypick.callback.ImagePickerCallback() {
            @Override
            public void onResult(@NonNull HashMap<String, Object> responseData) {
                // The loading indicator is shown on the callback's thread before the work moves
                // off it; both the null-uri branch and the finally block hide it.
                ProgressUtils.showLoading(mContext.getActivity());
                ThreadEnv.background().execute(new Runnable() {
                    @Override
                    public void run() {
                        String uriString = null;
                        // The "uri" value must be a String; a missing key and a null value are
                        // treated alike.
                        if (responseData.containsKey("uri") && responseData.get("uri") != null) {
                            uriString = (String) responseData.get("uri");
                        }

                        // A missing or null "uri" hides the loading indicator and reports an error.
                        if (uriString == null) {
                            ProgressUtils.hideLoading();
                            ThreadEnv.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ErrorResponseData errorResponseData = new ErrorResponseData();
                                    errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                                    errorResponseData.setErrorMsg("uri is null");
                                    handler.complete(JSON.toJSONString(errorResponseData));
                                }
                            });
                            return;
                        }
                        try {
                            Uri mediaUri = Uri.parse(uriString);
                            final File sourceFile = ThingUriUtils.uriToFile(mediaUri);
                            // The whole file is read into memory to test for JPEG; getOrientation
                            // reads it again for each of its calls.
                            byte[] bytes = FilesKt.readBytes(sourceFile);
                            boolean isJpeg = OrientationUtils.isJpeg(bytes);
                            File resultFile;
                            // Only a JPEG with a nonzero EXIF orientation is decoded, rotated,
                            // scaled and re-encoded under a millisecond timestamp name; anything
                            // else is copied byte for byte under its own name, replacing a
                            // same-named file in the temp folder.
                            if (isJpeg && getOrientation(sourceFile.getAbsolutePath()) != 0) {
                                Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
                                // The value from getOrientation is used directly as the rotation
                                // angle in degrees.
                                bitmap = rotatingImage(bitmap, getOrientation(sourceFile.getAbsolutePath()));
                                //压缩
                                bitmap = ImagePickerUtil.scaleBitmap(bitmap);

                                //文件存储
                                resultFile = new File(getTempDir(), System.currentTimeMillis() + ".jpg");
                                saveBitmapToJPG(bitmap, resultFile);
                            } else {
                                resultFile = new File(getTempDir(), sourceFile.getName());
                                // Arguments are overwrite true and an 8192-byte buffer; Kotlin's
                                // copyTo creates missing parent folders of the target.
                                FilesKt.copyTo(sourceFile, resultFile, true, 8192);
                            }

                            // The returned string is the image encoded as base64, and it goes into
                            // the path field of the reply.
                            String path = ImagePickerUtil.encodeImageToBase64(resultFile.getAbsolutePath());

                            ThreadEnv.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ChooseImageCB chooseImageCBData = new ChooseImageCB();
                                    chooseImageCBData.path = path;

                                    // Size is the byte length of the result file, the rotated JPEG
                                    // or the copy, not the length of the base64 text.
                                    chooseImageCBData.size = resultFile.length();

                                    chooseImageCBData.mime = ImagePickerUtil.getMimeType(resultFile.getAbsolutePath());

                                    ResponseData responseData = new ResponseData();
                                    responseData.setSuccess(true);
                                    // A camera shot always yields a one-element list in the reply
                                    // data.
                                    responseData.setData(Collections.singletonList(chooseImageCBData));
                                    handler.complete(JSON.toJSONString(responseData));
                                }
                            });
                        } catch (Exception e) {
                            // Any failure while parsing, reading, rotating or saving is reported
                            // with the exception's own message.
                            ThreadEnv.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ErrorResponseData errorResponseData = new ErrorResponseData();
                                    errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                                    errorResponseData.setErrorMsg(e.getMessage());
                                    handler.complete(JSON.toJSONString(errorResponseData));
                                }
                            });
                        } finally {
                            ProgressUtils.hideLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * Takes a photo, applies the same JPEG orientation rule as openCamera, then posts cropImage
     * with request code 5; no loading indicator is shown on this path.
     */
    private void openCropCamera(final CompletionHandler<Object> handler) {
        // -1 is PackageManager.PERMISSION_DENIED, so without the camera permission this answers
        // with "no camera permission" before touching the service.
        if (-1 == mContext.checkSelfPermission(Manifest.permission.CAMERA)) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
            errorResponseData.setErrorMsg("no camera permission");
            handler.complete(JSON.toJSONString(errorResponseData));
            return;
        }
        if (mImagePickerService == null) {
            mImagePickerService = MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
        }
        HashMap<String, Object> paramsHashMap = new HashMap<>();
        // The service callback only schedules the work on a background thread; all file and bitmap
        // work happens there.
        mImagePickerService.takePhoto(mContext.getActivity(), paramsHashMap, (com.calverex.smart.gallerypick.callback.ImagePickerCallback) responseData -> ThreadEnv.background().execute(new Runnable() {
            @Override
            public void run() {
                String uriString = null;
                if (responseData.containsKey("uri") && responseData.get("uri") != null) {
                    uriString = (String) responseData.get("uri");
                }

                // A missing or null "uri" reports an error.
                if (uriString == null) {
                    ThreadEnv.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            ErrorResponseData errorResponseData = new ErrorResponseData();
                            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                            errorResponseData.setErrorMsg("uri is null");
                            handler.complete(JSON.toJSONString(errorResponseData));
                        }
                    });
                    return;
                }
                try {
                Uri uri = Uri.parse(uriString);
                File file = ThingUriUtils.uriToFile(uri);
                // The bitmap is decoded before the orientation check, although the unrotated
                // branch passes the original file on instead.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                boolean isJpeg = OrientationUtils.isJpeg(FilesKt.readBytes(file));
                if (isJpeg && getOrientation(file.getAbsolutePath()) != 0) {
                    bitmap = rotatingImage(bitmap, getOrientation(file.getAbsolutePath()));
                    // The rotated image gets a new millisecond timestamp name in the temp folder,
                    // leaving the source file untouched.
                    File newFile = new File(getTempDir(), System.currentTimeMillis() + ".jpg");
                    try {
                        saveBitmapToJPG(bitmap, newFile);
                        ThreadEnv.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                // cropImage is posted to the main thread, where it registers its
                                // listeners and starts CropActivity.
                                cropImage(newFile, 5, true, handler);
                            }
                        });
                    } catch (IOException e) {
                        ThreadEnv.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ErrorResponseData errorResponseData = new ErrorResponseData();
                                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                                errorResponseData.setErrorMsg(e.getMessage());
                                handler.complete(JSON.toJSONString(errorResponseData));
                            }
                        });
                    }

                } else {
                    ThreadEnv.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // With no rotation needed, the camera file itself goes to the crop
                            // screen.
                            cropImage(file, 5, true, handler);
                        }
                    });
                }
                } catch (Exception e) {
                    ThreadEnv.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            ErrorResponseData errorResponseData = new ErrorResponseData();
                            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                            errorResponseData.setErrorMsg(e.getMessage());
                            handler.complete(JSON.toJSONString(errorResponseData));
                        }
                    });
                }

            }
        }));
    }

    /**
     * Picks one image through the service's album picker and sends it to the crop screen;
     * cropImage registers a further ImagePickerCallback of its own.
     */
    private void openCropGallery(final CompletionHandler<Object> handler) {
        if (mImagePickerService == null) {
            mImagePickerService = MicroServiceManager.getInstance().findServiceByInterface(AbsImagePickerService.class.getName());
        }
        ImagePickerCallback imagePickerCallback = new ImagePickerCallback(mContext, handler);
        mContext.addActivityListener(imagePickerCallback);
        mContext.addLifecycleListener(imagePickerCallback);
        HashMap<String, Object> paramsHashMap = new HashMap<>();
        // This callback does its decoding and file work on whatever thread the service calls it
        // on; there is no background hop here.
        mImagePickerService.pickFromAlbum(mContext.getActivity(), paramsHashMap, responseData -> {
            String uriString = null;
            if (responseData.containsKey("uri") && responseData.get("uri") != null) {
                uriString = (String) responseData.get("uri");
            }

            if (uriString == null) {
                ErrorResponseData errorResponseData = new ErrorResponseData();
                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                errorResponseData.setErrorMsg("uri is null");
                handler.complete(JSON.toJSONString(errorResponseData));
                return;
            }

            Uri uri = Uri.parse(uriString);
            File file = ThingUriUtils.uriToFile(uri);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            boolean isJpeg = OrientationUtils.isJpeg(FilesKt.readBytes(file));
            // Same rule as the camera paths: a JPEG with a nonzero EXIF orientation is rotated and
            // saved to a new timestamped file before cropping.
            if (isJpeg && getOrientation(file.getAbsolutePath()) != 0) {
                bitmap = rotatingImage(bitmap, getOrientation(file.getAbsolutePath()));
                File newFile = new File(getTempDir(), System.currentTimeMillis() + ".jpg");
                try {
                    saveBitmapToJPG(bitmap, newFile);
                    // Only the IOException from saving is caught around this step; the error is
                    // reported directly on the callback's thread.
                    cropImage(newFile, 5, true, handler);
                } catch (IOException e) {
                    ErrorResponseData errorResponseData = new ErrorResponseData();
                    errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                    errorResponseData.setErrorMsg(e.getMessage());
                    handler.complete(JSON.toJSONString(errorResponseData));
                }

            } else {
                cropImage(file, 5, true, handler);
            }
        });
    }


    /**
     * Builds an intent carrying the file as a file Uri, when one is given, plus the return-data
     * flag and the 600 by 600 output size, registers a callback holding the handler, then starts
     * the activity with the caller's request code, 5 in both uses here.
     */
    final void cropImage(File sourceFile, int requestCode, boolean returnData, final CompletionHandler<Object> handler) {
        Intent intent = new Intent("com.calverex.action.CROP");
        if (sourceFile != null) {
            Uri uri = Uri.fromFile(sourceFile);
            intent.setData(uri);
        }
        intent.putExtra("return-data", returnData);
        intent.putExtra("outputX", SQUARE);
        intent.putExtra("outputY", SQUARE);
        // setClass makes the intent explicit, so CropActivity is the one started whatever
        // activities declare the custom action.
        intent.setClass(mContext, CropActivity.class);
        ImagePickerCallback imagePickerCallback = new ImagePickerCallback(mContext, handler);
        mContext.addActivityListener(imagePickerCallback);
        mContext.addLifecycleListener(imagePickerCallback);
        mContext.getActivity().startActivityForResult(intent, requestCode);
    }


    /**
     * Resume, pause and stop need no work here; only onHostDestroy acts.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {
        // Releases the service for the host activity; skipped when the service was never looked up
        // or no context is set.
        if (mImagePickerService != null && mContext != null) {
            mImagePickerService.release(mContext.getActivity());
        }
    }

    /**
     * Reads the whole file and returns the EXIF orientation as given by OrientationUtils; callers
     * treat 0 as no rotation and call this twice per image.
     */
    final int getOrientation(String path) {
        File file = new File(path);
        byte[] bytes = FilesKt.readBytes(file);
        int exifOrientation = OrientationUtils.getExifOrientation(bytes);
        return exifOrientation;
    }

    final String getTempDir() {
        // The path is the app cache folder plus MicroApps/MicroAppPackages, for example
        // <cache>/MicroApps/MicroAppPackages/12345.jpg; the folder is not created here but by the
        // save and copy steps.
        return String.valueOf(ThingPathUtils.getCacheDir(MicroContext.getApplication(), null)) + File.separator + "MicroApps" + File.separator + "MicroAppPackages";
    }

    /**
     * Returns a new bitmap drawn through a rotation matrix with filtering on; a 90-degree turn
     * swaps the sides, so 4000x3000 becomes 3000x4000. The input bitmap is not recycled.
     */
    final Bitmap rotatingImage(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        return Bitmap.createBitmap(bitmap, 0,
                0, bitmap.getWidth(),
                bitmap.getHeight(),
                matrix, true);
    }

    public void saveBitmapToJPG(Bitmap bitmap, File file) throws IOException {
        //透明背景保存初始化
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        //首先绘制一个背景。（这里背景的颜色是白色，可以修改为你想要的颜色）
        cv.drawColor(Color.WHITE);
        //在绘制一个源图的bitmap
        cv.drawBitmap(bitmap, 0, 0, null);
        // Missing parent folders and the file are created first; an existing file is truncated by
        // FileOutputStream and fully rewritten.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }

        OutputStream outputStream = new FileOutputStream(file);
        // Quality 100 keeps the JPEG recompression loss as small as the encoder allows, at the
        // cost of a larger file.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                outputStream);
        outputStream.close();
    }
}
