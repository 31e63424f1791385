// Stand-in for the jingzhuan chart (cn.jingzhuan.lib.chart2): a candlestick chart drawn on a Canvas,
// showing the last maxVisibleEntryCount candles; the gesture switches are kept, not acted on.
package cn.jingzhuan.lib.chart2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import cn.jingzhuan.lib.chart.data.CandlestickDataSet;
import cn.jingzhuan.lib.chart.data.CandlestickValue;

public class CombineChart extends View {
    public static class Axis {
        private int axisPosition;

        public int getAxisPosition() { return axisPosition; }
        public void setAxisPosition(int axisPosition) { this.axisPosition = axisPosition; }
    }

    private final Axis axisLeft = new Axis(), axisRight = new Axis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CandlestickDataSet dataSet;
    private int maxVisibleEntryCount = 100, minVisibleEntryCount = 10, highlightColor = Color.GRAY;
    private boolean scaleGestureEnable, scaleXEnable, draggingToMoveEnable, doubleTapToZoom, highlightDisable;

    public CombineChart(Context context) {
        super(context);
    }

    public CombineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Axis getAxisLeft() { return axisLeft; }
    public Axis getAxisRight() { return axisRight; }
    public void setMaxVisibleEntryCount(int count) { maxVisibleEntryCount = count; invalidate(); }
    public void setMinVisibleEntryCount(int count) { minVisibleEntryCount = count; }
    public void setHighlightColor(int color) { highlightColor = color; }
    public void setDataSet(CandlestickDataSet dataSet) { this.dataSet = dataSet; invalidate(); }
    public boolean isScaleGestureEnable() { return scaleGestureEnable; }
    public void setScaleGestureEnable(boolean enable) { scaleGestureEnable = enable; }
    public boolean isScaleXEnable() { return scaleXEnable; }
    public void setScaleXEnable(boolean enable) { scaleXEnable = enable; }
    public boolean isDraggingToMoveEnable() { return draggingToMoveEnable; }
    public void setDraggingToMoveEnable(boolean enable) { draggingToMoveEnable = enable; }
    public void setDoubleTapToZoom(boolean enable) { doubleTapToZoom = enable; }
    public boolean isHighlightDisable() { return highlightDisable; }
    public void setHighlightDisable(boolean disable) { highlightDisable = disable; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataSet == null || dataSet.getValues().isEmpty()) return;
        List<CandlestickValue> all = dataSet.getValues();
        List<CandlestickValue> shown = all.subList(Math.max(0, all.size() - maxVisibleEntryCount), all.size());
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE, w = getWidth(), h = getHeight();
        for (CandlestickValue v : shown) {
            min = Math.min(min, v.getLow());
            max = Math.max(max, v.getHigh());
        }
        float range = max > min ? max - min : 1, step = w / Math.max(shown.size(), minVisibleEntryCount);
        for (int i = 0; i < shown.size(); i++) {
            CandlestickValue v = shown.get(i);
            float cx = (i + 0.5f) * step;
            paint.setColor(v.getClose() > v.getOpen() ? Color.GREEN : v.getClose() < v.getOpen() ? Color.RED : Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(cx, h - (v.getHigh() - min) / range * h, cx, h - (v.getLow() - min) / range * h, paint);
            paint.setStyle(Paint.Style.FILL);
            float top = h - (Math.max(v.getOpen(), v.getClose()) - min) / range * h;
            float bottom = h - (Math.min(v.getOpen(), v.getClose()) - min) / range * h;
            canvas.drawRect(cx - step * 0.35f, top, cx + step * 0.35f, Math.max(bottom, top + 1), paint);
        }
    }
}
