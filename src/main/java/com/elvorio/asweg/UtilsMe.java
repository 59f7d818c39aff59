/*
 * Static helpers that keep small pieces of app state in one private SharedPreferences file named
 * by GlobalConst.PREFERENCE_NAME, and build resource and API URLs from the GlobalConst base
 * addresses. The stored state includes screen size, a login flag, admin indices, badge counts,
 * language, cached JSON strings, a semicolon list of blocked URL fragments and a JSON array of
 * user ids. Each getter returns a fixed default when its key was never written, and every write
 * goes through commit(). The URL builders have no state: image paths can carry an optional ts
 * parameter, and crop URLs wrap any URL in the GlobalConst.API_IMG_CROP service.
 */
package com.elvorio.asweg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.victory.MyUtil;

/**
 * Every member is static, so each call reads preferences again through the Context it is given;
 * nothing is cached between calls.
 */
public class UtilsMe {
	
	/**
	 * mkdir creates a single directory level, so the parent of each GlobalConst path must already
	 * exist; its boolean result is not checked. The getGonggaoFilePath paths live in DIR_TEMP and
	 * need it to exist.
	 */
	public static void initStorage() {
		File dir_cache = new File(GlobalConst.CACHE_DIR);
		if (!dir_cache.exists()) {
			dir_cache.mkdir();
		}
		
		File dir_temp = new File(GlobalConst.DIR_TEMP);
		if (!dir_temp.exists()) {
			dir_temp.mkdir();
		}
	}

    /**
     * Paired with getScreenW, which returns 0 until this has been called once.
     */
    public static void setScreenW(Context context, int nW){
        SharedPreferences  _pref   = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor _editor = _pref.edit();
        _editor.putInt("my_screen_w_", nW);
        _editor.commit();
    }

