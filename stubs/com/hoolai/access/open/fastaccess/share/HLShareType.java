// Stand-in for the FastSdk platform SDK's share targets, the ones that SdkManager maps.
package com.hoolai.access.open.fastaccess.share;

public enum HLShareType {
    WX_CHAT, WX_CIRCLE, WX_FAVORITES, QQ_LINK, QQ_IMG, FACEBOOK_LINK, FACEBOOK_IMG, FACEBOOK_VIDEO,
    SYSTEM_TEXT, SYSTEM_IMG, SYSTEM_FILE
}
