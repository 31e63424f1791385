/*
 * Connects an inflated stock-info screen to its binding class: it gathers the root
 * ConstraintLayout and 88 views that carry ids, hands them to the FragmentStockInfoBinding fields,
 * and keeps a StockInfoViewModel without writing anything to the views. The public constructor
 * runs mapBindings over the root with the sViewsWithIds table. The private constructor then casts
 * each array slot into its field, tags the root and calls invalidateAll. invalidateAll sets a
 * dirty bit and schedules a rebind, and executeBindings, run later by the data binding runtime,
 * only clears that bit. mDirtyFlags is the one mutable field, read and written under the instance
 * lock.
 */
package co.alrarix.sahmi.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import co.alrarix.sahmi.R;

public class FragmentStockInfoBindingImpl extends FragmentStockInfoBinding  {

    /**
     * Null, so no included layout gets a binding of its own: the view with id include is mapped
     * like any other view at slot 1 and passed on as a plain View.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the bindings array that mapBindings fills. Slot 0
     * is left for the root, so the 88 entries use slots 1 to 88. Each slot must stay unique and
     * match the index cast in the private constructor, or a field gets the wrong view or the cast
     * throws ClassCastException.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id include lands in bindings[1], which the private
        // constructor passes on as the include field.
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.containerDetails, 2);
        sViewsWithIds.put(R.id.clActions, 3);
        sViewsWithIds.put(R.id.btnBottomHelp, 4);
        sViewsWithIds.put(R.id.btnBottomTSE, 5);
        sViewsWithIds.put(R.id.btnBottomKodal, 6);
        sViewsWithIds.put(R.id.btnScreenShot, 7);
        sViewsWithIds.put(R.id.btnBottomComments, 8);
        sViewsWithIds.put(R.id.screenShotLoading, 9);
        sViewsWithIds.put(R.id.pullToRefresh, 10);
        sViewsWithIds.put(R.id.mainScroll, 11);
        sViewsWithIds.put(R.id.rootScrollView, 12);
        sViewsWithIds.put(R.id.clT3, 13);
        sViewsWithIds.put(R.id.tvStatusTop, 14);
        sViewsWithIds.put(R.id.imageView14, 15);
        sViewsWithIds.put(R.id.tvLastUpdate, 16);
        sViewsWithIds.put(R.id.linearLayout4, 17);
        sViewsWithIds.put(R.id.tvCurrentPrice, 18);
        sViewsWithIds.put(R.id.txtPercentageStatus, 19);
        sViewsWithIds.put(R.id.clT1, 20);
        sViewsWithIds.put(R.id.tvTickerName, 21);
        sViewsWithIds.put(R.id.tvTickerFullName, 22);
        sViewsWithIds.put(R.id.imgTickerStatus, 23);
        sViewsWithIds.put(R.id.clChartPriceLineChart, 24);
        sViewsWithIds.put(R.id.tvLowestPrice, 25);
        sViewsWithIds.put(R.id.tvVwapPrevious, 26);
        sViewsWithIds.put(R.id.tvHighestPrice, 27);
        sViewsWithIds.put(R.id.clHandleTopPrice, 28);
        sViewsWithIds.put(R.id.glHandleTopSelector, 29);
        sViewsWithIds.put(R.id.imgTopHandle, 30);
        sViewsWithIds.put(R.id.tvHandleTopPrice, 31);
        sViewsWithIds.put(R.id.vLineBar, 32);
        sViewsWithIds.put(R.id.glHandleMiddleLeftSelectorStart, 33);
        sViewsWithIds.put(R.id.glHandleMiddleLeftSelectorEnd, 34);
        sViewsWithIds.put(R.id.vBarLeft, 35);
        sViewsWithIds.put(R.id.glHandleMiddleRightSelectorStart, 36);
        sViewsWithIds.put(R.id.glHandleMiddleRightSelectorEnd, 37);
        sViewsWithIds.put(R.id.vBarRight, 38);
        sViewsWithIds.put(R.id.glHandleBottomSelector, 39);
        sViewsWithIds.put(R.id.imgBottomHandle, 40);
        sViewsWithIds.put(R.id.tvHandleBottomPrice, 41);
        sViewsWithIds.put(R.id.clSellerAndBuyer, 42);
        sViewsWithIds.put(R.id.rcPriceExchangeSell, 43);
        sViewsWithIds.put(R.id.rcPriceExchangeBuy, 44);
        sViewsWithIds.put(R.id.clBaseChart, 45);
        sViewsWithIds.put(R.id.candleStickChart, 46);
        sViewsWithIds.put(R.id.parentCombineChart, 47);
        sViewsWithIds.put(R.id.combineChart, 48);
        sViewsWithIds.put(R.id.btnToggleChart, 49);
        sViewsWithIds.put(R.id.clGeneralPanel, 50);
        sViewsWithIds.put(R.id.rcStockInfo2, 51);
        sViewsWithIds.put(R.id.rcStockInfo, 52);
        sViewsWithIds.put(R.id.btnShowMoreInfoBackground, 53);
        sViewsWithIds.put(R.id.btnShowMoreInfo, 54);
        sViewsWithIds.put(R.id.roundRectView7, 55);
        sViewsWithIds.put(R.id.btnHintIndicator, 56);
        sViewsWithIds.put(R.id.rcActiveIndicators, 57);
        sViewsWithIds.put(R.id.tvIndicatorsTitle, 58);
        sViewsWithIds.put(R.id.indicatorShadow, 59);
        sViewsWithIds.put(R.id.btnHintCowBear, 60);
        sViewsWithIds.put(R.id.constraintLayout, 61);
        sViewsWithIds.put(R.id.percentageFlag, 62);
        sViewsWithIds.put(R.id.roundRectView6, 63);
        sViewsWithIds.put(R.id.bearImg, 64);
        sViewsWithIds.put(R.id.rrv1, 65);
        sViewsWithIds.put(R.id.cowImg, 66);
        sViewsWithIds.put(R.id.tvBearPercentage, 67);
        sViewsWithIds.put(R.id.tvCowPercentage, 68);
        sViewsWithIds.put(R.id.clStatusTable, 69);
        sViewsWithIds.put(R.id.textView26, 70);
        sViewsWithIds.put(R.id.tvStatusBottom, 71);
        sViewsWithIds.put(R.id.btnHintStatusBottom, 72);
        sViewsWithIds.put(R.id.btnMovingAverage, 73);
        sViewsWithIds.put(R.id.shimmerMoving, 74);
        sViewsWithIds.put(R.id.imgMovingAverage, 75);
        sViewsWithIds.put(R.id.linearLayout5, 76);
        sViewsWithIds.put(R.id.tvMovingAverageSell, 77);
        sViewsWithIds.put(R.id.tvMovingAverageBuy, 78);
        sViewsWithIds.put(R.id.tvMovingAverageNeutral, 79);
        sViewsWithIds.put(R.id.rcMovingAverage, 80);
        sViewsWithIds.put(R.id.btnHintMovingAverage, 81);
        sViewsWithIds.put(R.id.btnTechnical, 82);
        sViewsWithIds.put(R.id.shimmerTechnical, 83);
        sViewsWithIds.put(R.id.imgTechnical, 84);
        sViewsWithIds.put(R.id.tvTechnicalSell, 85);
        sViewsWithIds.put(R.id.tvTecnicalBuy, 86);
        sViewsWithIds.put(R.id.tvTecnicalNatural, 87);
        sViewsWithIds.put(R.id.rcTechnical, 88);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentStockInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 89 is the highest slot in sViewsWithIds, 88, plus one for the root slot, so every mapped
        // view has a place in the array; a new id entry needs the next free slot and this count
        // raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 89, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and unpacks it; it is private so the array always comes from
     * mapBindings with the table above.
     */
    private FragmentStockInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable is tracked, which is why onFieldChange
        // can just return false. The casts follow the order of the superclass constructor's
        // parameters, not slot order: bindings[64] (bearImg) comes first, then bindings[8]
        // (btnBottomComments). Moving a line hands a view to the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[64]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[60]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[56]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[81]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[72]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[54]
            , (android.view.View) bindings[53]
            , (android.widget.LinearLayout) bindings[82]
            , (com.google.android.material.button.MaterialButton) bindings[49]
            , (com.github.mikephil.charting.charts.CandleStickChart) bindings[46]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[13]
            , (cn.jingzhuan.lib.chart2.widget.CombineChart) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[66]
            , (androidx.constraintlayout.widget.Guideline) bindings[39]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[37]
            , (androidx.constraintlayout.widget.Guideline) bindings[36]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.ImageView) bindings[84]
            , (android.view.View) bindings[23]
            , (android.widget.ImageView) bindings[30]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[59]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[76]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.LinearLayout) bindings[47]
            , (androidx.constraintlayout.widget.Guideline) bindings[62]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (androidx.recyclerview.widget.RecyclerView) bindings[80]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[52]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[88]
            , (android.widget.LinearLayout) bindings[12]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[63]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[55]
            , (com.github.florent37.shapeofview.shapes.RoundRectView) bindings[65]
            , (android.widget.ProgressBar) bindings[9]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[74]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[83]
            , (android.widget.TextView) bindings[70]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[67]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[32]);
        // Slot 0 holds the root found by mapBindings, kept in this private field rather than a
        // public one; clearing its tag drops the marker value the layout carried for mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root, so a later DataBindingUtil.getBinding or bind call on the
        // same view returns this instance instead of building a new one.
        setRootTag(root);
        // Called last so every field is set before a rebind is scheduled; it replaces the all-ones
        // initial value of mDirtyFlags with the single bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit set here; any nonzero value counts as pending work, so
                // hasPendingBindings returns true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for the runtime's next pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the writes in invalidateAll and executeBindings, so a flag set on
        // one thread is seen on another; the result is false only once executeBindings has cleared
        // the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Generic setter for callers that hold only a ViewDataBinding. Variable id 1 is the
            // viewmodel, and any other id returns false with nothing stored. A value of another
            // type throws ClassCastException, while null is stored as null.
            if (1 == variableId) {
                setViewmodel((co.alrarix.sahmi.ui.stockInfo.StockInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable co.alrarix.sahmi.ui.stockInfo.StockInfoViewModel Viewmodel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from it, so setting it changes no view.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so a field change never calls for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to zero is the whole rebind: no view property is written, and the only
            // effect is that hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
