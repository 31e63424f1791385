// Stand-in for the jingzhuan chart (cn.jingzhuan.lib.chart): the candles a CombineChart draws.
package cn.jingzhuan.lib.chart.data;

import java.util.List;

public class CandlestickDataSet {
    private final List<CandlestickValue> values;
    private boolean highlightedVerticalEnable, highlightedHorizontalEnable;

    public CandlestickDataSet(List<CandlestickValue> values) {
        this.values = values;
    }

    public List<CandlestickValue> getValues() { return values; }
    public boolean isHighlightedVerticalEnable() { return highlightedVerticalEnable; }
    public void setHighlightedVerticalEnable(boolean enable) { highlightedVerticalEnable = enable; }
    public boolean isHighlightedHorizontalEnable() { return highlightedHorizontalEnable; }
    public void setHighlightedHorizontalEnable(boolean enable) { highlightedHorizontalEnable = enable; }
}
