/*
 * Data-binding base class for the add-favourite-filters dialog. It exposes the close button, the
 * text input, the submit button and the root container as non-null fields, plus one bindable
 * FilterDialogViewModel. All factories inflate or bind R.layout.dialog_add_fav_filters through
 * ViewDataBinding; the deprecated overloads take an explicit component and the others use the
 * default one. A subclass supplies the views to the constructor and implements setViewmodel.
 */
package co.alrarix.sahmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.filters.FilterDialogViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class DialogAddFavFiltersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final EditText etValue;

  /**
   * Root view, filled from slot 0 of the subclass's bindings array.
   */
  @NonNull
  public final LinearLayoutCompat parent;

  /**
   * Written by the subclass's setViewmodel; getViewmodel returns null until then.
   */
  @Bindable
  protected FilterDialogViewModel mViewmodel;

  /**
   * Views arrive in alphabetical order of field name, and _localFieldCount is the count of
   * observable fields, which is 0 from the subclass.
   */
  protected DialogAddFavFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, MaterialButton btnSubmit, EditText etValue,
      LinearLayoutCompat parent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.etValue = etValue;
    this.parent = parent;
  }

  public abstract void setViewmodel(@Nullable FilterDialogViewModel viewmodel);

  @Nullable
  public FilterDialogViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DialogAddFavFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddFavFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAddFavFiltersBinding>inflateInternal(inflater, R.layout.dialog_add_fav_filters, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAddFavFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddFavFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attaching returns a detached view with no container layout parameters.
    return ViewDataBinding.<DialogAddFavFiltersBinding>inflateInternal(inflater, R.layout.dialog_add_fav_filters, null, false, component);
  }

  @NonNull
  public static DialogAddFavFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddFavFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated dialog_add_fav_filters layout.
    return (DialogAddFavFiltersBinding)bind(component, view, R.layout.dialog_add_fav_filters);
  }
}