    public static int getScreenW(Context context){
        SharedPreferences  _pref   = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE);
        return _pref.getInt("my_screen_w_", 0);
    }

	/**
	 * Paired with getScreenH, which returns 0 until this has been called once.
	 */
	public static void setScreenH(Context context, int nH){
		SharedPreferences  _pref   = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor _editor = _pref.edit();
		_editor.putInt("my_screen_h_", nH);
		_editor.commit();
	}

	public static int getScreenH(Context context){
		SharedPreferences  _pref   = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE);
		return _pref.getInt("my_screen_h_", 0);
	}

	public static String getSex( Context context, int nType ){
        // Any nType other than 0 or 1 leaves this empty string as the result.
        String strLabel = "";
        //null/男/女
        switch ( nType ){
            case 0:  strLabel =  context.getResources().getString( R.string.label_nv ); break;//女
            case 1:  strLabel =  context.getResources().getString( R.string.label_nan ); break;//男
        }
        return strLabel;
    }

	public static String getMarryState( Context context, int nType ){
		// Both 0 and any value outside 0..2 give the label_baomi text, so an unknown code never
		// yields an empty label.
		String strLabel = context.getResources().getString( R.string.label_baomi );
		switch ( nType ){
			case 0:  strLabel =  context.getResources().getString( R.string.label_baomi );
				break;//保密
			case 1:  strLabel =  context.getResources().getString( R.string.label_danshen );
				break;//单身
			case 2:  strLabel =  context.getResources().getString( R.string.label_yihun );
				break;//已婚
			default: strLabel =  context.getResources().getString( R.string.label_baomi );
				break;//保密
		}
		return strLabel;
	}

	//添加/移除免提名单中的用户
	public static void setMiantimoshiYonghu(Context context, long lUserIdx, boolean bAdd){
		// The list is a JSON array of longs stored as text; an empty or unset key starts from
		// "[]". Any exception while parsing or editing is printed and the method returns before
		// anything is written, so the stored list stays as it was.
		try {
			SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE);
			String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
			JSONArray jArrUser = JSONArray.parseArray(strJsonUserList);
			if (bAdd) {
				for (int nIdx = 0; nIdx < jArrUser.size(); nIdx++) {
					// Returning when the id is already present keeps the list free of duplicates
					// and skips a needless write.
					if (lUserIdx == jArrUser.getLongValue(nIdx)) {
						return;
					}
				}

				jArrUser.add(lUserIdx);
			}else{
				// Only the first match is removed. Because the add path never inserts a duplicate,
				// that is enough for lists built by this method.
				for (int nIdx = 0; nIdx < jArrUser.size(); nIdx++) {
					if (lUserIdx == jArrUser.getLongValue(nIdx)) {
						jArrUser.remove(nIdx);
						break;
					}
				}
			}

			SharedPreferences.Editor _editor = _pref.edit();
			_editor.putString("_miantiimoshi_user_list", jArrUser.toJSONString());
			_editor.commit();
		}catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	//判断该用户是否在免提名单中
	public static boolean isSetMiantiFalseByUserIdx(Context context, long lUserIdx){
		// Reads the same key that setMiantimoshiYonghu writes. A stored value that fails to parse
		// is reported as "not in the list" (false).
		try {
			SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE);
			String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
			JSONArray jArrUser = JSONArray.parseArray(strJsonUserList);
			for (int nIdx = 0; nIdx < jArrUser.size(); nIdx++) {
				if (lUserIdx == jArrUser.getLongValue(nIdx)) {
					return true;
				}
			}
		}catch ( Exception e ) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getImgUrl(String key) {
		if(key.indexOf("http://") < 0 && key.indexOf("https://") < 0){
			return String.format("%s%s",
					GlobalConst.SERVER_RESOURCE,
					key);
		}
		return key;
	}

	public static String getImgCrop(String key, int nWidth, int nHeight) {
		// A zero width or height means no crop, so the URL is returned as given.
		if (nWidth == 0 || nHeight == 0) {
			return key;
		}

		// For example, key "a.png" with 100 and 100 gives API_IMG_CROP + "?url=a.png&w=100&h=100";
		// key is inserted as is.
		return String.format("%s?url=%s&w=%d&h=%d",
				GlobalConst.API_IMG_CROP,
				key,    //源URL
				nWidth, //要裁剪的宽
				nHeight //要裁剪的高
		);
	}

	public static String getImgCrop(String key, int nType) {
		// Each GlobalConst.IMG_* code maps to a square crop of the matching size, in the same
		// format as the width/height overload. A code that matches none of them returns key
		// untouched.
		if (nType == GlobalConst.IMG_100) {
			key = String.format("%s?url=%s&w=%d&h=%d",
					GlobalConst.API_IMG_CROP,
					key,
					100, //要裁剪的宽
					100 //要裁剪的高
			);
		}else if( nType == GlobalConst.IMG_150 ){
			key = String.format("%s?url=%s&w=%d&h=%d",
					GlobalConst.API_IMG_CROP,
					key,
					150, //要裁剪的宽
					150 //要裁剪的高
			);
		}else if( nType == GlobalConst.IMG_200 ){
			key = String.format("%s?url=%s&w=%d&h=%d",
					GlobalConst.API_IMG_CROP,
					key,
					200,
					200
			);
		}else if( nType == GlobalConst.IMG_50 ){
			key = String.format("%s?url=%s&w=%d&h=%d",
					GlobalConst.API_IMG_CROP,
					key,
					50,
					50
			);
		}else if( nType == GlobalConst.IMG_80 ){
			key = String.format("%s?url=%s&w=%d&h=%d",
					GlobalConst.API_IMG_CROP,
					key,
					80,
					80
			);
		}
		return key;
	}

	public static boolean isLogin(Context context) {
		SharedPreferences _pref   = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE);
		return _pref.getBoolean( "user_is_login", false );
	}

	public static void setIsLogin(Context context, boolean bFlag) {
		SharedPreferences  _pref   = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor _editor = _pref.edit();
		_editor.putBoolean("user_is_login", bFlag);
		_editor.commit();
	}

	/**
	 * With bConst false the URL is fixed, for example user 42 gives SERVER_RESOURCE +
	 * "uploads/user/42/photo.png". With bConst true the value of MyUtil.getTodayTimestamp() is
	 * appended as ?ts=, so the URL changes whenever that value changes.
	 */
	public static String getUserImg(long lUserIdx, boolean bConst) {
		String strUrl = "";
		if (!bConst) {
			strUrl = String.format("%suploads/user/%s/photo.png",
					GlobalConst.SERVER_RESOURCE,
					"" + lUserIdx);
		}else{
			long lTimes = MyUtil.getTodayTimestamp();
			strUrl = String.format("%suploads/user/%s/photo.png?ts=%s",
					GlobalConst.SERVER_RESOURCE,
					"" + lUserIdx, ""+lTimes
			);
		}
		return strUrl;
	}

	/**
	 * Same scheme as getUserImg, but under uploads/manager/<id>/portrait.jpg.
	 */
	public static String getAdminImg(long lAdminIdx, boolean bConst) {
		String strUrl = "";
		if (!bConst) {
			strUrl = String.format("%suploads/manager/%s/portrait.jpg",
					GlobalConst.SERVER_RESOURCE,
					"" + lAdminIdx);
		}else{
			long lTimes = MyUtil.getTodayTimestamp();
			strUrl = String.format("%suploads/manager/%s/portrait.jpg?ts=%s",
					GlobalConst.SERVER_RESOURCE,
					"" + lAdminIdx, ""+lTimes
			);
		}
		return strUrl;
	}

	/**
	 * Same scheme as getUserImg for the photo_raw.png file.
	 */
	public static String getUserImgRaw(long lUserIdx, boolean bConst) {
		String strUrl = "";
		if (!bConst) {
			strUrl = String.format("%suploads/user/%s/photo_raw.png",
					GlobalConst.SERVER_RESOURCE,
					"" + lUserIdx);
		}else{
			long lTimes = MyUtil.getTodayTimestamp();
			strUrl = String.format("%suploads/user/%s/photo_raw.png?ts=%s",
					GlobalConst.SERVER_RESOURCE,
					"" + lUserIdx, ""+lTimes
			);
		}
		return strUrl;
	}

	public static String getUserBannerURL(long lUserIdx, String strFilename) {
		// A full http or https URL passes through. Otherwise a bare file name is placed under the
		// user's portrait folder, for example user 7 and "b.jpg" give SERVER_RESOURCE +
		// "uploads/user/7/portrait/b.jpg".
		if( strFilename.indexOf("http://") < 0 && strFilename.indexOf("https://") < 0 ) {
			return String.format("%suploads/user/%s/portrait/%s",
					GlobalConst.SERVER_RESOURCE,
					"" + lUserIdx,
					strFilename
			);
		}else{
			return strFilename;
		}
	}

	public static String getUserBannerCrop(long lUserIdx, String strFilename) {
		String strUrl = getUserBannerURL( lUserIdx, strFilename);
		// The size 750x410 is non-zero, so the result is always wrapped in the crop service URL,
		// including when strFilename was already absolute.
		strUrl = getImgCrop( strUrl, 750, 410 );
		return strUrl;
	}

	/**
	 * Same optional ts scheme as getUserImg, for the user's photo_action.png.
	 */
	public static String getUserPengyouquanBannerUrl(long lUserIdx, boolean bConst){
		String strUrl = "";
		if (!bConst) {
			strUrl = String.format("%suploads/user/%s/photo_action.png",
					GlobalConst.SERVER_RESOURCE,
					"" + lUserIdx
			);
		} else {
			long lTimes = MyUtil.getTodayTimestamp();
			strUrl = String.format("%suploads/user/%s/photo_action.png?ts=%s",
					GlobalConst.SERVER_RESOURCE,
					"" + lUserIdx,
					"" + lTimes
			);
		}
		return strUrl;
	}

	public static String getGroupImg(long glIdx, int nType, boolean bConst) {
		String strUrl = "";
		if (!bConst) {
			// nType picks the folder and glIdx the file. For example, glIdx 7 and nType 2 give
			// SERVER_RESOURCE + "uploads/group2/group7.png".
			strUrl = String.format("%suploads/group%d/group%s.png",
					GlobalConst.SERVER_RESOURCE,
					nType,
					"" + glIdx);
		}else{
			long lTimes = MyUtil.getTodayTimestamp();
			strUrl = String.format("%suploads/group%d/group%s.png?ts=%s",
					GlobalConst.SERVER_RESOURCE,
					nType,
					"" + glIdx, ""+lTimes
			);
		}
		return strUrl;
	}
	public static String getQrcodeUrl(int nKind, long lIdx){
		// The platformId value is a fixed literal. For example, nKind 1 and lIdx 5 give SERVER_API
		// + "checkQRCodeUrl?platformId=41&kind=1&idx=5".
		String strUrl = String.format(
				"%scheckQRCodeUrl?platformId=%s&kind=%d&idx=%s",
				GlobalConst.SERVER_API,
				"41",
				nKind,
				(""+lIdx)
		);

		return strUrl;
	}
    //------------------------------------------------------------------------后台--------------------------------------------------------------------
    public static void setPingtaiAdminIdx(Context context, long lIdx) {
        SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
        SharedPreferences.Editor _editor = _pref.edit();
        _editor.putLong("pingtai_admin_idx", lIdx);
        _editor.commit();
    }

    /**
     * Returns 0 when no index has been stored.
     */
    public static long getPingtaiAdminIdx(Context context) {
        SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
        return  _pref.getLong("pingtai_admin_idx", 0 );
    }

    //------------------------------------------------------------------------后台--------------------------------------------------------------------
    public static void setPingtaiOldAdminIdx(Context context, long lIdx) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		SharedPreferences.Editor _editor = _pref.edit();
		_editor.putLong("pingtai_old_admin_idx", lIdx);
		_editor.commit();
	}

    public static long getPingtaiOldAdminIdx(Context context) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		return  _pref.getLong("pingtai_old_admin_idx", 0 );
	}
	//--------------------------------------------------------------------tab图标api连接---------------------------
	public static void setTabInfoJObj(Context context, String strInfo) {
		// A null is ignored, so the previously stored value stays. getTabInfoJObj returns "{}"
		// when nothing was ever stored.
		if (strInfo != null) {
			SharedPreferences _pref = context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE);
			SharedPreferences.Editor _editor = _pref.edit();
			_editor.putString("tab_info_jsonobj_info", strInfo);
			_editor.commit();
		}
	}

	public static String getTabInfoJObj(Context context) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		return  _pref.getString("tab_info_jsonobj_info", "{}" );
	}

	//--------------------------------------------------------------------公告-------------------------------------------
	public static void setGonggaoInfoJArr(Context context, String strInfo) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		SharedPreferences.Editor _editor = _pref.edit();
		_editor.putString("gonggao_info_json_info", strInfo);
		_editor.commit();
	}

	public static String getGonggaoInfoJArr(Context context) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		return  _pref.getString("gonggao_info_json_info", "{}" );
	}

	public static String getGonggaoImgUrl(Context context) {
		String strUrl = "";
		try{
			String strJsonInfo = getGonggaoInfoJArr( context );
			// Both "" and the default "{}" are treated as "no announcement" and give an empty URL
			// without parsing. Otherwise the text is parsed as a JSON object.
			if( !strJsonInfo.equals("") && !strJsonInfo.equals("{}")  ) {
				JSONObject jobj = JSONObject.parseObject( strJsonInfo );
				// If filePath is missing, getString gives null and getImgUrl throws, which the
				// catch below turns into "". For {"filePath":"a.jpg"} the result is
				// SERVER_RESOURCE + "a.jpg".
				strUrl          = getImgUrl( jobj.getString( "filePath" ) );
			}
		}catch ( Exception e ) {
			// 解析失败时返回空串
		}
		return strUrl;
	}

	public static String getGonggaoFilePath( boolean bLoaded ) {
		String strUrl = "";
		// The file name is appended directly to GlobalConst.DIR_TEMP with no separator added. true
		// selects gonggao_loading.jpg and false selects gonggao.jpg.
		if( bLoaded ) {
			strUrl = String.format("%s%s",
					GlobalConst.DIR_TEMP,
					"gonggao_loading.jpg"

			);
		}else{
			strUrl = String.format("%s%s",
					GlobalConst.DIR_TEMP,
					"gonggao.jpg"
			);
		}

		return strUrl;
	}

	//-----------------------------------------------------------------------------------------------------------------屏蔽菜单
	public static void setBlockMenu(Context context, String strInfo) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		SharedPreferences.Editor _editor = _pref.edit();
		_editor.putString("block_menu_info_json_info", strInfo);
		_editor.commit();
	}

	public static String getBlockMenu(Context context) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		return  _pref.getString("block_menu_info_json_info", "{}" );
	}

	public static boolean isBlockUrl(Context context, String strUrl) {
		try {
			String strMenu = getBlockMenu( context );
			String[] lstMenu = strMenu.split(";");
			for (int nIdx = 0; nIdx < lstMenu.length; nIdx++) {
				String strItem = lstMenu[ nIdx ].trim();
				if (!strItem.isEmpty() && strUrl.contains( strItem )) {
					return true;
				}
			}
		}catch ( Exception e ) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Count for the new-friends badge; getXinpengyouBadge returns 0 when unset.
	 */
	public static void setXinpengyouBadge(Context context, int nCnt) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		SharedPreferences.Editor _editor = _pref.edit();
		_editor.putInt("xinpengyou_badge_cnt", nCnt);
		_editor.commit();
	}

	public static int getXinpengyouBadge(Context context) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		return  _pref.getInt("xinpengyou_badge_cnt", 0 );
	}

	/**
	 * Count for the pengyouquan badge; getPengyouquanBadge returns 0 when unset.
	 */
	public static void setPengyouquanBadge(Context context, int nCnt) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		SharedPreferences.Editor _editor = _pref.edit();
		_editor.putInt("pengyouquan_badge_cnt", nCnt);
		_editor.commit();
	}

	public static int getPengyouquanBadge(Context context) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		return  _pref.getInt("pengyouquan_badge_cnt", 0 );
	}

	public static void setLanguage(Context context, String strInfo) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		SharedPreferences.Editor _editor = _pref.edit();
		_editor.putString("_app_language", strInfo);
		_editor.commit();
	}

	/**
	 * Returns "zh" until setLanguage has stored another value.
	 */
	public static String getLanguage(Context context) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		return  _pref.getString("_app_language", "zh" );
	}

	public static void setSouyePageUrl(Context context, String strInfo) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		SharedPreferences.Editor _editor = _pref.edit();
		_editor.putString("souye_page_url", strInfo);
		_editor.commit();
	}

	/**
	 * Returns an empty string when no page URL has been stored, so callers must handle "".
	 */
	public static String getSouyePageUrl(Context context) {
		SharedPreferences  _pref   = context.getSharedPreferences( GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE );
		return  _pref.getString("souye_page_url", "" );
	}
}
