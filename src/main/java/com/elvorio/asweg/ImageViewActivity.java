/*
 * Full-screen image viewer with two modes chosen by the call_type extra. IMAGE_NORMAL takes a list
 * of image URLs and a start index and shows navigator dots when there is more than one image.
 * IMAGE_PORTRAIT_LARGE takes one URL, hides the dots and closes when its body is tapped. Both
 * modes put their URLs into arrayImage, and updateBanner builds the gallery adapter from that
 * list. Selecting an item moves the dots, and clicking an item closes the viewer.
 */
package com.elvorio.asweg;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.victory.GalleryNavigator;
import org.victory.MyUtil;
import org.victory.gallery.ScalableGallery;
import org.victory.gallery.ScalableGalleryItemAdapter;

public class ImageViewActivity extends MyBaseActivity implements View.OnClickListener {
	public static final String TAG = "ImageViewActivity";
	public static final int IMAGE_NORMAL = 1;
	public static final int IMAGE_PORTRAIT_LARGE = 2;
	
   	ScalableGallery gallery = null;
    
    public int call_type;
    int current;
    int totalCount = 0;    
    TextView textIndex;
	LinearLayout topLayout;
    
	private ScalableGalleryItemAdapter mAdapter;
	
	GalleryNavigator navi;
	
    ArrayList<String> arrayImage  = new ArrayList<String>();
    
    String image_url = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);         
        setContentView(R.layout.image_view);
        
    	Intent it = getIntent();
    	
    	// A missing call_type is treated as IMAGE_NORMAL, which then reads image_list and the
    	// current index.
    	this.call_type = it.getIntExtra("call_type", ImageViewActivity.IMAGE_NORMAL);
    	if( call_type == ImageViewActivity.IMAGE_NORMAL ) {
	    	ArrayList<String> array = it.getStringArrayListExtra("image_list");
	    	arrayImage.addAll(array);
	    	current = it.getIntExtra("current", 0);   		
    	}
    	else {
    		image_url = it.getStringExtra("image_url");
    	}

    	
    	textIndex = findViewById(R.id.textIndex);
    	topLayout = findViewById(R.id.topLayout);
		topLayout.setVisibility(View.GONE);
    	
    	gallery = findViewById(R.id.gallery);
    	gallery.parentActivity = ImageViewActivity.this;
    	
		navi = findViewById(R.id.navi);
		
		// Portrait mode never shows the navigator, and a tap anywhere on secBody closes the
		// viewer.
		if( call_type == ImageViewActivity.IMAGE_PORTRAIT_LARGE ) {
			navi.setVisibility(View.GONE);
			findViewById(R.id.secBody).setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageViewActivity.this.finish();
				}
			});
		}
		else {
			
			// One dot would be pointless for a single image, so the navigator is shown only for
			// two or more images, with 7 dip spacing and a 3 dip radius.
			if( arrayImage.size() == 1 ) {
				navi.setVisibility(View.GONE);
			}
			else {
				navi.setVisibility(View.VISIBLE);
				navi.setSize( arrayImage.size() );	
				navi.setSPACING( MyUtil.convertDipToPixels( mContext, 7 ) );
				navi.setRADIUS( MyUtil.convertDipToPixels( mContext, 3 ) );
			}
		}    	
    	
    	if( this.call_type == ImageViewActivity.IMAGE_NORMAL ) {
    		// An empty list leaves at once, and the return stops the gallery from being given an
    		// empty adapter.
    		if (arrayImage.size() == 0) {
    			finish();
    			return;
    		}
    		else
    			totalCount = arrayImage.size();
    	}
    	else {
    		// Portrait mode feeds its single URL through the same list, so the adapter code is
    		// shared by both modes.
    		arrayImage.add( image_url );
    		totalCount = 1;
    	}
    	
    	if (totalCount == 0)
    		finish();
    	else {
			updateBanner();
            // The adapter must be set before setSelection, or the start index has nothing to
            // select. For example, with three images and current 2 the gallery opens on the third
            // image.
            gallery.setSelection(current);
    	}
    }	
	
    @Override
    public void onClick(View v)
    {
    }

    private void updateBanner()
    {    	
		// The static parentActivity is assigned before the adapter is built, and the mode string
		// tells the adapter which layout to use.
		ScalableGalleryItemAdapter.parentActivity = this;
		if( this.call_type == ImageViewActivity.IMAGE_NORMAL )
			mAdapter = new ScalableGalleryItemAdapter(this, "normal", arrayImage);
		else
			mAdapter = new ScalableGalleryItemAdapter(this, "portrait", arrayImage);
		
		gallery.setAdapter(mAdapter);
        // ScalableGallery methods for user event
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                                       long arg3)
            {
                // Keeping current in step lets the navigator highlight the visible image, and
                // invalidate redraws the dots.
                current = pos;
                navi.setPosition( current );
                navi.invalidate();
            }
        });

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				finish();
			}
        });
    }
    
    /* (non-Javadoc)
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// On rotation the adapter recomputes the window size and refreshes its items, so images
		// are sized for the new orientation.
		if( mAdapter != null ) {
			mAdapter.getWindowSize(this);
			mAdapter.notifyDataSetChanged();
		}
	}

}
