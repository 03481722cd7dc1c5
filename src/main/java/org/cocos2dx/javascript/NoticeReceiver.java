/*
 * Handles the broadcast that Notice's AlarmManager path sends. It reads the "tag" extra, using -1
 * when absent, and posts a notification through NotificationBuilder that opens AppActivity. Tag 1
 * schedules itself again one day later, so it repeats daily, while other tags fire once.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoticeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int tag = intent.getIntExtra("tag", -1);
        new NotificationBuilder(context, tag)
                .setIcon(R.mipmap.ic_small_icon)
                .setLargeIcon(context, R.mipmap.ic_launcher)
                .setColor("#be6b40")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(getContentText(context, tag))
                .showNotification(new Intent(context, AppActivity.class), tag);
        if(tag == 1){
            // NOTICE_DELAY/1000 gives "86400", the seconds that openNotice expects.
            Notice.resetNotic(context,Notice.NOTICE_DELAY/1000+"","1");
        }
        AnalyticsBridge.onFirebaseEvent("push_send","");
    }

    public String getContentText(Context context, int tag) {
        String sContentText = "";
        // Tags 0, 1, 3 and 7 have their own text. Any other tag, including the -1 default, falls
        // back to NotificationKey1.
        if (tag == 0) {
            sContentText = context.getString(R.string.NotificationKey0);
        } else if (tag == 1) {
            sContentText = context.getString(R.string.NotificationKey1);
        } else if (tag == 3) {
            sContentText = context.getString(R.string.NotificationKey3);
        } else if (tag == 7) {
            sContentText = context.getString(R.string.NotificationKey7);
        } else {
            sContentText = context.getString(R.string.NotificationKey1);
        }
        return sContentText;
    }

}
