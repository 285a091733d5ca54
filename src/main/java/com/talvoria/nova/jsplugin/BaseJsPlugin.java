/*
 * Base for JS bridge plugins that gates each process call on runtime permissions before handling
 * it. process asks PermissionUtil about requiredPermissions; when that check passes it calls
 * processData directly. Otherwise it stores the request, shows an explanation dialog, and on
 * confirm launches a multiple-permission request registered on the page's ActivityResultRegistry.
 * The result either resumes the stored request or answers its callback with a failure JSON.
 * Subclasses supply the plugin name, permissions, message and processData, and onCreate records
 * the LifecycleOwner passed in by the page lifecycle.
 */
package com.talvoria.nova.jsplugin;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.talvoria.nova.utils.NGPermissionMessageDialogUtil;
import com.talvoria.nova.utils.PermissionUtil;

import java.util.Arrays;

import kotlin.Unit;

/**
 * 由Koin创建、随页面生命周期的插件基类：
 * 持有页面的Context与ActivityResultRegistry，页面onCreate时记下LifecycleOwner；
 * process()先检查插件所需权限（缺少时提示并申请），再交给processData()处理
 */
public abstract class BaseJsPlugin implements DefaultLifecycleObserver {
    private final Context context;
    private final ActivityResultRegistry registry;
    private LifecycleOwner owner;
    private ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Only one request is held: a second process call while permissions are pending overwrites it,
     * and the permission result then runs only the latest one.
     */
    private String pendingData;
    private CallBackFunction pendingCallback;

    public BaseJsPlugin(Context context, ActivityResultRegistry registry) {
        this.context = context;
        this.registry = registry;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        this.owner = owner;
    }

    /** 插件名 */
    public abstract String getPluginName();

    /** 处理页面的请求数据，结果通过callback返回 */
    public abstract void processData(String data, CallBackFunction callback);

    /** 插件所需的权限 */
    public String[] requiredPermissions() {
        // Empty by default, so a plugin needing no permissions goes straight to processData,
        // provided checkPermissions accepts an empty list.
        return new String[0];
    }

    /** 申请权限时的说明 */
    public String permissionMessage() {
        return "";
    }

    public void process(String data, CallBackFunction callback) {
        String[] permissions = requiredPermissions();
        if (PermissionUtil.Companion.checkPermissions(context, Arrays.asList(permissions))) {
            processData(data, callback);
            return;
        }
        pendingData = data;
        pendingCallback = callback;
        if (permissionLauncher == null) {
            // Registered lazily, once per instance, under a key built from getPluginName(); the
            // lambda reads pendingData and pendingCallback when the result arrives, not the values
            // at registration.
            permissionLauncher = registry.register(getPluginName() + "_permissions",
                    new ActivityResultContracts.RequestMultiplePermissions(), results -> {
                        if (PermissionUtil.Companion.handlePermissions(context, results.entrySet())) {
                            processData(pendingData, pendingCallback);
                        } else {
                            permissionDenied(pendingCallback);
                        }
                    });
        }
        // The dialog comes first: the system request starts only when its first action runs, and
        // the second action fails the current request at once.
        NGPermissionMessageDialogUtil.INSTANCE.showMessageDialog(context, permissions, permissionMessage(),
                dialog -> {
                    permissionLauncher.launch(permissions);
                    return Unit.INSTANCE;
                },
                dialog -> {
                    permissionDenied(callback);
                    return Unit.INSTANCE;
                });
    }

    private void permissionDenied(CallBackFunction callback) {
        callback.onCallBack("{\"isSuccess\":false,\"errorMsg\":\"缺少所需权限\"}");
    }

    public Context getContext() {
        return context;
    }

    public ActivityResultRegistry getRegistry() {
        return registry;
    }

    /**
     * Null until the page lifecycle calls onCreate on this observer.
     */
    public LifecycleOwner getOwner() {
        return owner;
    }
}
