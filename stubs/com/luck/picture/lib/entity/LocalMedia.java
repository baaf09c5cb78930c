/*
 * Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector 2.x, com.github.LuckSiege): not served by
 * any registry here in a usable form; only the members this app calls.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** One picked file: the original path, and the cropped and compressed copies if made. */
public class LocalMedia implements Serializable {

    private String path;
    private String cutPath;
    private String compressPath;
    private boolean isCut;
    private boolean compressed;
    private String pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
