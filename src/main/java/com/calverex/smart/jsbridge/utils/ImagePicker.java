/*
 * Runs a media pick started by a hybrid web page and answers it with one JSON reply on the bridge
 * callback. showChooser opens a single-choice dialog, builds a crop-camera, gallery-image or
 * gallery-video intent and launches it through the context's launch interceptor with the stored
 * request code. The activity result then comes back through handlePickResult, handleImageResult or
 * handleVideoResult. Images are decoded, downsampled and rotated, then returned as JPEG bytes or
 * saved and uploaded; videos are copied to cache, size-checked and uploaded with duration and
 * poster metadata. imageUri is shared state: showChooser sets it and handlePickResult reads it in
 * camera mode, so the chooser must run before that result is handled.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.facebook.common.internal.ByteStreams;
import com.calverex.commonFileProvider.ThingUniFileProvider;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.multimedia.crop.CropActivity;
import com.calverex.smart.multimedia.crop.ImageLoader;
import com.calverex.smart.rpc.model.UploadFileModel;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.FileUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ImagePicker {

    /**
     * Supplies the content resolver, cache dir, resources, activity, UI-thread posting and launch
     * interceptor used on every path.
     */
    private HybridContext hybridContext;

    /**
     * Created once per picker in the constructor and torn down by release().
     */
    private UploadFileModel uploadModel;

    private String uploadTag;
    /**
     * When true, the first chooser item launches the crop activity writing to imageUri, and
     * handlePickResult decodes imageUri instead of the intent data.
     */
    private boolean useCamera;
    /**
     * When true, every reply is wrapped as the text JSON.stringify(<json>) rather than the bare
     * JSON.
     */
    private boolean stringifyResult;
    /**
     * Chooses between replying with JPEG bytes directly and saving plus uploading the image for a
     * cloud key.
     */
    private boolean returnBytes;
    /**
     * Code sent by sendErrorCode for a cancelled chooser or a non-OK pick result.
     */
    private int errorCode;
    private CompletionHandler<Object> callback;

    /**
     * Replaced by 6 when the video item is chosen, and that value stays for any later launch from
     * this picker.
     */
    private int requestCode;

    /**
     * Content URI of the file the crop activity writes to, set in showChooser.
     */
    private Uri imageUri;

    /**
     * Used only on the video path; the image upload shows ProgressUtil's global progress instead.
     */
    private Dialog loadingDialog;
    /**
     * Selects the two-item list (image and video) instead of the single image-only item.
     */
    private boolean showCameraOption;

    public ImagePicker(HybridContext hybridContext, boolean showCameraOption, int requestCode, String uploadTag, boolean useCamera, boolean stringifyResult, int errorCode, boolean returnBytes, final CompletionHandler<Object> callback) {
        this.hybridContext = hybridContext;
        uploadModel = new UploadFileModel(hybridContext);
        this.uploadTag = uploadTag;
        this.useCamera = useCamera;
        this.returnBytes = returnBytes;
        this.errorCode = errorCode;
        this.callback = callback;
        this.requestCode = requestCode;
        this.stringifyResult = stringifyResult;
        this.showCameraOption = showCameraOption;
    }

    /**
     * Reply carries only the configured errorCode, with no message; unlike sendError it does not
     * check callback for null itself.
     */
    private void sendErrorCode() {
        ErrorResponseData responseData = new ErrorResponseData();
        responseData.setErrorCode(errorCode);
        if (stringifyResult) {
            callback.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
        } else {
            callback.complete(JSON.toJSONString(responseData));
        }
    }

    /**
     * Handles the result of the image launch, ending in a bytes reply, an async save and upload,
     * or an error reply.
     */
    public void handlePickResult(Intent aIntent, int aResultCode) {
        // Any non-OK code, such as the user backing out, ends here with the configured error code.
        if (Activity.RESULT_OK != aResultCode) {
            if (this.callback != null) {
                sendErrorCode();
            }
            return;
        }

        Bitmap bitmap = null;
        try {
            // The camera output is decoded at full size with no downsampling and no rotation
            // check.
            if (useCamera) {
                try (InputStream in = hybridContext.getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());
                }
            } else {
                Uri uri = aIntent.getData();
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // First pass reads only the dimensions; the stream is opened again below because
                // this decode consumes it.
                opts.inJustDecodeBounds = true;
                try (InputStream in = hybridContext.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, opts);
                }

                // halve the sample size until the width fits into 512 px
                int width = opts.outWidth;
                // Example: outWidth 3000 gives 1500, 750, 375, so size becomes 8 and the decoded
                // width is about 375. A width of 512 or less, or -1 from a failed bounds pass,
                // keeps size 1.
                int size = 1;
                while (width > 512) {
                    size *= 2;
                    width /= 2;
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = size;
                try (InputStream in = hybridContext.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                }
                // Rotation is read from the picked URI; a negative value such as -90 becomes 90.
                int degree = ImageLoader.readRotationDegree(hybridContext, aIntent.getData());
                if (degree < 0) {
                    degree = -degree;
                }
                // After taking the absolute value any degree that is not a multiple of 360 is
                // applied. Multiples of 360 keep the bitmap as decoded.
                if (degree % 360 != 0) {
                    bitmap = rotateBitmap(degree, bitmap);
                    ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
                }
            }
        } catch (Exception aE) {
            aE.printStackTrace();
            sendError(ErrorResponseData.REQUEST_SERVER_FAIL, hybridContext.getString(R.string.operation_failed));
            return;
        }
        final Bitmap data = bitmap;
        // decodeStream returns null when the stream is not a decodable image.
        if (data == null) {
            ToastUtil.showToast(hybridContext, R.string.operation_failed);
            sendError(ErrorResponseData.REQUEST_SERVER_FAIL, hybridContext.getString(R.string.operation_failed));
            return;
        }
        // Bytes are JPEG at quality 100 and are sent straight away; otherwise saving and uploading
        // run asynchronously.
        if (returnBytes) {
            ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
            data.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
            sendBytesResult(jpegStream.toByteArray());
        } else {
            saveBitmapAsync(data);
        }
    }

    /**
     * With a null intent or no data URI nothing is shown or sent, so the callback is not completed
     * on that path.
     */
    public void handleVideoResult(final Intent intent) {
        if (intent != null && intent.getData() != null) {
            showLoading();
            // Copies the picked video into the cache dir on the io scheduler and passes the file,
            // or null after an IOException, to uploadVideo on the UI thread.
            Async.create(new Call<File>() {
                @Override
                protected File call() {
                    InputStream is = null;
		    OutputStream os = null;
                    try {
                        Uri uri = intent.getData();
                        is = hybridContext.getContentResolver().openInputStream(uri);
                        // The millisecond timestamp in the name keeps consecutive picks from
                        // sharing a temp file.
                        File tempFile = new File(hybridContext.getCacheDir(), "thingweb_temp_video_" + System.currentTimeMillis());
                        os = new FileOutputStream(tempFile);
                        byte[] buffer = new byte[4096];
                        int len = 0;
                        // Copying stops once read returns 0 or -1.
                        while ((len = is.read(buffer)) > 0) {
                            os.write(buffer, 0, len);
                        }
                        is.close();
		            is = null;
	                os.close();
                        return tempFile;
                    } catch (IOException e) {
                        e.printStackTrace();
			try {
			                if (is != null) {
			                    is.close();
			                }
			                if (os != null) {
			                    os.close();
			                }
	                } catch (Exception e2) {
	                }
                    }
                    return null;
                }
            }).subscribeOn(ThreadEnv.io()).observeOn(ThreadEnv.ui()).subscribe(file -> uploadVideo(file));
        }
    }

    /**
     * Runs on the UI thread with the loading dialog already shown; each branch dismisses it before
     * or when the reply is sent.
     */
    private void uploadVideo(final File file) {
        if (file == null || !file.exists()) {
            dismissLoading();
            sendError(ErrorResponseData.REQUEST_SERVER_FAIL, hybridContext.getString(R.string.operation_failed));
            return;
        }
        // Converts bytes to MiB. Example: 52,428,800 bytes is 50.0 and is rejected; exactly 40.0
        // is still uploaded.
        double size = file.length() / 1024.0 / 1024.0;
        String.valueOf(size);
        // On this path a toast is shown and the callback is completed with an error.
        if (size > 40) {
            dismissLoading();
            ThingToast.show(hybridContext, hybridContext.getResources().getString(R.string.video_size_exceeded));
            sendError(ErrorResponseData.REQUEST_SERVER_FAIL, hybridContext.getResources().getString(R.string.video_size_exceeded));
        } else {
            // Uploads under the file's own temp name with type "video" and the caller's tag.
            uploadModel.uploadFile(file.getName(), file, "video", uploadTag, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                @Override
                public void onFailure(BusinessResponse aBusinessResponse, UploadFileModel.FileUploadData aFileUploadData, String aS) {
                    // Dismissing the dialog and completing the callback are posted to the UI
                    // thread.
                    hybridContext.runOnUiThread(()-> {
                        dismissLoading();
                        sendError(ErrorResponseData.REQUEST_SERVER_FAIL, aBusinessResponse.getErrorMsg());
                    });
                }

                @Override
                public void onSuccess(BusinessResponse aBusinessResponse, UploadFileModel.FileUploadData aFileUploadData, String aS) {
                    final Map<String, Object> data = new HashMap<String, Object> ();
                    // Duration and poster are extracted only after the upload succeeds, on the io
                    // scheduler; the dialog stays up until the reply is sent.
                    ThreadEnv.io().execute(new Runnable() {
                        @Override
                        public void run() {
                            MediaMetadataRetriever ret = new MediaMetadataRetriever();
                            try {
                                ret.setDataSource(file.getAbsolutePath());
                                // With no time argument a representative frame is returned; a null
                                // frame gives an empty poster string.
                                Bitmap bitmap = ret.getFrameAtTime();
                                String duration = ret.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                if (!TextUtils.isEmpty(duration)) {
                                    // Duration metadata is in milliseconds and is cut to whole
                                    // seconds, e.g. "65432" becomes 65.
                                    data.put("duration", Long.parseLong(duration) / 1000);
                                }
                                data.put("poster", bitmapToBase64(bitmap));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    ret.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            hybridContext.runOnUiThread(() -> {
                                ResponseData responseData = new ResponseData();
                                responseData.setSuccess(true);
                                // The map is filled on the io thread first and only afterwards
                                // here on the UI thread, so the two writes never overlap.
                                data.put("cloudKey", aFileUploadData.cloudKey);
                                responseData.setData(data);
                                if (stringifyResult) {
                                    callback.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
                                } else {
                                    callback.complete(JSON.toJSONString(responseData));
                                }
                                dismissLoading();
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Encodes and writes the JPEG off the UI thread, then posts either the upload or the failure
     * report back to the UI thread.
     */
    private void saveBitmapAsync(final Bitmap data) {

        ThreadEnv.io().execute(() -> {
            ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
            data.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
            byte[] bytes = jpegStream.toByteArray();
            // Name is uid, millisecond time and a random 0 to 99 joined as text, e.g. "u1", 1000
            // and 7 give "u110007.jpg".
            String uid = ThingHomeSdk.getUserInstance().getUser().getUid();
            long time = System.currentTimeMillis();
            int rand = (int)(Math.random() * 100);
            String fileName = uid + time + rand + ".jpg";
            String imagePath = StorageUtil.getStorageDir(hybridContext) + "h5" + File.separator + fileName;
            boolean result = FileUtil.writeBytes(bytes, imagePath);
            if (result) {
                hybridContext.runOnUiThread(() -> uploadImage(fileName, imagePath));
            } else {
                hybridContext.runOnUiThread(() -> reportUploadFailure());
            }
        });
    }

    /**
     * Called when the JPEG could not be written to storage.
     */
    private void reportUploadFailure() {
        ToastUtil.showToast(hybridContext, R.string.operation_failed);
        sendError(ErrorResponseData.REQUEST_SERVER_FAIL, hybridContext.getString(R.string.operation_failed));
    }

    /**
     * Shows a global progress indicator that both listener outcomes dismiss on the UI thread.
     */
    private void uploadImage(String fileName, String filePath) {
        ProgressUtil.showProgress(hybridContext, "");
        uploadModel.uploadFile(fileName, new File(filePath), "image", uploadTag, new Business.ResultListener<UploadFileModel.FileUploadData>() {
            @Override
            public void onFailure(BusinessResponse aBusinessResponse, UploadFileModel.FileUploadData aFileUploadData, String aS) {
                hybridContext.runOnUiThread(() -> sendFailure(aBusinessResponse));

            }

            @Override
            public void onSuccess(BusinessResponse aBusinessResponse, UploadFileModel.FileUploadData aFileUploadData, String aS) {
                hybridContext.runOnUiThread(() -> handleSuccess(aFileUploadData));
            }

            private void sendFailure(BusinessResponse aBusinessResponse) {
                ProgressUtil.dismissProgress();
                sendError(ErrorResponseData.REQUEST_SERVER_FAIL, aBusinessResponse.getErrorMsg());
            }

            // The success reply holds only the cloud key returned by the upload.
            private void handleSuccess(UploadFileModel.FileUploadData aFileUploadData) {
                ProgressUtil.dismissProgress();
                ResponseData responseData = new ResponseData();
                responseData.setSuccess(true);
                Map<String, Object> data = new HashMap<>();
                data.put("cloudKey", aFileUploadData.cloudKey);
                responseData.setData(data);
                if (stringifyResult) {
                    callback.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
                } else {
                    callback.complete(JSON.toJSONString(responseData));
                }
            }
        });
    }

    /**
     * Encodes as PNG, where the quality argument has no effect, then Base64 with DEFAULT flags,
     * which inserts line breaks. A null bitmap yields an empty string.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();
        return Base64.encodeToString(appicon, Base64.DEFAULT);
    }

    /**
     * Returns a new bitmap sized to the rotated bounds, e.g. 400x300 turned by 90 becomes 300x400;
     * filtering smooths non-right angles.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Marks the reply successful and puts the raw byte array in its data field before serializing.
     */
    private void sendBytesResult(byte[] bytes) {
        ResponseData responseData = new ErrorResponseData();
        responseData.setSuccess(true);
        responseData.setData(bytes);
        if (stringifyResult) {
            callback.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
        } else {
            callback.complete(JSON.toJSONString(responseData));
        }
    }

    /**
     * Public so callers can report errors through the same reply format; with no callback it does
     * nothing.
     */
    public void sendError(int errorCode, String msg) {
        if (callback != null) {
            ErrorResponseData responseData = new ErrorResponseData();
            responseData.setSuccess(false);
            responseData.setErrorCode(errorCode);
            responseData.setErrorMsg(msg);
            if (stringifyResult) {
                callback.complete(String.format("JSON.stringify(%s)", JSON.toJSONString(responseData)));
            } else {
                callback.complete(JSON.toJSONString(responseData));
            }
        }
    }

    /**
     * The field is cleared even when the dialog was not showing, so the next showLoading builds a
     * new one; a failing dismiss is logged and does not stop the clearing.
     */
    void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.hide();
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        loadingDialog = null;
    }

    /**
     * Reuses an existing dialog and only shows it when it is not already visible.
     */
    void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = ProgressUtil.getProgressDialog(hybridContext, "");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Releases the upload model; later uploads through this picker would use a destroyed model.
     */
    public void release() {
        if (uploadModel != null) {
            uploadModel.onDestroy();
        }
    }

    /**
     * Index 0 is always the image option whichever list is shown; index 1 exists only when
     * showCameraOption is true.
     */
    public void showChooser() {
        String [] itemArray;
        if (showCameraOption) {
            itemArray = new String[]{hybridContext.getResources().getString(R.string.choose_image), hybridContext.getResources().getString(R.string.choose_video)};
        } else {
            itemArray = new String[]{hybridContext.getResources().getString(R.string.choose_image_only)};
        }

        FamilyDialogUtils.showSingleChooseDialog(hybridContext.getActivity(), itemArray, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int index) {
                Intent intent = null;
                if (index == 0) {
                    intent = new Intent();

                    // Prepares an output file under the storage "h5" folder and hands its URI to
                    // the crop activity through EXTRA_OUTPUT.
                    if (useCamera) {
                        String uid;
                        // When the user plugin or its user instance is absent, the branch below
                        // builds the name without a uid.
                        IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
                        if ((userPlugin != null) && (userPlugin.getUserInstance() != null)) {
                            uid = userPlugin.getUserInstance().getUser().getUid();
                            long time = System.currentTimeMillis();
                            int rand = (int) (Math.random() * 100);
                            String fileName = uid + time + rand + ".jpg";
                            String imagePath = StorageUtil.getStorageDir(hybridContext) + "h5" + File.separator + fileName;
                            File outputImage = new File(imagePath);
                            File outputImageParent = outputImage.getParentFile();
                            // Parent folders are created so the crop activity can write to the
                            // file.
                            if (!outputImageParent.exists()) {
                                outputImageParent.mkdirs();
                            }
                            // Kept in the field because handlePickResult reads the camera image
                            // from it later.
                            imageUri = ThingUniFileProvider.getUriForFile(hybridContext, outputImage);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            intent.setClass(hybridContext.getActivity(), CropActivity.class);
                        } else {
                            long time = System.currentTimeMillis();
                            int rand = (int) (Math.random() * 100);
                            // Here time and rand are added as numbers before the string is formed,
                            // e.g. 1000 + 7 gives "1007.jpg".
                            String fileName = time + rand + ".jpg";
                            String imagePath = StorageUtil.getStorageDir(hybridContext) + "h5" + File.separator + fileName;
                            File outputImage = new File(imagePath);
                            File outputImageParent = outputImage.getParentFile();
                            if (!outputImageParent.exists()) {
                                outputImageParent.mkdirs();
                            }
                            imageUri = ThingUniFileProvider.getUriForFile(hybridContext, outputImage);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            intent.setClass(hybridContext.getActivity(), CropActivity.class);
                        }
                    } else {
                        // Without the camera flag the item opens the system gallery for any image
                        // type.
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setType("image/*");
                    }
                } else {
                    // Any other index picks a video and switches the request code to 6 so the
                    // result can be told apart.
                    requestCode = 6;
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("video/*");
                }
                // Without a launch interceptor nothing is started and no reply is sent.
                if (hybridContext.getLaunchInterceptor() != null){
                    hybridContext.getLaunchInterceptor().startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void onCancel() {
                // Dismissing the dialog without a choice answers with the configured error code.
                sendErrorCode();
            }
        });
    }

    /**
     * Returns image bytes only when a callback exists, data is present and the result is OK;
     * otherwise it toasts and sends a failure reply, which sendError drops if there is no
     * callback.
     */
    public void handleImageResult(Intent aIntent, int aResultCode) {
        if ((this.callback != null) && (aIntent != null) && (aIntent.getData() != null) && (aResultCode == Activity.RESULT_OK)) {
            try (InputStream is = hybridContext.getContentResolver().openInputStream(aIntent.getData())) {
                int degree = ImageLoader.readRotationDegree(hybridContext, aIntent.getData());
                if (degree < 0){
                    degree = -degree;
                }
                byte[] imageByteData;
                // A rotated image is decoded in full, turned and re-encoded as JPEG at quality
                // 100; otherwise the original bytes are sent unchanged in their own format.
                if (degree % 360 != 0) {
                    Bitmap bitmap = rotateBitmap(degree, BitmapFactory.decodeStream(is));
                    ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
                    imageByteData = jpegStream.toByteArray();

                } else {
                    imageByteData = ByteStreams.toByteArray(is);
                }
                sendBytesResult(imageByteData);
            } catch (IOException e) {
                sendError(ErrorResponseData.REQUEST_SERVER_FAIL, hybridContext.getString(R.string.operation_failed));
            }
        } else {
            ToastUtil.showToast(hybridContext, R.string.operation_failed);
            sendError(ErrorResponseData.REQUEST_SERVER_FAIL, hybridContext.getString(R.string.operation_failed));
        }
    }
}
