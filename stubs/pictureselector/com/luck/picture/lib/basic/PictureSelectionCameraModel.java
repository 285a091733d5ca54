/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): the camera request. forResult has the device's camera
 * take a picture into a new file of the app's own (shared through the app's FileProvider, <package>.provider) and
 * reports it, its realPath that file; a cancelled camera reports a cancel.
 */
package com.luck.picture.lib.basic;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import java.io.File;
import java.util.ArrayList;

public class PictureSelectionCameraModel {
    private final Context context;

    PictureSelectionCameraModel(Context context) {
        this.context = context;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        File picture = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", picture);
        PictureSelector.launch(context, new ActivityResultContracts.TakePicture(), uri, taken -> {
            if (!taken) {
                listener.onCancel();
                return;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(uri.toString());
            media.setRealPath(picture.getAbsolutePath());
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(media);
            listener.onResult(result);
        });
    }
}
