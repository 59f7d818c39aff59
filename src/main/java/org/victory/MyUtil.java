/*
 * Stateless helpers shared by the activities. The ones that touch app state go through the
 * Application cast to MyGlobal, or through the preferences file named by
 * GlobalConst.PREFERENCE_NAME. processLogout is what reportActivity calls on account errors.
 */
package org.victory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.elvorio.asweg.GlobalConst;
import com.elvorio.asweg.MyGlobal;
import com.elvorio.asweg.UtilsMe;
import com.elvorio.asweg.items.UserItem;

import java.util.Calendar;

public class MyUtil {

	public static int convertDipToPixels(Context context, float fDip) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
		// density 1.5 is 4.5, plus 0.5 is 5.0, which casts to 5.
		return (int) (fDip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	//今天0点的时间戳(毫秒), 一天之内不变
	public static long getTodayTimestamp() {
		// Calendar uses the default time zone, so the result is local midnight.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	public static AlertDialog showQuestionView(Context context, String strTitle, String strMsg, String strOk, String strCancel,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		// show() both builds and displays the dialog; the returned dialog lets the caller dismiss
		// it later.
		return new AlertDialog.Builder(context)
				.setTitle(strTitle)
				.setMessage(strMsg)
				.setPositiveButton(strOk, okListener)
				.setNegativeButton(strCancel, cancelListener)
				.show();
	}

	public static String readSecurePrefer(Context context, String strKey) {
		return context.getSharedPreferences(GlobalConst.PREFERENCE_NAME, Activity.MODE_PRIVATE).getString(strKey, "");
	}

	//退出登录: 清除登录状态和用户
	public static void processLogout(Context context) {
		UtilsMe.setIsLogin(context, false);
		((MyGlobal) context.getApplicationContext()).user = new UserItem();
	}

	public static void gotoHandler(int nWhat, int nArg1, Object obj, Handler handler) {
		// Message.obtain takes a pooled Message, with arg2 always 0. sendToTarget queues it on the
		// handler's looper, so what 502 sent to ChatActivity.handler closes that chat.
		Message.obtain(handler, nWhat, nArg1, 0, obj).sendToTarget();
	}
}
