package com.melrovel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Transparent layer over PolygonalLineIX. It shows the series title and, for the point nearest the
 * touch x, a guide line, a dot and a bubble with that point's date and value. An x of -1 shows no
 * mark.
 */
public class PopupViewIX extends View {

	String title = "";
	float[] values = new float[0];
	String[] dates = new String[0];
	float max = 0.0f;
	float min = 0.0f;
	float margin = 70.0f;
	boolean percent = false;
	int index = -1;

	Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PopupViewIX(Context context) {
		super(context);

		markPaint.setColor(Color.rgb(240, 140, 0));
		markPaint.setStrokeWidth(getResources().getDisplayMetrics().density);

		bubblePaint.setColor(Color.argb(220, 85, 85, 85));

		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(PolygonalLineIX.textSize(context));

		titlePaint.setColor(Color.rgb(85, 85, 85));
		titlePaint.setTextSize(PolygonalLineIX.textSize(context));
	}

	public void setText(String title) {
		this.title = title == null ? "" : title;
		invalidate();
	}

	/**
	 * Marks the point nearest to x (a touch position in this view), read with the same margin as
	 * the chart; x = -1 clears the mark.
	 */
	public void update(float[] values, String[] dates, float max, float min, float margin,
			float x, boolean percent) {
		this.values = values == null ? new float[0] : values;
		this.dates = dates == null ? new String[0] : dates;
		this.max = max;
		this.min = min;
		this.margin = margin;
		this.percent = percent;
		index = PolygonalLineIX.indexAt(x, this.values.length, getWidth(), margin);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float w = getWidth();
		float h = getHeight();

		canvas.drawText(title, margin, titlePaint.getTextSize() + 2, titlePaint);

		if (index < 0 || index >= values.length) {
			return;
		}

		float x = PolygonalLineIX.xOf(index, values.length, w, margin);
		float y = PolygonalLineIX.yOf(values[index], max, min, h, margin);

		canvas.drawLine(x, PolygonalLineIX.top(margin), x, PolygonalLineIX.bottom(h, margin), markPaint);
		canvas.drawCircle(x, y, 4 * getResources().getDisplayMetrics().density, markPaint);

		String date = index < dates.length && dates[index] != null ? dates[index] : "";
		String value = PolygonalLineIX.format(values[index], percent);

		float pad = 6;
		float lh = textPaint.getTextSize();
		float bw = Math.max(textPaint.measureText(date), textPaint.measureText(value)) + 2 * pad;
		float bh = 2 * lh + 3 * pad;

		// The bubble sits beside the point, on whichever side keeps it inside the view.
		float left = x + 8;
		if (left + bw > w) {
			left = x - 8 - bw;
		}
		float top = y - bh / 2;
		if (top < 0) {
			top = 0;
		}
		if (top + bh > h) {
			top = h - bh;
		}

		canvas.drawRoundRect(new RectF(left, top, left + bw, top + bh), pad, pad, bubblePaint);
		canvas.drawText(date, left + pad, top + pad + lh, textPaint);
		canvas.drawText(value, left + pad, top + 2 * pad + 2 * lh, textPaint);
	}
}
