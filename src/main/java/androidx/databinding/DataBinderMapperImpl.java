/*
 * Resolves a binding layout's root tag into its layout resource id and its binding object.
 * getDataBinder first checks the view's tag against the requested id through getLayoutId, then
 * builds the BindingImpl chosen by the same tag. The two switches list the same 27 tags and must
 * change together. A tag missing from getLayoutId fails the check, and a tag missing from
 * getDataBinder yields null. Only single-root layouts are handled, and the one variable id, 1, is
 * named "viewmodel", the id the BindingImpl classes accept in setVariable.
 */
package androidx.databinding;

import android.view.View;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.databinding.*;

/**
 * Stands in for the mapper the data binding processor generates, which DataBindingUtil loads: maps
 * each binding layout, by its root tag "layout/<name>_0", to its BindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * String.valueOf turns an untagged view into "null", which getLayoutId maps to 0. Example: tag
   * "layout/fragment_faq_0" with R.layout.fragment_faq passes the check and returns a
   * FragmentFaqBindingImpl, while the same tag with R.layout.fragment_home throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String tag = String.valueOf(view.getTag());
    // An unknown tag gives 0, so this throws for any nonzero layoutId; with layoutId 0 it passes
    // and the switch below returns null.
    if (getLayoutId(tag) != layoutId) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    // The tag alone picks the class; the check above has already tied it to layoutId.
    switch (tag) {
      case "layout/dialog_add_alert_0": return new DialogAddAlertBindingImpl(component, view);
      case "layout/dialog_add_fav_filters_0": return new DialogAddFavFiltersBindingImpl(component, view);
      case "layout/dialog_alerts_list_0": return new DialogAlertsListBindingImpl(component, view);
      case "layout/dialog_avatar_update_0": return new DialogAvatarUpdateBindingImpl(component, view);
      case "layout/dialog_locked_0": return new DialogLockedBindingImpl(component, view);
      case "layout/dialog_not_active_0": return new DialogNotActiveBindingImpl(component, view);
      case "layout/dialog_select_filter_0": return new DialogSelectFilterBindingImpl(component, view);
      case "layout/dialog_terms_0": return new DialogTermsBindingImpl(component, view);
      case "layout/dialog_ticker_kodal_0": return new DialogTickerKodalBindingImpl(component, view);
      case "layout/fragment_about_us_0": return new FragmentAboutUsBindingImpl(component, view);
      case "layout/fragment_alerts_0": return new FragmentAlertsBindingImpl(component, view);
      case "layout/fragment_buy_subscription_0": return new FragmentBuySubscriptionBindingImpl(component, view);
      case "layout/fragment_comments_0": return new FragmentCommentsBindingImpl(component, view);
      case "layout/fragment_currency_0": return new FragmentCurrencyBindingImpl(component, view);
      case "layout/fragment_faq_0": return new FragmentFaqBindingImpl(component, view);
      case "layout/fragment_favorites_0": return new FragmentFavoritesBindingImpl(component, view);
      case "layout/fragment_filters_0": return new FragmentFiltersBindingImpl(component, view);
      case "layout/fragment_home_0": return new FragmentHomeBindingImpl(component, view);
      case "layout/fragment_invite_friends_0": return new FragmentInviteFriendsBindingImpl(component, view);
      case "layout/fragment_login_0": return new FragmentLoginBindingImpl(component, view);
      case "layout/fragment_messages_0": return new FragmentMessagesBindingImpl(component, view);
      case "layout/fragment_register_0": return new FragmentRegisterBindingImpl(component, view);
      case "layout/fragment_splash_0": return new FragmentSplashBindingImpl(component, view);
      case "layout/fragment_stock_info_0": return new FragmentStockInfoBindingImpl(component, view);
      case "layout/fragment_support_0": return new FragmentSupportBindingImpl(component, view);
      case "layout/fragment_tops_0": return new FragmentTopsBindingImpl(component, view);
      case "layout/fragment_web_view_0": return new FragmentWebViewBindingImpl(component, view);
      // Reached only for an unknown tag paired with layoutId 0, since every listed tag has its own
      // case.
      default: return null;
    }
  }

  /**
   * Returns null for every input, so a layout bound from several root views gets no binding from
   * this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null; // no <merge> layouts
  }

  /**
   * Returns 0 for any tag not listed; 0 is never a real resource id, which is how getDataBinder
   * detects unknown tags. A null tag throws NullPointerException at the String switch, which is
   * why getDataBinder passes String.valueOf's result.
   */
  @Override
  public int getLayoutId(String tag) {
    switch (tag) {
      case "layout/dialog_add_alert_0": return R.layout.dialog_add_alert;
      case "layout/dialog_add_fav_filters_0": return R.layout.dialog_add_fav_filters;
      case "layout/dialog_alerts_list_0": return R.layout.dialog_alerts_list;
      case "layout/dialog_avatar_update_0": return R.layout.dialog_avatar_update;
      case "layout/dialog_locked_0": return R.layout.dialog_locked;
      case "layout/dialog_not_active_0": return R.layout.dialog_not_active;
      case "layout/dialog_select_filter_0": return R.layout.dialog_select_filter;
      case "layout/dialog_terms_0": return R.layout.dialog_terms;
      case "layout/dialog_ticker_kodal_0": return R.layout.dialog_ticker_kodal;
      case "layout/fragment_about_us_0": return R.layout.fragment_about_us;
      case "layout/fragment_alerts_0": return R.layout.fragment_alerts;
      case "layout/fragment_buy_subscription_0": return R.layout.fragment_buy_subscription;
      case "layout/fragment_comments_0": return R.layout.fragment_comments;
      case "layout/fragment_currency_0": return R.layout.fragment_currency;
      case "layout/fragment_faq_0": return R.layout.fragment_faq;
      case "layout/fragment_favorites_0": return R.layout.fragment_favorites;
      case "layout/fragment_filters_0": return R.layout.fragment_filters;
      case "layout/fragment_home_0": return R.layout.fragment_home;
      case "layout/fragment_invite_friends_0": return R.layout.fragment_invite_friends;
      case "layout/fragment_login_0": return R.layout.fragment_login;
      case "layout/fragment_messages_0": return R.layout.fragment_messages;
      case "layout/fragment_register_0": return R.layout.fragment_register;
      case "layout/fragment_splash_0": return R.layout.fragment_splash;
      case "layout/fragment_stock_info_0": return R.layout.fragment_stock_info;
      case "layout/fragment_support_0": return R.layout.fragment_support;
      case "layout/fragment_tops_0": return R.layout.fragment_tops;
      case "layout/fragment_web_view_0": return R.layout.fragment_web_view;
      default: return 0;
    }
  }

  /**
   * Any id but 1 gives null; changing the variable id here means changing the check in each
   * setVariable as well.
   */
  @Override
  public String convertBrIdToString(int id) {
    return id == 1 ? "viewmodel" : null;
  }
}
