package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.terms.TermsViewModel;

/**
 * Holds the bindable TermsViewModel of dialog_terms; its screen reads no view through the binding.
 */
public abstract class DialogTermsBinding extends ViewDataBinding {
  @Bindable
  protected TermsViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observables watched; the Impl passes 0.
   */
  protected DialogTermsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable TermsViewModel viewmodel);

  @Nullable
  public TermsViewModel getViewmodel() {
    return mViewmodel;
  }
}
