/*
 * Data-binding base class for the alerts-list dialog, with one bindable StockInfoViewModel. It
 * exposes an add button, a close button, a not-found container, the root and the alerts
 * RecyclerView as non-null fields. Its inflate and bind factories all go through ViewDataBinding
 * for R.layout.dialog_alerts_list, and the deprecated overloads take an explicit binding
 * component. The constructor stores views that a subclass has located, and that subclass
 * implements setViewmodel.
 */
package co.alrarix.sahmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.stockInfo.StockInfoViewModel;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class DialogAlertsListBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton btnAddNewAlert;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout containerNotFound;

  @NonNull
  public final LinearLayoutCompat parent;

  @NonNull
  public final RecyclerView rcAlertsList;

  /**
   * Written by the subclass's setViewmodel; getViewmodel returns null until then.
   */
  @Bindable
  protected StockInfoViewModel mViewmodel;

  /**
   * Fields are assigned in alphabetical parameter order, and the subclass has to pass its views in
   * that same order.
   */
  protected DialogAlertsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton btnAddNewAlert, ImageView btnClose,
      LinearLayout containerNotFound, LinearLayoutCompat parent, RecyclerView rcAlertsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddNewAlert = btnAddNewAlert;
    this.btnClose = btnClose;
    this.containerNotFound = containerNotFound;
    this.parent = parent;
    this.rcAlertsList = rcAlertsList;
  }

  public abstract void setViewmodel(@Nullable StockInfoViewModel viewmodel);

  @Nullable
  public StockInfoViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DialogAlertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAlertsListBinding>inflateInternal(inflater, R.layout.dialog_alerts_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAlertsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlertsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the returned root is detached and has no layout parameters from a container.
    return ViewDataBinding.<DialogAlertsListBinding>inflateInternal(inflater, R.layout.dialog_alerts_list, null, false, component);
  }

  @NonNull
  public static DialogAlertsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAlertsListBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an inflated dialog_alerts_list layout.
    return (DialogAlertsListBinding)bind(component, view, R.layout.dialog_alerts_list);
  }
}
