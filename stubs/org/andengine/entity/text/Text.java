/*
 * Stand-in for AndEngine's Text: a shape as large as its text in its font. As in AndEngine, the
 * first text, or the maximum given with it, sets how many characters it can hold, and a longer
 * text is refused.
 */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
			final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont.getTextWidth(pText), pFont.getLineHeight());
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mText = pText;
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		if (pText.length() > this.mCharactersMaximum) {
			throw new IllegalArgumentException("Text '" + pText + "' has more than the "
					+ this.mCharactersMaximum + " characters this Text holds.");
		}
		this.mText = pText;
		this.setWidth(this.mFont.getTextWidth(pText));
	}
}
