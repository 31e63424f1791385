/*
 * Declares the typed views of the not-active dialog layout, R.layout.dialog_not_active: two
 * MaterialButtons, a ConstraintLayout and a Lottie animation view, plus a @Bindable HomeViewModel.
 * The static inflate and bind overloads send that layout id to ViewDataBinding, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The view model is read through
 * getViewmodel, while setViewmodel is left to a subclass.
 */
package co.alrarix.sahmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.home.HomeViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class DialogNotActiveBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnPurchase;

  @NonNull
  public final ConstraintLayout dialogTerm;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @Bindable
  protected HomeViewModel mViewmodel;

  /**
   * Views arrive already found and cast and are stored unchanged; _localFieldCount is how many
   * observable fields the base class tracks.
   */
  protected DialogNotActiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnClose, MaterialButton btnPurchase, ConstraintLayout dialogTerm,
      LottieAnimationView lottieAnimationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnPurchase = btnPurchase;
    this.dialogTerm = dialogTerm;
    this.lottieAnimationView = lottieAnimationView;
  }

  public abstract void setViewmodel(@Nullable HomeViewModel viewmodel);

  /**
   * Null until a view model has been set.
   */
  @Nullable
  public HomeViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DialogNotActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNotActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and the layout is added to it only when attachToRoot is true.
    return ViewDataBinding.<DialogNotActiveBinding>inflateInternal(inflater, R.layout.dialog_not_active, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNotActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNotActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent, so the caller adds binding.getRoot() where it
    // belongs.
    return ViewDataBinding.<DialogNotActiveBinding>inflateInternal(inflater, R.layout.dialog_not_active, null, false, component);
  }

  @NonNull
  public static DialogNotActiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNotActiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing dialog_not_active view; the returned binding is cast to this type.
    return (DialogNotActiveBinding)bind(component, view, R.layout.dialog_not_active);
  }
}
