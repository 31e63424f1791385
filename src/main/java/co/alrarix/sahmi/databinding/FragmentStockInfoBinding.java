/*
 * Holds typed references to the views of the fragment_stock_info layout, plus one stock-info view
 * model slot, on top of the data-binding base class. The static inflate overloads and the bind
 * overloads all pass the same layout resource id to ViewDataBinding, which builds a concrete
 * subclass instance and passes each view into the protected constructor. That constructor hands
 * the binding component, root view and observed-field count to the base class first, then stores
 * every view reference once. Callers then read the public fields to reach views directly, and pass
 * the view model through setViewmodel, whose body a subclass supplies.
 */
package co.alrarix.sahmi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jingzhuan.lib.chart2.widget.CombineChart;

import co.alrarix.sahmi.R;
import co.alrarix.sahmi.ui.stockInfo.StockInfoViewModel;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.florent37.shapeofview.shapes.RoundRectView;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Abstract because setViewmodel and the base class's binding hooks are implemented by a concrete
 * subclass; callers obtain instances only through inflate or bind, since the constructor is
 * protected.
 */
public abstract class FragmentStockInfoBinding extends ViewDataBinding {
  /**
   * Each public view field is final and is assigned exactly once in the constructor, so a
   * reference stays tied to the view tree it was built from; a new inflate or bind gives a new
   * binding rather than updating these fields.
   */
  public final ImageView bearImg;

  public final LinearLayout btnBottomComments;

  public final LinearLayout btnBottomHelp;

  public final LinearLayout btnBottomKodal;

  public final LinearLayout btnBottomTSE;

  public final FloatingActionButton btnHintCowBear;

  public final FloatingActionButton btnHintIndicator;

  public final FloatingActionButton btnHintMovingAverage;

  public final FloatingActionButton btnHintStatusBottom;

  public final LinearLayout btnMovingAverage;

  public final LinearLayout btnScreenShot;

  public final ImageView btnShowMoreInfo;

  public final View btnShowMoreInfoBackground;

  public final LinearLayout btnTechnical;

  public final MaterialButton btnToggleChart;

  public final LinearLayout clActions;

  public final ConstraintLayout clBaseChart;

  public final LinearLayout clChartPriceLineChart;

  public final ConstraintLayout clGeneralPanel;

  public final ConstraintLayout clHandleTopPrice;

  public final LinearLayout clSellerAndBuyer;

  public final ConstraintLayout clStatusTable;

  public final LinearLayout clT1;

  public final LinearLayout clT3;

  public final ConstraintLayout constraintLayout;

  public final ConstraintLayout containerDetails;

  public final ImageView cowImg;

  /**
   * These Guideline fields are typed as ConstraintLayout guidelines, so code holding them can move
   * the guide positions at run time through the guideline API.
   */
  public final Guideline glHandleBottomSelector;

  public final Guideline glHandleMiddleLeftSelectorEnd;

  public final Guideline glHandleMiddleLeftSelectorStart;

  public final Guideline glHandleMiddleRightSelectorEnd;

  public final Guideline glHandleMiddleRightSelectorStart;

  public final Guideline glHandleTopSelector;

  public final ImageView imageView14;

  public final ImageView imgBottomHandle;

  public final ImageView imgMovingAverage;

  public final ImageView imgTechnical;

  public final View imgTickerStatus;

  public final ImageView imgTopHandle;

  public final View include;

  public final View indicatorShadow;

  public final LinearLayout linearLayout4;

  public final LinearLayout linearLayout5;

  public final NestedScrollView mainScroll;

  public final LinearLayout parentCombineChart;

  public final Guideline percentageFlag;

  public final SwipeRefreshLayout pullToRefresh;

  /**
   * RecyclerView fields arrive without adapters or layout managers set here; whatever code uses
   * this binding has to attach them before any rows appear.
   */
  public final RecyclerView rcActiveIndicators;

  public final RecyclerView rcMovingAverage;

  public final RecyclerView rcPriceExchangeBuy;

  public final RecyclerView rcPriceExchangeSell;

