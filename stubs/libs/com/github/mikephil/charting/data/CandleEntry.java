// Stand-in for MPAndroidChart (com.github.mikephil.charting): one candle at x.
package com.github.mikephil.charting.data;

/**
 * Unlike MPAndroidChart's CandleEntry, no y value is kept.
 */
public class CandleEntry {
    private final float x, high, low, open, close;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        this.x = x;
        this.high = shadowH;
        this.low = shadowL;
        this.open = open;
        this.close = close;
    }

    public float getX() { return x; }
    public float getHigh() { return high; }
    public float getLow() { return low; }
    public float getOpen() { return open; }
    public float getClose() { return close; }
}
