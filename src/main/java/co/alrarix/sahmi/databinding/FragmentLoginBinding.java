package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.auth.AuthViewModel;

/**
 * Holds the bindable AuthViewModel of fragment_login; its screen reads no view through the binding.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * No expression in fragment_login reads this field, so setting it updates no view.
   */
  @Bindable
  protected AuthViewModel mViewmodel;

  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable AuthViewModel viewmodel);

  /**
   * Returns null until setViewmodel is called.
   */
  @Nullable
  public AuthViewModel getViewmodel() {
    return mViewmodel;
  }
}
