package com.oasis.imagecaptcha.model;

import java.io.Serializable;
import java.util.List;

/**
 * /uc/captcha/get/ 与 /uc/captcha/check/ 返回的 repData：
 * 点选文字验证码的令牌、加密密钥、底图（base64）和需要依次点击的文字。
 */
public class WordCaptchaGetIt implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;
    /** AES 密钥（16 位），点击坐标用它加密后提交 */
    private String secretKey;
    /** 底图，base64 编码的图片 */
    private String originalImageBase64;
    private String jigsawImageBase64;
    /** 需要依次点击的文字 */
    private List<String> wordList;
    private Point point;
    /** 校验结果 */
    private boolean result;
    private boolean opAdmin;
    private String captchaType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getOriginalImageBase64() {
        return originalImageBase64;
    }

    public void setOriginalImageBase64(String originalImageBase64) {
        this.originalImageBase64 = originalImageBase64;
    }

    public String getJigsawImageBase64() {
        return jigsawImageBase64;
    }

    public void setJigsawImageBase64(String jigsawImageBase64) {
        this.jigsawImageBase64 = jigsawImageBase64;
    }

    public List<String> getWordList() {
        return wordList;
    }

    public void setWordList(List<String> wordList) {
        this.wordList = wordList;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isOpAdmin() {
        return opAdmin;
    }

    public void setOpAdmin(boolean opAdmin) {
        this.opAdmin = opAdmin;
    }

    public String getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }
}
