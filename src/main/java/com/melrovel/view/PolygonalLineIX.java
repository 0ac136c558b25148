package com.melrovel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.Locale;

/**
 * Earnings chart: the values as a polyline, oldest on the left, scaled between min and max, with
 * the y grid and its labels in the left margin and the start and end dates under the x axis.
 * PopupViewIX is laid over it and maps a touch x to a point through the same static helpers, so
 * both must be given the same margin.
 */
public class PolygonalLineIX extends View {

	float[] values = new float[0];
	float max = 0.0f;
	float min = 0.0f;
	float margin = 70.0f;
	int divisions = 5;
	boolean percent = false;
	String startDate = "";
	String endDate = "";

	Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PolygonalLineIX(Context context) {
		super(context);

		linePaint.setColor(Color.rgb(49, 127, 196));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);

		gridPaint.setColor(Color.rgb(221, 221, 221));
		gridPaint.setStrokeWidth(1);

		textPaint.setColor(Color.rgb(153, 153, 153));
		textPaint.setTextSize(textSize(context));
	}

	/**
	 * Stores the series and redraws. divisions is the number of grid steps between min and max;
	 * percent labels the values as "x.xxx%", otherwise with four decimals.
	 */
	public void update(float[] values, float max, float min, float margin, int divisions,
			boolean percent, String startDate, String endDate) {
		this.values = values == null ? new float[0] : values;
		this.max = max;
		this.min = min;
		this.margin = margin;
		this.divisions = divisions < 1 ? 1 : divisions;
		this.percent = percent;
		this.startDate = startDate == null ? "" : startDate;
		this.endDate = endDate == null ? "" : endDate;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float w = getWidth();
		float h = getHeight();
		float top = top(margin);
		float bottom = bottom(h, margin);
		float right = right(w, margin);

		// y grid with a label for each line, the lowest at min
		for (int i = 0; i <= divisions; i++) {
			float v = low(max, min) + (high(max, min) - low(max, min)) * i / divisions;
			float y = yOf(v, max, min, h, margin);
			canvas.drawLine(margin, y, right, y, gridPaint);
			String label = format(v, percent);
			float size = textPaint.getTextSize();
			float lw = textPaint.measureText(label);
			// a label wider than the margin is drawn smaller so that it stays left of the grid
			if (lw > margin - 6) {
				textPaint.setTextSize(size * (margin - 6) / lw);
			}
			canvas.drawText(label, 2, y + textPaint.getTextSize() / 3, textPaint);
			textPaint.setTextSize(size);
		}
		canvas.drawLine(margin, top, margin, bottom, gridPaint);

		if (values.length > 0) {
			Path path = new Path();
			for (int i = 0; i < values.length; i++) {
				float x = xOf(i, values.length, w, margin);
				float y = yOf(values[i], max, min, h, margin);
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			canvas.drawPath(path, linePaint);
		}

		// the dates sit under the axis, drawn smaller when the bottom margin is too low for them
		float size = textPaint.getTextSize();
		textPaint.setTextSize(Math.min(size, margin / 2 - 6));
		float dy = bottom + textPaint.getTextSize() + 2;
		canvas.drawText(startDate, margin, dy, textPaint);
		canvas.drawText(endDate, right - textPaint.measureText(endDate), dy, textPaint);
		textPaint.setTextSize(size);
	}

	static String format(float v, boolean percent) {
		if (percent) {
			return String.format(Locale.US, "%.3f%%", v);
		}
		return String.format(Locale.US, "%.4f", v);
	}

	static float textSize(Context context) {
		return 11 * context.getResources().getDisplayMetrics().scaledDensity;
	}

	static float top(float margin) {
		return margin / 2;
	}

	static float bottom(float h, float margin) {
		return h - margin / 2;
	}

	static float right(float w, float margin) {
		return w - margin / 3;
	}

	// A flat series (max == min) is drawn across the middle of a range one unit wide.
	static float low(float max, float min) {
		return max > min ? min : min - 0.5f;
	}

	static float high(float max, float min) {
		return max > min ? max : max + 0.5f;
	}

	static float xOf(int i, int n, float w, float margin) {
		if (n <= 1) {
			return margin;
		}
		return margin + (right(w, margin) - margin) * i / (n - 1);
	}

	static float yOf(float v, float max, float min, float h, float margin) {
		float lo = low(max, min);
		float hi = high(max, min);
		return bottom(h, margin) - (bottom(h, margin) - top(margin)) * (v - lo) / (hi - lo);
	}

	// The index of the point nearest to x, or -1 when there is none or x is negative.
	static int indexAt(float x, int n, float w, float margin) {
		if (n <= 0 || x < 0) {
			return -1;
		}
		if (n == 1) {
			return 0;
		}
		float step = (right(w, margin) - margin) / (n - 1);
		int i = Math.round((x - margin) / step);
		return Math.max(0, Math.min(n - 1, i));
	}
}
