// Stand-in for okhttputils (com.zhy:okhttputils, not served here): only the members the bundled reader library calls, over OkHttp.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST 一段文本 */
public class PostStringBuilder {
    private String url;
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder url(String url) { this.url = url; return this; }

    public PostStringBuilder content(String content) { this.content = content; return this; }

    public PostStringBuilder mediaType(MediaType mediaType) { this.mediaType = mediaType; return this; }

    public RequestCall build() {
        Request request = new Request.Builder().url(url).post(RequestBody.create(content, mediaType)).build();
        return new RequestCall(OkHttpUtils.getClient().newCall(request));
    }
}
