package com.jalveno.oversea.himit2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.hi.base.UserUtil
import com.hi.base.utils.LogFileUtils
import com.hi.base.utils.TempUtil
import com.hi.common.view.HiSwitchButton
import com.hi.common.view.SWheelView
import com.hi.common.view.TitleBar
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.activity.AboutActivity
import com.jalveno.oversea.himit2.mine.activity.EmailActivity
import com.jalveno.oversea.himit2.mine.activity.GuideListActivity
import com.jalveno.oversea.himit2.mine.activity.LanguageActivity
import com.jalveno.oversea.himit2.mine.activity.ModeSelectionActivity
import com.jalveno.oversea.himit2.mine.activity.PhoneNumberActivity
import com.jalveno.oversea.himit2.mine.activity.ProductDetailActivity
import com.jalveno.oversea.himit2.mine.activity.ProductGuidActivity
import com.jalveno.oversea.himit2.mine.activity.SaleOnlineActivity
import com.jalveno.oversea.himit2.mine.activity.SaleOnlineWorkSheetAddPageActivity
import com.jalveno.oversea.himit2.mine.activity.SaleServiceActivity
import com.jalveno.oversea.himit2.mine.activity.SearchActivity
import com.jalveno.oversea.himit2.mine.activity.SystemSetActivity
import com.jalveno.oversea.himit2.mine.activity.UploadLogActivity
import com.jalveno.oversea.himit2.mine.service.AutoModeService
import com.jalveno.oversea.himit2.testing.Screens
import com.jalveno.oversea.himit2.testing.Session
import com.zalmevik.juconnect.core.global.setLanguageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.cloud.Account
import standin.cloud.CloudServer
import standin.cloud.Device
import standin.cloud.Floor
import standin.cloud.Room
import standin.cloud.GuideCategory
import standin.cloud.GuideDoc
import standin.cloud.Home
import standin.cloud.Provider
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** MINE / SETTINGS: language, unit, display mode, logs, notifications, about, after-sales, repair, guide (M6–M14). */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    /**
     * Set in signIn before each test; account is the signed-in user and home is that user's group.
     */
    private lateinit var account: Account
    private lateinit var home: Home
    /**
     * A getter, so each read follows the state of the cloud the current test started.
     */
    private val cloud get() = CloudServer.state

    /**
     * Screens are forgotten before anything is built, so no night-mode change recreates screens
     * from an earlier test.
     */
    @Before
    fun signIn() {
        forgetScreens()
        CloudServer.start()
        Session.signIn().let { account = it.first; home = it.second }
    }

    /**
     * Undoes the language of m6, the locale and the night mode of m8, so later tests start from
     * English texts and the system's night mode.
     */
    @After
    fun englishAndDayAgain() {
        setLanguageType("")
        Locale.setDefault(Locale.US)
        Screens.closeAll()
        forgetScreens()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * AppCompat recreates every screen it knows of when the night mode changes; its static list
     * outlives each test's screens under Robolectric, so it is emptied around these tests.
     */
    private fun forgetScreens() {
        // The field is private and static, hence the reflective access and get(null).
        val field = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        (field.get(null) as MutableCollection<*>).clear()
    }

    /**
     * Without an intent the screen gets one naming its own class, as the app would start it
     * without extras.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Screens.build(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls))

    /** A user's tap: single-click listeners ignore taps closer than half a second. */
    private fun tap(view: View) {
        // Over the half second after the previous tap, so this click is not ignored.
        Thread.sleep(510)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Taps the title bar's right-hand text through its clickable view, so the screen's own click
     * handling runs, with its checks.
     */
    private fun confirm(activity: Activity) =
        tap(activity.findViewById<TitleBar>(R.id.titleBar).let { bar -> find(bar, bar.pageRight.toString()) })

    /** The view a user taps to reach the text: the text's nearest clickable view. */
    private fun find(root: View, text: String): View {
        fun search(v: View): View? = when {
            // Hidden views and their children are skipped, so a text that is present but not shown
            // cannot be picked.
            v.visibility != View.VISIBLE -> null
            v is TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { search(v.getChildAt(it)) }
            else -> null
        }
        var v: View = search(root) ?: throw AssertionError("no \"$text\" shown")
        // Climbs to the nearest ancestor with a click listener, stopping at the top of the view
        // tree if none has one.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        return v
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The lambda yields null until the list has bound a holder for that adapter position, so a row
     * is returned only once it is laid out.
     */
    private fun row(activity: Activity, id: Int, position: Int): View =
        Screens.waitFor { activity.findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(position)?.itemView }

    /**
     * Null when no toast has been shown, so assertions compare against null rather than failing on
     * a missing toast.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun m6ChangeTheLanguage() {
        val screen = open(LanguageActivity::class.java)
        // Row 1 of the language list; choosing it restarts at the main screen and stores the
        // language on the cloud account.
        tap(row(screen, R.id.mLanguageRecyclerView, 1))
        assertEquals(MainActivity::class.java.name, Screens.nextStarted()!!.component!!.className)
        assertEquals("2", account.language)
        val settings = open(SystemSetActivity::class.java)
        // A screen built after the change shows its title, label and value in German.
        assertTrue(Screens.texts(settings).containsAll(listOf("Systemeinstellungen", "Sprache", "Deutsch")))
    }

    @Test
    fun m7SwitchToFahrenheit() {
        val settings = open(SystemSetActivity::class.java)
        tap(settings.findViewById(R.id.clUnite))
        tap(settings.findViewById(R.id.llFahrenheit))
        assertEquals(settings.getString(R.string.fahrenheit), settings.text(R.id.tvTempType))
        // 20 °C is converted to 68 °F (20 × 9 / 5 + 32), showing the unit is stored beyond the
        // screen.
        assertEquals(68, TempUtil.getTypeTemp(20))
        assertEquals("°F", TempUtil.typeTag)
    }

    /** A setting changing the night mode recreates the screen: its views are the current instance's. */
    private fun <V : View> ActivityController<*>.view(id: Int): V = get().findViewById(id)

    @Test
    fun m8DisplayModeDayNightFollowAndScheduled() {
        // A controller rather than an activity, because each night-mode change recreates the
        // screen and views must be looked up on the current instance.
        val mode = Screens.controller(ModeSelectionActivity::class.java)
        tap(mode.view<RadioButton>(R.id.radio_night))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The system is reported as light, so following it must give MODE_NIGHT_NO.
        UserUtil.setSysDarkMode(false)
        tap(mode.view<HiSwitchButton>(R.id.switchIsFollow))
        assertTrue(UserUtil.isFollowSystem() && !UserUtil.isNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        tap(mode.view<HiSwitchButton>(R.id.switchAuto))
        // Switching to the schedule turns following the system off.
        assertTrue(UserUtil.isAuto() && !UserUtil.isFollowSystem())
        // Picking a time on a wheel starts the service that keeps the schedule.
        tap(mode.view(R.id.llNightMode))
        val wheel = mode.view<View>(R.id.wheelNightHour)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A press and release near the bottom edge of the wheel, then a second of main-looper
            // time for it to settle on an item.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, wheel.height - 1f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Whatever hour the wheel settles on is the night hour stored.
        assertEquals(mode.view<SWheelView>(R.id.wheelNightHour).currentItem, UserUtil.getNightHour())
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(AutoModeService::class.java.name, started.component!!.className)
        // Day from 00:00 or 13:00 for two hours, leaving the present hour out: the service turns night on.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Day starts at 00:00 from noon on, otherwise at 13:00, lasting two hours: at 14:00 the
        // day is 00:00–02:00, at 09:00 it is 13:00–15:00, so the present hour is always night.
        UserUtil.setDayHour(if (hour >= 12) 0 else 13)
        UserUtil.setDayMinute(0)
        UserUtil.setNightHour(UserUtil.getDayHour() + 2)
        UserUtil.setNightMinute(0)
        // The service is built with the intent the app started and run once, applying the schedule
        // at once.
        Robolectric.buildService(AutoModeService::class.java, started).create().startCommand(0, 1)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A day of 00:00-23:59: the service's next check, three seconds on, turns the day mode on.
        UserUtil.setDayHour(0)
        UserUtil.setNightHour(23)
        UserUtil.setNightMinute(60)
        // The service checks again three seconds on; with the day now covering the whole clock it
        // switches to day.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun m8UntickingTheOnlyModeFallsBackToDay() {
        val mode = Screens.controller(ModeSelectionActivity::class.java)
        tap(mode.view<HiSwitchButton>(R.id.switchAuto))
        tap(mode.view<HiSwitchButton>(R.id.switchAuto))
        // Turning the schedule off with no other mode left falls back to day, shown as the day
        // button checked.
        assertTrue(UserUtil.isDayMode() && !UserUtil.isAuto() && mode.view<RadioButton>(R.id.radio_day).isChecked)
    }

    @Test
    fun m9UploadTheLogFile() {
        // A line is written first so there is a log file to send.
        LogFileUtils.get().writeLogToFile("controller found")
        val screen = open(UploadLogActivity::class.java)
        tap(screen.findViewById(R.id.btnUpLog))
        Screens.waitFor { Screens.texts(screen).contains(screen.getString(R.string.upload_completed)) }
        // Exactly one log arrives, under the account's id and with the written line.
        val log = cloud.mine.logs.single()
        assertEquals(account.customerId, log.customerId)
        assertTrue(log.content.contains("controller found"))
        // No upload file remains once it is sent.
        assertNull(LogFileUtils.get().getUploadFile())
    }

    @Test
    fun m9WithoutALogFileNothingIsSent() {
        val screen = open(UploadLogActivity::class.java)
        tap(screen.findViewById(R.id.btnUpLog))
        assertEquals(screen.getString(R.string.no_log_file), toast())
        // Without a log file the screen stops with a toast, and no call reaches the log path.
        assertTrue(CloudServer.calls.none { it.path.endsWith("app_log_up") })
    }

    @Test
    fun m10OpenTheSystemNotificationSettings() {
        val settings = open(SystemSetActivity::class.java)
        tap(settings.findViewById(R.id.messageLayout))
        val next = Screens.nextStarted()!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.action)
        // The notification row opens the system's details screen for the app's own package.
        assertEquals("package:com.jalveno.oversea.himit2", next.dataString)
    }

    @Test
    fun m11AboutChecksTheInstalledVersion() {
        val about = open(AboutActivity::class.java)
        // The shown version is the localised label followed by the installed version.
        assertEquals("${about.getString(R.string.current_version)} 1.0.0", about.text(R.id.tv_version_name))
        tap(about.findViewById(R.id.ivRefreshVersion))
        // Refreshing sends the installed version to the policy call, as the versionCode parameter.
        Screens.waitFor { CloudServer.calls.any { it.path == "/app/get-app-policy-for-himit" && it.param("versionCode") == "1.0.0" } }
    }

    @Test
    fun m12SeeTheContactAndChangeThePhone() {
        cloud.mine.providers.add(Provider(1, home.id, "+49 30 1234", "help@example.com", account.customerId))
        val sale = open(SaleServiceActivity::class.java)
        // The contact is loaded from the cloud, so the screen shows the seeded number only once
        // the reply arrives.
        Screens.waitFor { sale.text(R.id.tv_phone_number) == "+49 30 1234" }
        assertEquals("help@example.com", sale.text(R.id.tv_email))
        tap(sale.findViewById(R.id.llAfterSale))
        val edit = Screens.open(Screens.nextStarted()!!)
        assertTrue(edit is PhoneNumberActivity)
        edit.findViewById<EditText>(R.id.et_phone_number).setText("+49 30 9999")
        confirm(edit)
        Screens.waitFor { edit.isFinishing }
        // Only the phone is changed; the e-mail saved with it stays as it was.
        assertEquals("+49 30 9999", cloud.mine.providers.single().phone)
        assertEquals("help@example.com", cloud.mine.providers.single().email)
        // The contact screen reloads when the edit screen closes.
        Screens.waitFor { sale.text(R.id.tv_phone_number) == "+49 30 9999" }
    }

    @Test
    fun m12AnInvalidEmailIsRefusedAValidOneSaved() {
        val edit = open(EmailActivity::class.java)
        edit.findViewById<EditText>(R.id.etEmail).setText("help(at)example")
        confirm(edit)
        // A malformed address is refused on the phone with an error on the input layout.
        assertEquals(edit.getString(R.string.invalid_email), edit.findViewById<TextInputLayout>(R.id.email_invalid_prompt).error)
        edit.findViewById<EditText>(R.id.etEmail).setText("service@example.com")
        confirm(edit)
        Screens.waitFor { edit.isFinishing }
        // No provider was seeded, so a valid address creates the single record.
        assertEquals("service@example.com", cloud.mine.providers.single().email)
    }

    @Test
    fun m12OnlyTheAdministratorEdits() {
        UserUtil.setIsAdmin(false)
        val sale = open(SaleServiceActivity::class.java)
        tap(sale.findViewById(R.id.llAfterSale))
        // With the admin flag off, the row only shows a toast and opens nothing.
        assertEquals(sale.getString(R.string.operate_only_by_admin), toast())
        // The cloud refuses a member's change too, and the edit screen stays open.
        home.members[account.customerId] = false
        // The edit screen is opened directly, so the cloud's own check is what refuses the change.
        val edit = open(PhoneNumberActivity::class.java)
        edit.findViewById<EditText>(R.id.et_phone_number).setText("+49 30 9999")
        confirm(edit)
        Screens.waitFor { toast() == edit.getString(R.string.operation_failed) }
        assertFalse(edit.isFinishing)
        assertTrue(cloud.mine.providers.isEmpty())
    }

    /** Picks the device through the request screen's picker: the home's rooms, then a tap on the device. */
    private fun pickDevice(screen: SaleOnlineActivity) {
        // A floor, a room and a bound device in the home, so the picker's room tab lists one
        // device.
        val floor = Floor(cloud.nextId(), home.id, "1F").also { cloud.floors.add(it) }
        val room = Room(cloud.nextId(), floor.id, "Living room").also { cloud.rooms.add(it) }
        cloud.devices.add(Device(cloud.nextId(), "wifi-1", "dev-1", 1, "Living room AC").apply {
            homeId = home.id; floorId = floor.id; roomId = room.id; bound = true
        })
        tap(screen.findViewById(R.id.flDevice))
        val picker = Screens.open(Screens.nextStarted()!!)
        Screens.waitFor { Screens.texts(picker).contains("Living room AC") }
        // The picker's first fragment holds room tabs as child fragments; the resumed one is the
        // tab on screen.
        val main = (picker as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments[0]
        val roomTab = main.childFragmentManager.fragments.first { it.isResumed }
        val grid = roomTab.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRecyclerView)
        // Clicked directly rather than tapped: the picker finishes at once, returning the device
        // to the request screen.
        grid.getChildAt(0).performClick()
        assertTrue(picker.isFinishing)
    }

    @Test
    fun m13SubmitARepairRequest() {
        val screen = open(SaleOnlineActivity::class.java)
        pickDevice(screen)
        assertEquals("Living room AC", screen.text(R.id.tvDeviceInfo))
        screen.findViewById<EditText>(R.id.etQuestion).setText("It does not cool")
        tap(screen.findViewById(R.id.btnSubmit))
        val sheetIntent = Screens.nextStarted()!!
        // An administrator's request continues on a work sheet, started with the chosen device's
        // id.
        assertEquals("dev-1", sheetIntent.getStringExtra("deviceId"))
        val sheet = Screens.open(sheetIntent) as SaleOnlineWorkSheetAddPageActivity
        // The sheet arrives filled with the question typed on the first screen.
        assertEquals("It does not cool", sheet.text(R.id.repair_content))
        sheet.findViewById<EditText>(R.id.user_name).setText("Ann Lee")
        sheet.findViewById<EditText>(R.id.mail).setText("ann@example.com")
        sheet.findViewById<EditText>(R.id.address).setText("1 Main St")
        tap(sheet.findViewById(R.id.btnSubmit))
        Screens.waitFor { Screens.texts(sheet).contains(sheet.getString(R.string.online_warranty_submit_submit_success)) }
        val repair = cloud.repairs.single()
        // The stored repair carries the home, the device's nickname, the question, the name and
        // the address from the sheet.
        assertEquals(listOf(home.id, "Living room AC", "It does not cool", "Ann Lee", "1 Main St"),
            listOf(repair.homeId, repair.deviceNickName, repair.content, repair.userName, repair.contact["address"]))
    }

    @Test
    fun m13AMemberSubmitsDirectly() {
        UserUtil.setIsAdmin(false)
        home.members[account.customerId] = false
        val screen = open(SaleOnlineActivity::class.java)
        pickDevice(screen)
        screen.findViewById<EditText>(R.id.etQuestion).setText("Noisy fan")
        tap(screen.findViewById(R.id.btnSubmit))
        // A member's request is sent straight from the first screen, without the work sheet.
        Screens.waitFor { Screens.texts(screen).contains(screen.getString(R.string.submit_successfully)) }
        // The repair is stored under the member's id.
        assertEquals(listOf(account.customerId, "Noisy fan"), cloud.repairs.single().let { listOf(it.memberId, it.content) })
    }

    @Test
    fun m13ARequestNeedsTextAndADevice() {
        val screen = open(SaleOnlineActivity::class.java)
        tap(screen.findViewById(R.id.btnSubmit))
        // The text is checked before the device: with neither, the toast asks for the request.
        assertEquals(screen.getString(R.string.please_enter_your_request), toast())
        screen.findViewById<EditText>(R.id.etQuestion).setText("It does not cool")
        tap(screen.findViewById(R.id.btnSubmit))
        assertEquals(screen.getString(R.string.not_add_device), toast())
        // With text but no device only the toast appears and no screen is started.
        assertNull(Screens.nextStarted(200))
    }

    @Test
    fun m14ProductGuideCategoriesGuidesSearchAndDetail() {
        // Two categories with one guide each; the list screen must show only the tapped category's
        // guide.
        cloud.mine.categories += listOf(GuideCategory(10, "Cabinet"), GuideCategory(11, "Wall unit"))
        cloud.mine.guides += listOf(
            GuideDoc(20, 10, "Install the cabinet", "mount", "http://127.0.0.1/guide/20.pdf"),
            GuideDoc(21, 11, "Clean the filters", "filter", "http://127.0.0.1/guide/21.pdf")
        )
        val guide = open(ProductGuidActivity::class.java)
        // The guide screen shows both categories and a guide of the first.
        Screens.waitFor { Screens.texts(guide).containsAll(listOf("Cabinet", "Wall unit", "Install the cabinet")) }
        tap(find(guide.findViewById(R.id.category_ll), "Wall unit"))
        val list = Screens.open(Screens.nextStarted()!!) as GuideListActivity
        Screens.waitFor { Screens.texts(list).containsAll(listOf("Wall unit", "Clean the filters")) }
        // Only Wall unit's guide is listed; Cabinet's is left out.
        assertFalse(Screens.texts(list).contains("Install the cabinet"))
        tap(row(list, R.id.mQuestionRecyclerView, 0))
        val detail = Screens.open(Screens.nextStarted()!!) as ProductDetailActivity
        assertTrue(Screens.texts(detail).contains("Clean the filters"))
        // The detail loads the guide's document URL into its web view.
        assertEquals("http://127.0.0.1/guide/21.pdf", shadowOf(detail.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)

        val search = open(SearchActivity::class.java)
        // The query is submitted at once; "mount" is in the first guide's data but not in its
        // title, so only that guide is a result.
        search.findViewById<SearchView>(R.id.view_serach).setQuery("mount", true)
        Screens.waitFor { Screens.texts(search).contains("Install the cabinet") }
        assertFalse(Screens.texts(search).contains("Clean the filters"))
    }
}
