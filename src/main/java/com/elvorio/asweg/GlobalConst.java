/*
 * Holds app-wide constants: the server base address and the endpoint URLs built from it, storage
 * paths, Intent extra keys, server result codes, and numeric selectors for image sizes, QR code
 * kinds, group kinds and media types. It also holds broadcast action names. Every derived string
 * is built by concatenation when the class is initialized. The server base read from the system
 * property "asweg.server", or the default when that property is unset, is therefore fixed the
 * first time any constant here is touched. Setting the property afterwards changes none of the
 * URLs.
 */
package com.elvorio.asweg;

import android.os.Environment;

public class GlobalConst {
	
	/**
	 * The value must end with "/" because the paths below are appended with no separator. A base
	 * without the trailing slash would run straight into "YAChatManage" and break every derived
	 * URL.
	 */
	public static final String SERVER_ADDR = System.getProperty("asweg.server", "https://203.0.113.1/");
	
	/**
	 * Every API_ constant appends a bare method name to this prefix, so the prefix itself has to
	 * keep its trailing "/".
	 */
	public static final String SERVER_API = SERVER_ADDR + "YAChatManage/clientAPI/";
	public static final String SERVER_RESOURCE = SERVER_ADDR + "YAChatManage/resources/";
	
	/**
	 * Built from SERVER_ADDR rather than SERVER_API, so this URL has no clientAPI segment.
	 */
	public static final String URL_APP_DOWNLOAD = SERVER_ADDR + "YAChatManage/App/download";
	
	
	
	public static final String PREFERENCE_NAME = "preference_wsy";
	
	/**
	 * Resolved once at class load, so CACHE_DIR and DIR_TEMP embed whatever external storage path
	 * the device reported at that moment.
	 */
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();	
	/**
	 * The leading dot makes the directory hidden in file listings that skip dot-names. It has no
	 * trailing slash, so callers must add one before a file name.
	 */
	public static final String CACHE_DIR = GlobalConst.ROOT_DIR + "/.wsy";
	/**
	 * Unlike CACHE_DIR this path ends with "/", so a file name can be appended directly.
	 */
	public static final String DIR_TEMP = GlobalConst.CACHE_DIR + "/temp/";
	
	/**
	 * Each key's value equals its constant name, which keeps the keys distinct. Sender and
	 * receiver must use the same constant, because a mismatched key just yields the extra's
	 * default value.
	 */
	public static final String IT_KEY_IDX = "IT_KEY_IDX";
	public static final String IT_KEY_ITEM = "IT_KEY_ITEM";
	public static final String IT_KEY_TYPE = "IT_KEY_TYPE";
	public static final String IT_KEY_PAGE_TYPE = "IT_KEY_PAGE_TYPE";
	public static final String IT_KEY_FROME_TYPE = "IT_KEY_FROME_TYPE";
	public static final String IT_KEY_SEARCH_TYPE = "IT_KEY_SEARCH_TYPE";
	public static final String IT_KEY_ARRAY = "IT_KEY_ARRAY";	
	public static final String IT_KEY_NAME = "IT_KEY_NAME";
	/**
	 * The numbered keys carry no meaning of their own. Their meaning is set by each pair of
	 * screens that agree on them.
	 */
	public static final String IT_KEY_1 = "IT_KEY_1";
	public static final String IT_KEY_2 = "IT_KEY_2";
	public static final String IT_KEY_3 = "IT_KEY_3";
	public static final String IT_KEY_4 = "IT_KEY_4";
	public static final String IT_KEY_5 = "IT_KEY_5";
	public static final String IT_KEY_RETURN_RESULT_TYPE = "IT_KEY_RETURN_RESULT_TYPE";
	
	public static final String _STATUS				= "result";
	public static final String _MSG					= "msg";
	
	/**
	 * Result codes are strings, not ints, so they must be compared with equals() rather than ==.
	 * Success is "1" and every failure code here is negative.
	 */
	public static final String RESULT_OK			= "1"; //请求成功返回值
	public static final String RESULT_ERROR_PARAM	= "-1"; //参数不合格
	public static final String RESULT_ERROR_DONGJIE	= "-102"; //冻结
	public static final String RESULT_ERROR_BUCUNZAI= "-103"; //不存在
	public static final String RESULT_ERROR_OTHER	= "-104";	
	
