/*
 * Data-binding base class for the add-alert dialog layout. It exposes each view that has an id as
 * a final non-null field and carries one bindable HomeViewModel variable. All the static inflate
 * and bind factories resolve to R.layout.dialog_add_alert through ViewDataBinding. The deprecated
 * overloads take an explicit binding component, while the others pass the default one. The
 * constructor only stores views that a subclass has already located, and that subclass implements
 * setViewmodel, which writes the field getViewmodel reads.
 */
package co.alrarix.sahmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.home.HomeViewModel;

import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class DialogAddAlertBinding extends ViewDataBinding {
  @NonNull
  public final RoundRectView appBarContainerSort;

  /**
   * bgEQ, bgGT and bgLT pair with the buttons btnEQ, btnGT and btnLT; the subclass maps each
   * button and its layout to adjacent slots, for example btnLT to 17 and bgLT to 18.
   */
  @NonNull
  public final ConstraintLayout bgEQ;

  @NonNull
  public final ConstraintLayout bgGT;

  @NonNull
  public final ConstraintLayout bgLT;

  @NonNull
  public final LinearLayout btnAddAlert;

  @NonNull
  public final ImageView btnDismissArrow;

  @NonNull
  public final RoundRectView btnEQ;

  @NonNull
  public final RoundRectView btnGT;

  @NonNull
  public final RoundRectView btnLT;

  @NonNull
  public final AppCompatTextView btnSubmit;

  @NonNull
  public final MaterialCardView cardPrice;

  @NonNull
  public final MaterialCardView cardSelectMode;

  @NonNull
  public final MaterialCardView cardSelectTicker;

  @NonNull
  public final MaterialCardView cardSummary;

  @NonNull
  public final MaterialCardView cardType;

  @NonNull
  public final MaterialCheckBox chActive;

  @NonNull
  public final MaterialCardView clPickedTicker;

  @NonNull
  public final LinearLayout clSelectTicker;

  @NonNull
  public final LinearLayoutCompat containerTopTitle;

  @NonNull
  public final EditText etAlertValue;

  @NonNull
  public final EditText etStockSearchValue;

  @NonNull
  public final ImageView imgCloseSelectedTicker;

  @NonNull
  public final ImageView imgSubmit;

  @NonNull
  public final RecyclerView listSearch;

  /**
   * Root of the layout; the subclass fills it from slot 0 of its bindings array, which is the root
   * view itself.
   */
  @NonNull
  public final LinearLayoutCompat parent;

  @NonNull
  public final AppCompatSpinner spinnerType;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  @NonNull
  public final TextView tvPickedTicker;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvType;

  /**
   * Protected so the subclass's setViewmodel can assign it; the subclass's setVariable routes its
   * one recognised variable id here.
   */
  @Bindable
  protected HomeViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0. The view arguments come in alphabetical order of field name, from
   * appBarContainerSort to tvType, not in layout order, so adding a view means inserting it in
   * that order here and in the subclass call.
   */
  protected DialogAddAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundRectView appBarContainerSort, ConstraintLayout bgEQ, ConstraintLayout bgGT,
      ConstraintLayout bgLT, LinearLayout btnAddAlert, ImageView btnDismissArrow,
      RoundRectView btnEQ, RoundRectView btnGT, RoundRectView btnLT, AppCompatTextView btnSubmit,
      MaterialCardView cardPrice, MaterialCardView cardSelectMode,
      MaterialCardView cardSelectTicker, MaterialCardView cardSummary, MaterialCardView cardType,
      MaterialCheckBox chActive, MaterialCardView clPickedTicker, LinearLayout clSelectTicker,
      LinearLayoutCompat containerTopTitle, EditText etAlertValue, EditText etStockSearchValue,
      ImageView imgCloseSelectedTicker, ImageView imgSubmit, RecyclerView listSearch,
      LinearLayoutCompat parent, AppCompatSpinner spinnerType, AppCompatTextView tvDialogTitle,
      TextView tvPickedTicker, TextView tvSummary, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarContainerSort = appBarContainerSort;
    this.bgEQ = bgEQ;
    this.bgGT = bgGT;
    this.bgLT = bgLT;
    this.btnAddAlert = btnAddAlert;
    this.btnDismissArrow = btnDismissArrow;
    this.btnEQ = btnEQ;
    this.btnGT = btnGT;
    this.btnLT = btnLT;
    this.btnSubmit = btnSubmit;
    this.cardPrice = cardPrice;
    this.cardSelectMode = cardSelectMode;
    this.cardSelectTicker = cardSelectTicker;
    this.cardSummary = cardSummary;
    this.cardType = cardType;
    this.chActive = chActive;
    this.clPickedTicker = clPickedTicker;
    this.clSelectTicker = clSelectTicker;
    this.containerTopTitle = containerTopTitle;
    this.etAlertValue = etAlertValue;
    this.etStockSearchValue = etStockSearchValue;
    this.imgCloseSelectedTicker = imgCloseSelectedTicker;
    this.imgSubmit = imgSubmit;
    this.listSearch = listSearch;
    this.parent = parent;
    this.spinnerType = spinnerType;
    this.tvDialogTitle = tvDialogTitle;
    this.tvPickedTicker = tvPickedTicker;
    this.tvSummary = tvSummary;
    this.tvType = tvType;
  }

  /**
   * The subclass supplies the body; the value it stores is what getViewmodel later returns.
   */
  public abstract void setViewmodel(@Nullable HomeViewModel viewmodel);

  @Nullable
  public HomeViewModel getViewmodel() {
    // Null until setViewmodel or setVariable has been called.
    return mViewmodel;
  }

  /**
   * root supplies layout parameters; the inflated view is added to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static DialogAddAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, which creates the binding class registered
    // for this layout id.
    return ViewDataBinding.<DialogAddAlertBinding>inflateInternal(inflater, R.layout.dialog_add_alert, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is detached and gets no layout parameters from
   * a container.
   */
  @NonNull
  public static DialogAddAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAddAlertBinding>inflateInternal(inflater, R.layout.dialog_add_alert, null, false, component);
  }

  /**
   * view is expected to be the root of an already inflated dialog_add_alert layout.
   */
  @NonNull
  public static DialogAddAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddAlertBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAddAlertBinding)bind(component, view, R.layout.dialog_add_alert);
  }
}
