// Stand-in for the jingzhuan chart (cn.jingzhuan.lib.chart): one candle.
package cn.jingzhuan.lib.chart.data;

public class CandlestickValue {
    private final float high, low, open, close;

    public CandlestickValue(float high, float low, float open, float close) {
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float getHigh() { return high; }
    public float getLow() { return low; }
    public float getOpen() { return open; }
    public float getClose() { return close; }
}
