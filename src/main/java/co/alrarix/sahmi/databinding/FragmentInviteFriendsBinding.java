/*
 * Binding contract for the invite-friends layout, whose view-model slot is typed as HomeViewModel,
 * the same type the home layout binding declares; only the setter is left abstract.
 */
package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.home.HomeViewModel;

/**
 * Holds the bindable HomeViewModel of fragment_invite_friends; its screen reads no view through the binding.
 */
public abstract class FragmentInviteFriendsBinding extends ViewDataBinding {
  @Bindable
  protected HomeViewModel mViewmodel;

  protected FragmentInviteFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * FragmentInviteFriendsBindingImpl implements this by assigning the field and nothing more.
   */
  public abstract void setViewmodel(@Nullable HomeViewModel viewmodel);

  @Nullable
  public HomeViewModel getViewmodel() {
    return mViewmodel;
  }
}
