/*
 * Concrete binding for the add-alert dialog. A static table maps each view id to a slot in the
 * array that mapBindings fills by walking the inflated tree, with slot 0 being the root. The
 * constructor passes those slots to the parent in its parameter order and then schedules one
 * rebind. The view model is stored but no view expression reads it, so executeBindings only clears
 * the dirty flags and onFieldChange reacts to nothing.
 */
package co.alrarix.sahmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;

public class DialogAddAlertBindingImpl extends DialogAddAlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.containerTopTitle, 1);
        sViewsWithIds.put(R.id.btnDismissArrow, 2);
        sViewsWithIds.put(R.id.tvDialogTitle, 3);
        sViewsWithIds.put(R.id.chActive, 4);
        sViewsWithIds.put(R.id.cardSelectTicker, 5);
        sViewsWithIds.put(R.id.clSelectTicker, 6);
        sViewsWithIds.put(R.id.etStockSearchValue, 7);
        sViewsWithIds.put(R.id.listSearch, 8);
        sViewsWithIds.put(R.id.clPickedTicker, 9);
        sViewsWithIds.put(R.id.imgCloseSelectedTicker, 10);
        sViewsWithIds.put(R.id.tvPickedTicker, 11);
        sViewsWithIds.put(R.id.cardSelectMode, 12);
        sViewsWithIds.put(R.id.appBarContainerSort, 13);
        sViewsWithIds.put(R.id.tvType, 14);
        sViewsWithIds.put(R.id.spinnerType, 15);
        sViewsWithIds.put(R.id.cardType, 16);
        sViewsWithIds.put(R.id.btnLT, 17);
        sViewsWithIds.put(R.id.bgLT, 18);
        sViewsWithIds.put(R.id.btnEQ, 19);
        sViewsWithIds.put(R.id.bgEQ, 20);
        sViewsWithIds.put(R.id.btnGT, 21);
        sViewsWithIds.put(R.id.bgGT, 22);
        sViewsWithIds.put(R.id.cardPrice, 23);
        sViewsWithIds.put(R.id.etAlertValue, 24);
        sViewsWithIds.put(R.id.cardSummary, 25);
        sViewsWithIds.put(R.id.tvSummary, 26);
        sViewsWithIds.put(R.id.btnAddAlert, 27);
        sViewsWithIds.put(R.id.imgSubmit, 28);
        sViewsWithIds.put(R.id.btnSubmit, 29);
    }

    /**
     * Starts with every bit set; the invalidateAll call in the constructor replaces it straight
     * away.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogAddAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings allocates 30 slots, the root plus the 29 id-mapped views, and fills each
        // from the view carrying that id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private DialogAddAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields. The casts follow the parent's alphabetical parameter order,
        // so slot numbers jump around, for example appBarContainerSort from slot 13 and then bgEQ
        // from slot 20.
        super(bindingComponent, root, 0
                , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.ImageView) bindings[2]
                , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[19]
                , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[21]
                , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (com.google.android.material.card.MaterialCardView) bindings[23]
                , (com.google.android.material.card.MaterialCardView) bindings[12]
                , (com.google.android.material.card.MaterialCardView) bindings[5]
                , (com.google.android.material.card.MaterialCardView) bindings[25]
                , (com.google.android.material.card.MaterialCardView) bindings[16]
                , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
                , (com.google.android.material.card.MaterialCardView) bindings[9]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
                , (android.widget.EditText) bindings[24]
                , (android.widget.EditText) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[28]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
                , (androidx.appcompat.widget.AppCompatSpinner) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[14]
        );
        // The root still carries the layout tag that data binding uses while mapping; clearing it
        // leaves the view without that tag.
        this.parent.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id other than the one compared here returns false, telling the caller the
        // value was not applied.
        if (1 == variableId) {
            setViewmodel((co.alrarix.sahmi.ui.home.HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable co.alrarix.sahmi.ui.home.HomeViewModel Viewmodel) {
        // Only stores the value: no rebind is requested, since no view expression depends on it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, every change report falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind, since no view in this layout has a binding
            // expression.
            mDirtyFlags = 0;
        }
    }
}
