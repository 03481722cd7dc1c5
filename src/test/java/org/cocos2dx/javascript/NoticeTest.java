/*
 * Robolectric tests of notice scheduling and delivery. They cover jobs scheduled per tag through
 * JobScheduler, what AlarmService posts when a job runs, how the push type picks weekday layouts
 * or plain text, the push open value read back after the app is opened from a notice, and the
 * push-status flag. Notice keeps static state, so setUp resets the context, push type and open
 * value before each test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.PushStatus;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /** The layout pair for each day, Monday 1 … Sunday 7. */
    private static final int[] SMALL = {0, R.layout.notification_small1, R.layout.notification_small2,
            R.layout.notification_small3, R.layout.notification_small4, R.layout.notification_small5,
            R.layout.notification_small2, R.layout.notification_small3};
    /**
     * Index 0 is unused, so getDayOfWeek's 1 to 7 index directly; days 6 and 7 reuse layouts 2 and
     * 3 in both arrays.
     */
    private static final int[] BIG = {0, R.layout.notification_big1, R.layout.notification_big2,
            R.layout.notification_big3, R.layout.notification_big4, R.layout.notification_big5,
            R.layout.notification_big2, R.layout.notification_big3};

    private Application app;
    private JobScheduler jobScheduler;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        jobScheduler = app.getSystemService(JobScheduler.class);
        notificationManager = app.getSystemService(NotificationManager.class);
        // Notice.init gives the context used for scheduling and notifications; the two static
        // fields are put back to the values the tests assume.
        Notice.init(app);
        Notice.pushType = "2";
        Notice.pushOpenValue = "-1";
    }

    /** Runs the notice's job as the JobScheduler would, and gives the notification it shows. */
    private Notification fire(int tag) {
        // The job id carries the tag, which AlarmService turns into the receiver's tag extra; the
        // other arguments stay empty.
        JobParameters params = new JobParameters(null, null, tag, new PersistableBundle(), new Bundle(),
                null, 0, false, false, false, null, null, null);
        assertFalse(Robolectric.setupService(AlarmService.class).onStartJob(params));
        // Every notice is read back from notification id 0.
        return shadowOf(notificationManager).getNotification(0);
    }

    @Test
    public void startSetsTheContextAndThePushOpenValueFromTheNoticesTag() {
        // A launch with no tag extra sets Notice.ctxt to the activity and leaves the open value at
        // -1.
        AppActivity plain = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(plain, Notice.ctxt);
        assertEquals("-1", Notice.getPushOpenValue());

        Intent fromNotice = new Intent(app, AppActivity.class).putExtra("tag", 1);
        Robolectric.buildActivity(AppActivity.class, fromNotice).setup();
        // Tag 1 under push type 2 reads back as week_ followed by today's day number.
        assertEquals("week_" + Notice.getDayOfWeek(), Notice.getPushOpenValue());

        Notice.setPushType("0");
        // Under push type 0 the same stored tag reads back as plain 1, and tag 3 under type 2
        // reads back as plain 3.
        assertEquals("1", Notice.getPushOpenValue());
        fromNotice.putExtra("tag", 3);
        Notice.setPushType("2");
        Robolectric.buildActivity(AppActivity.class, fromNotice).setup();
        assertEquals("3", Notice.getPushOpenValue());
    }

    @Test
    public void setNoticeSchedulesOneJobPerTagAndCloseNoticCancelsIt() {
        // Two calls for tag 3 leave one job, the second's: job ids are tags, and the delay is in
        // seconds, so 60 gives 60000 ms.
        Notice.setNotice("120", "3");
        Notice.setNotice("60", "3");
        List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(3, jobs.get(0).getId());
        assertEquals(AlarmService.class.getName(), jobs.get(0).getService().getClassName());
        assertEquals(60_000L, jobs.get(0).getMinLatencyMillis());

        Notice.closeNotic("3");
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());

        // With a null first argument, openNotice schedules nothing.
        Notice.openNotice(null, "60", "3");
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }

    @Test
    public void aFiringNoticeShowsItselfReschedulesTagOneAndReachesAnalytics() {
        Notification notification = fire(1);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.NotificationKey1), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_small_icon, notification.getSmallIcon().getResId());
        // The accent colour is checked as a literal ARGB value.
        assertEquals(0xffbe6b40, notification.color);
        // A tap opens AppActivity with the tag, which feeds the open value tested above.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, tap.getIntExtra("tag", -1));

        JobInfo again = jobScheduler.getPendingJob(1);
        // Tag 1 schedules itself again 86,400,000 ms, one day, later.
        assertEquals(86_400_000L, again.getMinLatencyMillis());
        // AlarmService's analytics init lets the push_send event reach the FirebaseAnalytics log.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("push_send")));
    }

    @Test
    public void pushTypeChoosesBetweenTheWeekdayLayoutsAndThePlainText() {
        Notification never = fire(1);
        int today = Integer.parseInt(Notice.getDayOfWeek());
        // Type 2 gives custom small and big views from today's layout pair.
        assertEquals(SMALL[today], never.contentView.getLayoutId());
        assertEquals(BIG[today], never.bigContentView.getLayoutId());

        Notice.setPushType("3");
        Notification plain = fire(1);
        // Type 3 drops the custom views and keeps the text.
        assertNull(plain.contentView);
        assertNull(plain.bigContentView);
        assertEquals(app.getString(R.string.NotificationKey1), plain.extras.getString(Notification.EXTRA_TEXT));

        Notice.setPushType("2");
        assertEquals(SMALL[today], fire(1).contentView.getLayoutId());
    }

    @Test
    public void onlyTrueTurnsPushOn() {
        // Only the exact lower-case string turns the flag on; upper case and null turn it off,
        // even after it was on.
        Notice.setFirebasePushStatus("true");
        assertTrue(PushStatus.pushStatus);
        Notice.setFirebasePushStatus("TRUE");
        assertFalse(PushStatus.pushStatus);
        Notice.setFirebasePushStatus("true");
        Notice.setFirebasePushStatus(null);
        assertFalse(PushStatus.pushStatus);
    }

    @Test
    public void eachTagHasItsTextAndOthersTakeTagOnes() {
        NoticeReceiver receiver = new NoticeReceiver();
        assertEquals(app.getString(R.string.NotificationKey0), receiver.getContentText(app, 0));
        assertEquals(app.getString(R.string.NotificationKey1), receiver.getContentText(app, 1));
        assertEquals(app.getString(R.string.NotificationKey3), receiver.getContentText(app, 3));
        assertEquals(app.getString(R.string.NotificationKey7), receiver.getContentText(app, 7));
        // Tag 5 has no text of its own and falls back to tag 1's.
        assertEquals(app.getString(R.string.NotificationKey1), receiver.getContentText(app, 5));
    }

    @Test
    public void weekdaysRunFromMondayAndPickTheirLayouts() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Twenty-six hours apart, so two different days whenever the test runs.
            for (String id : new String[] {"Etc/GMT+12", "Etc/GMT-14"}) {
                // Etc/GMT+12 is UTC-12 and Etc/GMT-14 is UTC+14, the signs being inverted in these
                // zone ids; the expected day is computed in the same zone with ISO numbering,
                // Monday 1.
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                int day = LocalDate.now(ZoneId.of(id)).getDayOfWeek().getValue();
                assertEquals(String.valueOf(day), Notice.getDayOfWeek());
                Notification notification = fire(1);
                assertEquals(SMALL[day], notification.contentView.getLayoutId());
                assertEquals(BIG[day], notification.bigContentView.getLayoutId());
            }
        } finally {
            // Restores the default zone so later tests see the host's days.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void tagZeroIsQuietAndOtherTagsFireOnce() {
        fire(0);
        // Tag 0 gets its own channel with low importance and no sound, while tag 3's channel keeps
        // default importance.
        assertEquals(NotificationManager.IMPORTANCE_LOW, notificationManager.getNotificationChannel("0").getImportance());
        assertNull(notificationManager.getNotificationChannel("0").getSound());
        fire(3);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notificationManager.getNotificationChannel("3").getImportance());
        // Neither tag 0 nor tag 3 schedules itself again, unlike tag 1.
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }

    @Test
    public void setNoticeWithATypeThatIsNoNumberSchedulesNothing() {
        // The type must parse as a number, so daily throws before any job is scheduled.
        assertThrows(NumberFormatException.class, () -> Notice.setNotice("60", "daily"));
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());
    }
}
