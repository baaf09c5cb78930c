/*
 * Stand-in for net.sourceforge.simcpux.WXPayBean (the WeChat-pay sample's order bean, copied into
 * the original program; not in any registry): only the members this app uses. Parsed by fastjson
 * from the server's "wxmsg" (WeChat's app-pay parameters).
 */
package net.sourceforge.simcpux;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WXPayBean implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    @JSONField(name = "package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getPartnerid() { return partnerid; }
    public void setPartnerid(String partnerid) { this.partnerid = partnerid; }
    public String getPrepayid() { return prepayid; }
    public void setPrepayid(String prepayid) { this.prepayid = prepayid; }
    @JSONField(name = "package")
    public String getPackageValue() { return packageValue; }
    @JSONField(name = "package")
    public void setPackageValue(String packageValue) { this.packageValue = packageValue; }
    public String getNoncestr() { return noncestr; }
    public void setNoncestr(String noncestr) { this.noncestr = noncestr; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}
