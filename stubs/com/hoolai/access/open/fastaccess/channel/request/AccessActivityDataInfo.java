// Stand-in for the FastSdk platform SDK's activity data: the code that SdkManager passes on.
package com.hoolai.access.open.fastaccess.channel.request;

public class AccessActivityDataInfo {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
