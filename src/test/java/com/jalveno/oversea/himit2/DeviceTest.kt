/*
 * Robolectric tests for the device screens. Before each test, CloudServer starts and a session
 * signs in, giving the home the units are added to. A unit is created in the cloud state by unit,
 * and its screen is opened with the same extras the app's callers send. Taps are made on the
 * screen, then each test waits until the cloud device's status or function map changes, which
 * shows the command reached the cloud. Pushed changes go the other way through MsgRoutes. After
 * each test, the screens are closed and MessageObserver is disposed, so no message connection
 * outlives the test.
 */
package com.jalveno.oversea.himit2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hi.base.event.HomeUsedChangeEvent
import com.hi.common.view.ecogallery.EcoGallery
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.activity.AirControlActivity
import com.jalveno.oversea.himit2.device.activity.AirControlExperienceActivity
import com.jalveno.oversea.himit2.device.activity.DeviceListActivity
import com.jalveno.oversea.himit2.device.activity.HeatPumpControllActivity
import com.jalveno.oversea.himit2.device.activity.RoomAllocationActivity
import com.jalveno.oversea.himit2.device.activity.WaterDeviceControlActivity
import com.jalveno.oversea.himit2.testing.Screens
import com.jalveno.oversea.himit2.testing.Screens.laidOut
import com.jalveno.oversea.himit2.testing.Screens.tap
import com.jalveno.oversea.himit2.testing.Screens.tapText
import com.jalveno.oversea.himit2.testing.Session
import com.jalveno.oversea.himit2.mine.activity.ModuleMineActivity
import com.jalveno.oversea.himit2.mine.fragment.MineFragment
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.device.model.CustomerDeviceResponse
import com.zalmevik.juconnect.hismart.networks.request.message.MessageObserver
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Data
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.cloud.CloudServer
import standin.cloud.Controller
import standin.cloud.Device
import standin.cloud.Home
import standin.cloud.MsgChannel
import standin.cloud.MsgRoutes
import java.time.Duration

/** DEVICE CONTROL: the device list, the unit screens, favourites, live status and the demo (D1–D7). */
@RunWith(RobolectricTestRunner::class)
class DeviceTest {

    /**
     * Set in cloud() before each test; unit attaches every device to it.
     */
    private lateinit var home: Home
    @Before
    fun cloud() {
        CloudServer.start()
        // The second item of the sign-in pair is the signed-in home.
        home = Session.signIn().second
    }

    @After
    fun close() {
        Screens.closeAll()
        // Disposed after the screens close, so the next test starts without the previous test's
        // message subscription.
        MessageObserver.instance.dispose()
    }

    /** A bound, online unit of the signed-in home; its deviceId carries the type as the app reads it. */
    private fun unit(type: Int, functions: Map<String, String>, status: Map<String, String>): Device {
        // The test's cloud state; devices added here are what the app's requests return.
        val s = CloudServer.state
        // One controller per test. Every unit hangs off WF0001, so it is added only before the
        // first unit.
        if (s.controllers.isEmpty()) s.controllers.add(Controller("WF0001", home.id, "Hi-Mit"))
        // A single id serves as the device's own id, its deviceId suffix and its name. For type 1
        // and id 5, the result is deviceId "0-1-5" and the name "Unit 5".
        val id = s.nextId()
        return Device(id, "WF0001", "0-$type-$id", type, "Unit $id").apply {
            homeId = home.id
            bound = true
            // functions describe what the unit supports, such as its mode and fan options and
            // temperature limits. status is its live state.
            this.functions.putAll(functions)
            this.status.putAll(status)
            s.devices.add(this)
        }
    }

