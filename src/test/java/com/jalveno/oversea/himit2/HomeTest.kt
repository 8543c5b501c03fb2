/*
 * Drives MainActivity under Robolectric against the in-process CloudServer, checking start-up
 * routing (forced update, session expiry, start-up calls), the Home dashboard, home switching, the
 * timed-scene banner and an offline reload. Each test seeds CloudServer.state before calling
 * main(), because the activity is set up at once and loads its data right away. Results are then
 * awaited through Screens.waitFor, which idles the main looper until a view text, a recorded
 * server call or a started intent matches. Every test begins with a signed-in account and its home
 * from cloud(), and close() ends every screen the test opened.
 */
package com.jalveno.oversea.himit2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hi.base.UserUtil
import com.hi.base.event.HomeDataChangeEvent
import com.jalveno.oversea.himit2.device.activity.HimitBindActivity
import com.jalveno.oversea.himit2.home.adapter.DeviceHomeAdapter
import com.jalveno.oversea.himit2.home.adapter.SceneListAdapter
import com.jalveno.oversea.himit2.mine.fragment.MineFragment
import com.jalveno.oversea.himit2.mine.service.AutoModeService
import com.jalveno.oversea.himit2.testing.Screens
import com.jalveno.oversea.himit2.testing.Session
import com.jalveno.oversea.himit2.widget.MessageView
import com.lxj.xpopup.core.BasePopupView
import com.zalmevik.juconnect.app_account.activity.LoginFirstActivity
import com.zalmevik.juconnect.app_account.activity.LoginUsersActivity
import com.zalmevik.juconnect.core.utils.FastClickUtils
import com.zalmevik.juconnect.hismart.networks.request.message.MessageObserver
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfo
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import com.zalmevik.juconnect.hismart.sql.icon.SceneIconRoom
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.cloud.Account
import standin.cloud.CloudServer
import standin.cloud.Controller
import standin.cloud.Device
import standin.cloud.Home
import standin.cloud.MsgChannel
import standin.cloud.SceneRoutes
import standin.cloud.WeatherStation
import standin.cloud.Scene as CloudScene
import java.util.Calendar

