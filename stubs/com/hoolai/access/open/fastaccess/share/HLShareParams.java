// Stand-in for the FastSdk platform SDK's share parameters, filled from Unity's JSON.
package com.hoolai.access.open.fastaccess.share;

public class HLShareParams {
    private String title;
    private String content;
    private String url;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
