/*
 * Stand-in for the app's cloud: the data the cloud keeps, in memory, shared by every service's routes.
 */
package standin.cloud

import org.json.JSONObject

/** A registered user; customerId is the member id the app stores. */
class Account(val customerId: Int, var email: String, var password: String) {
    var firstName = ""
    var lastName = ""
    var photoUrl = ""
    var language = "1"
    var countryCode = ""
    var phone = ""
    var address = ""
    /** Third-party sign-ins bound to this account: "platformId:userId". */
    val thirdIds = HashSet<String>()
    /** Phone push tokens registered for this account. */
    val pushTokens = LinkedHashSet<String>()
    /** Messages (Msg shape) waiting until the app next fetches them. */
    val messages = ArrayList<JSONObject>()
}

/** A home (group); members maps customerId to whether that member is its administrator. */
class Home(val id: Int, var name: String, var imageUrl: String = "", var desc: String = "") {
    val members = LinkedHashMap<Int, Boolean>()
}

class Floor(val id: Int, val homeId: Int, var name: String, var desc: String = "", var type: Int = 2)

/** A room of a floor; members are the customerIds of the members who may control its devices. */
class Room(val id: Int, val floorId: Int, var name: String, var desc: String = "", var defaultRoom: String = "0") {
    val members = LinkedHashSet<Int>()
}

/** A Hi-Mit controller, the gateway the indoor units hang on. */
class Controller(val wifiId: String, var homeId: Int, var nickName: String) {
    var online = true
    var mcuVersion = "1.0.0"
    var wifiVersion = "1.0.0"
}

/**
 * A unit behind a controller (deviceType 1 air conditioner, 2 water (hydronic) module, 3
 * air-to-water heat pump, as the app's DeviceTypeEnum and the "-type-" segment of its deviceId);
 * functions holds what the unit can do, status the properties the app reads and commands change.
 */
class Device(val bindId: Int, val wifiId: String, val deviceId: String, var deviceType: Int, var nickName: String) {
    var homeId = 0
    var floorId = 0
    var roomId = 0
    var imgId = 0
    var bound = false
    var online = true
    var commonUsed = false
    /** The outdoor system it is on and its address there, as a controller's unit search reports. */
    var systemNum = 1
    var addressNum = 0
    val functions = LinkedHashMap<String, Any>()
    val status = LinkedHashMap<String, Any>()
    /** The customerIds of the members (not administrators) who may control it. */
    val members = LinkedHashSet<Int>()
}

/** A member's repair request for a device of a home: status "1" sent, "2" handled by its administrator. */
class Repair(val id: Int, val homeId: Int, val memberId: Int, var deviceNickName: String, var content: String, var userName: String) {
    var status = "1"
    /** The administrator's form when handling it: UserName, email, address, phone, ... */
    val contact = LinkedHashMap<String, String>()
}

class CloudState {

    /** App releases: below minVersion an update is forced, below latestVersion it is offered. */
    var minVersion = "1.0.0"
    var latestVersion = "1.0.0"

    val accounts = ArrayList<Account>()
    /** Access tokens handed out at sign-in, and the account each belongs to. */
    val tokens = HashMap<String, Account>()
    /** The last verification code sent to each e-mail address. */
    val codes = HashMap<String, String>()
    val homes = ArrayList<Home>()
    val floors = ArrayList<Floor>()
    val rooms = ArrayList<Room>()
    val controllers = ArrayList<Controller>()
    val devices = ArrayList<Device>()
    /** The controllers the factory registered and the firmware on offer (ProvisioningRoutes). */
    val provisioning = ProvisioningState()
    /** Outdoor systems with their readings, and each home's electricity settings (EnergyRoutes). */
    var energy = EnergyState()
    val repairs = ArrayList<Repair>()
    /** Every home's scenes (SceneRoutes). */
    val scenes = ArrayList<Scene>()
    /** After-sales contacts, product guides and uploaded logs (MineRoutes). */
    val mine = MineState()
    /** The places the cloud knows the weather of (HomeRoutes). */
    val weather = ArrayList<WeatherStation>()

    private var nextId = 100

    fun nextId(): Int = nextId++

    fun reset() {
        minVersion = "1.0.0"
        latestVersion = "1.0.0"
        for (list in listOf(accounts, homes, floors, rooms, controllers, devices, repairs)) list.clear()
        tokens.clear()
        codes.clear()
        provisioning.reset()
        energy = EnergyState()
        scenes.clear()
        mine.reset()
        weather.clear()
        nextId = 100
    }

    /** The signed-in account that made the call, by its accessToken; 100026 when it has none. */
    fun caller(call: Call): Account = tokens[call.param("accessToken")] ?: throw CloudError(100026, "token invalid")

    fun account(email: String): Account? = accounts.firstOrNull { it.email.equals(email, ignoreCase = true) }

    fun home(id: Int): Home = homes.firstOrNull { it.id == id } ?: throw CloudError(300001, "no such home")
}
