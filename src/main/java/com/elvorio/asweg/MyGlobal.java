/*
 * Application object holding state that the activities share: references to open screens, which
 * those activities set and clear themselves, and the current user. At startup it prepares storage
 * through UtilsMe and initialises the ImageLoader that ScalableGalleryItemAdapter uses.
 */
package com.elvorio.asweg;

import android.app.Application;

import com.elvorio.asweg.items.NewsItem;
import com.elvorio.asweg.items.UserItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyGlobal extends Application {

	public MainActivity mainActivity = null;	//打开中的首页
	public UserItem user = new UserItem();		//登录用户
	public ChatActivity chatWindow = null;		//打开中的聊天窗口
	public NewsItem chat_item = null;			//聊天窗口的会话

	@Override
	public void onCreate() {
		super.onCreate();

		UtilsMe.initStorage();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
