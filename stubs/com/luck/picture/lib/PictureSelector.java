/*
 * Stand-in for com.luck.picture.lib.PictureSelector (PictureSelector 2.x, com.github.LuckSiege): not served by
 * any registry here in a usable form; only the members this app calls.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.previewlibrary.GPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Entry point: {@code create(activity).openGallery(type)...forResult(code)} opens the system
 * picker; {@link #obtainMultipleResult(Intent)} turns its answer into LocalMedia with file paths
 * (content the picker returns is copied into the cache dir), after the items chosen before.
 */
public final class PictureSelector {

    /** The pick in progress, read back when its result arrives. */
    static final class Pending {
        final int selectionMode;
        final int maxSelectNum;
        final boolean compress;
        final List<LocalMedia> preselected;

        Pending(int selectionMode, int maxSelectNum, boolean compress, List<LocalMedia> preselected) {
            this.selectionMode = selectionMode;
            this.maxSelectNum = maxSelectNum;
            this.compress = compress;
            this.preselected = new ArrayList<>(preselected);
        }
    }

    static Pending pending;
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    Activity activity() {
        return activity;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** Full-screen preview of the given items, starting at position. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        if (medias != null) {
            for (LocalMedia media : medias) {
                paths.add(displayPath(media));
            }
        }
        // The preview opens GPreviewActivity with plain path strings in this stub, where
        // PictureSelector opens its own external preview activity.
        Intent intent = new Intent(activity, GPreviewActivity.class);
        intent.putStringArrayListExtra(GPreviewActivity.EXTRA_URLS, paths);
        intent.putExtra(GPreviewActivity.EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    private static String displayPath(LocalMedia media) {
        if (media.isCut() && !media.isCompressed()) {
            return media.getCutPath();
        }
        if (media.isCompressed()) {
            return media.getCompressPath();
        }
        return media.getPath();
    }

    /** The chosen items of a picker result (an empty list when there is none). */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        // PictureSelector answers only from this extra, giving an empty list when it is absent;
        // all that follows is this stub's own reading of a system picker result, cut to one item
        // in single mode or to maxSelectNum otherwise, with the earlier choices first.
        Serializable given = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (given instanceof List) {
            result.addAll((List<LocalMedia>) given);
            return result;
        }
        Pending p = pending;
        pending = null;
        int max = Integer.MAX_VALUE;
        boolean compress = false;
        if (p != null) {
            max = p.selectionMode == PictureConfig.SINGLE ? 1 : p.maxSelectNum;
            compress = p.compress;
            if (p.selectionMode != PictureConfig.SINGLE) {
                result.addAll(p.preselected);
            }
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add(toFilePath(uri));
        }
        Object shot = data.getExtras() == null ? null : data.getExtras().get("data");
        if (uris.isEmpty() && shot instanceof Bitmap) {
            // the camera answered with its small picture only
            uris.add(null);
            paths.add(saveBitmap((Bitmap) shot));
        }
        for (int i = 0; i < uris.size(); i++) {
            if (result.size() >= max) {
                break;
            }
            Uri uri = uris.get(i);
            String path = paths.get(i);
            if (path == null) {
                continue;
            }
            String type = mimeTypeOf(uri, path);
            LocalMedia media = new LocalMedia(path, type);
            if (compress && appContext != null) {
                try {
                    // Compression here runs through Luban on the calling thread while the result
                    // is read, where PictureSelector compresses inside its picker before it
                    // returns.
                    File out = Luban.with(appContext).get(path);
                    media.setCompressPath(out.getAbsolutePath());
                    media.setCompressed(true);
                } catch (Exception e) {
                    // keep the original only
                }
            }
            result.add(media);
        }
        return result;
    }

    private static String saveBitmap(Bitmap bitmap) {
        if (appContext == null) {
            return null;
        }
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_camera.jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            return null;
        }
        return out.getAbsolutePath();
    }

    private static String mimeTypeOf(Uri uri, String path) {
        String type = null;
        if (uri != null && appContext != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = appContext.getContentResolver().getType(uri);
        }
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(path);
            type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        return type == null ? "image/jpeg" : type;
    }

    /** A file path for the uri: file uris as they are, content copied into the cache dir. */
    private static String toFilePath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String ext = "jpg";
        String type = appContext.getContentResolver().getType(uri);
        if (type != null) {
            String e = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (e != null) {
                ext = e;
            }
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.toString().hashCode()) + "." + ext);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }
}
