package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.home.HomeViewModel;

/**
 * Holds the bindable HomeViewModel of fragment_home; its screen reads no view through the binding.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * No expression in fragment_home reads this field, so setting it redraws nothing.
   */
  @Bindable
  protected HomeViewModel mViewmodel;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable HomeViewModel viewmodel);

  /**
   * Null until setViewmodel runs.
   */
  @Nullable
  public HomeViewModel getViewmodel() {
    return mViewmodel;
  }
}
