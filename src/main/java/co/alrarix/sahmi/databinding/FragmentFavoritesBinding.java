/*
 * Declares the favorites layout's binding contract: one bindable view-model slot with a getter,
 * and the write left to the subclass.
 */
package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.favorites.FavoritesViewModel;

/**
 * Holds the bindable FavoritesViewModel of fragment_favorites; its screen reads no view through the binding.
 */
public abstract class FragmentFavoritesBinding extends ViewDataBinding {
  @Bindable
  protected FavoritesViewModel mViewmodel;

  protected FragmentFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * FragmentFavoritesBindingImpl implements this by assigning the field only, with no rebind
   * scheduled.
   */
  public abstract void setViewmodel(@Nullable FavoritesViewModel viewmodel);

  @Nullable
  public FavoritesViewModel getViewmodel() {
    return mViewmodel;
  }
}
