package com.talvoria.app.shared

/**
 * 网络请求错误码
 */
enum class Failure {
    /**
     * UNKNOWN is the default failure used by toErrorReturn.
     */
    UNKNOWN,//未知
    INTERNAL_ERROR,//内部错误
    NOT_FOUND,//资源未找到
    BAD_REQUEST,//语法不正确
    FORBIDDEN,//服务器拒绝请求
    UNAUTHORIZED,//未授权访问
    TIME_OUT,
    PAYLOAD_TOO_LARGE,
    RANG_NOT_SATISFIABLE,
    REDIRECT_ERROR,
    CLIENT_ERROR,
    SERVER_ERROR,
    NET_ERROR,//无网络连接
    NO_PERMISSION
}
