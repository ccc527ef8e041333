/*
 * Turns one or more files into multipart form-data parts for the upload requests, all under the
 * same field name and sharing one request body.
 */
package com.fenranex.jnqd.net.cases;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadProgressCase {

    /**
     * Returns null for a null or empty list. Otherwise each file adds one part under name, with
     * the file's own name as its filename and the same body, so two files give two parts that
     * carry identical content.
     */
    public static List<MultipartBody.Part> upload(String name, List<File> file, final RequestBody body) {

        List<MultipartBody.Part> parts = null;

        if (file != null && file.size() != 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < file.size(); i++) {
                File files = file.get(i);
                builder.addFormDataPart(name, files.getName(), body);
            }
            parts = builder.build().parts();

        }

        return parts;
    }
    /**
     * Wraps the single file in a one-element list, so a non-null file yields exactly one part.
     */
    public static List<MultipartBody.Part> upload(String name, File file, final RequestBody body) {
        List<File> files=new ArrayList<>();
        files.add(file);
        return upload(name, files, body);
    }



}
