// Stand-in for okhttputils (com.zhy:okhttputils, not served here): only the members the bundled reader library calls, over OkHttp.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getClient() { return client; }

    public static PostStringBuilder postString() { return new PostStringBuilder(); }
}