  public final RecyclerView rcStockInfo;

  public final RecyclerView rcStockInfo2;

  public final RecyclerView rcTechnical;

  public final LinearLayout rootScrollView;

  public final RoundRectView roundRectView6;

  public final RoundRectView roundRectView7;

  public final RoundRectView rrv1;

  public final ProgressBar screenShotLoading;

  /**
   * Both ShimmerFrameLayout fields are exposed as references only; starting or stopping their
   * animation is left to the caller.
   */
  public final ShimmerFrameLayout shimmerMoving;

  public final ShimmerFrameLayout shimmerTechnical;

  public final TextView textView26;

  public final AppCompatTextView tvBearPercentage;

  public final AppCompatTextView tvCowPercentage;

  public final TextView tvCurrentPrice;

  public final TextView tvHandleBottomPrice;

  public final TextView tvHandleTopPrice;

  public final TextView tvHighestPrice;

  public final TextView tvIndicatorsTitle;

  public final TextView tvLastUpdate;

  public final TextView tvLowestPrice;

  public final TextView tvMovingAverageBuy;

  public final TextView tvMovingAverageNeutral;

  public final TextView tvMovingAverageSell;

  public final TextView tvStatusBottom;

  public final TextView tvStatusTop;

  public final TextView tvTechnicalSell;

  public final TextView tvTecnicalBuy;

  public final TextView tvTecnicalNatural;

  public final TextView tvTickerFullName;

  public final TextView tvTickerName;

  public final TextView tvVwapPrevious;

  public final TextView txtPercentageStatus;

  public final View vBarLeft;

  public final View vBarRight;

  public final View vLineBar;

  /**
   * The two chart fields are declared last but arrive in the middle of the constructor's parameter
   * list; the assignments go by name, so this order difference has no effect.
   */
  public final CandleStickChart candleStickChart;

  public final CombineChart combineChart;

  @Bindable
  protected StockInfoViewModel mViewmodel;

