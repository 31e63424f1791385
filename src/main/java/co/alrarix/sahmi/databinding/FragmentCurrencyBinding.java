/*
 * mViewmodel is filled by FragmentCurrencyBindingImpl's setViewmodel and read unchanged by
 * getViewmodel; it is null until a CurrencyViewModel is set.
 */
package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.currency.CurrencyViewModel;

/**
 * Holds the bindable CurrencyViewModel of fragment_currency; its screen reads no view through the binding.
 */
public abstract class FragmentCurrencyBinding extends ViewDataBinding {
  @Bindable
  protected CurrencyViewModel mViewmodel;

  /**
   * The Impl supplies 0 local fields, so no observable fields are tracked.
   */
  protected FragmentCurrencyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable CurrencyViewModel viewmodel);

  @Nullable
  public CurrencyViewModel getViewmodel() {
    return mViewmodel;
  }
}
