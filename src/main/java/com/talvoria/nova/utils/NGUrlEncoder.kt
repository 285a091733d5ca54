/*
 * Percent-encodes and decodes URL parameters as UTF-8, and reshapes URLEncoder's form-style output
 * toward RFC 3986 handling of spaces, "*" and "~".
 */
package com.talvoria.nova.utils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

object NGUrlEncoder {

    //对参数编码
    @Throws(UnsupportedEncodingException::class)
    fun encode(encodeStr:String):String {
        // Example: "a b*~" becomes "a+b*%7E" from URLEncoder, and then "a%20b%2A~".
        return URLEncoder.encode(encodeStr,"UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
    }

    //对参数进行解码
    @Throws(UnsupportedEncodingException::class)
    fun decode(encodeStr:String):String {
        val newStr = encodeStr.replace("%20", "+")
        return URLDecoder.decode(newStr,"UTF-8")
    }
}
