/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a cloud service that is not bundled: the access
 * token is handed out at once, and every recognition reports an error (nothing is recognised).
 * Only the members the app calls are here.
 */
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    /** 一个识别字段 */
    public static class Word {
        public String words;
    }

    public Word address, birthday, gender, idNumber, ethnic, name, signDate, expiryDate, issueAuthority;
}
