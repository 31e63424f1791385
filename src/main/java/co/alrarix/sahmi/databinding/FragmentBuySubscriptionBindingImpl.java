/*
 * Keeps a SubscriptionViewModel reference and a flag word for its one root view. Construction maps
 * the root, clears its lookup tag, attaches the binding via setRootTag and marks a pass pending.
 * executeBindings clears the mark and writes no view.
 */
package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fragment_buy_subscription to its root only; no expressions are evaluated.
 */
public class FragmentBuySubscriptionBindingImpl extends FragmentBuySubscriptionBinding {

    // views
    @NonNull
    private final android.view.View mboundView0;

    public FragmentBuySubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only the root is mapped, with no include or id tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private FragmentBuySubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 leaves the flags nonzero, which hasPendingBindings reports as pending.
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
            // Accepts id 1 only, named "viewmodel" in DataBinderMapperImpl; the cast throws
            // ClassCastException for another type.
            setViewmodel((co.alrarix.sahmi.ui.subscription.SubscriptionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(@Nullable co.alrarix.sahmi.ui.subscription.SubscriptionViewModel Viewmodel) {
        // Stores the reference only; no flag or rebind follows, since no view reads it.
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
