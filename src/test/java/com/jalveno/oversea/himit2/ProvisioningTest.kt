/*
 * Walks the device-provisioning screens end to end under Robolectric, with CloudServer as the
 * cloud and HiMitController as the controller reached over Wi-Fi. Each test seeds
 * CloudServer.state with a factory Product and, where needed, a bound Controller and its Devices.
 * It then reaches the screens through ARouter or explicit intents and checks the server records,
 * what HiMitController saw and the texts shown. For the soft-AP flows, onWifi fakes the phone's
 * Wi-Fi connection and location access, and controllerSees sets the network the controller
 * reports. Screen changes are followed through Screens: started pops the next started intent and
 * checks its class, and open launches it. Time-driven steps are handled in three ways: polling
 * with waitFor, idling the main looper, or swapping RxJava's computation scheduler for a
 * TestScheduler.
 */
package com.jalveno.oversea.himit2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.location.LocationManager
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.hi.common.view.ecogallery.EcoGallery
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.activity.DeviceConfigActivity
import com.jalveno.oversea.himit2.device.activity.DeviceSeachActivity
import com.jalveno.oversea.himit2.device.activity.DeviceSearchFailActivity
import com.jalveno.oversea.himit2.device.activity.HiMitInfoActivity
import com.jalveno.oversea.himit2.device.activity.HimitAttrActivity
import com.jalveno.oversea.himit2.device.activity.HimitAttrNameActivity
import com.jalveno.oversea.himit2.device.activity.HimitAttrWifiSoftActivity
import com.jalveno.oversea.himit2.device.activity.HimitBindActivity
import com.jalveno.oversea.himit2.device.activity.OuterInnerRelationActivity
import com.jalveno.oversea.himit2.device.fragment.HimitScanAddFragment
import com.jalveno.oversea.himit2.device.wifi.TestActivity
import com.jalveno.oversea.himit2.device.wifi.test.FindDeviceActivity
import com.jalveno.oversea.himit2.device.wifi.test.SettingNetActivity
import com.jalveno.oversea.himit2.testing.Screens
import com.jalveno.oversea.himit2.testing.Screens.laidOut
import com.jalveno.oversea.himit2.testing.Screens.tap
import com.jalveno.oversea.himit2.testing.Screens.tapText
import com.jalveno.oversea.himit2.testing.Session
import com.king.zxing.CaptureHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import standin.cloud.CloudServer
import standin.cloud.Controller
import standin.cloud.Device
import standin.cloud.Firmware
import standin.cloud.Floor
import standin.cloud.Home
import standin.cloud.Indoor
import standin.cloud.Outdoor
import standin.cloud.Product
import standin.cloud.Room
import standin.controller.HiMitController
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * DEVICE PROVISIONING: Hi-Mit controllers and their units, soft-AP Wi-Fi setup, QR and Wi-Fi ID
 * binding, the unit search, unit setup, attributes, firmware, relations, a new router, removal and
 * the discovery tools (P1–P12), against the cloud and controller stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class ProvisioningTest {

    /**
     * Set in standIns before each test; product's callers, bound and the home-id assertions all
     * rely on it.
     */
    private lateinit var home: Home
    /**
     * A getter, so each use returns the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun standIns() {
        // Both servers run before Session.signIn, and the home of the pair it returns is kept for
        // the test.
        CloudServer.start()
        HiMitController.start()
        home = Session.signIn().second
    }

    @After
    fun close() = Screens.closeAll()

    /** A controller the factory registered: one outdoor unit with a meter, two indoor units on it. */
    private fun product(wifiId: String = "HMT000001", code: String = "246810"): Product =
        Product(wifiId, code).apply {
            outdoors.add(Outdoor(CloudServer.state.nextId(), 1, "Outdoor 1", "Meter 1"))
            indoors.add(Indoor(1, 1, 1))
            indoors.add(Indoor(2, 1, 2))
        }.also { CloudServer.state.provisioning.products.add(it) }

    /** The product bound to the home; with [found] its units are there, not yet configured. */
    private fun bound(p: Product = product(), found: Boolean = true): Controller {
        val s = CloudServer.state
        // One Device per indoor unit, with a device id built from the unit's deviceType, systemNum
        // and addressNum. With found = false the controller is bound but has no devices yet, which
        // is the state the search tests need.
        if (found) for (u in p.indoors) s.devices.add(
            Device(s.nextId(), p.wifiId, "0-${u.deviceType}-${u.systemNum}-${u.addressNum}", u.deviceType, "Unit ${u.addressNum}")
                .apply { homeId = home.id; systemNum = u.systemNum; addressNum = u.addressNum })
        // The name uses the last four characters of the Wi-Fi ID, so HMT000001 becomes "Hi-Mit
        // 0001", as p1 expects.
        return Controller(p.wifiId, home.id, "Hi-Mit ${p.wifiId.takeLast(4)}").also { s.controllers.add(it) }
    }

    /** The phone joined to [ssid], whose DHCP gateway is this machine; location on and allowed. */
    private fun onWifi(ssid: String) {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The SSID set here is what the bind screen sees; p2Refuses switches it from "Office" to
        // "HIS-0001" to flip the result.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007F })
        // Location is switched on and both location permissions are granted, so no location check
        // on the way to the Wi-Fi list stops the flow.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** The controller the phone sets up, and the home router it sees. */
    private fun controllerSees(wifiId: String) {
        // This is the ID the controller reports when it joins; p2 and p12 look for it in the cloud
        // and in the discovery list.
        HiMitController.wifiId = wifiId
        // Exactly one network is offered, so setUpWifi and p12 wait for a list of exactly one row
        // and tap "Home-WiFi".
        HiMitController.networks.add(HiMitController.Network("Home-WiFi", "1c2b31c20f22", "router-pass"))
    }

    /**
     * An unchecked cast: if T does not match the launched activity, the test fails with a
     * ClassCastException where the result is used.
     */
    private fun <T : Activity> open(intent: Intent): T =
        Screens.open(intent) as T

    /**
     * The !! fails the test when nothing was started, and the assertion fails when a different
     * screen was started.
     */
    private fun started(cls: Class<*>): Intent =
        Screens.nextStarted()!!.also { assertEquals(cls.name, it.component!!.className) }

    private fun texts(a: Activity): List<String> {
        // The window is laid out first, so rows inside lists and pagers exist before their texts
        // are collected.
        laidOut(a.window.decorView)
        return Screens.texts(a)
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Null until some toast has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The soft-AP page: search from the guide, pick the router, give its password, connect. */
    private fun setUpWifi(bind: Activity, password: String) {
        val root = bind.window.decorView
        laidOut(root)
        // The Search button is on page 1 of the guide pager, and tapText can only find it once
        // that page is current and laid out.
        bind.findViewById<ViewPager>(R.id.guideViewPager).currentItem = 1
        tapText(root, "Search")
        // The list fills asynchronously from the controller's scan, which holds the one network
        // from controllerSees.
        Screens.waitFor { bind.findViewById<RecyclerView>(R.id.rvWifiList).adapter!!.itemCount == 1 }
        tapText(root, "Home-WiFi")
        bind.findViewById<EditText>(R.id.etPwd).setText(password)
        tap(bind.findViewById(R.id.btnConnWifi))
    }

    /** The Hi-Mit screen as Home's Hi-Mit tile opens it. */
    private fun controllersScreen(): HiMitInfoActivity {
        // The type 0 extra is what the Home tile sends. ARouter starts the screen, and started
        // then collects its intent.
        ARouter.getInstance().build("/device/HiMitInfoActivity").withInt("type", 0).navigation()
        val screen = open<HiMitInfoActivity>(started(HiMitInfoActivity::class.java))
        // The screen is only ready once it has asked for the device list, so tests wait for that
        // call before reading texts.
        Screens.waitFor { CloudServer.calls.any { it.path == "/himit-dms/get_customer_device_list_info" } }
        return screen
    }

    /** A camera frame of the scanner's view with the QR code of [text] in the middle of its viewfinder. */
    private fun frame(camera: CaptureHelper, text: String): Bitmap {
        val w = camera.viewfinderView.width
        val h = camera.viewfinderView.height
        // The QR code is sized at half the viewfinder's shorter side; for a 1080×1920 viewfinder
        // that is 540×540.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, minOf(w, h) / 2, minOf(w, h) / 2)
        val left = (w - m.width) / 2
        val top = (h - m.height) / 2
        // Pixels are filled row by row: index i gives column i % w and row i / w, shifted so the
        // code is centred. With 1080×1920 and a 540 code, left is 270 and top is 690, so pixel
        // (270, 690) is the code's (0, 0).
        return Bitmap.createBitmap(IntArray(w * h) {
            val x = it % w - left
            val y = it / w - top
            if (x in 0 until m.width && y in 0 until m.height && m[x, y]) Color.BLACK else Color.WHITE
        }, w, h, Bitmap.Config.ARGB_8888)
    }

    @Test
    fun p1SeeControllersAndTheirIndoorUnits() {
        val c = bound()
        // A second controller is added offline; it must still be listed by name next to the online
        // one.
        CloudServer.state.controllers.add(Controller("HMT000002", home.id, "Garage").apply { online = false })
        val screen = controllersScreen()
        Screens.waitFor { texts(screen).containsAll(listOf("Hi-Mit 0001", "Garage", "Unit 1", "Unit 2")) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ivHimitAdd).visibility)
        // A unit opens its setup with what the list knows of it.
        tapText(screen.window.decorView, "Unit 2")
        val setup = started(DeviceConfigActivity::class.java)
        // The setup screen receives the device's bindId as a string extra.
        assertEquals(CloudServer.state.devices.first { it.nickName == "Unit 2" }.bindId.toString(), setup.getStringExtra("bind_id"))
        // The unit list was fetched for the bound controller, identified by its Wi-Fi ID.
        assertEquals(c.wifiId, CloudServer.calls.last { it.path == "/himit-dms/get_hmt_subdevice_list_info" }.param("wifiId"))
    }

    @Test
    fun p2ProvisionAControllerOverItsAccessPointAndBindIt() {
        product()
        controllerSees("HMT000001")
        // The phone is on the controller's hotspot; p2Refuses shows that the SSID "Office" is
        // turned away.
        onWifi("HIS-0001")
        tap(controllersScreen().findViewById(R.id.ivHimitAdd))
        val bind = open<HimitBindActivity>(started(HimitBindActivity::class.java))
        // The password matches the network given in controllerSees, so the controller can join it.
        setUpWifi(bind, "router-pass")
        // The controller joins the router and reports in; the app's poll (every 10 s) sees it.
        Screens.waitFor(30_000) { texts(bind).contains("Connection succeeded") }
        assertEquals("Home-WiFi", HiMitController.joined?.ssid)
        tapText(bind.window.decorView, "Confirm")
        // Confirming goes on to the unit search for the newly bound controller, passing its Wi-Fi
        // ID.
        assertEquals("HMT000001", started(DeviceSeachActivity::class.java).getStringExtra("wifi_id"))
        val c = CloudServer.state.controllers.single()
        assertEquals(home.id, c.homeId)
        // The new controller is named after the last four characters of its Wi-Fi ID.
        assertEquals("0001", c.nickName)
    }

    @Test
    fun p2RefusesAForeignAccessPointAndAnEmptyPassword() {
        product()
        controllerSees("HMT000001")
        onWifi("Office")
        val bind = open<HimitBindActivity>(Intent(app, HimitBindActivity::class.java))
        laidOut(bind.window.decorView)
        bind.findViewById<ViewPager>(R.id.guideViewPager).currentItem = 1
        tapText(bind.window.decorView, "Search")
        // The SSID check fails at once, before any search is made.
        assertEquals("Please connect to the Hi-Mit hotspot", toast())
        onWifi("HIS-0001")
        setUpWifi(bind, "")
        assertEquals("Please enter the password", toast())
        // commands records what the app sent to the controller; none carries Hcmd 4 after the
        // empty-password attempt.
        assertTrue(HiMitController.commands.none { it.optInt("Hcmd") == 4 })
    }

    @Test
    fun p3BindByScanningItsQrCode() {
        product()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val bind = open<HimitBindActivity>(Intent(app, HimitBindActivity::class.java))
        tapText(bind.window.decorView, "Scan")
        val scan = bind.supportFragmentManager.fragments.filterIsInstance<HimitScanAddFragment>().single()
        // The capture helper is private to the fragment; reflection reaches it so that frames can
        // be fed in directly.
        val camera = HimitScanAddFragment::class.java.getDeclaredField("mCaptureHelper")
            .apply { isAccessible = true }.get(scan) as CaptureHelper
        // A code the cloud does not know is refused; scanning resumes a second later.
        camera.onFrame(frame(camera, "HMT999999"))
        Screens.waitFor { toast() == "The device is not registered" }
        // Scanning pauses as soon as a code is refused and resumes by itself, as the next waitFor
        // checks.
        assertFalse(camera.isScanning)
        Screens.waitFor { camera.isScanning }
        // A short code is refused the same way.
        camera.onFrame(frame(camera, "HMT"))
        // Two save_bind_relation calls show that both refused codes reached the server. Scanning
        // must be running again before the valid frame is sent.
        Screens.waitFor { CloudServer.calls.count { it.path == "/himit-dms/save_bind_relation" } == 2 && camera.isScanning }
        camera.onFrame(frame(camera, "HMT000001"))
        assertEquals("HMT000001", started(DeviceSeachActivity::class.java).getStringExtra("wifi_id"))
        assertEquals(home.id, CloudServer.state.controllers.single().homeId)
    }

    @Test
    fun p4BindByWifiIdAndVerificationCode() {
        product()
        val bind = open<HimitBindActivity>(Intent(app, HimitBindActivity::class.java))
        tapText(bind.window.decorView, "MAC")
        bind.findViewById<EditText>(R.id.etWifiId).setText("HMT000001")
        bind.findViewById<EditText>(R.id.etVerCode).setText("246810")
        tap(bind.findViewById(R.id.btnBind))
        assertEquals("HMT000001", started(DeviceSeachActivity::class.java).getStringExtra("wifi_id"))
        // Binding by typed Wi-Fi ID and code sends isManualAdd as "1".
        assertEquals("1", CloudServer.calls.last { it.path == "/himit-dms/save_bind_relation" }.param("isManualAdd"))
        assertEquals(home.id, CloudServer.state.controllers.single().homeId)
    }

    @Test
    fun p4RefusesAShortIdAndAWrongCode() {
        product()
        val bind = open<HimitBindActivity>(Intent(app, HimitBindActivity::class.java))
        tapText(bind.window.decorView, "MAC")
        bind.findViewById<EditText>(R.id.etWifiId).setText("HMT")
        bind.findViewById<EditText>(R.id.etVerCode).setText("246810")
        tap(bind.findViewById(R.id.btnBind))
        // The short ID is refused on the phone, so the toast is already there without waiting.
        assertEquals("Please enter the Wi-Fi ID", toast())
        bind.findViewById<EditText>(R.id.etWifiId).setText("HMT000001")
        bind.findViewById<EditText>(R.id.etVerCode).setText("111111")
        tap(bind.findViewById(R.id.btnBind))
        // The wrong code is refused by the server, so this refusal arrives asynchronously.
        Screens.waitFor { toast() == "Please enter a correct Wi-Fi ID and verification code" }
        assertTrue(CloudServer.state.controllers.isEmpty())
        // After a refusal the screen stays open and no controller is bound.
        assertFalse(bind.isFinishing)
    }

    @Test
    fun p5SearchIndoorUnitsWithProgress() {
        val p = product()
        // The controller is bound without units, and the product's searchPercent starts at 0, so
        // the search progress is shown before any unit appears.
        bound(p, found = false)
        p.searchPercent = 0
        val search = open<DeviceSeachActivity>(Intent(app, DeviceSeachActivity::class.java).putExtra("wifi_id", p.wifiId))
        Screens.waitFor { text(search, R.id.tvSearchDevice).endsWith("50%") }
        // The next poll comes 5 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        Screens.waitFor { text(search, R.id.tvAirNum) == "2 air conditioners found" }
        assertEquals(2, search.findViewById<RecyclerView>(R.id.rvInfoList).adapter!!.itemCount)
        // After the search, the cloud holds the product's two indoor units, still unbound, under
        // this Wi-Fi ID.
        assertEquals(2, CloudServer.state.devices.count { it.wifiId == p.wifiId && !it.bound })
    }

    @Test
    fun p5ASearchThatDoesNotEndLeadsToTheFailedScreenAndASearchAgain() {
        val timers = TestScheduler()
        // Computation timers run on the TestScheduler, so the 15 minutes below pass instantly.
        RxJavaPlugins.setComputationSchedulerHandler { timers }
        try {
            val p = product()
            bound(p, found = false)
            p.searchPercent = 0
            open<DeviceSeachActivity>(Intent(app, DeviceSeachActivity::class.java).putExtra("wifi_id", p.wifiId))
            // The timer is in place once the first progress poll has happened, so advancing time
            // only after that call reaches it.
            Screens.waitFor { CloudServer.calls.any { it.path == "/himit-dms/search_subdevice_percent" } }
            // searchPercent never moves, so after 15 minutes the search gives up and opens the
            // failed screen.
            timers.advanceTimeBy(15, TimeUnit.MINUTES)
            val failed = open<DeviceSearchFailActivity>(Screens.waitFor { shadowOf(app).nextStartedActivity })
            assertEquals(DeviceSearchFailActivity::class.java, failed.javaClass)
            tap(failed.findViewById(R.id.ivReSearch))
            tapText(failed.window.decorView, "Confirm")
            val again = started(DeviceSeachActivity::class.java)
            // A search started again from the failed screen is marked with need_research = 1,
            // which makes it call search_subdevice for the controller again.
            assertEquals(1, again.getIntExtra("need_research", 0))
            open<DeviceSeachActivity>(again)
            Screens.waitFor { CloudServer.calls.any { it.path == "/himit-dms/search_subdevice" && it.param("wifiId") == p.wifiId } }
        } finally {
            // Reset in finally, so the other tests get real schedulers even when this one fails.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun p6ConfigureAnIndoorUnit() {
        val s = CloudServer.state
        val floor = Floor(s.nextId(), home.id, "1F").also { s.floors.add(it) }
        // The home has one floor with one room, which the setup screen chooses by default.
        val room = Room(s.nextId(), floor.id, "Living").also { s.rooms.add(it) }
        bound()
        val unit = s.devices.first()
        // The extras the unit lists send.
        ARouter.getInstance().build("/device/DeviceConfigActivity").withInt("position", 1)
            .withString("bind_id", unit.bindId.toString()).withString("device_name", "")
            .withString("floor_id", "0").withString("room_id", "0").withString("device_image_id", "0").navigation()
        val config = open<DeviceConfigActivity>(started(DeviceConfigActivity::class.java))
        // With floor and room extras of "0", the screen fills in "Living" and proposes
        // "1F-Living", joining floor and room names.
        Screens.waitFor { text(config, R.id.tvRoomName) == "Living" }
        assertEquals("1F-Living", text(config, R.id.tvDeviceName))
        tap(config.findViewById(R.id.llRename))
        // The rename field is in a dialog attached to the window, hence the lookup through the
        // decor view.
        config.window.decorView.findViewById<EditText>(R.id.etFloorName).setText("Kitchen AC")
        tap(config.window.decorView.findViewById(R.id.tv_confirm))
        // The gallery position picked here is saved as the unit's imgId, 2.
        config.findViewById<EcoGallery>(R.id.ecoGallery).setSelection(2)
        tap(config.findViewById(R.id.btnConfirm))
        Screens.waitFor { config.isFinishing }
        assertTrue(unit.bound)
        assertEquals("Kitchen AC", unit.nickName)
        // Confirming binds the unit with the new name and the home's floor and room.
        assertEquals(floor.id to room.id, unit.floorId to unit.roomId)
        assertEquals(2, unit.imgId)
    }

    @Test
    fun p6AUnitNeedsARoom() {
        val s = CloudServer.state
        // The floor has no rooms, so confirming must stop with a toast and no bind call.
        s.floors.add(Floor(s.nextId(), home.id, "Attic"))
        bound()
        val config = open<DeviceConfigActivity>(Intent(app, DeviceConfigActivity::class.java)
            .putExtra("bind_id", s.devices.first().bindId.toString()).putExtra("device_name", "")
            .putExtra("floor_id", "0").putExtra("room_id", "0").putExtra("device_image_id", "0"))
        Screens.waitFor { text(config, R.id.tvFloorName) == "Attic" }
        tap(config.findViewById(R.id.btnConfirm))
        assertEquals("Please choose a room", toast())
        assertTrue(CloudServer.calls.none { it.path == "/himit-dms/add_sub_bind_relation" })
    }

    @Test
    fun p7AttributesAndRenamingASubUnit() {
        // mcuVersion is set before the screen opens, so the value it fetches is "2.0.0".
        val c = bound().apply { mcuVersion = "2.0.0" }
        val attr = open<HimitAttrActivity>(Intent(app, HimitAttrActivity::class.java).putExtra("wifi_id", c.wifiId))
        Screens.waitFor { text(attr, R.id.tvMcuVersion) == "2.0.0" }
        assertEquals(c.wifiId, text(attr, R.id.tvWifId))
        assertTrue(texts(attr).containsAll(listOf("Unit 1", "Unit 2", "Outdoor 1")))
        tapText(attr.window.decorView, "Unit 1")
        val rename = open<HimitAttrNameActivity>(started(HimitAttrNameActivity::class.java))
        rename.findViewById<EditText>(R.id.etName).setText("Hall")
        tap(rename.findViewById(R.id.btnConfirm))
        Screens.waitFor { rename.isFinishing }
        assertEquals("Hall", CloudServer.state.devices.first { it.addressNum == 1 }.nickName)
        // Hands the rename screen's result back to the attribute screen as its activity result,
        // which is what updates its list to "Hall".
        shadowOf(attr).receiveResult(Intent(app, HimitAttrNameActivity::class.java), shadowOf(rename).resultCode, shadowOf(rename).resultIntent)
        assertTrue(texts(attr).contains("Hall"))
    }

    @Test
    fun p8WifiFirmwareCheckAndUpgrade() {
        val c = bound()
        // The cloud offers Wi-Fi firmware 1.1.0, so the check shows it and the upgrade sets the
        // controller's wifiVersion.
        CloudServer.state.provisioning.wifiFirmware = Firmware("1.1.0", "Reconnects faster", 7)
        val soft = open<HimitAttrWifiSoftActivity>(Intent(app, HimitAttrWifiSoftActivity::class.java)
            .putExtra("type", "wifi").putExtra("wifi_id", c.wifiId)
            .putExtra("wifi_version", c.wifiVersion).putExtra("mcu_version", c.mcuVersion))
        tap(soft.findViewById(R.id.btnCheckUpdate))
        Screens.waitFor { text(soft, R.id.tvUpdateVersion) == "1.1.0" }
        assertEquals("Reconnects faster", text(soft, R.id.tvUpdateContent))
        tap(soft.findViewById(R.id.btnStartUpdate))
        Screens.waitFor { toast() == "Updated successfully" }
        assertEquals("1.1.0", c.wifiVersion)
    }

    @Test
    fun p8AnUpToDateMcuIsSaidToBeLatest() {
        // No MCU firmware is offered, so the check reports the latest version and the start button
        // stays hidden.
        val c = bound()
        val soft = open<HimitAttrWifiSoftActivity>(Intent(app, HimitAttrWifiSoftActivity::class.java)
            .putExtra("type", "mcu").putExtra("wifi_id", c.wifiId)
            .putExtra("wifi_version", c.wifiVersion).putExtra("mcu_version", c.mcuVersion))
        tap(soft.findViewById(R.id.btnCheckUpdate))
        Screens.waitFor { toast() == "Already the latest version" }
        assertEquals(View.GONE, soft.findViewById<View>(R.id.btnStartUpdate).visibility)
    }

    @Test
    fun p9OutdoorAndIndoorRelations() {
        val p = product().apply {
            // Outdoor 2 has no meter name and gets one more indoor unit, while Outdoor 1 keeps its
            // meter and two units.
            outdoors.add(Outdoor(CloudServer.state.nextId(), 2, "Outdoor 2"))
            indoors.add(Indoor(1, 2, 1))
        }
        val c = bound(p)
        ARouter.getInstance().build("/device/OuterInnerRelationActivity").withString("wifi_id", c.wifiId).navigation()
        val relations = open<OuterInnerRelationActivity>(started(OuterInnerRelationActivity::class.java))
        val gallery = relations.findViewById<EcoGallery>(R.id.ecoGallery)
        Screens.waitFor { gallery.adapter?.count == 2 }
        gallery.setSelection(1)
        // Outdoor 2 shows the no-meter layout and one unit in oneRecyclerView.
        Screens.waitFor { text(relations, R.id.outname_tv) == "Outdoor 2" }
        assertTrue(relations.findViewById<View>(R.id.no_ammeter_ll).isShown)
        assertEquals(1, relations.findViewById<RecyclerView>(R.id.oneRecyclerView).adapter!!.itemCount)
        gallery.setSelection(0)
        Screens.waitFor { text(relations, R.id.outname_tv) == "Outdoor 1" }
        // Outdoor 1 shows its meter name and its two units in moreRecyclerView.
        assertEquals("Meter 1", text(relations, R.id.ammetername_tv))
        assertEquals(2, relations.findViewById<RecyclerView>(R.id.moreRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun p10ChangeTheControllersWifi() {
        val c = bound()
        controllerSees(c.wifiId)
        onWifi("HIS-0001")
        val screen = controllersScreen()
        Screens.waitFor { texts(screen).contains("Unit 1") }
        // The arrow opens the controller's menu, which offers "Replace router" and "Remove".
        tap(screen.findViewById(R.id.flArrow))
        tapText(screen.window.decorView, "Replace router")
        val change = started(HimitBindActivity::class.java)
        // change_router = 1 makes the bind screen end with the replaced-router message instead of
        // binding again.
        assertEquals(1, change.getIntExtra("change_router", 0))
        val bind = open<HimitBindActivity>(change)
        setUpWifi(bind, "router-pass")
        Screens.waitFor(30_000) { texts(bind).contains("The router has been replaced successfully") }
        tapText(bind.window.decorView, "Confirm")
        assertTrue(bind.isFinishing)
        assertEquals("Home-WiFi", HiMitController.joined?.ssid)
        // Replacing the router made no bind call; the controller stays bound as before.
        assertTrue(CloudServer.calls.none { it.path == "/himit-dms/save_bind_relation" })
    }

    @Test
    fun p11RemoveAController() {
        bound()
        val screen = controllersScreen()
        Screens.waitFor { texts(screen).contains("Unit 1") }
        tap(screen.findViewById(R.id.flArrow))
        tapText(screen.window.decorView, "Remove")
        tapText(screen.window.decorView, "Delete")
        // The pager hides once the last controller is gone; the cloud then holds neither the
        // controller nor its units.
        Screens.waitFor { screen.findViewById<View>(R.id.mViewPager).visibility == View.GONE }
        assertTrue(CloudServer.state.controllers.isEmpty())
        assertTrue(CloudServer.state.devices.isEmpty())
    }

    @Test
    fun p12DiscoveryAndRawSoftApTools() {
        controllerSees("HMT000009")
        onWifi("HIS-0009")
        val tool = open<SettingNetActivity>(Intent(app, SettingNetActivity::class.java))
        // The tool's views share MainActivity's layout, where they are hidden.
        (tool.findViewById<View>(R.id.text).parent as View).visibility = View.VISIBLE
        tap(tool.findViewById(R.id.text))
        Screens.waitFor { tool.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount == 1 }
        tapText(tool.window.decorView, "Home-WiFi")
        // Tapping a network opens an AlertDialog asking for its password; the positive button
        // sends it to the controller.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_password)!!.setText("router-pass")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.waitFor { HiMitController.joined?.ssid == "Home-WiFi" }
        tap(tool.findViewById(R.id.find))
        // The find button opens FindDeviceActivity, whose scan lists the controller by its Wi-Fi
        // ID.
        val find = open<FindDeviceActivity>(started(FindDeviceActivity::class.java))
        tap(find.findViewById(R.id.text))
        Screens.waitFor { find.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount == 1 }
        assertTrue(texts(find).contains("HMT000009"))
        // The wifi test screen's button prints the token and user info it fetches in turn.
        val out = java.io.ByteArrayOutputStream()
        val stdout = System.out
        // System.out is redirected into a buffer so the printed "token - userInfo" line can be
        // polled, and it is restored in finally.
        System.setOut(java.io.PrintStream(out, true))
        try {
            tap(open<TestActivity>(Intent(app, TestActivity::class.java)).findViewById(R.id.text))
            Screens.waitFor(15_000) { "token - userInfo" in out.toString() }
        } finally {
            System.setOut(stdout)
        }
    }
}
