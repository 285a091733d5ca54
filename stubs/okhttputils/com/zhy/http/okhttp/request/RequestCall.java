// Stand-in for okhttputils (com.zhy:okhttputils, not served here): only the members the bundled reader library calls, over OkHttp.
package com.zhy.http.okhttp.request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RequestCall {
    private final Call call;

    public RequestCall(Call call) { this.call = call; }

    /** 同步执行 */
    public Response execute() throws IOException { return call.execute(); }
}