/** START (S2–S4) and HOME's dashboard and home switch (H1, H2), with its rotating banner (MSG6). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * A getter, so each read returns the Application of the running test rather than one kept from
     * an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read anew on every use, so tests seed and inspect the server state that CloudServer.start()
     * set up for this test.
     */
    private val s get() = CloudServer.state
    private lateinit var account: Account
    private lateinit var home: Home

    @Before
    fun cloud() {
        // the message observer outlives each test
        MessageObserver.instance.dispose()
        CloudServer.start()
        // signIn returns a pair: the account first, the home second. The tests attach controllers,
        // devices and scenes through home.id and account.customerId.
        Session.signIn().let { account = it.first; home = it.second }
    }

    @After
    fun close() = Screens.closeAll()

    @Test
    fun s2ForcedUpdateClosesTheApp() {
        // S2: with 9.0.0 as the lowest allowed version, the main screen is expected to finish
        // itself and toast the update notice.
        s.minVersion = "9.0.0"
        val main = main()
        Screens.waitFor { main.isFinishing && ShadowToast.getTextOfLatestToast() == "Please update app!" }
    }

    @Test
    fun s3MainTabsStartUpCallsAndBackTwiceToExit() {
        // a controller with an outdoor system: the Me tab shows today's kWh
        val controller = Controller("W1", home.id, "Hi-Mit").also { s.controllers.add(it) }
        // todayAt(1) is 01:00 today, so the 2 kWh reading counts toward today's total, which the
        // Me tab shows as "2".
        s.energy.addSystem(s, controller).readings[todayAt(1)] = 2f
        val main = main()
        // containsAll ignores order and other requests, so these five paths only have to appear
        // somewhere in the recorded calls.
        val started = listOf(
            "/msg/get_msg_and_channels", "/himit-scene/get_default_scene_icon", "/account/log/save_login_log",
            "/account/language/get_default_language", "/push/register_devicetoken"
        )
        Screens.waitFor { CloudServer.calls.map { it.path }.containsAll(started) }
        // The local icon table is full once it holds as many rows as the server's default icon
        // list.
        Screens.waitFor { SceneIconRoom.sceneIconProvider().getAll().size == SceneRoutes.defaultIcons.size }
        Screens.waitFor { MsgChannel.connected(account) }
        // nextStartedService takes the earliest service started that has not been read yet, so
        // AutoModeService has to be the first one.
        assertEquals(AutoModeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The first visible text in each tab's view is its label.
        assertEquals(listOf("Home", "Room", "Me"), (0..2).map { tabView(main, it).let { v -> Screens.texts(v).first() } })
        tap(tabView(main, 1))
        assertTrue(shown(main) is MainRoomFragment)
        Screens.waitFor { UserUtil.getElectricityShowFlag() == 1 }
        tap(tabView(main, 2))
        assertTrue(shown(main) is MineFragment)
        Screens.waitFor { main.findViewById<TextView>(R.id.tvPowerToday).text.toString() == "2" }
        // The first back press only toasts the exit hint and leaves the activity running. The
        // second press, sent straight after, finishes it.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.exit_system) }
        assertFalse(main.isFinishing)
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

    @Test
    fun s4ExpiredSessionGoesToFirstUseOrSavedAccounts() {
        // With no token on the server, the stored session is expected to be refused and the app to
        // send the user to log in again.
        s.tokens.clear()
        main()
        val first = started(LoginFirstActivity::class.java)
        // Masking with both flags checks that CLEAR_TASK and NEW_TASK are both set, whatever other
        // flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, first.flags and (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        // Once one saved login user is on the phone, the next launch is expected to open
        // LoginUsersActivity with userNum 1 instead of the first-use screen.
        LoginUserInfoRoom.loginUserInfoDao().insert(LoginUserInfo(account.customerId.toString(), account.email, "Ann", "Lee", ""))
        main()
        assertEquals(1, started(LoginUsersActivity::class.java).getIntExtra("userNum", 0))
    }

    @Test
    fun h1DashboardShowsWeatherDevicesAndScenes() {
        s.controllers.add(Controller("W1", home.id, "Hi-Mit"))
        // Device W1-1-01 belongs to controller W1 in this home and is bound, so the dashboard is
        // expected to show a controller tile and an indoor-unit tile.
        s.devices.add(Device(s.nextId(), "W1", "W1-1-01", 1, "Lounge").apply { homeId = home.id; bound = true })
        s.scenes.add(CloudScene(s.nextId(), home.id, account.customerId).apply { name = "Morning"; regularUse = "1" })
        s.weather.add(WeatherStation("Lisbon", 38.7, -9.1).apply { weather = "Cloudy"; tempCelsius = 21.5f; humidity = "60%" })
        // This point lies close to the Lisbon station at 38.7, -9.1, and the weather card is
        // expected to show that station's readings.
        locatedAt(38.72, -9.14)
        val main = main()
        val tiles = main.findViewById<RecyclerView>(R.id.mRecyclerViewDevice).adapter as DeviceHomeAdapter
        // Each tile label joins the adapter item's name and num, for example "Hi-Mit 1".
        Screens.waitFor { tiles.data.map { "${it.name} ${it.num}" } == listOf("Hi-Mit 1", "Indoor unit 1") }
        val weather = main.findViewById<View>(R.id.weatherView)
        Screens.waitFor { Screens.texts(weather).containsAll(listOf("21.5°C", "Lisbon", "Cloudy", "Humidity 60%")) }
        Screens.waitFor { scenes(main) == listOf("Morning") }
        // "+" → add a device
        tap(main.findViewById(R.id.ivHomeAdd))
        // The "+" popup is found by searching the window, and its add-device entry has to start
        // the binding screen.
        tap(popup(main).findViewById(R.id.tvAddDevice))
        assertEquals(HimitBindActivity::class.java.name, started(HimitBindActivity::class.java).component!!.className)
    }

    @Test
    fun h2SwitchHomeFromTheTitle() {
        // The account is a member of Cottage with the value false, so after switching to it
        // isAdmin() is expected to be false.
        val cottage = Home(s.nextId(), "Cottage").apply { members[account.customerId] = false }
        s.homes.add(cottage)
        s.controllers.add(Controller("W2", cottage.id, "Cottage Hi-Mit"))
        UserUtil.saveCurrentHomeId(-1) // no current home yet: the first one is taken
        val main = main()
        val title = main.findViewById<TextView>(R.id.tvGroup)
        Screens.waitFor { title.text == "Home" && UserUtil.getCurrentHomeId() == home.id.toString() }
        tap(title)
        // Two homes plus the "Create a home" entry make three rows, and rows() lays the list out
        // until all three exist.
        val list = rows(popup(main).findViewById(R.id.rvHomeGroup), 3)
        assertEquals(listOf("Home", "Cottage", "Create a home"), (0..2).map { Screens.texts(list.getChildAt(it)).first() })
        tap(list.getChildAt(1))
        Screens.waitFor { title.text == "Cottage" }
        assertEquals(cottage.id.toString(), UserUtil.getCurrentHomeId())
        assertFalse(UserUtil.isAdmin())
        val tiles = main.findViewById<RecyclerView>(R.id.mRecyclerViewDevice).adapter as DeviceHomeAdapter
        // Cottage has one controller, so one tile. Its label is "Hi-Mit 1" here as well, not the
        // controller's own name "Cottage Hi-Mit".
        Screens.waitFor { tiles.data.map { "${it.name} ${it.num}" } == listOf("Hi-Mit 1") }
    }

    @Test
    fun msg6RotatingBannerShowsTheHomesTimedScenes() {
        // The scene's name and execution time are what the banner is expected to show: "Wake up
        // runs at 07:00".
        s.scenes.add(CloudScene(s.nextId(), home.id, account.customerId).apply {
            name = "Wake up"; type = "2"; status = "1"; executionTime = "07:00"
        })
        val main = main()
        // The tab switches only begin after the message channel is connected.
        Screens.waitFor { MsgChannel.connected(account) }
        tap(tabView(main, 1))
        tap(tabView(main, 0)) // back on Home, which reloads
        val banner = main.findViewById<MessageView>(R.id.messageView)
        Screens.waitFor { banner.visibility == View.VISIBLE && banner.text.toString() == "Wake up runs at 07:00" }
    }

    @Test
    fun offlineReloadShowsNetworkLost() {
        val main = main()
        // Waiting for the first home-list request makes the check below count only requests sent
        // after the network drops.
        Screens.waitFor { CloudServer.calls.any { it.path == "/himit-lgs/get_home_list" } }
        // With no active network the app is expected to see itself as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The current call count marks where the offline period begins, and drop(calls) keeps only
        // the calls made after it.
        val calls = CloudServer.calls.size
        EventBus.getDefault().post(HomeDataChangeEvent()) // as choosing the Home tab does
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.network_lost_1) }
        // Offline, the reload toasts the loss and sends no new home-list request.
        assertTrue(CloudServer.calls.drop(calls).none { it.path == "/himit-lgs/get_home_list" })
    }

    /**
     * Built through Screens, so close() destroys it after the test. setup() creates, starts and
     * resumes the activity, so seed data has to be in place first.
     */
    private fun main(): FragmentActivity =
        Screens.build(MainActivity::class.java)

    /** The tab strip's view for tab [i]. */
    private fun tabView(main: Activity, i: Int): View =
        (main.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(0) as ViewGroup).getChildAt(i)

    /** The tab fragment on screen. */
    private fun shown(main: FragmentActivity) = main.supportFragmentManager.fragments.single { !it.isHidden }

    /**
     * Reads scene names from the adapter's data rather than from row views, so the list does not
     * need to be laid out.
     */
    private fun scenes(main: Activity) =
        (main.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as SceneListAdapter).data.map { it.sceneName }

    /**
     * For example, hour 1 gives today at 01:00:00.000 in the device's time zone.
     */
    private fun todayAt(hour: Int): Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** The phone's location, with the permission to read it. */
    private fun locatedAt(lat: Double, lng: Double) {
        // Both location permissions are granted, the GPS provider is enabled and its last fix is
        // time-stamped now.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
    }

    /** The next screen of class [cls] the app started (others started before it are passed over). */
    private fun started(cls: Class<*>): Intent =
        Screens.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == cls.name } }

    /** A tap a while after the last one (the app drops taps that follow each other too fast). */
    private fun tap(view: View) {
        // lastClickTime is static, so reflection sets it with a null receiver. A value of
        // -1,000,000 puts the last click far in the past, so the guard lets the next click through
        // without a real-time wait.
        FastClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1_000_000L)
        view.performClick()
        // waitFor with a condition that is already true idles the main looper once and returns
        // straight away, so the tap's work runs before the test goes on.
        Screens.waitFor { true }
    }

    /** The popup in front of [activity]. */
    private fun popup(activity: Activity): BasePopupView = Screens.waitFor {
        // The decor's children are searched from the last added to the first, so the popup on top
        // is found. It is null until a popup is attached, and waitFor keeps trying until then.
        val decor = activity.window.decorView as ViewGroup
        (decor.childCount - 1 downTo 0).map { decor.getChildAt(it) }.firstOrNull { it is BasePopupView } as BasePopupView?
    }

    /** [list] laid out once it shows [count] rows. */
    private fun rows(list: RecyclerView, count: Int): RecyclerView {
        // A RecyclerView only creates its row views during layout, so each try measures it at 1080
        // wide exactly and at most 1920 tall, lays it out, then counts the rows.
        Screens.waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 1920)
            list.childCount == count
        }
        return list
    }
}
