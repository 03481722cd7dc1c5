/*
 * Schedules and cancels delayed notices and keeps push settings in static fields. openNotice takes
 * a delay in seconds and a numeric type as strings. On API 26 and up it schedules a JobScheduler
 * job for AlarmService, using the type as the job id. Below that it sets an AlarmManager broadcast
 * to NoticeReceiver, using the type as the request code and "tag" extra. clear cancels the
 * matching job or PendingIntent, and setNotice runs clear and then openNotice. init must run
 * first, because setPushType, setNotice and closeNotic use ctxt.
 */
package org.cocos2dx.javascript;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.plugins.lib.base.SharedPreferencesUtils;

import java.util.Calendar;

import unnamed.PushStatus;

public class Notice {
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000. NoticeReceiver divides it by 1000 to
     * pass "86400" seconds to openNotice.
     */
    final public static long NOTICE_DELAY = 24*60*60*1000L;

    public static Context ctxt;

    /**
     * getPushOpenValue rewrites "1" to a weekday key while pushType is "2".
     */
    public static String pushOpenValue = "-1";
    public static String pushType = "2";

    public static void init(Context context) {
        ctxt = context;
    }

    public static void setPushType(String type) { 
        pushType = type;
        // Also stored under "pushType" in the "NoticePushType" preferences; NotificationBuilder
        // reads that stored copy, not this field.
        SharedPreferencesUtils sharedpreferences= new SharedPreferencesUtils(ctxt,"NoticePushType");
        sharedpreferences.put("pushType", type).apply();
    }

    public static void setNotice(String delay, String type) {
        // Integer.parseInt throws NumberFormatException for a non-numeric type, before anything is
        // cancelled.
        clear(ctxt, Integer.parseInt(type));
        openNotice(ctxt, delay, type);
    }

    public static void resetNotic(Context c, String delay, String type) {
        openNotice(c, delay, type);
    }

    public static void closeNotic(String type) {
        clear(ctxt, Integer.parseInt(type));
    }

    public static void openNotice(Context c, String delay, String type) {
        if (c == null) {
            return;
        }
        // The delay is in seconds, for example "86400" becomes 86,400,000 ms. The product is an
        // int, so delays above 2,147,483 seconds overflow.
        int delayMillis = Integer.parseInt(delay);
        delayMillis *= 1000;
        int tag = Integer.parseInt(type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler = (JobScheduler) c.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler == null) {
                return;
            }
            // Removes any pending job with the same id before the new one is scheduled.
            jobScheduler.cancel(tag);
            JobInfo.Builder builder = new JobInfo.Builder(tag, new ComponentName(c.getPackageName(), AlarmService.class.getName()));
            // The minimum latency and the deadline are equal, and no other constraints are set, so
            // the job is due exactly at the delay.
            builder.setMinimumLatency(delayMillis);
            builder.setOverrideDeadline(delayMillis);
            
            jobScheduler.schedule(builder.build());
        } else {
            AlarmManager am = (AlarmManager)c.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return;
            }
            Intent i = new Intent(c, NoticeReceiver.class);
            i.putExtra("tag",tag);
            // The tag as the request code, with FLAG_UPDATE_CURRENT, gives one PendingIntent per
            // tag. AlarmManager.set replaces any alarm already set with an equal PendingIntent.
            PendingIntent pi = PendingIntent.getBroadcast(c, tag, i, PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pi);
        }
    }

    private static void clear(Context ctxt, int tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler = (JobScheduler) ctxt.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler == null) {
                return;
            }
            jobScheduler.cancel(tag);
        } else {
            AlarmManager am = (AlarmManager)ctxt.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return;
            }
            // Intent equality ignores extras, so this builds an intent equal to openNotice's and
            // gets back the same PendingIntent for am.cancel to match.
            Intent i = new Intent(ctxt, NoticeReceiver.class);
            i.putExtra("tag",tag);
            PendingIntent pi = PendingIntent.getBroadcast(ctxt, tag, i, PendingIntent.FLAG_UPDATE_CURRENT);
            if (pi != null) {
                am.cancel(pi);
            }
        }
    }

    public static String getPushOpenValue() {
        // Example: pushType "2", pushOpenValue "1", on a Wednesday returns "week_3".
        if (pushType.equals("2") && pushOpenValue.equals("1")) {
          return "week_" + getDayOfWeek();
        }
        return pushOpenValue; 
    }

    public static void setPushOpenValue(String value) { 
      pushOpenValue = value;
    }

    /**
     * Calendar numbers days from Sunday = 1 to Saturday = 7. The switch renumbers them Monday = 1
     * through Sunday = 7, for example Wednesday 4 becomes "3".
     */
    public static String getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        
        switch(dayOfWeek) {
            case "2":
                return "1";
            case "3":
                return "2";
            case "4":
                return "3";
            case "5":
                return "4";
            case "6":
                return "5";
            case "7":
                return "6";
            case "1":
                return "7";
            default:
                return "1";
        }
    }

    public static void setFirebasePushStatus(String status) {
        Log.i("firebase-push:", status);
        // Only the exact string "true" enables push; anything else, including null, passes false.
        if("true".equals(status)){
            PushStatus.setPushStatus(true);
        }else {
            PushStatus.setPushStatus(false);
        }   
    }
}
