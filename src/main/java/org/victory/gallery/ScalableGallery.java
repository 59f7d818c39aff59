/*
 * Gallery subclass whose only addition is a public parentActivity field for callers to set;
 * scrolling and layout are Gallery's own.
 */
package org.victory.gallery;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

//左右滑动的图片浏览
@SuppressWarnings("deprecation")
public class ScalableGallery extends Gallery {

	public Activity parentActivity = null;

	public ScalableGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