	/**
	 * Each endpoint is SERVER_API plus a method name. For example, API_TAB_LIST_INFO becomes
	 * SERVER_ADDR + "YAChatManage/clientAPI/getTabMenuList", so changing the base address moves
	 * every endpoint together.
	 */
	public static final String API_TAB_LIST_INFO 	= SERVER_API	+ "getTabMenuList"; //获取首页tab列表
	public static final String API_TAB_INFO 		= SERVER_API	+ "getTabMenuInfo"; //获取首页tab下详细信息	
	public static final String API_TONGXUNLU 		= SERVER_API	+ "getMemberFromPhoneNums"; //传送通讯录列表
	public static final String API_USER_INFO		= SERVER_API	+ "setUserInfo"; //登录后标准字段设置
	public static final String API_USER_PORTRAIT	= SERVER_API	+ "uploadUserPortrait"; //上传个人头像大图
	public static final String API_QUN_LIEBIAO		= SERVER_API	+ "getGroupList"; //获取团队群列表
	public static final String API_TUANDUI_CHUANGJIAN	= SERVER_API	+ "makeGroup"; //创建团队群
	public static final String API_TUANDUI_LIEBIAO	= SERVER_API	+ "getFriendList"; //获取团队好友列表
	public static final String API_QUN_HAOYOU_CHENGYUAN_TIANJIA	= SERVER_API	+ "addDelMsgGroupUser"; //好友群成员添删
	public static final String API_QUN_TUANDUI_CHENGYUAN_TIANJIA	= SERVER_API	+ "addDelGroupUser"; //团队群成员添删
	public static final String API_USER_TOUXIANG	= SERVER_API	+ "uploadUserImage"; //上传个人头像
	public static final String API_QUN_TOUXIANG	= SERVER_API	+ "uploadGroupIcon"; //上传群头像
	public static final String API_QUN_ZILIAO	= SERVER_API	+ "getGroupInfo"; //获取群名片
	public static final String API_QUN_JIESAN	= SERVER_API	+ "dissolveGroup"; //房主解散群
	public static final String API_QUN_TUICHU	= SERVER_API	+ "outGroup"; //成员退出团队群
	public static final String API_QUN_GONGGAO	= SERVER_API	+ "setGroupNews"; //群公告修改
	public static final String API_QUN_CHENGYUAN_LIEBIAO	= SERVER_API	+ "getGroupMember"; //群聊天成员列表
	public static final String API_QUN_MINGCHENG	= SERVER_API	+ "setGroupName"; //名称修改
	public static final String API_YONGHU_ZILIAO	= SERVER_API	+ "getUserInfo"; //获取用户名片
	public static final String API_TUANDUI_YONGHU_ZILIAO	= SERVER_API	+ "getFriendInfo"; //获取团队用户名片
	public static final String API_JIA_HAOYOU	= SERVER_API	+ "requestAddMsgFriend"; //加联系人申请
	public static final String API_HAOYOU_SHENQING_TONGYI	= SERVER_API	+ "permitAddMsgFriend"; //同意添加好友审批
	public static final String API_HAOYOU_LIEBIAO	= SERVER_API	+ "getMsgFriendList"; //好友列表
	public static final String API_HAOYOU_SHENQING_LIEBIAO	= SERVER_API	+ "requestMsgFriendList"; //请求加好友列表
	public static final String API_BEIZHU_SHEZHI	= SERVER_API	+ "setMsgFriendComment"; //好友备注
	public static final String API_TUANDUI_YONGHU_PINGBI	= SERVER_API	+ "setBlockFriend"; //团队用户屏蔽
	public static final String API_YONGHU_PINGBI	= SERVER_API	+ "setMsgFriendBlack"; //用户屏蔽
	public static final String API_YIPINGBI_HAOYOU	= SERVER_API	+ "getMsgFriendBlackList"; //已屏蔽好友列表
	public static final String API_YIPINGBI_TUANDAI_HAOYOU	= SERVER_API	+ "getFriendBlockList"; //已屏蔽团队好友列表
	public static final String API_SHANCHU_PENGYOU	= SERVER_API	+ "removeMyMsgFriend"; //删除好友
	public static final String API_UPDATE_USERINFO_ONE	= SERVER_API	+ "updateUserInfo"; //指定字段更新
	public static final String API_PENGYOUQUN_LIEBIAO	= SERVER_API	+ "getActionList"; //朋友圈列表
	public static final String API_PENGYOUQUN_ZAN	= SERVER_API	+ "setActionLike"; //设置朋友圈点赞
	public static final String API_PENGYOUQUN_PINGLUN	= SERVER_API	+ "setActionComment"; //设置朋友圈评论
	public static final String API_PENGYOUQUN_ACTION	= SERVER_API	+ "getCommentList"; //朋友圈评论
	public static final String API_PENGYOUQUN_ACTION_DELETE	= SERVER_API	+ "deleteActionTemp"; //朋友圈评论删除
	public static final String API_PENGYOUQUN_ACTION_COUNT	= SERVER_API	+ "getCommentCount"; //朋友圈评论总数
	public static final String API_PENGYOUQUN_FABU	= SERVER_API	+ "createAction"; //朋友圈消息发表
	public static final String API_PENGYOUQUN_GEREN	= SERVER_API	+ "getMyActionList"; //朋友圈个人列表
	public static final String API_PINGTAI_ZAIXIAN_STATE	= SERVER_API	+ "checkAdminKehuTime"; //平台在线状态
	public static final String API_BUKAN_PENGYOUQUAN	= SERVER_API	+ "getMyActionBlackList"; //获取不看朋友圈黑名单
	public static final String API_BURANGKAN_PENGYOUQUAN	= SERVER_API	+ "setShowMeAction"; //指定不看朋友圈
	public static final String API_PENGYOUQUN_SHANCHU	= SERVER_API	+ "removeAction"; //删除朋友圈
	public static final String API_IMG_CROP	= SERVER_API	+ "getCropImage"; //裁剪图片
	public static final String API_SPLASH_GONGGAO	= SERVER_API	+ "getSplashInfo"; //开机公告
	public static final String API_PENGYOUQUN_TUPIAN_MULTI	= SERVER_API	+ "uploadMultiImage"; //多图上传
	public static final String API_PENGYOUQUN_XINGQING	= SERVER_API	+ "getActionInfo"; //朋友圈详情页
	public static final String API_PENGYOUQUN_TUPIAN_SINGLE	= SERVER_API	+ "uploadSingleImage"; //单图上传
	public static final String API_PINGTAI_PINGJIA	= SERVER_API	+ "setPlatformZan"; //平台给予赞的评价
	public static final String API_YINCANG_SHOUJIHAO_4	= SERVER_API	+ "setPhoneHidden"; //用户手机隐藏设置
	public static final String API_TOUSU_YONGHU	= SERVER_API	+ "setUserReport"; //用户举报
	public static final String API_TOUSU_QUN	= SERVER_API	+ "setGroupReport"; //团队群举报
	public static final String API_LIAOTIAN_QINGKONG_FRIEND	= SERVER_API + "setFriendChatNoAll"; //用户聊天清空
	public static final String API_LIAOTIAN_QINGKONG_GROUP	= SERVER_API + "setGroupChatNoAll"; //团队群聊聊天清空
	public static final String API_TUANDUI_QUN_LIEBIAO	= SERVER_API + "getGroupContactList"; //我加入的团队群联系人
	public static final String API_TUANDUI_QUN_SHANCHU	= SERVER_API + "deleteGroupContact"; //删除联系人团队群
	
