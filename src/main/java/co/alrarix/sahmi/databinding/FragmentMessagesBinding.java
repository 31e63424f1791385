/*
 * Base of the messages layout binding: it owns the bindable MessagesViewModel field and its
 * getter, and leaves the setter to its subclass.
 */
package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.messages.MessagesViewModel;

/**
 * Holds the bindable MessagesViewModel of fragment_messages; its screen reads no view through the binding.
 */
public abstract class FragmentMessagesBinding extends ViewDataBinding {
  /**
   * Protected so the subclass setter can assign it; getViewmodel reads it back unchanged.
   */
  @Bindable
  protected MessagesViewModel mViewmodel;

  protected FragmentMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable MessagesViewModel viewmodel);

  @Nullable
  public MessagesViewModel getViewmodel() {
    return mViewmodel;
  }
}
