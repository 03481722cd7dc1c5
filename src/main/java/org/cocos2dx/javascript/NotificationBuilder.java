/*
 * Wraps one of two builders. Below API 26 it uses a NotificationCompat.Builder; otherwise it uses
 * a Notification.Builder plus a NotificationChannel whose id is the tag as a string. Exactly one
 * of mCompatBuilder and mBuilder is non-null, and each setter forwards to whichever is set and
 * returns this for chaining. showNotification ends the chain: it wraps the intent in a
 * PendingIntent, creates the channel on API 26 and up, and posts the notification. For tag 1 with
 * stored push type "2", it swaps in custom small and big layouts chosen by weekday in
 * getLayoutsByDay.
 */
package org.cocos2dx.javascript;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.plugins.lib.base.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationBuilder {
    private Notification.Builder mBuilder = null;
    private NotificationCompat.Builder mCompatBuilder = null;
    private Context mContext = null;
    private NotificationChannel mChannel = null;

    public NotificationBuilder(Context context, int tag) {
        mContext = context;
        // Tag 0 is quiet: no default sound below API 26, and a low-importance silent channel from
        // API 26. Other tags get sound and default importance. The channel id is the tag, so tag
        // -1 gives channel "-1".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mCompatBuilder = new NotificationCompat.Builder(context);
            if (tag != 0) {
                mCompatBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }
            mCompatBuilder.setAutoCancel(true);
        } else {
            mBuilder = new Notification.Builder(context, tag + "");
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
            if (tag != 0) {
                mChannel = new NotificationChannel(tag + "","notice",NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            else {
                mChannel = new NotificationChannel(tag + "","notice",NotificationManager.IMPORTANCE_LOW);
                mChannel.enableLights(true);
                mChannel.setShowBadge(true);
                mChannel.setSound(null, null);
            }

        }
    }

    public NotificationBuilder setLargeIcon(Context c, int resId) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(c.getResources(),resId));
        }
        if (mBuilder != null) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(c.getResources(),resId));
        }
        return this;
    }

    public NotificationBuilder setIcon(int resId) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setSmallIcon(resId);
        }
        if (mBuilder != null) {
            mBuilder.setSmallIcon(resId);
        }
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public NotificationBuilder setColor(String color) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setColor(Color.parseColor(color));
        }
        if (mBuilder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setColor(Color.parseColor(color));
            }
        }
        return this;
    }

    public NotificationBuilder setContentTitle(String title) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentTitle(title);
        }
        if (mBuilder != null) {
            mBuilder.setContentTitle(title);
        }
        return this;
    }

    public NotificationBuilder setContentText(String text) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentText(text);
        }
        if (mBuilder != null) {
            mBuilder.setContentText(text);
        }
        return this;
    }

    public void showNotification(Intent intent, int tag) {
        if (intent == null) {
            // With a null intent nothing is shown.
            return;
        }
        intent.putExtra("tag", tag);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, so each call overwrites its "tag" extra with the latest tag.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // getLayoutsByDay always returns exactly two ids: the small layout first, then the big one.
        List<Integer> layoutIds= getLayoutsByDay();

        int smallLayout = layoutIds.get(0);
        int bigLayout = layoutIds.get(1);

        if(notificationManager != null) {
            SharedPreferencesUtils sharedpreferences= new SharedPreferencesUtils(mContext,"NoticePushType");
            // Reads the stored push type, defaulting to "2", rather than the Notice.pushType
            // field.
            String type = sharedpreferences.get("pushType","2");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setContentIntent(pendingIntent);
                if(type.equals("2") && tag == 1){
                    RemoteViews customPush = new RemoteViews(mContext.getPackageName(), smallLayout);
                    mBuilder.setCustomContentView(customPush);
                    customPush = new RemoteViews(mContext.getPackageName(),bigLayout);
                    mBuilder.setCustomBigContentView(customPush);
                }
                // On API 26 and up, a notification posted to a channel that does not exist is not
                // shown, so the channel is created first. Creating it again with the same id is
                // allowed.
                notificationManager.createNotificationChannel(mChannel);
                // Every notification uses id 0, so each new one replaces the one before.
                notificationManager.notify(0, mBuilder.build());
            } else {
                mCompatBuilder.setContentIntent(pendingIntent);

                if(type.equals("2") && tag == 1){
                    RemoteViews customPush = new RemoteViews(mContext.getPackageName(), smallLayout);
                    mCompatBuilder.setCustomContentView(customPush);
                    customPush = new RemoteViews(mContext.getPackageName(),bigLayout);
                    mCompatBuilder.setCustomBigContentView(customPush);
                }
                notificationManager.notify(0, mCompatBuilder.build());
            }
            
        }
    }

    /**
     * Uses Monday = 1 numbering from Notice.getDayOfWeek. Monday gives set 1, Tuesday and Saturday
     * set 2, Wednesday and Sunday set 3, Thursday set 4 and Friday set 5. Example: Saturday gives
     * "6", so small2 and big2.
     */
    private List<Integer> getLayoutsByDay() {
      int day = Integer.parseInt(Notice.getDayOfWeek());
      List<Integer> ids = new ArrayList<Integer>();
      switch(day){
          case 1:
            ids.add(R.layout.notification_small1);
            ids.add(R.layout.notification_big1);
            break;
          case 2:
          case 6:
            ids.add(R.layout.notification_small2);
            ids.add(R.layout.notification_big2);
            break;
          case 3:
          case 7:
            ids.add(R.layout.notification_small3);
            ids.add(R.layout.notification_big3);
            break;
          case 4:
            ids.add(R.layout.notification_small4);
            ids.add(R.layout.notification_big4);
            break;
          case 5:
            ids.add(R.layout.notification_small5);
            ids.add(R.layout.notification_big5);
            break;
          default:
            ids.add(R.layout.notification_small1);
            ids.add(R.layout.notification_big1);
            break;
      }
        return ids;
    }
}
