/*
 * A custom View that draws, in onDraw, a full grey rim, a blue arc of the set number of degrees
 * and a centred text. The setters store the value and invalidate, so the next draw shows it. The
 * ring is the largest circle that fits inside the padding.
 */
package com.selsaria.listen.book.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 360 degrees, with a
 * short text, such as a percentage, in its middle.
 */
public class ProgressWheel extends View {

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;
	private String text = "";

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(3 * density);
		rimPaint.setColor(0xFFDDDDDD);
		// Copies the rim's stroke style and width, then sets its own colour.
		barPaint.set(rimPaint);
		barPaint.setColor(0xFF1565C0);
		textPaint.setTextSize(10 * density);
		textPaint.setColor(0xFF212121);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * @param progress the filled arc in degrees, 0 to 360
	 */
	public void setProgress(int progress) {
		// Not clamped, so values past 360 just draw a full ring.
		this.progress = progress;
		invalidate();
	}

	public void setText(String text) {
		// Must not be null, since onDraw passes it straight to drawText.
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Subtracts the stroke width because the stroke is centred on the path. For a 100 by 80
		// content area and a 6 px stroke, the radius is (80 - 6) / 2 = 37.
		float radius = (Math.min(width, height) - rimPaint.getStrokeWidth()) / 2;
		float x = getPaddingLeft() + width / 2, y = getPaddingTop() + height / 2;
		bounds.set(x - radius, y - radius, x + radius, y + radius);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// -90 degrees is twelve o'clock; a progress of 90 fills a quarter, up to three o'clock.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
		// Ascent is negative and descent positive, so subtracting half their sum puts the text's
		// middle on the centre line.
		canvas.drawText(text, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
