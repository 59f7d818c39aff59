/*
 * Runs a settings screen for one group chat, set up from a group type, group index and creator
 * index passed in the launching Intent. The user can clear the group's chat through an action
 * sheet, which leads to onActivityResult and then TaskQingkongliaotian. The user can also open
 * reportActivity, or press the confirm button, which asks for confirmation and starts TaskQun with
 * one of two request types. The request type depends on whether the current user's index equals
 * the creator index. Both tasks post the token, install id, group index and chat type, then turn
 * the JSON status into toasts, local database updates, broadcasts or a logout.
 */
package com.elvorio.asweg.qun;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elvorio.asweg.ActionSheetActivity;
import com.elvorio.asweg.GlobalConst;
import com.elvorio.asweg.MyBaseActivity2;
import com.elvorio.asweg.R;
import com.elvorio.asweg.Utils;
import com.elvorio.asweg.items.ActionItem;
import com.elvorio.asweg.items.NewsItem;
import com.elvorio.asweg.reportActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.victory.MyUtil;
import org.victory.db.DBUtil;

/**
 * Relies on mContext, myglobal, showProgDlg, hideProgDlg and shortToast from MyBaseActivity2, and
 * expects myglobal.user to be set, since initView reads its index.
 */
public class QunZhiliaoGengduoActivity extends MyBaseActivity2 {

    /**
     * Values that returnResult stores under IT_KEY_RETURN_RESULT_TYPE, so the caller can tell
     * which group request succeeded.
     */
    public static final int RETURN_QUN_JIESAN = 1;
    public static final int RETURN_QUN_TUICHU = 2;

