/*
 * Implements the locked dialog binding: it gathers the root and three id'd views, passes them to
 * the parent class, and stores a DialogsViewModel without pushing its data into the views.
 * Construction maps four slots, casts them, clears the root's tag and links the binding to root.
 * It then calls invalidateAll, which sets a dirty bit and requests a rebind; executeBindings only
 * zeroes the flags again.
 */
package co.alrarix.sahmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.dialogs.DialogsViewModel;

public class DialogLockedBindingImpl extends DialogLockedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids start at slot 1 because slot 0 is the root, which becomes the parent field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.tvMessage, 2);
        sViewsWithIds.put(R.id.btnBuy, 3);
    }

    public DialogLockedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root plus btnClose, tvMessage and btnBuy.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogLockedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and becomes parent; btnBuy sits at slot 3, so bindings[3] is
        // cast to the floating action button.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.TextView) bindings[2]
        );
        this.parent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Any non-DialogsViewModel under id 1 throws ClassCastException; null is accepted.
            setViewmodel((DialogsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable DialogsViewModel Viewmodel) {
        // Only stores the reference; nothing marks the binding dirty.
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
