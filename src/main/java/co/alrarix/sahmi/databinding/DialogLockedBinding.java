/*
 * Declares the typed views of the locked dialog layout, R.layout.dialog_locked, and the factories
 * that inflate or wrap it. The inflate and bind overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which hand the layout id to
 * ViewDataBinding. A DialogsViewModel is held in the @Bindable mViewmodel, read through
 * getViewmodel and written by a subclass's setViewmodel.
 */
package co.alrarix.sahmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.dialogs.DialogsViewModel;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class DialogLockedBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton btnBuy;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayoutCompat parent;

  @NonNull
  public final TextView tvMessage;

  @Bindable
  protected DialogsViewModel mViewmodel;

  /**
   * Stores each already-cast view unchanged; _localFieldCount tells the base class how many
   * observable fields it tracks.
   */
  protected DialogLockedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton btnBuy, ImageView btnClose, LinearLayoutCompat parent,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.parent = parent;
    this.tvMessage = tvMessage;
  }

  public abstract void setViewmodel(@Nullable DialogsViewModel viewmodel);

  /**
   * Null until a view model has been set.
   */
  @Nullable
  public DialogsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DialogLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<DialogLockedBinding>inflateInternal(inflater, R.layout.dialog_locked, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller places binding.getRoot() itself.
    return ViewDataBinding.<DialogLockedBinding>inflateInternal(inflater, R.layout.dialog_locked, null, false, component);
  }

  @NonNull
  public static DialogLockedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLockedBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already-inflated dialog_locked view instead of inflating a new one.
    return (DialogLockedBinding)bind(component, view, R.layout.dialog_locked);
  }
}
