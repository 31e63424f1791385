// Stand-in for MPAndroidChart (com.github.mikephil.charting): a candlestick chart drawn on a Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

/**
 * Draws only the border, the candles and the top and bottom value labels. Unlike MPAndroidChart,
 * it draws no grid lines, legend, x-axis labels, candle values or highlights, so the settings for
 * those are stored and never used.
 */
public class CandleStickChart extends FrameLayout {
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CandleData data;
    /**
     * Highlighting per drag is only stored and read back; this stub has no touch handling, unlike
     * the library's chart.
     */
    private boolean highlightPerDragEnabled, drawBorders;
    private int borderColor = Color.GRAY;

    public CandleStickChart(Context context) {
        this(context, null);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public XAxis getXAxis() { return xAxis; }
    public Legend getLegend() { return legend; }
    public CandleData getData() { return data; }
    public void setData(CandleData data) { this.data = data; }
    public boolean isHighlightPerDragEnabled() { return highlightPerDragEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setBorderColor(int color) { borderColor = color; }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(borderColor);
            canvas.drawRect(0, 0, w - 1, h - 1, paint);
        }
        if (data == null || data.getDataSet().getEntries().isEmpty()) return;
        CandleDataSet set = data.getDataSet();
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE, minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (CandleEntry e : set.getEntries()) {
            min = Math.min(min, e.getLow());
            max = Math.max(max, e.getHigh());
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
        }
        float range = max > min ? max - min : 1, step = w / (maxX - minX + 1);
        for (CandleEntry e : set.getEntries()) {
            float cx = (e.getX() - minX + 0.5f) * step;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getShadowColor());
            paint.setStrokeWidth(set.getShadowWidth() * getResources().getDisplayMetrics().density);
            canvas.drawLine(cx, h - (e.getHigh() - min) / range * h, cx, h - (e.getLow() - min) / range * h, paint);
            boolean up = e.getClose() > e.getOpen(), down = e.getClose() < e.getOpen();
            paint.setColor(up ? set.getIncreasingColor() : down ? set.getDecreasingColor() : set.getNeutralColor());
            paint.setStyle(up ? set.getIncreasingPaintStyle() : down ? set.getDecreasingPaintStyle() : Paint.Style.STROKE);
            float top = h - (Math.max(e.getOpen(), e.getClose()) - min) / range * h;
            float bottom = h - (Math.min(e.getOpen(), e.getClose()) - min) / range * h;
            canvas.drawRect(cx - step * 0.35f, top, cx + step * 0.35f, Math.max(bottom, top + 1), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isDrawLabelsEnabled()) continue;
            paint.setColor(axis.getTextColor());
            float x = axis == axisLeft ? 2 : w - paint.measureText(String.valueOf(max)) - 2;
            canvas.drawText(String.valueOf(max), x, paint.getTextSize(), paint);
            canvas.drawText(String.valueOf(min), x, h - 2, paint);
        }
    }
}
