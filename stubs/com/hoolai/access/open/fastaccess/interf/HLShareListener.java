// Stand-in for the FastSdk platform SDK's share listener, written from SdkManager's calls.
package com.hoolai.access.open.fastaccess.interf;

public interface HLShareListener {
    void onShareSuccess();

    void onShareFailed(String message);
}
