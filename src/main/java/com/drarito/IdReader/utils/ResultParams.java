// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.utils;

/** 一次 HTTP 请求的结果：是否成功和返回内容（或错误说明） */
public class ResultParams {
    private boolean success;
    private String data;

    public void build(boolean success, String data) {
        this.success = success;
        this.data = data;
    }
}
