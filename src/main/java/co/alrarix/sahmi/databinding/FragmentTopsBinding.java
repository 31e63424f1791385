/*
 * Declares the typed view handles of the tops screen layout, fragment_tops: a SmartTabLayout of
 * filter tabs, a RecyclerView list, a divider and the include view, plus a TopsViewModel slot.
 * Instances come from the inflate overloads, which inflate R.layout.fragment_tops through
 * inflateInternal, or from bind on an already inflated root. Either way, the data binding runtime
 * builds the concrete subclass.
 */
package co.alrarix.sahmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.tops.TopsViewModel;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public abstract class FragmentTopsBinding extends ViewDataBinding {
  @NonNull
  public final View divider4;

  @NonNull
  public final SmartTabLayout filterTabs;

  @NonNull
  public final View include;

  @NonNull
  public final RecyclerView listTops;

  @Bindable
  protected TopsViewModel mViewmodel;

  /**
   * Each field is assigned from its argument by position, so the concrete subclass must pass the
   * views in this order.
   */
  protected FragmentTopsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider4, SmartTabLayout filterTabs, View include, RecyclerView listTops) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider4 = divider4;
    this.filterTabs = filterTabs;
    this.include = include;
    this.listTops = listTops;
  }

  public abstract void setViewmodel(@Nullable TopsViewModel viewmodel);

  @Nullable
  public TopsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentTopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, the inflated view takes its layout params from root and, when
    // attachToRoot is true, is added to it.
    return ViewDataBinding.<FragmentTopsBinding>inflateInternal(inflater, R.layout.fragment_tops, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller places the returned root in a container itself.
    return ViewDataBinding.<FragmentTopsBinding>inflateInternal(inflater, R.layout.fragment_tops, null, false, component);
  }

  public static FragmentTopsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under the fragment_tops layout id; the cast assumes
    // view is that layout's root.
    return (FragmentTopsBinding)bind(component, view, R.layout.fragment_tops);
  }
}
