// Stand-in for MPAndroidChart (com.github.mikephil.charting): candles with their colours and styles.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

public class CandleDataSet {
    private final List<CandleEntry> entries;
    private int color = Color.DKGRAY, shadowColor = Color.DKGRAY, decreasingColor = Color.RED,
            increasingColor = Color.GREEN, neutralColor = Color.LTGRAY;
    private float shadowWidth = 1f;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL, increasingPaintStyle = Paint.Style.STROKE;
    /**
     * Stored only: the chart here never reads color or drawValues, so candle values are never
     * drawn.
     */
    private boolean drawValues = true;

    /**
     * The label is dropped here; MPAndroidChart keeps it as the data set's label.
     */
    public CandleDataSet(List<CandleEntry> entries, String label) {
        this.entries = entries;
    }

    public List<CandleEntry> getEntries() { return entries; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getShadowColor() { return shadowColor; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public float getShadowWidth() { return shadowWidth; }
    public void setShadowWidth(float shadowWidth) { this.shadowWidth = shadowWidth; }
    public int getDecreasingColor() { return decreasingColor; }
    public void setDecreasingColor(int decreasingColor) { this.decreasingColor = decreasingColor; }
    public Paint.Style getDecreasingPaintStyle() { return decreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { this.decreasingPaintStyle = style; }
    public int getIncreasingColor() { return increasingColor; }
    public void setIncreasingColor(int increasingColor) { this.increasingColor = increasingColor; }
    public Paint.Style getIncreasingPaintStyle() { return increasingPaintStyle; }
    public void setIncreasingPaintStyle(Paint.Style style) { this.increasingPaintStyle = style; }
    public int getNeutralColor() { return neutralColor; }
    public void setNeutralColor(int neutralColor) { this.neutralColor = neutralColor; }
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
}
