/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): the entry point. The system gallery and the camera are
 * the device's own picker and camera, started from the caller's activity through its ActivityResultRegistry.
 */
package com.luck.picture.lib.basic;

import android.content.Context;
import android.content.ContextWrapper;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import java.util.concurrent.atomic.AtomicInteger;

public class PictureSelector {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final Context context;

    private PictureSelector(Context context) {
        this.context = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    public PictureSelectionSystemModel openSystemGallery(int chooseMode) {
        return new PictureSelectionSystemModel(context);
    }

    public PictureSelectionCameraModel openCamera(int chooseMode) {
        return new PictureSelectionCameraModel(context);
    }

    /** Starts input with contract from the activity behind context; the one-time registration ends with its result. */
    static <I, O> void launch(Context context, ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> callback) {
        Context activity = context;
        while (!(activity instanceof ComponentActivity) && activity instanceof ContextWrapper) {
            activity = ((ContextWrapper) activity).getBaseContext();
        }
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<I>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "PictureSelector#" + NEXT_KEY.getAndIncrement(), contract, result -> {
                    launcher[0].unregister();
                    callback.onActivityResult(result);
                });
        launcher[0].launch(input);
    }
}
