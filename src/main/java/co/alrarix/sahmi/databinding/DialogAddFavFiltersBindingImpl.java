/*
 * Concrete binding for the add-favourite-filters dialog. mapBindings fills a four-slot array, with
 * the root at 0 and the three id-mapped views at 1 to 3, and the constructor passes those to the
 * parent in its parameter order. The view model is only stored, and executeBindings does nothing
 * beyond clearing the dirty flags.
 */
package co.alrarix.sahmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;

public class DialogAddFavFiltersBindingImpl extends DialogAddFavFiltersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.etValue, 2);
        sViewsWithIds.put(R.id.btnSubmit, 3);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogAddFavFiltersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus btnClose, etValue and btnSubmit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogAddFavFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: btnSubmit is the second argument but comes from
        // slot 3, and etValue from slot 2.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.EditText) bindings[2]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
        );
        // Removes the mapping tag from the root, then stores this binding on it for later lookup.
        this.parent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller knows the value was not applied.
        if (1 == variableId) {
            setViewmodel((co.alrarix.sahmi.ui.filters.FilterDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable co.alrarix.sahmi.ui.filters.FilterDialogViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
