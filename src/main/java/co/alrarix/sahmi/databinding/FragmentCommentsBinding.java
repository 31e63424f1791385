/*
 * FragmentCommentsBindingImpl's setViewmodel writes mViewmodel and getViewmodel hands it back
 * unchanged; it is null before any CommentsViewModel is set.
 */
package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.comments.CommentsViewModel;

/**
 * Holds the bindable CommentsViewModel of fragment_comments; its screen reads no view through the binding.
 */
public abstract class FragmentCommentsBinding extends ViewDataBinding {
  @Bindable
  protected CommentsViewModel mViewmodel;

  /**
   * Receives 0 local fields from the Impl, so nothing in the view model is observed.
   */
  protected FragmentCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable CommentsViewModel viewmodel);

  @Nullable
  public CommentsViewModel getViewmodel() {
    return mViewmodel;
  }
}
