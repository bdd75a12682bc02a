/*
 * Stand-in for the vendor file uploader: sends a file's content (base64) with its name, kind ("image", "video") and
 * business tag to the cloud (api thing.m.file.upload), which keeps it and answers the key it is stored under.
 */
package com.calverex.smart.rpc.model;

import android.content.Context;
import android.util.Base64;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class UploadFileModel extends Business {
    /** Where the cloud keeps an uploaded file. */
    public static class FileUploadData {
        public String cloudKey;
    }

    public UploadFileModel(Context context) {
    }

    public void uploadFile(String fileName, File file, String fileType, String bizType, ResultListener<FileUploadData> listener) {
        ApiParams params = new ApiParams("thing.m.file.upload", "1.0");
        params.putPostData("fileName", fileName);
        params.putPostData("fileType", fileType);
        params.putPostData("bizType", bizType);
        try {
            params.putPostData("content", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            params.putPostData("content", null);
        }
        asyncRequest(params, FileUploadData.class, listener);
    }
}
