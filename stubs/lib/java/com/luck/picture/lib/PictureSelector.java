// Stand-in for PictureSelector: system picker in, LocalMedia list out, system viewer for previews.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static PictureSelectionModel lastModel;
    private static Context appContext;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /**
     * Opens only the item at position in an outside viewer, unlike the library's own swipeable
     * preview of the whole list.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    /**
     * Uses an outside player rather than the library's own playback screen.
     */
    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    private void view(String path, String type) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The library reads its selection back from the result extras; this rebuilds it from the
     * picker's URIs, copying content URIs into the cache and JPEG-compressing images over the size
     * limit when the last model enabled compress.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (uris.isEmpty() && data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            LocalMedia media = new LocalMedia();
            media.setPath(toPath(uri));
            if (lastModel != null && lastModel.compress && lastModel.mimeType != PictureMimeType.ofVideo()) {
                media.setCompressPath(compress(media.getPath(), lastModel));
            }
            result.add(media);
        }
        return result;
    }

    private static String toPath(Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        }
        File copy = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + String.valueOf(uri.getLastPathSegment()).replaceAll("[^\\w.]", ""));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return uri.toString();
        }
    }

    private static String compress(String path, PictureSelectionModel model) {
        File source = new File(path);
        if (!source.isFile() || source.length() <= model.minimumCompressSize * 1024L) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        File dir = model.compressSavePath != null ? new File(model.compressSavePath) : appContext.getCacheDir();
        if (bitmap == null || !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) ? target.getPath() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
