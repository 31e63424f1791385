/*
 * Binds the views of an alerts-list dialog to one object and holds a StockInfoViewModel without
 * pushing any of its data into those views. The public constructor collects the view tree into
 * five slots, and the private one casts each slot to its view type. invalidateAll then marks the
 * binding dirty and requests a rebind. The dirty flags are the only mutable state; executeBindings
 * just clears them, so hasPendingBindings returns false once a rebind has run.
 */
package co.alrarix.sahmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.stockInfo.StockInfoViewModel;

public class DialogAlertsListBindingImpl extends DialogAlertsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is kept for the root view, so the four ids take slots 1 to 4.
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.rcAlertsList, 2);
        sViewsWithIds.put(R.id.containerNotFound, 3);
        sViewsWithIds.put(R.id.btnAddNewAlert, 4);
    }

    public DialogAlertsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped ids; mapBindings puts each view found under
        // root into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogAlertsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows sViewsWithIds. For example, btnAddNewAlert sits at 4, so bindings[4]
        // becomes the floating action button. A local field count of 0 means no observables are
        // tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.parent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets; hasPendingBindings only tests for nonzero.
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
            // Any other type under id 1 throws ClassCastException; null is accepted.
            setViewmodel((StockInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable StockInfoViewModel Viewmodel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every flag without writing to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
