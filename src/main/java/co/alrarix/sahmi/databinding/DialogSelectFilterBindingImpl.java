/*
 * Wires the dialog_select_filter view tree to its typed fields without pushing any data into it.
 * The constructor walks the tree once into a 14-slot array, passes slots 1 to 13 to the base class
 * and keeps slot 0 as the root. The dirty flags only mark a pending pass: invalidateAll sets them
 * and executeBindings clears them, while setViewmodel and onFieldChange leave them alone.
 */
package co.alrarix.sahmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;

/**
 * Binds dialog_select_filter to thirteen named views and the root; no expressions are evaluated.
 */
public class DialogSelectFilterBindingImpl extends DialogSelectFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no include layouts inside this one, so mapBindings gets no include table.
        sIncludes = null;
        // Slots follow the base constructor's parameter order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnAddFilter, 1);
        sViewsWithIds.put(R.id.containerPath1, 2);
        sViewsWithIds.put(R.id.containerPath2, 3);
        sViewsWithIds.put(R.id.containerPathMain, 4);
        sViewsWithIds.put(R.id.containerSelectFilters, 5);
        sViewsWithIds.put(R.id.containerTopTitle, 6);
        sViewsWithIds.put(R.id.imageView16, 7);
        sViewsWithIds.put(R.id.imageView6, 8);
        sViewsWithIds.put(R.id.rcFavoriteFilters, 9);
        sViewsWithIds.put(R.id.rcSelectFilter, 10);
        sViewsWithIds.put(R.id.tvHint, 11);
        sViewsWithIds.put(R.id.tvPath1, 12);
        sViewsWithIds.put(R.id.tvPath2, 13);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public DialogSelectFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root in slot 0 plus the 13 ids above; adding an id without raising it leaves
        // the array too short for the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogSelectFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observables are watched. Each cast must match the view's
        // real type in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Drops the layout tag the mapper matched on, which is no longer needed; setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is nonzero, so hasPendingBindings reports true until executeBindings runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (1 == variableId) {
            // Id 1 is the id DataBinderMapperImpl names "viewmodel"; an object of another type
            // throws ClassCastException.
            setViewmodel((co.alrarix.sahmi.ui.filters.FilterDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(@Nullable co.alrarix.sahmi.ui.filters.FilterDialogViewModel Viewmodel) {
        // Only stores the reference: no flag is set and no view reads it.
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
