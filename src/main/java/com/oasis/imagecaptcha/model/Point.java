package com.oasis.imagecaptcha.model;

import java.io.Serializable;

/**
 * 用户在验证码图片上点击的一个点，坐标换算到原图（310x155）的像素坐标。
 * Gson 按字段名输出 {"x":..,"y":..}，服务端按此解析。
 */
public class Point implements Serializable {

    private static final long serialVersionUID = 1L;

    public int x;
    public int y;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
