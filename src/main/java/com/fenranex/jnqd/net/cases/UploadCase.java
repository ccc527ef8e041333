/*
 * Builds the multipart body for one file, typed by its file name or as application/octet-stream
 * when no type is guessed, and passes the name, file and body to UploadProgressCase.upload.
 */
package com.fenranex.jnqd.net.cases;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadCase {

    /**
     * 单个文件的multipart参数，类型按文件名推断
     */
    public static List<MultipartBody.Part> upload(String name, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
        return UploadProgressCase.upload(name, file, body);
    }
}
