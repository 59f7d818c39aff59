/*
 * Adapter that gives the Gallery one ImageView per URL. Each view is sized from the display
 * metrics of the static parentActivity, and images come from the ImageLoader that MyGlobal
 * initialises. parentActivity has to be set before the constructor runs, because the constructor
 * measures the window through it.
 */
package org.victory.gallery;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

//每个 url 一张图, 大小跟窗口一样; "portrait" 是正方形的大头像
@SuppressWarnings("deprecation")
public class ScalableGalleryItemAdapter extends BaseAdapter {

	/**
	 * Being static, this one value is shared by every adapter until it is replaced.
	 */
	public static Activity parentActivity = null;

	private final Context m_context;
	private final boolean m_bPortrait;
	private final ArrayList<String> m_arrUrl;
	private int m_nWidth = 0;
	private int m_nHeight = 0;

	public ScalableGalleryItemAdapter(Context context, String strType, ArrayList<String> arrUrl) {
		m_context = context;
		m_bPortrait = "portrait".equals(strType);
		m_arrUrl = arrUrl;
		getWindowSize(parentActivity);
	}

	public void getWindowSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Portrait mode uses the shorter side for both dimensions, so a 1080x1920 display gives
		// 1080x1080; otherwise views are 1080x1920.
		int nSide = Math.min(dm.widthPixels, dm.heightPixels);
		m_nWidth = m_bPortrait ? nSide : dm.widthPixels;
		m_nHeight = m_bPortrait ? nSide : dm.heightPixels;
	}

	@Override
	public int getCount() {
		return m_arrUrl.size();
	}

	@Override
	public Object getItem(int position) {
		return m_arrUrl.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is an ImageView. Layout params and scale type are
		// set again every time, since getWindowSize may have changed the size.
		ImageView ivImg = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(m_context);
		ivImg.setLayoutParams(new Gallery.LayoutParams(m_nWidth, m_nHeight));
		ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// position indexes m_arrUrl just as getItem does; the loader fills the view
		// asynchronously.
		ImageLoader.getInstance().displayImage(m_arrUrl.get(position), ivImg);
		return ivImg;
	}
}
