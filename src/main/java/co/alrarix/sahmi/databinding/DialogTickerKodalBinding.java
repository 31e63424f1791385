/*
 * DialogTickerKodalBindingImpl implements setViewmodel by storing into mViewmodel, which
 * getViewmodel reads back and which is null until set.
 */
package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.stockInfo.StockInfoViewModel;

/**
 * Holds the bindable StockInfoViewModel of dialog_ticker_kodal; its screen reads no view through the binding.
 */
public abstract class DialogTickerKodalBinding extends ViewDataBinding {
  @Bindable
  protected StockInfoViewModel mViewmodel;

  /**
   * The Impl passes 0 as the local field count, so no observable fields are tracked.
   */
  protected DialogTickerKodalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable StockInfoViewModel viewmodel);

  @Nullable
  public StockInfoViewModel getViewmodel() {
    return mViewmodel;
  }
}
