// Stand-in for the FastSdk platform SDK's login result: the signed-in user and its token.
package com.hoolai.access.open.fastaccess.channel.result;

public class LoginResult {
    private final String userId;
    private final String token;

    public LoginResult(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