	public static final int IMG_RAW = 0;
	public static final int IMG_USER_BANNER = 10;
	public static final int IMG_50 = 50;
	public static final int IMG_80 = 80;
	public static final int IMG_100 = 100;
	public static final int IMG_150 = 150;
	public static final int IMG_200 = 200;
	
	public static final int SLIDE_CYCLE_S = 5000;
	
	/**
	 * The QRCORD_ codes run 0 to 4 without gaps, so new kinds should start at 5 to avoid colliding
	 * with existing ones.
	 */
	public static final int QRCORD_ANZHUO = 0;
	public static final int QRCORD_PINGGUO = 1;
	public static final int QRCORD_WODE = 2;
	public static final int QRCORD_TUANDAI = 3;
	public static final int QRCORD_LIAOTIANSHI = 4;
	
	/**
	 * GROUP_ and MEDIA_TYPE_ values each form a 0/1 pair. Code that switches on them sees only
	 * these two values per set, and the same numbers are reused across sets.
	 */
	public static final int GROUP_TUANDUI = 0;
	public static final int GROUP_HAOYOU = 1;

	public static final int MEDIA_TYPE_IMAGE = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;
	
	/**
	 * Receivers match action strings exactly, so sender and receiver must both use these
	 * constants. The package-name prefix keeps the actions distinct from actions defined by other
	 * apps.
	 */
	public static final String BROADCAST_SUCAI_REFRESH = "com.elvorio.asweg.broadcast.sucai_refresh";
	public static final String BROADCAST_YONGHU_TUANDUI_PAGE_CLOSE = "com.elvorio.asweg.broadcast.yonghu_tuandui_page_close";
	public static final String BROADCAST_YONGHU_HAOYOU_PAGE_CLOSE = "com.elvorio.asweg.broadcast.yonghu_haoyou_page_close";
	public static final String BROADCAST_HAOYOU_LIEBIAO_REFRESH = "com.elvorio.asweg.broadcast.haoyou_liebiao_refresh";
	public static final String BROADCAST_XINPENGYOU_SHENQING = "com.elvorio.asweg.broadcast.xinpengyou_shenqing";
	public static final String BROADCAST_PENGYOUQUAN_LIEBIAO_REFRESH = "com.elvorio.asweg.broadcast.pengyouquan_liebiao_refresh";
	public static final String BROADCAST_PENGYOUQUAN_GEREN_LIEBIAO_REFRESH = "com.elvorio.asweg.broadcast.pengyouquan_geren_liebiao_refresh";
	

}
