/* Stand-in for the game SDK com.ma.s602.sdk (a sign-in and billing service that can't be had here). */
package com.ma.s602.sdk.common;

import com.ma.s602.sdk.connector.IPayCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps what it is given; toString shows it, so the stand-in SDK can log it. */
public class S6PayInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private IPayCallback payCallback;

    public void setCoinName(String coinName) { values.put("coinName", coinName); }
    public void setCoinRate(String coinRate) { values.put("coinRate", coinRate); }
    public void setExtParams(String extParams) { values.put("extParams", extParams); }
    public void setPayNotifyUrl(String payNotifyUrl) { values.put("payNotifyUrl", payNotifyUrl); }
    public void setProductCount(int productCount) { values.put("productCount", productCount); }
    public void setProductDesc(String productDesc) { values.put("productDesc", productDesc); }
    public void setProductId(String productId) { values.put("productId", productId); }
    public void setProductName(String productName) { values.put("productName", productName); }
    public void setProductPrice(int productPrice) { values.put("productPrice", productPrice); }
    public void setS6OrderId(String s6OrderId) { values.put("s6OrderId", s6OrderId); }
    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }

    public void setPayCallback(IPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public IPayCallback getPayCallback() {
        return payCallback;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
