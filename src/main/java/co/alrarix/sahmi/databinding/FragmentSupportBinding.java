/*
 * Declares the typed view handles of the support screen layout, fragment_support, and the static
 * ways to obtain one. The inflate overloads inflate R.layout.fragment_support through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an already inflated root. Both
 * routes end in the data binding runtime, which builds the concrete subclass. The view fields are
 * final and set once in the constructor, while mViewmodel changes only through the abstract
 * setViewmodel that the subclass implements.
 */
package co.alrarix.sahmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.support.SupportViewModel;

import com.github.florent37.shapeofview.shapes.RoundRectView;

public abstract class FragmentSupportBinding extends ViewDataBinding {
  @NonNull
  public final RoundRectView btnCall;

  @NonNull
  public final RoundRectView btnEmail;

  @NonNull
  public final RoundRectView btnInstagram;

  @NonNull
  public final RoundRectView btnTelegram;

  @NonNull
  public final RoundRectView btnWebSite;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final View include;

  @NonNull
  public final TextView tvTel;

  @Bindable
  protected SupportViewModel mViewmodel;

  /**
   * Called by the concrete binding with views already found in the inflated tree; the arguments
   * are stored by position, so callers must pass them in exactly this order.
   */
  protected FragmentSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundRectView btnCall, RoundRectView btnEmail, RoundRectView btnInstagram,
      RoundRectView btnTelegram, RoundRectView btnWebSite, ImageView imageView15,
      ImageView imageView17, ImageView imageView18, ImageView imageView19, ImageView imageView20,
      ImageView imageView21, View include, TextView tvTel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCall = btnCall;
    this.btnEmail = btnEmail;
    this.btnInstagram = btnInstagram;
    this.btnTelegram = btnTelegram;
    this.btnWebSite = btnWebSite;
    this.imageView15 = imageView15;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.include = include;
    this.tvTel = tvTel;
  }

  public abstract void setViewmodel(@Nullable SupportViewModel viewmodel);

  @Nullable
  public SupportViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSupportBinding>inflateInternal(inflater, R.layout.fragment_support, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentSupportBinding>inflateInternal(inflater, R.layout.fragment_support, null, false, component);
  }

  public static FragmentSupportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSupportBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under the fragment_support layout id; the cast
    // assumes view is that layout's root.
    return (FragmentSupportBinding)bind(component, view, R.layout.fragment_support);
  }
}
