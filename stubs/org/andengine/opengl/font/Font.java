/*
 * Stand-in for AndEngine's Font: measures text in its typeface and size. Nothing is drawn on this
 * host, so loading it uploads nothing.
 */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint mPaint = new Paint();

	public Font(final Typeface pTypeface, final float pSize) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
	}

	public void load() {
	}

	public float getTextWidth(final CharSequence pText) {
		return this.mPaint.measureText(pText, 0, pText.length());
	}

	public float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}
}
