// Stand-in for the FastSdk platform SDK's account listener, written from SdkManager's calls.
package com.hoolai.access.open.fastaccess.interf;

import com.hoolai.access.open.fastaccess.channel.result.LoginResult;

public interface HLAccountListener {
    void onRefreshUser(LoginResult loginResult);

    void onLoginSuccess(LoginResult loginResult);

    void onLoginFailed(String message);

    void onLogout(Object... objects);

    void onLogout();
}
