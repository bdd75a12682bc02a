/*
 * Handles activity results for three image requests from a hybrid web page: request code 1000 (one
 * or more picked images), 4 (one picked image by Uri) and 5 (a Bitmap returned in the result
 * extras). Each success path copies or saves the image into the MicroAppPackages directory from
 * getPackagesPath, base64-encodes it and sends a JSON ResponseData through handler.d. Work is
 * wrapped in a Runnable given to ThreadEnv.f(), and the reply is built in a Runnable given to
 * ThreadEnv.i(). ProgressUtils.x is called before the work and ProgressUtils.j in a finally block.
 * A code 1000 success carries a list of ChooseImageCB, while codes 4 and 5 carry a single object.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.utils.ThingPathUtils;
import com.calverex.smart.base.utils.ThingUriUtils;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.jsbridge.base.ActivityEventListener;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.data.ChooseImageCB;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import kotlin.io.FilesKt;

/**
 * 选择图片成功之后，将图片保存至 APP 的 MicroAppPackages 目录内，并以 base64 形式回调给 H5
 */
public class ImagePickerCallback implements ActivityEventListener, LifecycleEventListener {
    /**
     * Receives the JSON string of every reply this class sends, both success and error; all
     * request codes share it.
     */
    private CompletionHandler<Object> handler;
    /**
     * Supplies the activity given to ProgressUtils.x, parsePickResult and copyUriToFile, and is
     * the argument passed to u0 on destroy.
     */
    private final HybridContext hybridContext;
    /**
     * Set from the service lookup in the constructor and may be null, so onHostDestroy checks it
     * before use.
     */
    @Nullable
    private final AbsImagePickerService pickerService;
    public ImagePickerCallback(HybridContext hybridContext, CompletionHandler<Object> handler) {
        this.hybridContext = hybridContext;
        this.handler = handler;
        this.pickerService = MicroServiceManager.b().a(AbsImagePickerService.class.getName());
    }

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
        if (pickerService != null) {
            pickerService.u0(hybridContext);
        }
    }

    /**
     * Only request codes 1000, 4 and 5 are handled. Any other code falls through every branch and
     * sends no reply.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // For each request code the failure branch is tested first: missing data, or a result code
        // other than RESULT_OK (-1), answers synchronously with RESPONSE_API_INVALID.
        // Success work only starts when the code is RESULT_OK.
        if (1000 == requestCode
                && (data == null || Activity.RESULT_OK != resultCode)) {
            // 异常
            ErrorResponseData errorResponseData = new ErrorResponseData();
            // The synchronous error reply sets only the error code. The asynchronous catch blocks
            // below also copy the exception message.
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
            handler.d(JSON.toJSONString(errorResponseData));
        } else if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            // 图片的Uri
            ThreadEnv.f().execute(() -> handlePickedImages(data));
        } else if (4 == requestCode
                && (data == null || Activity.RESULT_OK != resultCode)) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
            handler.d(JSON.toJSONString(errorResponseData));
        } else if (4 == requestCode
                && resultCode == Activity.RESULT_OK) {
            // Code 4 reads one Uri from data.getData(). Any exception inside the try, including
            // from a null Uri or file, is turned into an error reply.
            ThreadEnv.f().execute(new Runnable() {
                @Override
                public void run() {
                    // ProgressUtils.x is paired with ProgressUtils.j in the finally block. j runs
                    // after the reply Runnable has been posted, whether the copy succeeded or not.
                    ProgressUtils.x(hybridContext.getActivity());
                    try {
                        Uri originalUri = data.getData();
                        File originFile = ThingUriUtils.d(originalUri);
                        File destFile = new File(getPackagesPath(), originFile.getName());
                        // Overwrite is true, so an existing file with the same name in the
                        // packages directory is replaced. 8192 is the copy buffer size.
                        FilesKt.copyTo(originFile, destFile, true, 8192);
                        // 将图片转换为base64
                        String imageBase64 = ImagePickerUtil.encodeImageToBase64(destFile.getAbsolutePath());
                        // path holds the base64 text, not a file path. size and mime describe the
                        // copied file, while the base64 comes from the JPEG re-encoding in
                        // encodeImageToBase64.
                        final ChooseImageCB chooseImageCB = new ChooseImageCB();
                        chooseImageCB.path = imageBase64;
                        chooseImageCB.size = destFile.length();
                        chooseImageCB.mime = ImagePickerUtil.getMimeType(destFile.getAbsolutePath());
                        // chooseImageCB is final so the inner Runnable can capture it. The
                        // ResponseData is only assembled inside the Runnable handed to
                        // ThreadEnv.i().
                        ThreadEnv.i().execute(new Runnable() {
                            @Override
                            public void run() {
                                ResponseData responseData = new ResponseData();
                                responseData.setSuccess(true);
                                responseData.setData(chooseImageCB);
                                handler.d(JSON.toJSONString(responseData));
                            }
                        });
                    } catch (Exception e) {
                        ThreadEnv.i().execute(new Runnable() {
                            @Override
                            public void run() {
                                ErrorResponseData errorResponseData = new ErrorResponseData();
                                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                                errorResponseData.setErrorMsg(e.getMessage());
                                handler.d(JSON.toJSONString(errorResponseData));
                            }
                        });
                    } finally {
                        ProgressUtils.j();
                    }
                }
            });

        } else if (5 == requestCode
                && (data == null || Activity.RESULT_OK != resultCode)) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
            handler.d(JSON.toJSONString(errorResponseData));
        } else if (5 == requestCode && resultCode == Activity.RESULT_OK) {
            ThreadEnv.f().execute(new Runnable() {
                @Override
                public void run() {
                    ProgressUtils.x(hybridContext.getActivity());
                    try {
                        // A missing extras Bundle throws NullPointerException, and a non-Bitmap
                        // value throws ClassCastException. Both land in the catch below.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        // The target is 2 * 1024 = 2048, compared against the size in whole KiB
                        // inside compressBitmap.
                        byte[] imageBytes = compressBitmap(photo, 2 * 1024);
                        // The name is a random int and may be negative, e.g. "-123456789", giving
                        // the file "-123456789.png".
                        String fileName = "" + new SecureRandom().nextInt();
                        // FileUtil.a returns a boolean. A false result leads to an error reply
                        // with no message.
                        boolean savedToBytes = FileUtil.a(imageBytes, getPackagesPath() + File.separator + fileName + ".png");
                        if (savedToBytes) {
                            // Rebuilt from the same directory and name that were passed to
                            // FileUtil.a, so it points at the file just written.
                            final File sourceFile = new File(getPackagesPath(), fileName + ".png");
                            if (sourceFile.exists()) {
                                LogUtil.b("currentpic", sourceFile.getPath());
                            }
                            final String path = ImagePickerUtil.encodeImageToBase64(sourceFile.getAbsolutePath());
                            ThreadEnv.i().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike code 4, size and mime are read here inside the
                                    // ThreadEnv.i() Runnable rather than before posting it.
                                    final ChooseImageCB chooseImageCB = new ChooseImageCB();
                                    chooseImageCB.path = path;
                                    chooseImageCB.size = sourceFile.length();
                                    chooseImageCB.mime = ImagePickerUtil.getMimeType(sourceFile.getAbsolutePath());
                                    ResponseData responseData = new ResponseData();
                                    responseData.setSuccess(true);
                                    responseData.setData(chooseImageCB);
                                    handler.d(JSON.toJSONString(responseData));
                                }
                            });
                        } else {
                            ThreadEnv.i().execute(new Runnable() {
                                @Override
                                public void run() {
                                    ErrorResponseData errorResponseData = new ErrorResponseData();
                                    errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                                    handler.d(JSON.toJSONString(errorResponseData));
                                }
                            });
                        }
                    } catch (Exception e) {
                        ThreadEnv.i().execute(new Runnable() {
                            @Override
                            public void run() {
                                ErrorResponseData errorResponseData = new ErrorResponseData();
                                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
                                errorResponseData.setErrorMsg(e.getMessage());
                                handler.d(JSON.toJSONString(errorResponseData));
                            }
                        });
                    } finally {
                        ProgressUtils.j();
                    }
                }
            });

        }
    }

    /**
     * 处理从相册选择器返回的图片
     */
    private void handlePickedImages(Intent data) {
        ProgressUtils.x(hybridContext.getActivity());
        List<Uri> imageUris = new ArrayList<>();

        // Below API 33 the URIs come as the string-list extra "pickImgs". From API 33 on,
        // parsePickResult reads ClipData or getData and only image-typed URIs are kept; video URIs
        // are dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ArrayList<String> objs = data.getStringArrayListExtra("pickImgs");
            for (String obj : objs) {
                imageUris.add(Uri.parse(obj));
            }
        } else {
            ActionPickResultBean result = ImagePickerUtil.parsePickResult(hybridContext.getActivity(), data);
            imageUris.addAll(result.imageUris);
        }

        try {
            List<ChooseImageCB> chooseImageCBList = new ArrayList<ChooseImageCB>();

            // A single failing image jumps to the catch, so the page gets one error reply and none
            // of the already processed images.
            for (Uri selectedImageUri : imageUris) {
                // 根据URI打开文件
                File originFile = ThingUriUtils.d(selectedImageUri);

                // The destination takes the source file's name, so two picked images with the same
                // name map to the same destination path.
                File destFile = new File(getPackagesPath(), originFile.getName());

                // The bytes are copied from the Uri itself with the activity and an 8 KiB size.
                // originFile is used here only for its name.
                FileUtilKt.copyUriToFile(selectedImageUri, hybridContext.getActivity(), destFile, 8 * 1024);

                // 将图片转换为base64
                String imageBase64 = ImagePickerUtil.encodeImageToBase64(destFile.getAbsolutePath());
                ChooseImageCB chooseImageCB = new ChooseImageCB();
                chooseImageCB.path = imageBase64;
                chooseImageCB.size = destFile.length();
                chooseImageCB.mime = ImagePickerUtil.getMimeType(destFile.getAbsolutePath());
                chooseImageCBList.add(chooseImageCB);
            }
            // An empty imageUris list still produces a success reply, with an empty data list.
            ThreadEnv.i().execute(() -> sendSuccess(chooseImageCBList));
        } catch (Exception e) {
            ThreadEnv.i().execute(() -> sendError(e));
        } finally {
            ProgressUtils.j();
        }
    }

    /**
     * Sends the whole list as data. This is the only reply shape with an array, used for request
     * code 1000.
     */
    private void sendSuccess(List<ChooseImageCB> chooseImageCBList) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);
        responseData.setData(chooseImageCBList);
        handler.d(JSON.toJSONString(responseData));
    }

    /**
     * errorMsg is the exception message, which can be null.
     */
    private void sendError(Exception e) {
        ErrorResponseData errorResponseData = new ErrorResponseData();
        errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_API_INVALID);
        errorResponseData.setErrorMsg(e.getMessage());
        handler.d(JSON.toJSONString(errorResponseData));
    }

    // 压缩Bitmap到目标大小
    private byte[] compressBitmap(Bitmap bitmap, int targetSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int quality = 100; // 初始化压缩质量为100

        // Integer division counts whole KiB. For example, 2,098,175 bytes / 1024 = 2048, which is
        // not above 2048, so no further pass runs. The loop also stops once quality reaches 0,
        // after the passes at 100, 90 … 10.
        while (baos.toByteArray().length / 1024 > targetSize && quality > 0) {
            baos.reset(); // 重置baos
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
            quality -= 10; // 每次减少10
        }

        return baos.toByteArray();
    }

    /**
     * Builds "<ThingPathUtils.a(MicroContext.b(), null)>/MicroApps/MicroAppPackages" with no
     * trailing separator. Callers either use new File(dir, name) or append File.separator
     * themselves.
     */
    private String getPackagesPath() {
        String dirPath = ThingPathUtils.a(MicroContext.b(), null) +
                File.separator + "MicroApps" + File.separator;

        return dirPath + "MicroAppPackages";
    }
}
