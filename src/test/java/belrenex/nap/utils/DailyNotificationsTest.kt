/*
 * Checks the reminder alarms that the BaseFragment splash schedules and the DailyNotifications
 * receiver that turns an alarm into a notification. Each alarm's PendingIntent carries a notif_id
 * extra. Sending the alarm marked "first" posts one notification that shows the first entry of
 * notification_list and opens BaseFragment. A broadcast without the extra posts nothing.
 */
package belrenex.nap.utils

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import belrenex.nap.R
import belrenex.nap.fragments.BaseFragment
import belrenex.nap.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DailyNotificationsTest {

    private val app: Context = RuntimeEnvironment.getApplication()
    private val notificationManager = app.getSystemService(NotificationManager::class.java)
    private val notifications = shadowOf(notificationManager)

    @Test
    fun theSplashSchedulesTheRemindersAndAnAlarmPostsItsText() {
        Robolectric.buildActivity(BaseFragment::class.java).setup()
        // The channel with id Default must exist after setup, before any reminder is posted.
        assertNotNull(notificationManager.getNotificationChannel("Default"))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // The third reminder is set only when the day three days on falls on a weekend.
        val dayThree = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.get(Calendar.DAY_OF_WEEK)
        // For example, run on a Wednesday, day three is a Saturday and ten alarms are expected;
        // run on a Monday, it is a Thursday and nine are expected.
        assertEquals(if (dayThree == Calendar.SATURDAY || dayThree == Calendar.SUNDAY) 10 else 9, alarms.size)

        val first = alarms.single { shadowOf(it.operation).savedIntent.getStringExtra("notif_id") == "first" }
        // Sending the PendingIntent delivers its saved intent to the receiver just as the alarm
        // firing would; the notification is read only after idle.
        first.operation!!.send()
        idle(100)
        val notification = notifications.allNotifications.single()
        assertEquals(app.resources.getStringArray(R.array.notification_list)[0], shadowOf(notification).contentText)
        assertEquals(BaseFragment::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun aBroadcastWithoutTheExtraPostsNothing() {
        app.sendBroadcast(Intent(app, DailyNotifications::class.java))
        idle(100)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