    /**
     * Chat type from the Intent, -1 when the extra is absent; it is sent as chatType and passed to
     * DBUtil and reportActivity.
     */
    private int m_nGroupType;
    /**
     * Group index, 0 when the extra is absent; it is sent as groupIdx and compared with
     * chat_item.targetIdx in closeGroup.
     */
    private long m_lIdx = 0;
    /**
     * Creator's user index; when it equals the current user's index, the screen offers the JIESAN
     * request, otherwise the TUICHU one.
     */
    private long m_lMakerIdx = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_zhiliao_gengduo);

        // The extras are read before initView because initView needs m_lMakerIdx to pick the
        // button label.
        m_nGroupType = getIntent().getIntExtra(GlobalConst.IT_KEY_FROME_TYPE, -1);
        m_lIdx = getIntent().getLongExtra(GlobalConst.IT_KEY_IDX, 0);
        m_lMakerIdx = getIntent().getLongExtra(GlobalConst.IT_KEY_1, 0);

        initView();
    }

    private void initView(){
        ((TextView)findViewById(R.id.tvTitle)).setText(getString(R.string.label_gengduo_shezhi));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QunZhiliaoGengduoActivity.this.finish();
            }
        });

        // Opens ActionSheetActivity with a single item whose id 1000 comes back as "selected" in
        // onActivityResult.
        findViewById(R.id.liQingkong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, ActionSheetActivity.class);
                ArrayList<ActionItem> actionList = new ArrayList<>();
                actionList.add(new ActionItem(1000, getString(R.string.label_qingkong_liaotian), 2));
                it.putParcelableArrayListExtra("actionList",actionList);
                it.putExtra("actionList", actionList);
                // Request code 421 must match the case in onActivityResult, or the choice is
                // ignored.
                startActivityForResult(it, 421);
            }
        });
        // Passes the chat type and group index along to reportActivity.
        findViewById(R.id.liTousu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, reportActivity.class);
                it.putExtra(GlobalConst.IT_KEY_FROME_TYPE, m_nGroupType);
                it.putExtra(GlobalConst.IT_KEY_IDX, m_lIdx);
                startActivity(it);
            }
        });
        // Uses the same comparison as qunProc, so the button label always matches the request that
        // will be sent.
        if(m_lMakerIdx == myglobal.user.getUserIdx())
            ((Button)findViewById(R.id.btnConfirm)).setText(getString(R.string.label_jiesanqun));
        else
            ((Button)findViewById(R.id.btnConfirm)).setText(getString(R.string.label_tuichuqun));

        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qunProc();
            }
        });
    }

    /**
     * Only the positive button starts a task; the negative listener is null, so cancelling does
     * nothing. Note that TaskQun type numbers differ from the RETURN_ constants: TYPE_JIESAN is 2
     * while RETURN_QUN_JIESAN is 1.
     */
    private void qunProc(){
        if(m_lMakerIdx == myglobal.user.getUserIdx()){
            MyUtil.showQuestionView(mContext, getString(R.string.label_tishi),
                    getString(R.string.msg_niyaoqueding_jiesan_gaiqun_ma),
                    getString(R.string.label_queding), getString(R.string.label_quxiao),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new TaskQun(TaskQun.TYPE_JIESAN).execute();
                        }
                    }, null);
        }else
        {
            MyUtil.showQuestionView(mContext, getString(R.string.label_tishi),
                    getString(R.string.msg_niyaoqueding_tuichu_gaiqun_ma),
                    getString(R.string.label_queding), getString(R.string.label_quxiao),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new TaskQun(TaskQun.TYPE_TUICHU).execute();
                        }
                    }, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or dismissed action sheet returns no RESULT_OK, so nothing is cleared.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 421:
                    // The default 0 never equals 1000, so a missing "selected" extra clears
                    // nothing.
                    int nResult = data.getIntExtra("selected", 0);
                    if (nResult == 1000) {       //清空聊天记录
                        // Clears on the server first; local messages are wiped only after the
                        // server answers with RESULT_OK.
                        new TaskQingkongliaotian().execute();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Deletes this group's local messages, updates its news item, then broadcasts so the unread
     * count and the group list redraw. It is called from both TaskQun success branches.
     */
    void clearChatLog(){
        DBUtil.clearMessageList(mContext, myglobal.user.getUserIdx(), 1, m_lIdx, null, m_nGroupType);
        DBUtil.updateNewsItem(mContext, myglobal.user.getUserIdx(), 1, m_lIdx, m_nGroupType, true);

        Intent it = new Intent("com.elvorio.asweg.action.RedrawMessageCount");
        mContext.sendBroadcast(it);

        Intent it1 = new Intent("com.elvorio.asweg.action.GroupListRefresh");
        mContext.sendBroadcast(it1);
    }

    /**
     * Both null checks come before any field access. The chat window is told to close only when it
     * is showing this same group (isGroup 1 and the same target index).
     */
    void closeGroup(){
        if(myglobal.chatWindow!=null && myglobal.chat_item != null){
            if(myglobal.chat_item.isGroup == 1 && myglobal.chat_item.targetIdx == m_lIdx){
                // 502: tell the open chat window to close
                MyUtil.gotoHandler(502, 0, null, myglobal.chatWindow.handler);
            }
        }
    }

    /**
     * Sets RESULT_OK with the type and finishes the screen, so it must be the last step of a
     * success path.
     */
    private void returnResult(int nReturnType){
        Intent it = new Intent();
        it.putExtra(GlobalConst.IT_KEY_RETURN_RESULT_TYPE, nReturnType);

        setResult(RESULT_OK, it);

        finish();

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Clears the group's chat on the server, then mirrors the clear in the local database and
     * tells open views to redraw.
     */
    private class TaskQingkongliaotian extends AsyncTask<Void, Void, Void> {

        /**
         * These three fields carry state from onPreExecute and doInBackground into onPostExecute,
         * which AsyncTask runs in that order.
         */
        boolean m_bIsFailed = false;
        List<NameValuePair> m_paramList;
        String m_strRep = "";

        @Override
        protected void onPreExecute() {
            showProgDlg(false);

            m_paramList = new ArrayList<NameValuePair>();

            m_paramList.add(new BasicNameValuePair("userToken", myglobal.user.getUserToken()));
            // The install id is read from secure preferences under a fixed key.
            m_paramList.add(new BasicNameValuePair("installId", MyUtil.readSecurePrefer(mContext, "wsy_getui_cid")));
            m_paramList.add(new BasicNameValuePair("chatType", "" + m_nGroupType));
            m_paramList.add(new BasicNameValuePair("groupIdx", "" + m_lIdx));

            m_bIsFailed = false;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Any exception, network errors included, sets the failure flag and leaves
                // m_strRep as the empty string.
                m_strRep = Utils.postHttpSSL(mContext, GlobalConst.API_LIAOTIAN_QINGKONG_GROUP, m_paramList);
            } catch (Exception e) {
                e.printStackTrace();
                m_bIsFailed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgDlg();

            // On failure the reply is not parsed; only the network error toast is shown.
            if (m_bIsFailed) {
                shortToast(mContext, (getResources().getString(R.string.result_error_network)));
            } else {
                try {
                    // A reply that does not parse, or that lacks the status field, ends in the
                    // catch below and shows the server error toast.
                    JSONObject jsonParam = (JSONObject) JSONObject.parse(m_strRep);
                    if (jsonParam.getString(GlobalConst._STATUS).equals(GlobalConst.RESULT_OK)) {
                        shortToast(mContext, (getResources().getString(R.string.msg_qingkong_chenggong)));

                        // Same local clear as clearChatLog, but without the GroupListRefresh
                        // broadcast; RedrawChatMessage is sent instead.
                        DBUtil.clearMessageList(mContext, myglobal.user.getUserIdx(), 1, m_lIdx, null, m_nGroupType);
                        DBUtil.updateNewsItem(mContext, myglobal.user.getUserIdx(), 1, m_lIdx, m_nGroupType, true);

                        Intent it = new Intent("com.elvorio.asweg.action.RedrawMessageCount");
                        mContext.sendBroadcast(it);

                        // The NewsItem carries isGroup, targetIdx and chatType so that
                        // RedrawChatMessage receivers can match the affected chat.
                        NewsItem item = new NewsItem();
                        item.isGroup = 1;
                        item.targetIdx = m_lIdx;
                        item.chatType = m_nGroupType;

                        Intent it1 = new Intent("com.elvorio.asweg.action.RedrawChatMessage");
                        it1.putExtra("newsItem", item);
                        mContext.sendBroadcast(it1);
                    } else if (jsonParam.getString(GlobalConst._STATUS).equals(GlobalConst.RESULT_ERROR_PARAM)) {
                        // RESULT_ERROR_PARAM only shows a toast, while BUCUNZAI, DONGJIE and OTHER
                        // also log the user out. Any other status falls through with no message.
                        shortToast(mContext, (getResources().getString(R.string.result_error_param)));
                    } else if (jsonParam.getString(GlobalConst._STATUS).equals(GlobalConst.RESULT_ERROR_BUCUNZAI)) {
                        shortToast(mContext, (getResources().getString(R.string.result_error_bucunzai)));

                        MyUtil.processLogout(mContext);
                    } else if (jsonParam.getString(GlobalConst._STATUS).equals(GlobalConst.RESULT_ERROR_DONGJIE)) {
                        shortToast(mContext, (getResources().getString(R.string.result_error_dongjie)));

                        MyUtil.processLogout(mContext);
                    } else if (jsonParam.getString(GlobalConst._STATUS).equals(GlobalConst.RESULT_ERROR_OTHER)) {
                        shortToast(mContext, (getResources().getString(R.string.result_error_other)));

                        MyUtil.processLogout(mContext);
                    }
                } catch (Exception e) {
                    shortToast(mContext, (getResources().getString(R.string.result_error_server)));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends either the JIESAN or the TUICHU request for this group, chosen by m_nType, and on
     * success finishes the screen with the matching result type.
     */
    private class TaskQun extends AsyncTask<Void, Void, Void> {

        /**
         * Internal request types, passed in through the constructor and checked in both
         * doInBackground and onPostExecute.
         */
        public static final int TYPE_TUICHU = 1;
        public static final int TYPE_JIESAN = 2;

        boolean m_bIsFailed = false;
        List<NameValuePair> m_paramList;
        String m_strRep = "";
        int m_nType;

        public TaskQun(int nType){
            m_nType = nType;
        }

        @Override
        protected void onPreExecute() {
            showProgDlg(false);

            m_paramList = new ArrayList<NameValuePair>();

            // Same parameters as the clear task, in a different order.
            m_paramList.add(new BasicNameValuePair("userToken", myglobal.user.getUserToken()));
            m_paramList.add(new BasicNameValuePair("installId", MyUtil.readSecurePrefer(mContext, "wsy_getui_cid")));
            m_paramList.add(new BasicNameValuePair("groupIdx", "" + m_lIdx));
            m_paramList.add(new BasicNameValuePair("chatType", "" + m_nGroupType));

            m_bIsFailed = false;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // A type other than the two constants sends no request and leaves m_strRep empty.
                if(m_nType == TYPE_JIESAN) {
                    m_strRep = Utils.postHttpSSL(mContext, GlobalConst.API_QUN_JIESAN, m_paramList);
                }else if(m_nType == TYPE_TUICHU) {
                    m_strRep = Utils.postHttpSSL(mContext, GlobalConst.API_QUN_TUICHU, m_paramList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                m_bIsFailed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgDlg();

            if (m_bIsFailed) {
                shortToast(mContext, (getResources().getString(R.string.result_error_network)));
            } else {
                try {
                    JSONObject jsonParam = (JSONObject) JSONObject.parse(m_strRep);
                    if (jsonParam.getString(GlobalConst._STATUS).equals(GlobalConst.RESULT_OK)) {
                        // Both success branches run the same steps in the same order: toast,
                        // clearChatLog, closeGroup, then returnResult last, because it finishes
                        // the activity.
                        if(m_nType == TYPE_JIESAN){
                            shortToast(mContext, (getString(R.string.msg_jiesanqun_chenggong)));

                            clearChatLog();
                            closeGroup();

                            returnResult(RETURN_QUN_JIESAN);
                        }
                        else if(m_nType == TYPE_TUICHU){
                            shortToast(mContext, (getString(R.string.msg_tuichuqun_chenggong)));

                            clearChatLog();
                            closeGroup();

                            returnResult(RETURN_QUN_TUICHU);
                        }

                    } else if (jsonParam.getString(GlobalConst._STATUS).equals(GlobalConst.RESULT_ERROR_PARAM)) {
                        // A parameter error only shows a toast; the screen stays open, so the user
                        // can try again.
                        shortToast(mContext, (getResources().getString(R.string.result_error_param)));
                    } else if (jsonParam.getString(GlobalConst._STATUS).equals(GlobalConst.RESULT_ERROR_BUCUNZAI)) {
                        shortToast(mContext, (getResources().getString(R.string.result_error_bucunzai)));

                        // For these three statuses, processLogout runs after the toast, and the
                        // screen gets no result from returnResult.
                        MyUtil.processLogout(mContext);
                    } else if (jsonParam.getString(GlobalConst._STATUS).equals(GlobalConst.RESULT_ERROR_DONGJIE)) {
                        shortToast(mContext, (getResources().getString(R.string.result_error_dongjie)));

                        MyUtil.processLogout(mContext);
                    } else if (jsonParam.getString(GlobalConst._STATUS).equals(GlobalConst.RESULT_ERROR_OTHER)) {
                        shortToast(mContext, (getResources().getString(R.string.result_error_other)));

                        MyUtil.processLogout(mContext);
                    }
                } catch (Exception e) {
                    // A malformed reply, or a status field missing from the reply, ends here with
                    // the server error toast.
                    shortToast(mContext, (getResources().getString(R.string.result_error_server)));
                    e.printStackTrace();
                }
            }
        }
    }
}
