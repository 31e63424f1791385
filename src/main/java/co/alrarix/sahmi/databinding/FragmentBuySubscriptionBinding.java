/*
 * mViewmodel is set by FragmentBuySubscriptionBindingImpl's setViewmodel and returned as-is by
 * getViewmodel; it is null until a SubscriptionViewModel is stored.
 */
package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.subscription.SubscriptionViewModel;

/**
 * Holds the bindable SubscriptionViewModel of fragment_buy_subscription; its screen reads no view through the binding.
 */
public abstract class FragmentBuySubscriptionBinding extends ViewDataBinding {
  @Bindable
  protected SubscriptionViewModel mViewmodel;

  /**
   * The Impl passes 0 local fields, so no observable field of the view model is watched.
   */
  protected FragmentBuySubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable SubscriptionViewModel viewmodel);

  @Nullable
  public SubscriptionViewModel getViewmodel() {
    return mViewmodel;
  }
}
