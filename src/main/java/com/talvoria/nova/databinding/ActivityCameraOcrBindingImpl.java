/*
 * Builds the concrete binding for activity_camera_ocr: three included bindings and one close
 * button taken from the inflated tree. It then keeps the includes in step with itself.
 * Invalidation, pending checks, the lifecycle owner and executeBindings each fan out to the three
 * includes, always in the order take-picture, crop, confirm-result. onFieldChange turns local
 * field ids 0 to 2 into dirty bits 0x1, 0x2 and 0x4, while 0x8 marks a full invalidation. No
 * variables are held, so executeBindings only clears the bits and runs the includes.
 */
package com.talvoria.nova.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.talvoria.nova.BR;
import com.talvoria.nova.R;

public class ActivityCameraOcrBindingImpl extends ActivityCameraOcrBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has five slots: 0 is the root RelativeLayout, 1 to 3 are the includes and 4 is
        // the close button. setIncludes on slot 0 places the three includes directly under the
        // root. Its three arrays line up by position, so view_ocr_crop fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_ocr_take_picture", "view_ocr_crop", "view_ocr_confirm_result"},
            new int[] {1, 2, 3},
            new int[] {com.talvoria.nova.R.layout.view_ocr_take_picture,
                com.talvoria.nova.R.layout.view_ocr_crop,
                com.talvoria.nova.R.layout.view_ocr_confirm_result});
        sViewsWithIds = new SparseIntArray();
        // The close button is the only non-include view with an id to map, and it lands in slot 4.
        sViewsWithIds.put(R.id.ocr_close, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityCameraOcrBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 5 must equal the highest slot number plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCameraOcrBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 3 reserves one observed field per include, matching the ids 0 to 2 that onFieldChange
        // handles. The casts follow the slot table: bindings[1] is take-picture, bindings[2] is
        // crop and bindings[3] is confirm-result.
        super(bindingComponent, root, 3
            , (com.talvoria.nova.databinding.ViewOcrConfirmResultBinding) bindings[3]
            , (com.talvoria.nova.databinding.ViewOcrCropBinding) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.talvoria.nova.databinding.ViewOcrTakePictureBinding) bindings[1]
            );
        // Registers each include as contained in this binding, so a rebind request from the
        // include is passed up to this binding.
        setContainedBinding(this.confirmResultContainer);
        setContainedBinding(this.cropContainer);
        // The parent class has no field for the root, so the root is kept here and its mapping tag
        // is cleared.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.takePictureContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. The include bits 0x1 to 0x4 stay clear because
                // each include is invalidated directly below.
                mDirtyFlags = 0x8L;
        }
        takePictureContainer.invalidateAll();
        cropContainer.invalidateAll();
        confirmResultContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding's bits first and then each include in turn, so a dirty include alone
        // is enough to report pending work.
        if (takePictureContainer.hasPendingBindings()) {
            return true;
        }
        if (cropContainer.hasPendingBindings()) {
            return true;
        }
        if (confirmResultContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Hands the same owner to each include, so any LiveData they observe follows one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        takePictureContainer.setLifecycleOwner(lifecycleOwner);
        cropContainer.setLifecycleOwner(lifecycleOwner);
        confirmResultContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot reserved in the constructor: 0 for take-picture, 1 for crop, 2
        // for confirm-result. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTakePictureContainer((com.talvoria.nova.databinding.ViewOcrTakePictureBinding) object, fieldId);
            case 1 :
                return onChangeCropContainer((com.talvoria.nova.databinding.ViewOcrCropBinding) object, fieldId);
            case 2 :
                return onChangeConfirmResultContainer((com.talvoria.nova.databinding.ViewOcrConfirmResultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTakePictureContainer(com.talvoria.nova.databinding.ViewOcrTakePictureBinding TakePictureContainer, int fieldId) {
        // Only BR._all, meaning the whole include changed, sets a bit. A notice about a single
        // property returns false and leaves this binding clean. For take-picture the bit is 0x1;
        // the two handlers below use 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCropContainer(com.talvoria.nova.databinding.ViewOcrCropBinding CropContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmResultContainer(com.talvoria.nova.databinding.ViewOcrConfirmResultBinding ConfirmResultContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the bits before the includes run, so a change raised while they run is kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings now rather than waiting for its own frame, in the
        // order used throughout the class.
        executeBindingsOn(takePictureContainer);
        executeBindingsOn(cropContainer);
        executeBindingsOn(confirmResultContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): takePictureContainer
        flag 1 (0x2L): cropContainer
        flag 2 (0x4L): confirmResultContainer
        flag 3 (0x8L): null
    flag mapping end*/
}
