package co.alrarix.sahmi.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.ui.faq.FaqViewModel;

/**
 * Holds the bindable FaqViewModel of fragment_faq; its screen reads no view through the binding.
 */
public abstract class FragmentFaqBinding extends ViewDataBinding {
  /**
   * No expression in fragment_faq reads this field, so setting it redraws nothing.
   */
  @Bindable
  protected FaqViewModel mViewmodel;

  protected FragmentFaqBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewmodel(@Nullable FaqViewModel viewmodel);

  /**
   * Returns null until setViewmodel has run.
   */
  @Nullable
  public FaqViewModel getViewmodel() {
    return mViewmodel;
  }
}
