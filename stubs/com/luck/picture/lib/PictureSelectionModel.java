/*
 * Stand-in for com.luck.picture.lib.PictureSelectionModel (PictureSelector 2.x, com.github.LuckSiege): not served by
 * any registry here in a usable form; only the members this app calls.
 */
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one pick. {@link #forResult(int)} opens the system picker; the Activity then
 * reads the choice with {@link PictureSelector#obtainMultipleResult(Intent)}.
 */
public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private boolean camera = true;
    private int maxSelectNum = 9;
    private int minSelectNum = 0;
    private int imageSpanCount = 4;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;
    private final List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    /** Whether the camera is offered next to the gallery. */
    public PictureSelectionModel isCamera(boolean enable) {
        this.camera = enable;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * minSelectNum is stored but never checked in this stub, unlike PictureSelector, whose own
     * picker will not finish with fewer items than the minimum.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    /** Columns of the picker grid; the system picker lays itself out. */
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Items already chosen: the result starts with them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia.clear();
        if (selectionMedia != null) {
            this.selectionMedia.addAll(selectionMedia);
        }
        return this;
    }

    /** Also write a compressed copy of each picked image (LocalMedia.getCompressPath()). */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * This stub hands the pick to the system ACTION_GET_CONTENT picker, with camera capture
     * offered through a chooser, where PictureSelector starts its own picker activity; the count
     * limit, single mode and compression are applied only later, in obtainMultipleResult.
     */
    public void forResult(int requestCode) {
        int room = maxSelectNum - selectionMedia.size();
        if (selectionMode == PictureConfig.MULTIPLE && room <= 0) {
            Toast.makeText(selector.activity(), "你最多可以选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(PictureMimeType.toMimeFilter(mimeType));
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && room > 1);
        Intent intent = pick;
        if (camera) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    new Intent[]{new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        PictureSelector.pending = new PictureSelector.Pending(selectionMode, maxSelectNum, compress, selectionMedia);
        try {
            selector.activity().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            PictureSelector.pending = null;
            Toast.makeText(selector.activity(), "没有可用的相册应用", Toast.LENGTH_SHORT).show();
        }
    }
}
