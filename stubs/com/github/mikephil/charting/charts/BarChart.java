// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart 3.0.x, which no reachable
// registry serves): a View that draws its BarData with a Canvas: stacked bars, the values its
// formatters give, the axes with their formatted labels, and the legend. It does not zoom or
// highlight.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {
    private static final int AXIS_COLOR = Color.DKGRAY;
    private static final int GRID_COLOR = Color.LTGRAY;

    private BarData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.DKGRAY;
    /**
     * Kept only for callers: onDraw never draws it, while MPAndroidChart draws an enabled
     * description's text at the bottom right.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxisRenderer rendererXAxis = new XAxisRenderer();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("0.##");
    private float phaseY = 1f;
    private ValueAnimator animator;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getBarData() { return data; }
    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String text) { this.noDataText = text; }
    public int getNoDataTextColor() { return noDataTextColor; }
    public void setNoDataTextColor(int color) { this.noDataTextColor = color; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public XAxisRenderer getRendererXAxis() { return rendererXAxis; }

    /** This chart does not zoom; the setting has no effect. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This chart does not zoom; the setting has no effect. */
    public void setPinchZoom(boolean enabled) {
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Without data this only redraws here, while MPAndroidChart's groupBars throws a
        // RuntimeException when no data is set.
        if (data != null) data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /**
     * MPAndroidChart's version recomputes the axis ranges and offsets; here onDraw recomputes them
     * on every draw, and this method only redraws.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /** Grows the bars from the bottom to their values in the given time. */
    public void animateY(int durationMillis) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float xMin = xAxis.minimumOr(data.getXMin() - data.getBarWidth() / 2f);
        float xMax = xAxis.maximumOr(data.getXMax() + data.getBarWidth() / 2f);
        float yMin = axisLeft.minimumOr(Math.min(0f, data.getYMin()));
        float yTop = data.getYMax() + (data.getYMax() - yMin) * axisLeft.getSpaceTop() / 100f;
        float yMax = axisLeft.maximumOr(yTop > yMin ? yTop : yMin + 1f);
        if (xMax <= xMin) xMax = xMin + 1f;
        if (yMax <= yMin) yMax = yMin + 1f;
        float[] yTicks = ticks(axisLeft, yMin, yMax);
        float[] xTicks = ticks(xAxis, xMin, xMax);

        // the content area: what is left after the axis labels and the legend
        RectF content = viewPortHandler.contentRect;
        content.set(getPaddingLeft() + dp(4), getPaddingTop() + dp(4),
                getWidth() - getPaddingRight() - dp(4), getHeight() - getPaddingBottom() - dp(4));
        List<List<LegendEntry>> legendRows = new ArrayList<>();
        float rowHeight = 0f;
        if (legend.isEnabled()) {
            paint.setTextSize(dp(legend.getTextSize()));
            rowHeight = Math.max(dp(8), paint.getFontSpacing()) + dp(legend.getYEntrySpace());
            legendRows = legendRows(content.width());
            float legendHeight = legendRows.size() * rowHeight + dp(legend.getYOffset());
            if (!legend.isDrawInsideEnabled() && !legendRows.isEmpty()) {
                if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) content.top += legendHeight;
                else content.bottom -= legendHeight;
            }
        }
        Paint xPaint = rendererXAxis.getPaintAxisLabels();
        xPaint.setTextSize(dp(xAxis.getTextSize()));
        xPaint.setColor(AXIS_COLOR);
        if (xAxis.isEnabled()) {
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            float widest = 0f;
            for (float v : xTicks) widest = Math.max(widest, xPaint.measureText(label(xAxis, v)));
            float height = (float) (widest * Math.abs(Math.sin(angle)) + xPaint.getFontSpacing() * Math.abs(Math.cos(angle))) + dp(2);
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) content.top += height;
            else content.bottom -= height;
        }
        paint.setTextSize(dp(axisLeft.getTextSize()));
        content.left += yLabelWidth(axisLeft, yTicks);
        // The right axis is sized and labelled from the left axis's ticks, and its own minimum,
        // maximum and label count are never read; MPAndroidChart works out the right axis range on
        // its own.
        content.right -= yLabelWidth(axisRight, yTicks);
        float valueTextHeight = 0f;
        for (IBarDataSet set : data.getDataSets())
            if (set.isDrawValuesEnabled()) valueTextHeight = Math.max(valueTextHeight, dp(set.getValueTextSize()));
        content.top += valueTextHeight;
        if (content.width() <= 0 || content.height() <= 0) return;

        float xScale = content.width() / (xMax - xMin);
        float yScale = content.height() / (yMax - yMin);

        // grid lines and axis lines
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(GRID_COLOR);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled())
            for (float v : xTicks) {
                float x = content.left + (v - xMin) * xScale;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
            for (float v : yTicks) {
                float y = content.bottom - (v - yMin) * yScale;
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        paint.setColor(AXIS_COLOR);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        if (axisLeft.isEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        if (axisRight.isEnabled()) canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);

        // bars, segment by segment, then their values
        canvas.save();
        canvas.clipRect(content.left, content.top - valueTextHeight, content.right, content.bottom);
        float half = data.getBarWidth() / 2f;
        List<IBarDataSet> sets = data.getDataSets();
        for (IBarDataSet set : sets) {
            List<Integer> colors = set.getColors();
            for (BarEntry e : set.getEntries()) {
                float left = content.left + (e.getX() - half - xMin) * xScale;
                float right = content.left + (e.getX() + half - xMin) * xScale;
                float base = 0f;
                float[] values = e.getYVals();
                for (int k = 0; k < values.length; k++) {
                    float top = base + values[k] * phaseY;
                    paint.setColor(colors.get(k % colors.size()));
                    canvas.drawRect(left, content.bottom - (top - yMin) * yScale, right, content.bottom - (base - yMin) * yScale, paint);
                    base = top;
                }
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            if (!set.isDrawValuesEnabled()) continue;
            paint.setTextSize(dp(set.getValueTextSize()));
            List<Integer> textColors = set.getValueTextColors();
            for (BarEntry e : set.getEntries()) {
                float x = content.left + (e.getX() - xMin) * xScale;
                float top = 0f;
                float[] values = e.getYVals();
                for (int k = 0; k < values.length; k++) {
                    top += values[k] * phaseY;
                    IValueFormatter f = set.getValueFormatter();
                    String text = f != null ? f.getFormattedValue(values[k], e, s, viewPortHandler) : defaultFormat.format(values[k]);
                    if (text == null || text.isEmpty()) continue;
                    paint.setColor(textColors.get(k % textColors.size()));
                    canvas.drawText(text, x, content.bottom - (top - yMin) * yScale - dp(2), paint);
                }
            }
        }
        canvas.restore();

        // axis labels
        if (xAxis.isEnabled()) {
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float angle = xAxis.getLabelRotationAngle();
            float step = xTicks.length > 1 ? xTicks[1] - xTicks[0] : 1f;
            for (float v : xTicks) {
                float x = content.left + ((xAxis.isCenterAxisLabels() ? v + step / 2f : v) - xMin) * xScale;
                if (x < content.left - 1 || x > content.right + 1) continue;
                String text = label(xAxis, v);
                float y = bottom ? content.bottom + dp(2) : content.top - dp(2) - xPaint.getFontSpacing();
                if (angle == 0f) {
                    canvas.drawText(text, x, y - xPaint.ascent(), xPaint);
                } else {
                    // turned around its end at the axis, so that the label runs away from the bars
                    Paint.Align align = xPaint.getTextAlign();
                    xPaint.setTextAlign(Math.sin(Math.toRadians(angle)) > 0 == bottom ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    canvas.save();
                    canvas.translate(x, bottom ? content.bottom + dp(2) : content.top - dp(2));
                    canvas.rotate(angle);
                    canvas.drawText(text, 0f, -(xPaint.ascent() + xPaint.descent()) / 2f, xPaint);
                    canvas.restore();
                    xPaint.setTextAlign(align);
                }
            }
        }
        drawYLabels(canvas, axisLeft, yTicks, content.left - dp(2), Paint.Align.RIGHT, content, yMin, yScale);
        drawYLabels(canvas, axisRight, yTicks, content.right + dp(2), Paint.Align.LEFT, content, yMin, yScale);

        // legend
        if (!legendRows.isEmpty()) {
            paint.setTextSize(dp(legend.getTextSize()));
            paint.setTextAlign(Paint.Align.LEFT);
            float form = dp(8);
            float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                    ? getPaddingTop() + dp(legend.getYOffset())
                    : getHeight() - getPaddingBottom() - dp(legend.getYOffset()) - legendRows.size() * rowHeight;
            for (List<LegendEntry> row : legendRows) {
                float width = rowWidth(row);
                float x;
                switch (legend.getHorizontalAlignment()) {
                    case RIGHT: x = getWidth() - getPaddingRight() - dp(legend.getXOffset()) - width; break;
                    case CENTER: x = (getWidth() - width) / 2f; break;
                    default: x = getPaddingLeft() + dp(legend.getXOffset());
                }
                float middle = y + rowHeight / 2f;
                for (LegendEntry entry : row) {
                    paint.setColor(entry.formColor);
                    // Every form except CIRCLE is drawn as a square here, NONE and LINE included;
                    // MPAndroidChart draws nothing for NONE and a line for LINE.
                    if (entry.form == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + form / 2f, middle, form / 2f, paint);
                    else canvas.drawRect(x, middle - form / 2f, x + form, middle + form / 2f, paint);
                    x += form + dp(4);
                    paint.setColor(AXIS_COLOR);
                    String text = entry.label == null ? "" : entry.label;
                    canvas.drawText(text, x, middle - (paint.ascent() + paint.descent()) / 2f, paint);
                    x += paint.measureText(text) + dp(8);
                }
                y += rowHeight;
            }
        }
    }

    /** Axis values to label: a step of one significant digit over labelCount, not under the granularity. */
    private static float[] ticks(AxisBase axis, float min, float max) {
        int count = Math.max(1, axis.getLabelCount());
        float raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        float step = (float) (Math.round(raw / magnitude) * magnitude);
        if (step <= 0f) step = raw;
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) step = axis.getGranularity();
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-3 && values.size() < 1000; v += step)
            values.add((float) v + 0f); // + 0f: no "-0" label
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) result[i] = values.get(i);
        return result;
    }

    private String label(AxisBase axis, float value) {
        IAxisValueFormatter f = axis.getValueFormatter();
        String text = f != null ? f.getFormattedValue(value, axis) : defaultFormat.format(value);
        return text == null ? "" : text;
    }

    private float yLabelWidth(YAxis axis, float[] ticks) {
        if (!axis.isEnabled()) return 0f;
        paint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (float v : ticks) widest = Math.max(widest, paint.measureText(label(axis, v)));
        return widest + dp(4);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] ticks, float x, Paint.Align align, RectF content, float yMin, float yScale) {
        if (!axis.isEnabled()) return;
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
        paint.setColor(AXIS_COLOR);
        for (float v : ticks) {
            float y = content.bottom - (v - yMin) * yScale;
            canvas.drawText(label(axis, v), x, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    /** The legend's entries (the custom ones, else one per labelled data set) broken into rows. */
    private List<List<LegendEntry>> legendRows(float width) {
        List<LegendEntry> entries = legend.getCustom();
        if (entries == null) {
            entries = new ArrayList<>();
            for (IBarDataSet set : data.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
                LegendEntry entry = new LegendEntry();
                entry.label = set.getLabel();
                entry.formColor = set.getColors().get(0);
                entries.add(entry);
            }
        }
        List<List<LegendEntry>> rows = new ArrayList<>();
        List<LegendEntry> row = new ArrayList<>();
        for (LegendEntry entry : entries) {
            row.add(entry);
            if (row.size() > 1 && (legend.getOrientation() == Legend.LegendOrientation.VERTICAL || rowWidth(row) > width)) {
                row.remove(row.size() - 1);
                rows.add(row);
                row = new ArrayList<>();
                row.add(entry);
            }
        }
        if (!row.isEmpty()) rows.add(row);
        return rows;
    }

    private float rowWidth(List<LegendEntry> row) {
        float width = 0f;
        for (LegendEntry entry : row)
            width += dp(8) + dp(4) + paint.measureText(entry.label == null ? "" : entry.label) + dp(8);
        return width;
    }
}
