/*
 * Schedules a fixed series of one-shot reminder alarms spread over about eighteen days, and posts
 * a notification when each alarm's broadcast comes back to this same receiver. An instance built
 * with a Context does the scheduling: setupAllNotifications creates the channel and registers ten
 * alarms, each tagged with an identifier extra and its own request code. When an alarm fires, the
 * system builds a fresh instance through the no-argument constructor and calls onReceive.
 * onReceive reads the extra and picks the matching entry of a string array resource as the
 * notification text. The two sides share only the extra key, the channel ID and the identifier
 * strings.
 */
package belrenex.nap.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import belrenex.nap.fragments.BaseFragment;
import belrenex.nap.R;

import java.util.Calendar;

public class DailyNotifications extends BroadcastReceiver{

    /**
     * CHANNEL_ID names both the channel made in createNotificationChannel and every builder, and
     * on API 26+ a notification posted to a channel that was never created is not shown, so the
     * two must match. NOTIFICATION_ID is the key of the string extra, not a numeric notification
     * ID.
     */
    private final String CHANNEL_ID = "Default", NOTIFICATION_ID = "notif_id";
    /**
     * Never changes from 0, and every case in onReceive posts under it, so each new notification
     * replaces whichever one is still on screen instead of stacking.
     */
    private int testNotificationID = 0;
    /**
     * setupAllNotifications makes every call through this static reference instead of through
     * this, so a caller must assign it a Context-built instance before calling that method.
     */
    public static DailyNotifications notificationUtilsInstance;
    /**
     * toString on these constants yields their names, "first" through "tenth" and "test", which
     * are exactly the case labels in onReceive. Renaming a constant without changing its label
     * makes that alarm post nothing.
     */
    private enum NOTIFICATION_IDENTIFIERS {
        first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, test
    }

    /**
     * Set only by the Context constructor. The instance the system creates for onReceive leaves it
     * null, which is why onReceive works from its own parameter.
     */
    private Context context;
    /**
     * Entry i holds the text for the identifier in position i+1: index 0 for "first" and index 9
     * for "tenth". The resource array therefore needs at least ten items.
     */
    private String[] notificationsStringsArray;

    private AlarmManager alarmManager;
    NotificationCompat.Builder builder;

    /**
     * Used when the system delivers an alarm broadcast to this receiver class. It sets no fields,
     * so only onReceive may run on an instance built this way.
     */
    public DailyNotifications() {

    }

