// Stand-in for the FastSdk platform SDK's system listener, written from SdkManager's calls.
package com.hoolai.access.open.fastaccess.interf;

import com.hoolai.access.open.fastaccess.channel.result.InitResult;

public interface HLSystemListener {
    void onInitSuccess(InitResult initResult);

    void onInitFailed(String message);

    void onCustomExit();

    void onExitSuccess(String message);

    void onUpdate(String updateInfo);
}
