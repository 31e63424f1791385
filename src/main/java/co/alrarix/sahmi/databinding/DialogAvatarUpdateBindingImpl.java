/*
 * Implements the avatar-update dialog binding: it finds the layout's eight id'd views plus its
 * root, hands them to the parent class and keeps a ProfileViewModel reference. Construction fills
 * nine slots with mapBindings and casts them in the order the parent constructor takes them. It
 * then calls invalidateAll, which marks the binding dirty and requests a rebind. mDirtyFlags is
 * the only mutable state; executeBindings just zeroes it, so no view receives data from the view
 * model.
 */
package co.alrarix.sahmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.profile.ProfileViewModel;

public class DialogAvatarUpdateBindingImpl extends DialogAvatarUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.containerTopTitle, 1);
        sViewsWithIds.put(R.id.btnDismissArrow, 2);
        sViewsWithIds.put(R.id.tvDialogTitle, 3);
        sViewsWithIds.put(R.id.imgProfile, 4);
        sViewsWithIds.put(R.id.loading, 5);
        sViewsWithIds.put(R.id.btnCameraPick, 6);
        sViewsWithIds.put(R.id.btnGalleryPick, 7);
        sViewsWithIds.put(R.id.btnSubmit, 8);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public DialogAvatarUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogAvatarUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot numbers. For example, btnCameraPick was put at 6, so bindings[6]
        // is its LinearLayout. Zero local fields means no observables are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        // The root is kept in mboundView0 because the parent class has no field for it.
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's plain tag once mapping is done; setRootTag then links this binding to
        // root so it can be retrieved from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit set here; any nonzero value makes hasPendingBindings return
                // true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of viewmodel
        if (1 == variableId) {
            setViewmodel((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable ProfileViewModel Viewmodel) {
        // Only the field changes; no flag is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
