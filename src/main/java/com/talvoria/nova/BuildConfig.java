package com.talvoria.nova;

/**
 * 构建配置 (Gradle 生成类的替代): 产品风味 "mc" 与可接收的分享目标
 */
public final class BuildConfig {
    public static final String FLAVOR = "mc";
    public static final String[] RECEIVE_SHARE = {"netCall", "invoice", "collection", "chat"};
}
