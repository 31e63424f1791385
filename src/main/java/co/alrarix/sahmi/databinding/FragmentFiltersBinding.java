/*
 * Abstract side of the filters layout binding: subclasses supply setViewmodel, while the stored
 * FiltersViewModel is kept here and read back through getViewmodel.
 */
package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.filters.FiltersViewModel;

/**
 * Holds the bindable FiltersViewModel of fragment_filters; its screen reads no view through the binding.
 */
public abstract class FragmentFiltersBinding extends ViewDataBinding {
  @Bindable
  protected FiltersViewModel mViewmodel;

  protected FragmentFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable FiltersViewModel viewmodel);

  /**
   * Returns the last value passed to setViewmodel, or null before any call or after null was set.
   */
  @Nullable
  public FiltersViewModel getViewmodel() {
    return mViewmodel;
  }
}
