/*
 * Web-view layout binding: a static id map puts the web view at slot 1 and the root at slot 0, and
 * the constructor passes the web view up to its superclass and tags the root. No expression is
 * evaluated; the bound FaqViewModel is only stored.
 */
package co.alrarix.sahmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;

/**
 * Binds fragment_web_view to its web view and the root; no expressions are evaluated.
 */
public class FragmentWebViewBindingImpl extends FragmentWebViewBinding {

    /**
     * Both maps are built once per class in the static block; a null includes value means no
     * included layouts are bound.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with R.id.webView lands at index 1 of the mapped array and is read below as the
        // AdvancedWebView.
        sViewsWithIds.put(R.id.webView, 1);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public FragmentWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 for the tagged view, index 1 for the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast assumes the view carrying R.id.webView is an AdvancedWebView; a view of another
        // class there throws ClassCastException.
        super(bindingComponent, root, 0
            , (im.delight.android.webview.AdvancedWebView) bindings[1]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (1 == variableId) {
            // This layout's view-model slot is typed FaqViewModel; a value of any other type fails
            // the cast.
            setViewmodel((co.alrarix.sahmi.ui.faq.FaqViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(@Nullable co.alrarix.sahmi.ui.faq.FaqViewModel Viewmodel) {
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
