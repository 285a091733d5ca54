package com.talvoria.nova

/**
 * 跨进程传递大段内容的调用接口：网页容器从参数 "binder" 取出它，读取要显示的 html
 */
interface IRemoteCaller {
    fun largeContent(): String?
}
