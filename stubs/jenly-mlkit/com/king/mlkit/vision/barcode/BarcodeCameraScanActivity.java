/*
 * Stand-in for jenly1314 MLKit barcode-scanning (com.king.mlkit.vision.barcode), not served. The camera
 * screen is jenly camera-scan's BaseCameraScanActivity (served) on the CameraX stand-in (stubs/camerax), a
 * device with no camera: no frame reaches an analyzer, so none is made. Pictures are decoded by
 * BarcodeDecoder (ZXing core). Only the members the app calls are here.
 */
package com.king.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.king.camera.scan.BaseCameraScanActivity;
import com.king.camera.scan.analyze.Analyzer;
import com.king.view.viewfinder.ViewfinderView;
import java.util.List;

public abstract class BarcodeCameraScanActivity extends BaseCameraScanActivity<List<Barcode>> {
    protected ViewfinderView viewfinderView;

    @Override
    public void initUI() {
        viewfinderView = new ViewfinderView(this);
        super.initUI();
    }

    @Override
    public Analyzer<List<Barcode>> createAnalyzer() {
        // Null in this stub, where the library returns an ML Kit barcode scanning analyzer.
        return null;
    }
}