    /** An indoor unit that cools at 29 °C on high fan, with limits 16..30 and a louvre. */
    private fun airUnit(vararg status: Pair<String, String>) = unit(1,
        mapOf("isJumpRefrigeration" to "0", "isJumpHeating" to "0", "isJumpHighWind" to "0", "isJumpLowWind" to "0",
            "refrigerationLowLimit" to "16", "refrigerationUpLimit" to "30", "is_baffle" to "1"),
        mapOf("Y_K_Q_control" to "1", "setTemp" to "29", "modeRefrigeration" to "1", "setHighWind" to "1",
            "suctionAirTemp" to "27", "alarmCode" to "0", "functionSet3_option3" to "0",
            "windFeflectorPosition_1" to "1") + status)

    /** The extras the device list, the Room tab and the Home favourites send. */
    private fun control(cls: Class<*>, d: Device) = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("wifi_id", d.wifiId).putExtra("device_id", d.deviceId).putExtra("bind_id", d.bindId)
        .putExtra("device_name", d.nickName).putExtra("intent_type", 1)

    /**
     * Builds the activity with the given intent, so it is created and ready when it is returned.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
        Screens.build(cls, intent)

    /** Lets the screens' 2 s command delay pass. */
    private fun afterDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))

    /**
     * Reads a TextView's current text as a String for comparisons.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun d1ListDevicesOfOneTypeAndTogglePower() {
        val on = airUnit()
        val offline = airUnit().apply { online = false }
        // A type 2 unit in the same home. The list below is for type 1, so it must not appear,
        // which gives two rows rather than three.
        unit(2, emptyMap(), mapOf("Y_K_Q_control" to "1"))
        // The Home tile hands on the home's device list, as the cloud gives it.
        var devices: CustomerDeviceResponse? = null
        // Fetched through the SDK and waited on, exactly as the Home tile would get it before
        // opening the list.
        HiSmart.getInstance().deviceService().getCustomerDeviceListInfo(home.id.toString(), "0", { devices = it }, {})
        Screens.waitFor { devices }
        // The list gets the whole device response and filters it by the type passed here.
        val list = open(DeviceListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), DeviceListActivity::class.java)
            .putExtras(Bundle().apply { putSerializable("devices", devices); putInt("type", 1); putString("title", "Indoor unit") }))
        val rows = list.findViewById<RecyclerView>(R.id.mRvPumpList)
        Screens.waitFor { rows.adapter!!.itemCount == 2 }
        // laidOut makes the RecyclerView lay out its rows, so the view holders exist for
        // findViewHolderForAdapterPosition.
        laidOut(rows)
        val first = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(on.nickName, first.findViewById<TextView>(R.id.tvDeviceName).text.toString())
        // The row's switch turns the unit off.
        first.findViewById<CompoundButton>(R.id.hiSwitch).performClick()
        // The switch sends a power-off that must land on the unit in the cloud.
        Screens.waitFor { on.status["Y_K_Q_control"] == "0" }
        // A tap on an online row opens its control screen; the offline row opens nothing.
        tap(first)
        val next = Screens.nextStarted()!!
        assertEquals(AirControlActivity::class.java.name, next.component!!.className)
        assertEquals(on.deviceId, next.getStringExtra("device_id"))
        tap(rows.findViewHolderForAdapterPosition(1)!!.itemView)
        // Waits 500 ms for any started screen and expects none for the offline row.
        assertNull(Screens.nextStarted(500))
        // The offline unit's power state is untouched.
        assertEquals("1", offline.status["Y_K_Q_control"])
    }

    @Test
    fun d2ControlAnIndoorUnit() {
        val d = airUnit()
        val screen = open(AirControlActivity::class.java, control(AirControlActivity::class.java, d))
        // The screen loads the status asynchronously; "Cool" shows that it has.
        Screens.waitFor { text(screen, R.id.tvDeviceMode) == "Cool" }
        // 27 comes from suctionAirTemp and 29 from setTemp in airUnit's status.
        assertEquals("27", text(screen, R.id.tvIndoorTemp))
        assertEquals("29", text(screen, R.id.tvProgressTemp))
        // Set temperature: the unit's cooling limit (30) holds.
        tap(screen.findViewById(R.id.ibIncrease))
        // Two taps from 29 would give 31, but the cooling upper limit of 30 stops the value at 30.
        tap(screen.findViewById(R.id.ibIncrease))
        assertEquals("30", text(screen, R.id.tvProgressTemp))
        Screens.waitFor { d.status["setTemp"] == "30" }
        // Mode and fan speed from the unit's own lists.
        tap(screen.findViewById(R.id.llMode))
        tapText(screen.window.decorView, "Heat")
        // Both mode flags are checked: switching to heating must also clear cooling.
        Screens.waitFor { d.status["modeHeating"] == "1" && d.status["modeRefrigeration"] == "0" }
        Screens.waitFor { text(screen, R.id.tvDeviceMode) == "Heat" }
        tap(screen.findViewById(R.id.llWind))
        tapText(screen.window.decorView, "Low")
        // As with modes, choosing Low must clear High.
        Screens.waitFor { d.status["setLowWind"] == "1" && d.status["setHighWind"] == "0" }
        // Louvre position 3 of the gallery is value "4".
        screen.findViewById<EcoGallery>(R.id.ecoGallery).setSelection(3)
        Screens.waitFor { d.status["windFeflectorPosition_1"] == "4" }
        // Off.
        tap(screen.findViewById(R.id.tbDeviceOnOff))
        // The power command waits 2 seconds on the screen, so the clock is advanced past it before
        // checking.
        afterDelay()
        Screens.waitFor { d.status["Y_K_Q_control"] == "0" }
    }

    @Test
    fun d2AMidLowFanSpeedIsSentUnderItsCommand() {
        val d = airUnit()
        // With this function entry added, the test expects "Mid Low" among the fan speeds, sent as
        // setMediumLowWind.
        d.functions["isJumpMediumLowWind"] = "0"
        val screen = open(AirControlActivity::class.java, control(AirControlActivity::class.java, d))
        Screens.waitFor { text(screen, R.id.tvDeviceMode) == "Cool" }
        tap(screen.findViewById(R.id.llWind))
        tapText(screen.window.decorView, "Mid Low")
        Screens.waitFor { d.status["setMediumLowWind"] == "1" && d.status["setHighWind"] == "0" }
    }

    @Test
    fun d3ControlAWaterModule() {
        val d = unit(2,
            mapOf("isJumpRefrigeration" to "0", "isJumpHeating" to "0", "isJumpLowWind" to "0", "isJumpSuperHighWind" to "0"),
            mapOf("Y_K_Q_control" to "1", "setTemp" to "24", "modeRefrigeration" to "1", "setMediumWind" to "1",
                "eTwo" to "30", "eTwi" to "25", "alarmCode" to "0"))
        val screen = open(WaterDeviceControlActivity::class.java, control(WaterDeviceControlActivity::class.java, d))
        Screens.waitFor { text(screen, R.id.tvMode) == "Cooling" }
        // The inlet text comes from eTwi (25), shown with one decimal and a degree sign. eTwo is
        // not shown here.
        assertEquals("25.0°C", text(screen, R.id.tvInletTemp))
        // Water temperature stops at 25.
        tap(screen.findViewById(R.id.ibIncrease))
        tap(screen.findViewById(R.id.ibIncrease))
        // Two taps from 24 stop at 25, the water module's limit in this test.
        assertEquals("25", text(screen, R.id.tvProgressTemp))
        // The temperature command waits out the 2-second delay before it is sent.
        afterDelay()
        Screens.waitFor { d.status["setTemp"] == "25" }
        // Mode heating with strength "floor heating".
        tap(screen.findViewById(R.id.llMode))
        tapText(screen.window.decorView, "Heating")
        // Choosing Heating is followed by a strength choice. Floor heating is expected to go out
        // as setLowWind, replacing setMediumWind.
        tapText(screen.window.decorView, "Floor heating")
        Screens.waitFor { d.status["modeHeating"] == "1" && d.status["setLowWind"] == "1" && d.status["setMediumWind"] == "0" }
        Screens.waitFor { text(screen, R.id.tvModeType) == "Floor heating" }
        // Off.
        tap(screen.findViewById(R.id.tbDeviceOnOff))
        afterDelay()
        Screens.waitFor { d.status["Y_K_Q_control"] == "0" }
    }

    @Test
    fun d4HeatPumpScreenWithItsCallersExtras() {
        // A type 3 unit needs no functions for this screen's checks.
        val d = unit(3, emptyMap(), mapOf("Y_K_Q_control" to "1"))
        val screen = open(HeatPumpControllActivity::class.java, control(HeatPumpControllActivity::class.java, d))
        assertTrue(Screens.texts(screen).contains("AWT"))
        tap(screen.findViewById(R.id.clLifeWater))
        // Tapping the life-water panel must show its set-temperature view.
        assertTrue(screen.window.decorView.findViewById<View>(R.id.tvSetTempCurrent).isShown)
        tap(screen.findViewById(R.id.rlRoomAllocation))
        val next = Screens.nextStarted()!!
        assertEquals(RoomAllocationActivity::class.java.name, next.component!!.className)
        assertTrue(Screens.texts(Screens.open(next)).contains("Room allocation"))
    }

    /** Receives what the control screens tell Home. */
    class HomeEvents {
        /**
         * Counts the HomeUsedChangeEvents received, so each add or remove is expected to post
         * exactly one.
         */
        var changes = 0

        @Subscribe
        fun onUsed(e: HomeUsedChangeEvent) {
            changes++
        }
    }

    @Test
    fun d5AddAndRemoveAFavourite() {
        val d = airUnit()
        val events = HomeEvents().also { EventBus.getDefault().register(it) }
        try {
            val screen = open(AirControlActivity::class.java, control(AirControlActivity::class.java, d))
            // The favourite state is fetched when the screen opens. Waiting for that call keeps
            // the menu tap from running first.
            Screens.waitFor { CloudServer.calls.any { it.path == "/himit-dms/get_common_used_device_info" } }
            tap(screen.findViewById(R.id.ivRight))
            tapText(screen.window.decorView, "Add to favorites")
            // Adding must mark the unit in the cloud and post one event for Home.
            Screens.waitFor { d.commonUsed && events.changes == 1 }
            // Home's favourites row lists it.
            var used: Data? = null
            HiSmart.getInstance().deviceService().getCommonUsedDevice(home.id.toString(), { used = it }, {})
            // single() fails unless the home has exactly this one favourite.
            assertEquals(d.deviceId, Screens.waitFor { used }.usedDeviceInfoList.single().deviceId)
            tap(screen.findViewById(R.id.ivRight))
            tapText(screen.window.decorView, "Remove from favorites")
            // Removing must clear it and post a second event.
            Screens.waitFor { !d.commonUsed && events.changes == 2 }
        } finally {
            // In finally, so a failing test does not leave the subscriber on the default EventBus.
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun d6ACloudChangeShowsOnTheOpenListAndUnitScreen() {
        val d = airUnit()
        val main = open(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        val tiles = main.findViewById<RecyclerView>(R.id.mRecyclerViewDevice)
        // Waits until the first account's message channel is connected, or the pushes below would
        // be missed. It also waits until the two tiles are shown.
        Screens.waitFor { MsgChannel.connected(CloudServer.state.accounts[0]) && tiles.adapter!!.itemCount == 2 }
        tiles.scrollToPosition(1) // swiped on from the Hi-Mit tile
        tapText(tiles, "Indoor unit")
        val list = open(DeviceListActivity::class.java, Screens.nextStarted()!!)
        val rows = list.findViewById<RecyclerView>(R.id.mRvPumpList)
        Screens.waitFor { rows.adapter!!.itemCount == 1 }
        // Switched off at the cloud (another phone, the unit's own remote): the cloud pushes the state.
        d.status["Y_K_Q_control"] = "0"
        MsgRoutes.deviceStatus(d)
        // laidOut runs on every retry, so rows rebound by the push are laid out before the switch
        // is read.
        Screens.waitFor { laidOut(rows); !rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CompoundButton>(R.id.hiSwitch).isChecked }
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView)
        val screen = open(AirControlActivity::class.java, Screens.nextStarted()!!)
        Screens.waitFor { text(screen, R.id.tvDeviceMode) == "Cool" }
        // A second push changes mode, temperature and power together while the control screen is
        // open.
        d.status.putAll(mapOf("setTemp" to "21", "modeRefrigeration" to "0", "modeHeating" to "1", "Y_K_Q_control" to "1"))
        MsgRoutes.deviceStatus(d)
        Screens.waitFor { text(screen, R.id.tvDeviceMode) == "Heat" }
        assertEquals("21", text(screen, R.id.tvProgressTemp))
        assertTrue(screen.findViewById<CompoundButton>(R.id.tbDeviceOnOff).isChecked)
        // Showing the device's own state sends nothing back to it.
        afterDelay()
        Thread.sleep(300)
        // No set-property call means the screen only displayed the pushed state.
        assertTrue(CloudServer.calls.none { it.path == "/himit-dshd/setDeviceProperty" })
    }

    @Test
    fun d7OfflineDemo() {
        // from the Me tab's "Virtual experience"
        val me = Screens.build(ModuleMineActivity::class.java)
        // commitNow adds the fragment at once, so its views can be found right away.
        me.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        tap(me.findViewById(R.id.tvVirtualExp))
        val screen = open(AirControlExperienceActivity::class.java, Screens.nextStarted()!!)
        assertEquals("Air conditioner", text(screen, R.id.tvTitleText))
        // The demo starts at 25 without any cloud data.
        assertEquals("25", text(screen, R.id.tvProgressTemp))
        tap(screen.findViewById(R.id.llMode))
        tapText(screen.window.decorView, "Heat")
        assertEquals("Heat", text(screen, R.id.tvDeviceMode))
        // Not one device control call is made while the demo is in use.
        assertTrue(CloudServer.calls.none { it.path.startsWith("/himit-dshd") })
    }

    @Test
    fun aFaultCodeIsShownAndLocksModeAndFan() {
        // airUnit appends the given pairs after its defaults, and with map + the later entry wins.
        // So alarmCode becomes "26".
        val d = airUnit("alarmCode" to "26")
        val screen = open(AirControlActivity::class.java, control(AirControlActivity::class.java, d))
        Screens.waitFor { screen.findViewById<View>(R.id.alarmLayout).isShown }
        // The test expects 26 to be shown as 1A, its hexadecimal form.
        assertEquals("Fault code: 1A", text(screen, R.id.tvAlarmCode))
        // While a fault is shown, mode and temperature controls are disabled.
        assertFalse(screen.findViewById<View>(R.id.llMode).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.ibIncrease).isEnabled)
    }

    @Test
    fun aCommandToAnOfflineUnitIsRefusedAndShown() {
        // Offline in the cloud, but the screen still opens and shows its state.
        val d = airUnit().apply { online = false }
        val screen = open(AirControlActivity::class.java, control(AirControlActivity::class.java, d))
        Screens.waitFor { text(screen, R.id.tvDeviceMode) == "Cool" }
        tap(screen.findViewById(R.id.ibIncrease))
        // The cloud refuses the command and the screen shows that as a toast.
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == "The device is offline" }
        // The refused command left the temperature as it was.
        assertEquals("29", d.status["setTemp"])
    }

    @Test
    fun aControlScreenWithoutIdsCloses() {
        val screen = open(WaterDeviceControlActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WaterDeviceControlActivity::class.java).putExtra("intent_type", 1))
        assertTrue(screen.isFinishing)
    }
}
