/*
 * Custom view that draws size dots in a centred row and highlights the one at position. setSize,
 * setSPACING and setRADIUS request a new layout because they change the height or the row width.
 * setPosition only stores the index and does not ask for a redraw itself.
 */
package org.victory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

//图片浏览的圆点指示: 每张图一个点, 当前的点为白色
public class GalleryNavigator extends View {

	int size = 0;
	int position = 0;
	private int m_nSpacing = 14;
	private int m_nRadius = 6;
	private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GalleryNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSize(int nSize) {
		size = nSize;
		requestLayout();
	}

	public void setPosition(int nPosition) {
		position = nPosition;
	}

	public void setSPACING(int nSpacing) {
		m_nSpacing = nSpacing;
		requestLayout();
	}

	public void setRADIUS(int nRadius) {
		m_nRadius = nRadius;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is always one dot diameter, whatever the parent's spec; the width follows the
		// parent.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), m_nRadius * 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This centres the row. With width 200, size 3, radius 6 and spacing 14: (200 - 36 - 28) /
		// 2 + 6 gives 74 for the first centre. Each next centre is 26 further, giving 74, 100,
		// 126.
		int nLeft = (getWidth() - size * m_nRadius * 2 - (size - 1) * m_nSpacing) / 2 + m_nRadius;
		for (int i = 0; i < size; i++) {
			// The dot at position is opaque white; all other dots are opaque grey.
			m_paint.setColor(i == position ? 0xFFFFFFFF : 0xFF777777);
			canvas.drawCircle(nLeft + i * (m_nRadius * 2 + m_nSpacing), m_nRadius, m_nRadius, m_paint);
		}
	}
}
