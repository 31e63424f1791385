/*
 * Declares the typed views of the filter-selection dialog layout, R.layout.dialog_select_filter,
 * together with a @Bindable FilterDialogViewModel and the factories that inflate or wrap that
 * layout. The thirteen view fields are final and set once in the constructor, so callers can hold
 * them for the binding's lifetime. Every inflate and bind overload passes the layout id to
 * ViewDataBinding. Those without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to a deprecated overload.
 */
package co.alrarix.sahmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.filters.FilterDialogViewModel;

public abstract class DialogSelectFilterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnAddFilter;

  @NonNull
  public final LinearLayout containerPath1;

  @NonNull
  public final LinearLayout containerPath2;

  @NonNull
  public final LinearLayout containerPathMain;

  @NonNull
  public final LinearLayout containerSelectFilters;

  @NonNull
  public final LinearLayoutCompat containerTopTitle;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView6;

  /**
   * No adapter is attached to either RecyclerView in this class, and a RecyclerView without one
   * shows no items.
   */
  @NonNull
  public final RecyclerView rcFavoriteFilters;

  @NonNull
  public final RecyclerView rcSelectFilter;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final TextView tvPath1;

  @NonNull
  public final TextView tvPath2;

  /**
   * Null until a view model is set; getViewmodel returns it as is.
   */
  @Bindable
  protected FilterDialogViewModel mViewmodel;

  /**
   * The thirteen views must come in this exact order because each parameter is assigned to its
   * same-named field. Swapping two of the same type would compile and bind the wrong view.
   */
  protected DialogSelectFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnAddFilter, LinearLayout containerPath1, LinearLayout containerPath2,
      LinearLayout containerPathMain, LinearLayout containerSelectFilters,
      LinearLayoutCompat containerTopTitle, ImageView imageView16, ImageView imageView6,
      RecyclerView rcFavoriteFilters, RecyclerView rcSelectFilter, AppCompatTextView tvHint,
      TextView tvPath1, TextView tvPath2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddFilter = btnAddFilter;
    this.containerPath1 = containerPath1;
    this.containerPath2 = containerPath2;
    this.containerPathMain = containerPathMain;
    this.containerSelectFilters = containerSelectFilters;
    this.containerTopTitle = containerTopTitle;
    this.imageView16 = imageView16;
    this.imageView6 = imageView6;
    this.rcFavoriteFilters = rcFavoriteFilters;
    this.rcSelectFilter = rcSelectFilter;
    this.tvHint = tvHint;
    this.tvPath1 = tvPath1;
    this.tvPath2 = tvPath2;
  }

  /**
   * Left to a subclass, which decides whether a new view model updates any view.
   */
  public abstract void setViewmodel(@Nullable FilterDialogViewModel viewmodel);

  @Nullable
  public FilterDialogViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DialogSelectFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and receives the layout only when attachToRoot is true.
    return ViewDataBinding.<DialogSelectFilterBinding>inflateInternal(inflater, R.layout.dialog_select_filter, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the caller adds binding.getRoot() to a window or parent
    // itself.
    return ViewDataBinding.<DialogSelectFilterBinding>inflateInternal(inflater, R.layout.dialog_select_filter, null, false, component);
  }

  @NonNull
  public static DialogSelectFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from dialog_select_filter; the result is cast to this type.
    return (DialogSelectFilterBinding)bind(component, view, R.layout.dialog_select_filter);
  }
}
