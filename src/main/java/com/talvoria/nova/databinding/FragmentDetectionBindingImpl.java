/*
 * Binds the fragment_detection views and routes clicks on three image views to the current
 * Presenter. mapBindings fills a 13-slot array, and the private constructor casts the slots into
 * the superclass fields. Three OnClickListener wrappers are built, each carrying a source id, and
 * a first bind is scheduled. executeBindings attaches those wrappers only on a full rebind. A
 * click calls _internalCallbackOnClick, which reads mPresenter at that moment, so replacing the
 * presenter needs no rewiring. The flags use bit 0x1 for a presenter change and bit 0x2 for a full
 * rebind.
 */
package com.talvoria.nova.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvoria.nova.BR;
import com.talvoria.nova.R;
import com.talvoria.nova.generated.callback.OnClickListener;
import com.talvoria.nova.ui.faceRecognition.interfaces.Presenter;
import com.talvoria.nova.ui.faceRecognition.widget.FaceDetectRoundView;

public class FragmentDetectionBindingImpl extends FragmentDetectionBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 4 to 12 are listed by id. Slot 0, the root, and slots 1 to 3, the clickable
        // image views, are found by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detect_surface_layout, 4);
        sViewsWithIds.put(R.id.detect_face_round, 5);
        sViewsWithIds.put(R.id.detect_top_tips, 6);
        sViewsWithIds.put(R.id.detect_success_image, 7);
        sViewsWithIds.put(R.id.horizon1, 8);
        sViewsWithIds.put(R.id.detect_result_image_layout, 9);
        sViewsWithIds.put(R.id.horizon2, 10);
        sViewsWithIds.put(R.id.detect_result_image_layout2, 11);
        sViewsWithIds.put(R.id.view_bg, 12);
    }
    // listeners
    private final View.OnClickListener mCallback3;
    /**
     * Each wrapper forwards to _internalCallbackOnClick with its source id: 1 for detectClose, 2
     * for detectSwitch, 3 for detectSound.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public FragmentDetectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the highest id slot, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDetectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root RelativeLayout in slot 0 becomes detectRootLayout. Casts follow the superclass
        // parameter order, and a widget of another type fails its cast.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (FaceDetectRoundView) bindings[5]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[3]
            , (ImageView) bindings[7]
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[6]
            , (HorizontalScrollView) bindings[8]
            , (HorizontalScrollView) bindings[10]
            , (View) bindings[12]
            );
        // These four views were located by tag. Their tags are cleared now that references are
        // held, and setRootTag then records this binding on the root.
        this.detectClose.setTag(null);
        this.detectRootLayout.setTag(null);
        this.detectSound.setTag(null);
        this.detectSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Sets bit 0x2, so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: a full rebind replaces any pending bits, including the
                // presenter bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, presenter or full rebind, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.Presenter is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.Presenter == variableId) {
            setPresenter((Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable Presenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            // OR keeps a pending 0x2 intact, so a presenter set before the first bind still lets
            // the listeners be installed.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.Presenter are notified before the rebind is requested.
        notifyPropertyChanged(BR.Presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset under the lock, so changes made during the bind leave
            // fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        Presenter presenter = mPresenter;
        // Example: setPresenter after the first bind leaves flags at 0x1. Then 0x1 & 0x2 is 0, so
        // the listeners are not reset, and the next click reads the new presenter anyway.
        if ((dirtyFlags & 0x2L) != 0) {
            this.detectClose.setOnClickListener(mCallback1);
            this.detectSound.setOnClickListener(mCallback3);
            this.detectSwitch.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The case numbers match the source ids given to the three wrappers in the constructor.
        switch(sourceId) {
            case 1: {
                final Presenter presenter = mPresenter;
                // With no presenter set, the click does nothing.
                if (presenter != null) {
                    presenter.clickBack();
                }
                break;
            }
            case 3: {
                final Presenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.clickSound();
                }
                break;
            }
            case 2: {
                final Presenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.switchCamera();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