    /**
     * Builds the scheduling instance by caching the Context, the AlarmManager and the notification
     * strings, which the setup methods and createNotificationChannel read later.
     */
    public DailyNotifications(Context ctx) {
        this.context = ctx;
        builder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_h)
                .setContentTitle("Hello, Napoleon")
                .setContentText("Test Notification.")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        notificationsStringsArray = ctx.getResources().getStringArray(R.array.notification_list);
    }

    public void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // When a channel with this ID already exists, the call keeps that channel's importance
            // and only refreshes its name and description, so running setupAllNotifications again
            // does not undo user changes to the channel.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Schedules one alarm for today at 12:14 with request code 0 and the "test" identifier. If
     * 12:14 has already passed, the trigger time lies in the past and AlarmManager delivers the
     * broadcast right away.
     */
    public void setupTestNotification() {

        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.test.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A later call with the same request code and an equal intent gets the same PendingIntent
        // back, with its extras replaced. AlarmManager.set then replaces the earlier alarm, so
        // calling this twice leaves one pending test alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 14); // TEST 12:14
        calendar.set(Calendar.SECOND, 0);

        // RTC alarms use wall-clock time and do not wake a sleeping device; the broadcast arrives
        // once the device is next awake.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Each of the ten setup methods builds an explicit broadcast intent to this receiver carrying
     * one identifier, uses that identifier's position as the request code, sets a Calendar to
     * today at a fixed hour and adds whole days. The request codes must differ because extras are
     * ignored when the system matches PendingIntents. With a shared code, each call would
     * overwrite the previous extra and alarm, and only the last alarm registered would remain.
     */
    private void setupFirstNotification() {

        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.first.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12); // 12 pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Example: called at 09:30 or at 15:00 on a Monday, the Calendar becomes Monday 12:00:00,
        // and adding INTERVAL_DAY (86,400,000 ms) gives Tuesday 12:00. Whether noon has already
        // passed today makes no difference.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, pendingIntent); // one go
    }

    private void setupSecondNotification() {
        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.second.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18); // 6 pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Adds two days of milliseconds to today's 18:00, so scheduling on a Monday fires on
        // Wednesday at 18:00. Because the steps are a fixed 24 hours, a daylight-saving change in
        // between moves the clock time by an hour.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 2), pendingIntent); // one go
    }

    private void setupThirdNotification() {

        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.third.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 11); // 11 am
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // dayThree only tests the weekday three days ahead; the alarm itself is set one day later
        // still.
        Calendar dayThree = Calendar.getInstance();
        dayThree.setTimeInMillis(calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 3));
        // Example: scheduled on a Wednesday, day three is Saturday, so the alarm fires on Sunday
        // at 11:00. Scheduled on a Thursday, day three is Sunday, so it fires on Monday at 11:00.
        // Scheduled on a Monday, day three is Thursday and this identifier gets no alarm.
        if (dayThree.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
                dayThree.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 4), pendingIntent); // one go
        }
    }

    private void setupFourthNotification() {

        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.fourth.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12); // 12 pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // From here on the offsets grow by two days each, 6, 8, 10, 12, 14, 16 and 18, all at
        // 12:00, so scheduling on day 0 puts the last reminder on day 18.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 6), pendingIntent); // one go
    }

    private void setupFifthNotification() {

        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.fifth.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 5, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12); // 12 pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Scheduled on the 1st of a month, this fires on the 9th at 12:00.
        alarmManager.set(AlarmManager.RTC, (calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 8)), pendingIntent);
    }

    private void setupSixthNotification() {

        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.sixth.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12); // 12 pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        alarmManager.set(AlarmManager.RTC, (calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 10)), pendingIntent);
    }

    private void setupSeventhNotification() {

        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.seventh.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12); // 12 pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        alarmManager.set(AlarmManager.RTC, (calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 12)), pendingIntent);
    }

    private void setupEighthNotification() {

        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.eighth.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 8, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12); // 12 pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        alarmManager.set(AlarmManager.RTC, (calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 14)), pendingIntent);
    }

    private void setupNinthNotification() {

        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.ninth.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 9, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12); // 12 pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        alarmManager.set(AlarmManager.RTC, (calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 16)), pendingIntent);
    }

    private void setupTenthNotification() {

        Intent intent = new Intent(context, DailyNotifications.class);
        intent.putExtra(NOTIFICATION_ID, NOTIFICATION_IDENTIFIERS.tenth.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12); // 12 pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // This is the longest offset in the series, so this alarm is the last of the ten to fire.
        alarmManager.set(AlarmManager.RTC, (calendar.getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 18)), pendingIntent);
    }

    /**
     * The channel is created first so that it exists before any alarm can post to it. Each later
     * call registers one independent alarm, and the third may register none. Running this again
     * replaces every pending alarm, because the request codes repeat.
     */
    public void setupAllNotifications() {

        notificationUtilsInstance.createNotificationChannel();
        notificationUtilsInstance.setupFirstNotification();
        notificationUtilsInstance.setupSecondNotification();
        notificationUtilsInstance.setupThirdNotification();
        notificationUtilsInstance.setupFourthNotification();
        notificationUtilsInstance.setupFifthNotification();
        notificationUtilsInstance.setupSixthNotification();
        notificationUtilsInstance.setupSeventhNotification();
        notificationUtilsInstance.setupEighthNotification();
        notificationUtilsInstance.setupNinthNotification();
        notificationUtilsInstance.setupTenthNotification();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Loaded again here because the instance the system creates for a broadcast comes from the
        // no-argument constructor and has no array. The context parameter shadows the null field.
        notificationsStringsArray = context.getResources().getStringArray(R.array.notification_list);

        // Built once and reused below as the tap target for every case.
        Intent mainActivityIntent = new Intent(context, BaseFragment.class);

        // A switch on a null String throws NullPointerException, so broadcasts without the
        // identifier extra are dropped here first.
        if (intent.getExtras() == null || intent.getExtras().getString(NOTIFICATION_ID) == null) {
            return;
        }

        // An identifier that matches no label passes through the switch and posts nothing.
        switch (intent.getExtras().getString(NOTIFICATION_ID)) {

            case "first":
                // All cases share request code 0, so they resolve to one PendingIntent that opens
                // BaseFragment, the launcher.
                PendingIntent mainScreenPIFirst = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // No title is set, so only the array text shows, and setAutoCancel dismisses the
                // notification when the user taps it.
                NotificationCompat.Builder builderFirst = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText(notificationsStringsArray[0])
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPIFirst)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(testNotificationID, builderFirst.build());
                break;

            case "second":

                PendingIntent mainScreenPISecond = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Index 1 pairs with the alarm set for 18:00 two days after scheduling.
                NotificationCompat.Builder builderSecond = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText(notificationsStringsArray[1])
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPISecond)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                notificationManagerCompat.notify(testNotificationID, builderSecond.build());
                break;

            case "third":
                PendingIntent mainScreenPIThird = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Index 2 is reached only when setupThirdNotification found a weekend on day three
                // and registered an alarm.
                NotificationCompat.Builder builderThird = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText(notificationsStringsArray[2])
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPIThird)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManagerCompatThird = NotificationManagerCompat.from(context);
                notificationManagerCompatThird.notify(testNotificationID, builderThird.build());
                break;

            case "fourth":
                PendingIntent mainScreenPIFourth = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Index 3 matches the six-day alarm; each later case moves up one index, in step
                // with two more days of offset.
                NotificationCompat.Builder builderFourth = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText(notificationsStringsArray[3])
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPIFourth)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManagerFourth = NotificationManagerCompat.from(context);
                notificationManagerFourth.notify(testNotificationID, builderFourth.build());
                break;

            case "fifth":
                PendingIntent mainScreenPIFifth = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builderFifth = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText(notificationsStringsArray[4])
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPIFifth)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManagerFifth = NotificationManagerCompat.from(context);
                notificationManagerFifth.notify(testNotificationID, builderFifth.build());
                break;

            case "sixth":
                PendingIntent mainScreenPISixth = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builderSixth = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText(notificationsStringsArray[5])
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPISixth)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManagerSixth = NotificationManagerCompat.from(context);
                notificationManagerSixth.notify(testNotificationID, builderSixth.build());
                break;

            case "seventh":
                PendingIntent mainScreenPISeventh = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builderSeventh = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText(notificationsStringsArray[6])
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPISeventh)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManagerCompatSeventh = NotificationManagerCompat.from(context);
                notificationManagerCompatSeventh.notify(testNotificationID, builderSeventh.build());
                break;


            case "eighth":
                PendingIntent mainScreenPIEight = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builderEight = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText(notificationsStringsArray[7])
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPIEight)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManagerCompatEight = NotificationManagerCompat.from(context);
                notificationManagerCompatEight.notify(testNotificationID, builderEight.build());
                break;

            case "ninth":
                PendingIntent mainScreenPINinth = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builderNinth = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText(notificationsStringsArray[8])
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPINinth)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManagerCompatNinth = NotificationManagerCompat.from(context);
                notificationManagerCompatNinth.notify(testNotificationID, builderNinth.build());
                break;

            case "tenth":
                PendingIntent mainScreenPITenth = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Index 9 is the highest entry read here, from the alarm 18 days out; a shorter
                // array makes this line throw ArrayIndexOutOfBoundsException.
                NotificationCompat.Builder builderTenth = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText(notificationsStringsArray[9])
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPITenth)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManagerCompatTenth = NotificationManagerCompat.from(context);
                notificationManagerCompatTenth.notify(testNotificationID, builderTenth.build());
                break;

            case "test":
                PendingIntent mainScreenPI = PendingIntent.getActivity(context, 0, mainActivityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Fired by setupTestNotification. The text is fixed here instead of taken from the
                // array, so this case does not depend on the array's size.
                NotificationCompat.Builder builderTest = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_h)
                        .setContentText("This is a test notification!")
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(mainScreenPI)
                        .setAutoCancel(true);
                NotificationManagerCompat notificationManagerCompatTest = NotificationManagerCompat.from(context);
                notificationManagerCompatTest.notify(testNotificationID, builderTest.build());
                break;
        }
    }
}
