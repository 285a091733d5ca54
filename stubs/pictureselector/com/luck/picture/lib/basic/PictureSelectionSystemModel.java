/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): the system-gallery request. forSystemResult starts the
 * device's picker for images (several after SelectModeConfig.MULTIPLE), makes one LocalMedia per picked uri from what
 * the ContentResolver tells of it, hands the list to the compress engine when one is set, and reports the result; a
 * cancelled picker, or one that gives no uri, reports a cancel.
 */
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import androidx.activity.result.contract.ActivityResultContracts;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import java.util.ArrayList;

/**
 * Keeps only the compress engine and the selection mode between builder calls, and forSystemResult
 * reads both when the picker returns, so both must be set before forSystemResult is called.
 */
public class PictureSelectionSystemModel {
    private final Context context;
    private CompressEngine compressEngine;
    private int selectionMode = SelectModeConfig.SINGLE;

    PictureSelectionSystemModel(Context context) {
        this.context = context;
    }

    /**
     * The flag is ignored in this stub, unlike the library, which keeps it to turn on the
     * original-image option.
     */
    public PictureSelectionSystemModel isOriginalControl(boolean original) {
        return this;
    }

    public PictureSelectionSystemModel setCompressEngine(CompressEngine engine) {
        compressEngine = engine;
        return this;
    }

    /**
     * The listener is dropped in this stub, unlike the library, which keeps it for its
     * selection-limit tips.
     */
    public PictureSelectionSystemModel setSelectLimitTipsListener(OnSelectLimitTipsListener listener) {
        return this;
    }

    public PictureSelectionSystemModel setSelectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public void forSystemResult(OnResultCallbackListener<LocalMedia> listener) {
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == SelectModeConfig.MULTIPLE);
        PictureSelector.launch(context, new ActivityResultContracts.StartActivityForResult(), picker, result -> {
            ArrayList<LocalMedia> media = new ArrayList<>();
            Intent data = result.getData();
            if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) media.add(describe(clip.getItemAt(i).getUri()));
                } else if (data.getData() != null) {
                    media.add(describe(data.getData()));
                }
            }
            if (media.isEmpty()) {
                listener.onCancel();
            } else if (compressEngine != null) {
                compressEngine.onStartCompress(context, media, listener::onResult);
            } else {
                listener.onResult(media);
            }
        });
    }

    private LocalMedia describe(Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setMimeType(resolver.getType(uri));
        media.setFileName(uri.getLastPathSegment());
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int size = cursor.getColumnIndex(OpenableColumns.SIZE);
                int date = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
                if (name >= 0 && !cursor.isNull(name)) media.setFileName(cursor.getString(name));
                if (size >= 0) media.setSize(cursor.getLong(size));
                if (date >= 0) media.setDateAddedTime(cursor.getLong(date));
            }
        }
        return media;
    }
}
