/*
 * Shows an announcement image for about five seconds with a countdown on the skip label, then
 * moves on to the main screen. The image and link URLs are read from stored JSON in setLinkUrl
 * before setImg loads the picture. A Handler runnable ticks once a second and calls countTimer,
 * which redraws the label or leaves when the count reaches zero. Tapping skip or pressing back
 * leaves at once, and tapping the image also opens the link in webviewActivity.
 */
package com.elvorio.asweg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GonggaoActivity extends MyBaseActivity2 {

	private TextView tvTiaoguo;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = null;
	private String m_strImgUrl = "";
	private String m_strLinkUrl= "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		  
		setContentView(R.layout.activity_gonggao);
		
		// Each display fetches the image fresh, with no memory or disk cache, and EXIF orientation
		// is applied.
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(false)	//不缓存在内存
			.cacheOnDisc(false)		//不缓存在SD卡中
			.considerExifParams(true)
			.build();
		
		initView();
		
		// setTimer needs tvTiaoguo from initView, and setImg reads m_strImgUrl, so setLinkUrl must
		// run before setImg.
		setTimer();
		setLinkUrl();
		setImg();
		
        // The first tick comes one second after creation, so the label shows 5 for that first
        // second.
        handler.postDelayed(runnable, 1000 );
	}

	@Override
	protected void onDestroy() {
		try {
			// Removing the callbacks stops the runnable from reposting itself after the screen is
			// gone.
			handler.removeCallbacks( runnable );
		}catch( Exception e ) {
			e.printStackTrace();
		}

		super.onDestroy();
	}
	
	private void initView() {
		tvTiaoguo = findViewById(R.id.tvTiaoguo);
		tvTiaoguo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goMainActivity();
			}
		});
		
		ImageView ivImg = findViewById(R.id.ivImg);
		ivImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goWebActivity();
			}
		});
	}
	
	private void setLinkUrl() {
		try {
			// If the stored info is missing or malformed, the exception is caught and both URLs
			// keep their empty defaults.
			String strInfo = UtilsMe.getGonggaoInfoJArr(this);
			
			JSONObject jObj = JSONObject.parseObject(strInfo);
			m_strLinkUrl = jObj.getString("linkPath");
			m_strImgUrl = UtilsMe.getImgUrl(jObj.getString("filePath"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		goMainActivity();
	}
	
	private void goMainActivity() {
		// MainActivity is started only when myglobal has no instance recorded, and this screen
		// finishes in either case.
		if (myglobal.mainActivity == null) {
			Intent it = new Intent(this, MainActivity.class);
			startActivity(it);
		}
		this.finish();
	}
	
	private void goWebActivity() {
		// The main screen is reached first, so going back from the web page lands there.
		goMainActivity();
		
		Intent intent = new Intent(this, webviewActivity.class);		
		intent.putExtra("page_url", this.m_strLinkUrl);	
		intent.putExtra("hideFunc", true);
		startActivity(intent);	
	}

	private int nCount = 5;
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			countTimer();
			handler.postDelayed( this, 1000 );
		}
	};
	
	private void setTimer() {
		tvTiaoguo.setText(String.format("%s%ds", getString(R.string.label_tiaoguo), nCount));
	}
	
	private void setImg() {
		ImageView ivImg = findViewById(R.id.ivImg);
		imageLoader.displayImage(m_strImgUrl, ivImg, options, null);
	}
	
	@SuppressLint("NewApi")
	private void countTimer() {
		// Starting from 5, successive ticks show 4, 3, 2 and 1, and the fifth tick reaches 0 and
		// leaves about five seconds in.
		nCount--;
		
		if (nCount == 0) {
			if( !isDestroyed() )
				goMainActivity();
		}
		else {
			setTimer();
		}
	}
	
	@Override
	public void onClick(View arg0) {

	}

}