  /**
   * The parameter order is fixed and must match the call made by the concrete subclass; adding,
   * removing or reordering a view here without changing that call would pass views into the wrong
   * fields or fail to compile.
   */
  protected FragmentStockInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bearImg, LinearLayout btnBottomComments, LinearLayout btnBottomHelp,
      LinearLayout btnBottomKodal, LinearLayout btnBottomTSE,
      FloatingActionButton btnHintCowBear, FloatingActionButton btnHintIndicator,
      FloatingActionButton btnHintMovingAverage, FloatingActionButton btnHintStatusBottom,
      LinearLayout btnMovingAverage, LinearLayout btnScreenShot, ImageView btnShowMoreInfo,
      View btnShowMoreInfoBackground, LinearLayout btnTechnical, MaterialButton btnToggleChart,
      CandleStickChart candleStickChart, LinearLayout clActions,
      ConstraintLayout clBaseChart, LinearLayout clChartPriceLineChart,
      ConstraintLayout clGeneralPanel, ConstraintLayout clHandleTopPrice,
      LinearLayout clSellerAndBuyer, ConstraintLayout clStatusTable, LinearLayout clT1,
      LinearLayout clT3, CombineChart combineChart, ConstraintLayout constraintLayout,
      ConstraintLayout containerDetails,
      ImageView cowImg, Guideline glHandleBottomSelector, Guideline glHandleMiddleLeftSelectorEnd,
      Guideline glHandleMiddleLeftSelectorStart, Guideline glHandleMiddleRightSelectorEnd,
      Guideline glHandleMiddleRightSelectorStart, Guideline glHandleTopSelector, ImageView imageView14,
      ImageView imgBottomHandle, ImageView imgMovingAverage, ImageView imgTechnical,
      View imgTickerStatus, ImageView imgTopHandle, View include, View indicatorShadow,
      LinearLayout linearLayout4, LinearLayout linearLayout5, NestedScrollView mainScroll,
      LinearLayout parentCombineChart, Guideline percentageFlag, SwipeRefreshLayout pullToRefresh,
      RecyclerView rcActiveIndicators, RecyclerView rcMovingAverage,
      RecyclerView rcPriceExchangeBuy, RecyclerView rcPriceExchangeSell,
      RecyclerView rcStockInfo, RecyclerView rcStockInfo2, RecyclerView rcTechnical,
      LinearLayout rootScrollView, RoundRectView roundRectView6, RoundRectView roundRectView7,
      RoundRectView rrv1, ProgressBar screenShotLoading, ShimmerFrameLayout shimmerMoving,
      ShimmerFrameLayout shimmerTechnical, TextView textView26, AppCompatTextView tvBearPercentage,
      AppCompatTextView tvCowPercentage, TextView tvCurrentPrice, TextView tvHandleBottomPrice,
      TextView tvHandleTopPrice, TextView tvHighestPrice, TextView tvIndicatorsTitle,
      TextView tvLastUpdate, TextView tvLowestPrice, TextView tvMovingAverageBuy,
      TextView tvMovingAverageNeutral, TextView tvMovingAverageSell, TextView tvStatusBottom,
      TextView tvStatusTop, TextView tvTechnicalSell, TextView tvTecnicalBuy,
      TextView tvTecnicalNatural, TextView tvTickerFullName, TextView tvTickerName,
      TextView tvVwapPrevious, TextView txtPercentageStatus, View vBarLeft, View vBarRight,
      View vLineBar) {
    // The super call has to come first in Java; _localFieldCount sizes the per-field observer
    // slots that ViewDataBinding keeps for observable values used in the layout.
    super(_bindingComponent, _root, _localFieldCount);
    // The assignments below only copy references; no view is looked up, checked for null or
    // changed here.
    this.bearImg = bearImg;
    this.btnBottomComments = btnBottomComments;
    this.btnBottomHelp = btnBottomHelp;
    this.btnBottomKodal = btnBottomKodal;
    this.btnBottomTSE = btnBottomTSE;
    this.btnHintCowBear = btnHintCowBear;
    this.btnHintIndicator = btnHintIndicator;
    this.btnHintMovingAverage = btnHintMovingAverage;
    this.btnHintStatusBottom = btnHintStatusBottom;
    this.btnMovingAverage = btnMovingAverage;
    this.btnScreenShot = btnScreenShot;
    this.btnShowMoreInfo = btnShowMoreInfo;
    this.btnShowMoreInfoBackground = btnShowMoreInfoBackground;
    this.btnTechnical = btnTechnical;
    this.btnToggleChart = btnToggleChart;
    this.clActions = clActions;
    this.clBaseChart = clBaseChart;
    this.clChartPriceLineChart = clChartPriceLineChart;
    this.clGeneralPanel = clGeneralPanel;
    this.clHandleTopPrice = clHandleTopPrice;
    this.clSellerAndBuyer = clSellerAndBuyer;
    this.clStatusTable = clStatusTable;
    this.clT1 = clT1;
    this.clT3 = clT3;
    this.constraintLayout = constraintLayout;
    this.containerDetails = containerDetails;
    this.cowImg = cowImg;
    this.glHandleBottomSelector = glHandleBottomSelector;
    this.glHandleMiddleLeftSelectorEnd = glHandleMiddleLeftSelectorEnd;
    this.glHandleMiddleLeftSelectorStart = glHandleMiddleLeftSelectorStart;
    this.glHandleMiddleRightSelectorEnd = glHandleMiddleRightSelectorEnd;
    this.glHandleMiddleRightSelectorStart = glHandleMiddleRightSelectorStart;
    this.glHandleTopSelector = glHandleTopSelector;
    this.imageView14 = imageView14;
    this.imgBottomHandle = imgBottomHandle;
    this.imgMovingAverage = imgMovingAverage;
    this.imgTechnical = imgTechnical;
    this.imgTickerStatus = imgTickerStatus;
    this.imgTopHandle = imgTopHandle;
    this.include = include;
    this.indicatorShadow = indicatorShadow;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.mainScroll = mainScroll;
    this.parentCombineChart = parentCombineChart;
    this.percentageFlag = percentageFlag;
    this.pullToRefresh = pullToRefresh;
    this.rcActiveIndicators = rcActiveIndicators;
    this.rcMovingAverage = rcMovingAverage;
    this.rcPriceExchangeBuy = rcPriceExchangeBuy;
    this.rcPriceExchangeSell = rcPriceExchangeSell;
    this.rcStockInfo = rcStockInfo;
    this.rcStockInfo2 = rcStockInfo2;
    this.rcTechnical = rcTechnical;
    this.rootScrollView = rootScrollView;
    this.roundRectView6 = roundRectView6;
    this.roundRectView7 = roundRectView7;
    this.rrv1 = rrv1;
    this.screenShotLoading = screenShotLoading;
    this.shimmerMoving = shimmerMoving;
    this.shimmerTechnical = shimmerTechnical;
    this.textView26 = textView26;
    this.tvBearPercentage = tvBearPercentage;
    this.tvCowPercentage = tvCowPercentage;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvHandleBottomPrice = tvHandleBottomPrice;
    this.tvHandleTopPrice = tvHandleTopPrice;
    this.tvHighestPrice = tvHighestPrice;
    this.tvIndicatorsTitle = tvIndicatorsTitle;
    this.tvLastUpdate = tvLastUpdate;
    this.tvLowestPrice = tvLowestPrice;
    this.tvMovingAverageBuy = tvMovingAverageBuy;
    this.tvMovingAverageNeutral = tvMovingAverageNeutral;
    this.tvMovingAverageSell = tvMovingAverageSell;
    this.tvStatusBottom = tvStatusBottom;
    this.tvStatusTop = tvStatusTop;
    this.tvTechnicalSell = tvTechnicalSell;
    this.tvTecnicalBuy = tvTecnicalBuy;
    this.tvTecnicalNatural = tvTecnicalNatural;
    this.tvTickerFullName = tvTickerFullName;
    this.tvTickerName = tvTickerName;
    this.tvVwapPrevious = tvVwapPrevious;
    this.txtPercentageStatus = txtPercentageStatus;
    this.vBarLeft = vBarLeft;
    this.vBarRight = vBarRight;
    this.vLineBar = vLineBar;
    // Assigned last although declared in the parameter list between other views; each assignment
    // is independent, so this order has no effect.
    this.candleStickChart = candleStickChart;
    this.combineChart = combineChart;
  }

  /**
   * The body comes from the concrete subclass, which stores the value in mViewmodel and updates
   * the bound views; passing null is allowed by the annotation.
   */
  public abstract void setViewmodel(@Nullable StockInfoViewModel viewmodel);

  /**
   * Returns only what setViewmodel last stored, so it is null right after inflate or bind until a
   * model is set.
   */
  @Nullable
  public StockInfoViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Shortcut that uses DataBindingUtil's default component; with attachToRoot true the inflated
   * tree is added to root, and with false root only serves for layout parameters.
   */
  @NonNull
  public static FragmentStockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated but still the path the shorter overload uses; it passes the layout id to
   * inflateInternal, which inflates the layout and returns the matching binding cast to this type.
   */
  @Deprecated
  @NonNull
  public static FragmentStockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStockInfoBinding>inflateInternal(inflater, R.layout.fragment_stock_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added to one.
   */
  @NonNull
  public static FragmentStockInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above but with an explicit component; the null root and false attach flag
   * are fixed here, so the result is never attached to any parent.
   */
  @Deprecated
  @NonNull
  public static FragmentStockInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStockInfoBinding>inflateInternal(inflater, R.layout.fragment_stock_info, null, false, component);
  }

  /**
   * Use this when the layout is already inflated, for example a fragment's view, so the binding is
   * built around existing views rather than new ones.
   */
  public static FragmentStockInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated but reached from the one-argument bind; the base class bind returns
   * ViewDataBinding for the given layout id, so the result is cast down to this type.
   */
  @Deprecated
  public static FragmentStockInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentStockInfoBinding)bind(component, view, R.layout.fragment_stock_info);
  }
}
