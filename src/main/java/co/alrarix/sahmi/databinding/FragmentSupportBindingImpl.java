/*
 * Concrete binding for the support screen: it finds the root ConstraintLayout and 13 views that
 * carry ids, passes them to FragmentSupportBinding, and keeps a SupportViewModel without writing
 * any view. The public constructor fills a 14-entry array through mapBindings and sViewsWithIds.
 * The private constructor casts each slot into its field, tags the root and calls invalidateAll. A
 * later rebind runs executeBindings, which only clears mDirtyFlags, the field hasPendingBindings
 * reads under the instance lock.
 */
package co.alrarix.sahmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;

public class FragmentSupportBindingImpl extends FragmentSupportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the 13 ids take slots 1 to 13, and each slot must match the index
        // cast in the private constructor; btnCall at slot 2, for instance, is the first view
        // argument.
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.btnCall, 2);
        sViewsWithIds.put(R.id.tvTel, 3);
        sViewsWithIds.put(R.id.imageView17, 4);
        sViewsWithIds.put(R.id.btnInstagram, 5);
        sViewsWithIds.put(R.id.imageView18, 6);
        sViewsWithIds.put(R.id.btnTelegram, 7);
        sViewsWithIds.put(R.id.imageView19, 8);
        sViewsWithIds.put(R.id.btnWebSite, 9);
        sViewsWithIds.put(R.id.imageView20, 10);
        sViewsWithIds.put(R.id.btnEmail, 11);
        sViewsWithIds.put(R.id.imageView21, 12);
        sViewsWithIds.put(R.id.imageView15, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the highest id slot, 13, plus the root slot, so each mapped view fits in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order (btnCall, btnEmail, and so on), not slot
        // order, which is why bindings[2] comes before bindings[11]; the local field count of 0
        // means no observables are tracked.
        super(bindingComponent, root, 0
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[2]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[11]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[5]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[7]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs once every field is set, replacing the all-ones initial flags with 0x2 and
        // scheduling one rebind.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
                // Variable id 1 is the viewmodel; any other id returns false, and a value of
                // another type throws ClassCastException.
                setViewmodel((co.alrarix.sahmi.ui.support.SupportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable co.alrarix.sahmi.ui.support.SupportViewModel Viewmodel) {
        // Stores the reference only, with no dirty bit or rebind, since executeBindings reads
        // nothing from it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to zero is the whole rebind: hasPendingBindings turns false and no view is
            // touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
