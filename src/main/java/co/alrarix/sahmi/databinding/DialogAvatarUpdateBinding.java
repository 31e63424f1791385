/*
 * Declares the typed view references and static factories for the avatar-update dialog layout,
 * R.layout.dialog_avatar_update. Every inflate and bind overload hands that layout id to
 * ViewDataBinding. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones. The constructor only stores the
 * views given to it; a subclass supplies setViewmodel, and getViewmodel reads the @Bindable
 * mViewmodel field.
 */
package co.alrarix.sahmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.profile.ProfileViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class DialogAvatarUpdateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnCameraPick;

  @NonNull
  public final ImageView btnDismissArrow;

  @NonNull
  public final LinearLayout btnGalleryPick;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final LinearLayoutCompat containerTopTitle;

  @NonNull
  public final AppCompatImageView imgProfile;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  /**
   * Stays null until a subclass's setViewmodel stores a value.
   */
  @Bindable
  protected ProfileViewModel mViewmodel;

  /**
   * Views arrive already found and cast, and each parameter is stored unchanged in the same-named
   * final field. _localFieldCount tells the base class how many observable fields to track.
   */
  protected DialogAvatarUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnCameraPick, ImageView btnDismissArrow, LinearLayout btnGalleryPick,
      MaterialButton btnSubmit, LinearLayoutCompat containerTopTitle,
      AppCompatImageView imgProfile, ProgressBar loading, AppCompatTextView tvDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCameraPick = btnCameraPick;
    this.btnDismissArrow = btnDismissArrow;
    this.btnGalleryPick = btnGalleryPick;
    this.btnSubmit = btnSubmit;
    this.containerTopTitle = containerTopTitle;
    this.imgProfile = imgProfile;
    this.loading = loading;
    this.tvDialogTitle = tvDialogTitle;
  }

  public abstract void setViewmodel(@Nullable ProfileViewModel viewmodel);

  /**
   * May return null when no view model has been set.
   */
  @Nullable
  public ProfileViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DialogAvatarUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAvatarUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and the layout is added to it only when attachToRoot is true.
    return ViewDataBinding.<DialogAvatarUpdateBinding>inflateInternal(inflater, R.layout.dialog_avatar_update, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAvatarUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAvatarUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave the layout detached and without parent-derived layout
    // params; the caller adds binding.getRoot() where it is needed.
    return ViewDataBinding.<DialogAvatarUpdateBinding>inflateInternal(inflater, R.layout.dialog_avatar_update, null, false, component);
  }

  @NonNull
  public static DialogAvatarUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAvatarUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from dialog_avatar_update instead of inflating again; the
    // result is cast to this type.
    return (DialogAvatarUpdateBinding)bind(component, view, R.layout.dialog_avatar_update);
  }
}
