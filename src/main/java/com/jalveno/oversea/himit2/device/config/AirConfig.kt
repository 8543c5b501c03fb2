/*
 * Turns a device property record into the options an air conditioner offers and the option now
 * active, for operating mode, fan speed, extra features, wind feel and wind direction. Each option
 * is a Mode built from a label, a key and two mipmap image ids. The list builders read capability
 * flags in property.functions, append one Mode per supported option in a fixed order, then stamp
 * every entry with a modeType tag naming its group. The current-state readers scan property.status
 * flags equal to "1", and since each later match overwrites the earlier one, the last match in
 * their order wins. The string-keyed overloads rebuild the Mode for a key the caller already
 * holds, returning a Mode with empty strings and zero ids for unknown keys.
 */
package com.jalveno.oversea.himit2.device.config

import com.hi.base.BaseApplication
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.jalveno.oversea.himit2.device.R

/**
 * Holds no instance state; every member lives in the companion object and is reached as
 * AirConfig.name, so nothing needs to be constructed first.
 */
class AirConfig {

    companion object {
        const val ONLINE = 1
        const val OFFLINE = 2
        /**
         * Group tags for Mode.modeType: getMode stamps MODE on its entries and getWindMode stamps
         * WIND_MODE, while getOtherMode, getWindFeeling and getWindDirect stamp their own literal
         * strings instead of these constants.
         */
        const val WIND_DIRECT = "Wind_Direct"
        const val MODE = "Mode"
        const val WIND_FEEL = "Wind_Feel"
        const val WIND_MODE = "Wind_Mode"
        /**
         * MODE_REFRIGERATION and MODE_HEAT hold the same strings used as keys by getMode and
         * getCurrentMode, which are also the names of the status fields getCurrentMode reads.
         */
        const val MODE_REFRIGERATION = "modeRefrigeration"
        const val MODE_HEAT = "modeHeating"
        /**
         * Same string as WATER_SET_TEMP below, so a key compared against either constant matches
         * both.
         */
        const val SET_TEMP = "setTemp"
        //水地暖红外
        const val WATER_SET_TEMP = "setTemp"
        /**
         * The water group reuses the fan-speed key strings, so the water sub-mode is carried in
         * the same status fields (setAutomatic, setHighWind, setMediumWind, setLowWind) that
         * getCurrentWaterMode reads back.
         */
        const val WATER_SWIMMING_POND = "setAutomatic"
        const val WATER_HOT_WATER = "setHighWind"
        const val WATER_WIND_DISK = "setMediumWind"
        const val WATER_FLOOR_HEATING = "setLowWind"
        //水地暖红外
        const val WIND_DIRECT_AUTO = "1"
        const val WIND_DIRECT_1 = "0"
        const val WIND_DIRECT_2 = "2"
        const val WIND_DIRECT_3 = "4"
        const val WIND_DIRECT_4 = "6"
        const val WIND_DIRECT_5 = "8"
        const val WIND_DIRECT_6 = "10"
        const val WIND_DIRECT_7 = "12"
        /**
         * Used as the label of every Mode that getCurrentWindDirect builds, whatever the code.
         */
        const val WIND_POS_1 = "windFeflectorPosition_1"
        const val AIR_ON_OFF = "Y_K_Q_control"
        /**
         * Holds "1", the same value the status checks in this class compare against to treat a
         * flag as set.
         */
        const val SWITCH_ON = "1"

        /**
         * Builds the operating modes the device supports, in the fixed order modeRefrigeration,
         * modeHeating, modeSupplyAir, modeDeHumidification, modeAutomatic,
         * AutomaticDehumidification, ShushinSleep, RefreshingDehumidification,
         * DehumidificationAllYear, AualHeatSource. The isJump* flags count as supported when "0",
         * the other function flags when "1", and heating and automatic also test bits of
         * status.functionSet3_option3. The result is a new list each call, empty rather than null
         * when nothing qualifies.
         */
        fun getMode(property: MyDeviceProperty): ArrayList<Mode> {
            // Entries keep the order in which the blocks below add them.
            val modeList = ArrayList<Mode>()
            "制冷".run {
                // A jump flag of exactly "0" offers the option; "1", any other string or null
                // leaves it out.
                val isSupport = property.functions.isJumpRefrigeration == "0"
                if (isSupport) {
                    // Mode takes a label, a key, then two mipmap ids; the key here is the same
                    // string as MODE_REFRIGERATION.
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_ref),
                            MODE_REFRIGERATION, R.mipmap.ic_device_air_mode_cold,
                            R.mipmap.ic_device_cool
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "制热".run {
                // Keeps only the bit with value 8 of functionSet3_option3; a null status or option
                // gives null through the safe calls, which counts as unsupported. With an option
                // of 12, 12 and 8 = 8, so heating is left out even when isJumpHeating is "0"; with
                // 4, 4 and 8 = 0 and heating is offered.
                val set3Option = property.status?.functionSet3_option3?.toInt()?.and(8)
                // Both conditions must hold: the jump flag must be "0" and the bit 8 test must
                // give exactly 0.
                val isSupport = property.functions.isJumpHeating == "0" && (set3Option != null && set3Option == 0)
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_heat),
                            MODE_HEAT, R.mipmap.ic_device_air_mode_heat,
                            R.mipmap.ic_device_heating
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "送风".run {
                // The key modeSupplyAir is written as a literal here and in getCurrentMode, with
                // no constant for it.
                val isSupport = property.functions.isJumpSupplyAir == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_fan),
                            "modeSupplyAir", R.mipmap.ic_device_air_mode_send_wind,
                            R.mipmap.ic_device_wind
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "除湿".run {
                // Same rule as the blocks above: offered only when isJumpDehumidification is "0".
                val isSupport = property.functions.isJumpDehumidification == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_dry),
                            "modeDeHumidification", R.mipmap.ic_device_air_mode_dehum,
                            R.mipmap.ic_device_dry
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "自动".run {
                // Automatic is decided by bits alone, with no functions flag: it needs bit 4 set
                // and bit 8 clear. An option of 4 gives 4 and 4 = 4 > 0 and 4 and 8 = 0, so it is
                // added; 12 gives 4 and 8, so it is not; 0 gives 0 for bit 4, so it is not.
                val set3Option = property.status?.functionSet3_option3?.toInt()?.and(4)
                val set3Heat = property.status?.functionSet3_option3?.toInt()?.and(8)
                // A null status makes both masks null, and each null fails its check, so automatic
                // is not offered.
                if (set3Option != null && set3Option > 0 && (set3Heat != null && set3Heat == 0)) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_auto),
                            "modeAutomatic", R.mipmap.ic_device_air_mode_auto,
                            R.mipmap.ic_device_auto
                        )
                    )
                }
            }


            "自动除湿".run {
                // Offered when isComfortableSleep is "1"; the next block tests the same flag, so
                // AutomaticDehumidification and ShushinSleep are added together or not at all.
                val isSupport = property.functions.isComfortableSleep == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_auto_deh),
                            "AutomaticDehumidification",
                            R.mipmap.ic_device_air_mode_comfortable, R.mipmap.ic_device_comfortable
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "舒眠".run {
                // ShushinSleep is also the key of the last entry of getOtherMode and
                // getWindFeeling, so the same key can appear in several lists under different
                // modeType tags.
                val isSupport = property.functions.isComfortableSleep == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_rest),
                            "ShushinSleep", R.mipmap.ic_device_air_mode_sleep,
                            R.mipmap.ic_device_sleep
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }
            "新风除湿".run {
                // Unlike the jump flags, this flag and the two below offer their option only when
                // equal to "1".
                val isSupport = property.functions.isRefreshingDehumidification == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_refresh_deh),
                            "RefreshingDehumidification",
                            R.mipmap.ic_device_air_mode_dry, R.mipmap.ic_device_dry_mode
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "全年除湿".run {
                val isSupport = property.functions.isAllYearDehumidification == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_deh_all_year),
                            "DehumidificationAllYear",
                            R.mipmap.ic_device_air_mode_365, R.mipmap.ic_device_dry_all_year
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "双热模式".run {
                // Key and flag names keep the spelling AualHeatSource as they stand.
                val isSupport = property.functions.isAualHeatSource == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_dual_heat_source),
                            "AualHeatSource",
                            R.mipmap.ic_device_air_mode_for_heat, R.mipmap.ic_device_heat_supply
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            // Tags every entry with MODE only after all blocks have run, so entries added above
            // carry no group tag until this loop; an empty list is returned unchanged.
            for (mode in modeList) {
                mode.modeType = MODE
            }

            return modeList
        }

        /**
         * Reports the active operating mode from status flags equal to "1". The checks run as
         * modeDeHumidification, modeRefrigeration, modeHeating, modeSupplyAir, modeAutomatic, and
         * each match overwrites currentMode, so with both modeRefrigeration and modeAutomatic at
         * "1" the automatic Mode is returned. Returns null when none of these five flags is "1";
         * the other list keys from getMode are never reported here.
         */
        fun getCurrentMode(property: MyDeviceProperty): Mode? {
            var currentMode: Mode? = null
            "除湿".run {
                // Reads property.status without a safe call, unlike the bit tests in getMode.
                val isSet = property.status.modeDeHumidification == "1"
                if (isSet) {
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.mode_dry),
                        "modeDeHumidification",
                        R.mipmap.ic_device_air_mode_dehum,
                        R.mipmap.ic_device_dry
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            "制冷".run {
                val isSet = property.status.modeRefrigeration == "1"
                if (isSet) {
                    // The Mode built here matches the one getCurrentMode(String) returns for
                    // "modeRefrigeration", so both paths give equal label, key and images.
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.mode_ref),
                        "modeRefrigeration",
                        R.mipmap.ic_device_air_mode_cold,
                        R.mipmap.ic_device_cool
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            "制热".run {
                val isSet = property.status.modeHeating == "1"
                if (isSet) {
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.mode_heat),
                        "modeHeating",
                        R.mipmap.ic_device_air_mode_heat,
                        R.mipmap.ic_device_heating
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            "送风".run {
                val isSet = property.status.modeSupplyAir == "1"
                if (isSet) {
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.mode_fan),
                        "modeSupplyAir",
                        R.mipmap.ic_device_air_mode_send_wind,
                        R.mipmap.ic_device_wind
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            "自动".run {
                // Last check in the order, so automatic takes precedence over every mode checked
                // before it.
                val isSet = property.status.modeAutomatic == "1"
                if (isSet) {
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.mode_auto),
                        "modeAutomatic",
                        R.mipmap.ic_device_air_mode_auto,
                        R.mipmap.ic_device_auto
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }


            // The returned Mode has no modeType set, unlike the entries built by getMode.
            return currentMode
        }

        /**
         * Reports the active water-heating state as a Mode whose label slot holds the main mode
         * key, "modeHeating" or "modeRefrigeration", and whose key slot holds the sub-mode key,
         * for example Mode("modeHeating", "setHighWind", ...). No string resource is read, so the
         * label is never localized text. Returns null when neither block produces a Mode.
         */
        fun getCurrentWaterMode(property: MyDeviceProperty): Mode?{
            var currentMode: Mode? = null
            "制热".run{
                // Heating alone does not produce a result: one of the four sub-mode flags below
                // must also be "1", otherwise currentMode stays null.
                val isHeating = property.status.modeHeating == "1"
                if (isHeating){
                    // The four sub-mode checks run in order and each match overwrites, so
                    // setLowWind wins: with setAutomatic and setLowWind both "1" the key is
                    // setLowWind.
                    if (property.status.setAutomatic == "1"){
                        currentMode = Mode("modeHeating", "setAutomatic", R.mipmap.ic_device_air_mode_heat, R.mipmap.ic_device_heating)
                    }
                    if (property.status.setHighWind == "1"){
                        currentMode = Mode("modeHeating", "setHighWind", R.mipmap.ic_device_air_mode_heat, R.mipmap.ic_device_heating)
                    }
                    if (property.status.setMediumWind == "1"){
                        currentMode = Mode("modeHeating", "setMediumWind", R.mipmap.ic_device_air_mode_heat, R.mipmap.ic_device_heating)
                    }
                    if (property.status.setLowWind == "1"){
                        currentMode = Mode("modeHeating", "setLowWind", R.mipmap.ic_device_air_mode_heat, R.mipmap.ic_device_heating)
                    }
                    NotDoElse(isHeating)
                } else {
                    DoElse(isHeating)
                }

            }

            "制冷".run{
                // Refrigeration counts only together with setMediumWind "1". This block runs after
                // heating, so when modeHeating and modeRefrigeration both qualify the
                // refrigeration Mode replaces the heating one.
                val isSet = property.status.modeRefrigeration == "1" &&
                        property.status.setMediumWind == "1"
                if (isSet){
                    currentMode = Mode("modeRefrigeration", "setMediumWind", R.mipmap.ic_device_air_mode_cold, R.mipmap.ic_device_cool)
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }
            return currentMode
        }

        /**
         * Builds fan-speed options in the order setSuperHighWind, setHighWind, setMediumWind,
         * setMediumLowWind, setLowWind, setQuietSound, setAutomatic. Each jump flag offers its
         * option when "0"; only automatic follows a different rule. Returns a new list, empty when
         * nothing qualifies.
         */
        fun getWindMode(property: MyDeviceProperty): ArrayList<Mode> {
            val modeList = ArrayList<Mode>()
            "超强风".run {
                // Offered only when isJumpSuperHighWind is exactly "0".
                val isSupport = property.functions.isJumpSuperHighWind == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.set_wind_super_high),
                            "setSuperHighWind", R.mipmap.ic_device_air_wind_auto,
                            R.mipmap.ic_device_wind_super_high
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "强风".run {
                val isSupport = property.functions.isJumpHighWind == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.set_fan_high),
                            "setHighWind", R.mipmap.ic_device_air_wind_high,
                            R.mipmap.ic_device_wind_high
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "中风".run {
                val isSupport = property.functions.isJumpMediumWind == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.set_fan_mid),
                            "setMediumWind", R.mipmap.ic_device_air_wind_middle,
                            R.mipmap.ic_device_wind_middle
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "中低风".run {
                // The function flag is isJumpMediumLowWind while the key is setMediumLowWind;
                // getCurrentWindMode reads this state from setLowOrMediumWind.
                val isSupport = property.functions.isJumpMediumLowWind == "0"
                if (isSupport) {
                    // This label is a fixed English string, not a string resource.
                    modeList.add(
                        Mode(
                            "Mid Low",
                            "setMediumLowWind", R.mipmap.ic_device_air_wind_midlo,
                            R.mipmap.ic_device_wind_middle_low
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "弱风".run {
                val isSupport = property.functions.isJumpLowWind == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.set_fan_low),
                            "setLowWind", R.mipmap.ic_device_air_wind_low,
                            R.mipmap.ic_device_wind_low
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "静音".run {
                val isSupport = property.functions.isJumpMute == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.set_quiet),
                            "setQuietSound", R.mipmap.ic_device_air_wind_mute,
                            R.mipmap.ic_device_mute
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "自动".run {
                // Automatic is offered when the device declares isAutoAirVolume "1" or when status
                // already reports setAutomatic "1", so a device running in automatic speed keeps
                // the option without the function flag; a null status makes the second half false.
                val isSupport = property.functions.isAutoAirVolume == "1" || property.status?.setAutomatic == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            BaseApplication.context.getString(R.string.mode_auto),
                            "setAutomatic", R.mipmap.ic_device_air_wind_super_high,
                            R.mipmap.ic_device_wind_auto
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            // Every fan-speed entry gets the WIND_MODE tag once all blocks have run.
            for (mode in modeList) {
                mode.modeType = WIND_MODE
            }

            return modeList
        }

        /**
         * Reports the active fan speed from status flags equal to "1", checked in the same order
         * as getWindMode, and each match overwrites, so the last flag set wins; with setHighWind
         * and setAutomatic both "1" the automatic Mode is returned. Returns null when no flag is
         * "1".
         */
        fun getCurrentWindMode(property: MyDeviceProperty): Mode? {
            var currentMode: Mode? = null
            "超强风".run {
                val isSet = property.status.setSuperHighWind == "1"
                if (isSet) {
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.set_wind_super_high),
                        "setSuperHighWind",
                        R.mipmap.ic_device_air_wind_super_high,
                        R.mipmap.ic_device_wind_super_high
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            "强风".run {
                val isSet = property.status.setHighWind == "1"
                if (isSet) {
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.set_fan_high),
                        "setHighWind",
                        R.mipmap.ic_device_air_wind_high,
                        R.mipmap.ic_device_wind_high
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            "中风".run {
                val isSet = property.status.setMediumWind == "1"
                if (isSet) {
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.set_fan_mid),
                        "setMediumWind",
                        R.mipmap.ic_device_air_wind_middle,
                        R.mipmap.ic_device_wind_middle
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            "中低风".run {
                // Reads the status field setLowOrMediumWind but returns the key setMediumLowWind,
                // the same key getWindMode gives this option.
                val isSet = property.status.setLowOrMediumWind == "1"
                if (isSet) {
                    currentMode = Mode(
                        "Mid Low",
                        "setMediumLowWind",
                        R.mipmap.ic_device_air_wind_midlo,
                        R.mipmap.ic_device_wind_middle_low
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            "弱风".run {
                val isSet = property.status.setLowWind == "1"
                if (isSet) {
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.set_fan_low),
                        "setLowWind",
                        R.mipmap.ic_device_air_wind_low,
                        R.mipmap.ic_device_wind_low
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            "静音".run {
                val isSet = property.status.setQuietSound == "1"
                if (isSet) {
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.set_quiet),
                        "setQuietSound",
                        R.mipmap.ic_device_air_wind_mute,
                        R.mipmap.ic_device_mute
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            "自动".run {
                val isSet = property.status.setAutomatic == "1"
                // Last check, so automatic speed takes precedence over any other set speed flag.
                if (isSet) {
                    currentMode = Mode(
                        BaseApplication.context.getString(R.string.mode_auto),
                        "setAutomatic",
                        R.mipmap.ic_device_air_wind_auto,
                        R.mipmap.ic_device_wind_auto
                    )
                    NotDoElse(isSet)
                } else {
                    DoElse(isSet)
                }
            }

            return currentMode
        }

        /**
         * Returns true exactly when functions.is_set_tempHalfOne equals "0"; "1", any other value
         * or null gives false.
         */
        fun isTempHalfOne(property: MyDeviceProperty): Boolean {
            var isTempOne = false
            "0.5 °C".run {
                if (property.functions.is_set_tempHalfOne == "0") {
                    isTempOne = true
                }
            }
            return isTempOne
        }

        /**
         * Lists extra features, each added when its function flag is "1", in the order
         * energySaving, muteIndoorUnit, sleep, wauxiiaryHeat, health, whetherSelf_cleaning,
         * ShushinSleep. Every entry passes 0 as its second image id, and only energySaving and
         * sleep carry a label, written as fixed English text; the others have an empty label, so
         * their first image id is what tells them apart.
         */
        fun getOtherMode(property: MyDeviceProperty): ArrayList<Mode> {
            val modeList = ArrayList<Mode>()
            "节能".run {
                val isSupport = property.functions.isEnergySaving == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "Energy Saving",
                            "energySaving", R.mipmap.ic_device_feature_save_energy, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "室内机静音".run {
                // Empty label; the entry is identified by its key muteIndoorUnit and its image.
                val isSupport = property.functions.isMuteIndoorUnit == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "", "muteIndoorUnit",
                            R.mipmap.ic_device_feature_mute, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "睡眠".run {
                val isSupport = property.functions.isSleep == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "Sleep", "sleep",
                            R.mipmap.ic_device_feature_sleep, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }
            "电辅热".run {
                val isSupport = property.functions.isWauxiiaryHeat == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "", "wauxiiaryHeat",
                            R.mipmap.ic_device_feature_auxiliary_power, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }
            "健康".run {
                val isSupport = property.functions.isHealth == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "", "health",
                            R.mipmap.ic_device_feature_health, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }
            "自清洁".run {
                val isSupport = property.functions.isWhetherSelf_cleaning == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "", "whetherSelf_cleaning",
                            R.mipmap.ic_device_feature_self_clean, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }
            "类人舒眠".run {
                // Here isFeeling offers the entry when "1", while getWindFeeling and getWindDirect
                // offer their isFeeling entries when "0", so for any one value of that flag only
                // one side includes it.
                val isSupport = property.functions.isFeeling == "1"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "", "ShushinSleep",
                            R.mipmap.ic_device_air_feel_human, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }



            // The literal tag "OtherMode" is used by no other method in this class.
            for (mode in modeList) {
                mode.modeType = "OtherMode"
            }
            return modeList
        }

        /**
         * Builds wind-feel options, each offered when its flag is "0". The first three entries
         * share the key noWind and differ only in their first image id, and the third block tests
         * isNoWind again, so the first and third entries are added together or not at all. With
         * isNoWind "0" and isForestWind and isFeeling "1", the list holds two entries, both keyed
         * noWind.
         */
        fun getWindFeeling(property: MyDeviceProperty): ArrayList<Mode> {
            val modeList = ArrayList<Mode>()
            "无风感".run {
                val isSupport = property.functions.isNoWind == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "",
                            "noWind", R.mipmap.ic_device_air_feel_no_wind, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "森林风".run {
                // Tests isForestWind but still uses the key noWind; only the forest image marks
                // this entry.
                val isSupport = property.functions.isForestWind == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "",
                            "noWind", R.mipmap.ic_device_air_feel_forest, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "清新风".run {
                val isSupport = property.functions.isNoWind == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "",
                            "noWind", R.mipmap.ic_device_air_feel_fresh, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "类人".run {
                // The last entry uses the key ShushinSleep with the human-feel image, the same
                // image getOtherMode uses for that key.
                val isSupport = property.functions.isFeeling == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "",
                            "ShushinSleep", R.mipmap.ic_device_air_feel_human, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }
            // Tagged with the literal "WindFeel", the same tag getWindDirect applies, so entries
            // from both lists carry the same modeType.
            for (mode in modeList) {
                mode.modeType = "WindFeel"
            }
            return modeList
        }

        /**
         * Builds wind-direction options labeled "UD", "LR", "3D" and "LW", with 0 as every second
         * image id. The four blocks test the same flags in the same order as getWindFeeling
         * (isNoWind, isForestWind, isNoWind, isFeeling, all offered on "0"), so for any property
         * both lists have the same length and their entries line up by position.
         */
        fun getWindDirect(property: MyDeviceProperty): ArrayList<Mode> {
            val modeList = ArrayList<Mode>()
            "上下扫".run {
                // Labeled "UD" with keys reused from getWindFeeling; entries are told apart only
                // by label and image.
                val isSupport = property.functions.isNoWind == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "UD",
                            "noWind", R.mipmap.ic_device_air_wind_direct_lr, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "左右扫".run {
                val isSupport = property.functions.isForestWind == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "LR",
                            "noWind", R.mipmap.ic_device_air_wind_direct_tb, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "3d风".run {
                val isSupport = property.functions.isNoWind == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "3D",
                            "noWind", R.mipmap.ic_device_air_wind_direction_3d, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }

            "类氧风".run {
                // Offered when isFeeling is "0", mirroring the last block of getWindFeeling.
                val isSupport = property.functions.isFeeling == "0"
                if (isSupport) {
                    modeList.add(
                        Mode(
                            "LW",
                            "ShushinSleep", R.mipmap.ic_device_air_wind_direction_super_far, 0
                        )
                    )
                    NotDoElse(isSupport)
                } else {
                    DoElse(isSupport)
                }
            }
            for (mode in modeList) {
                mode.modeType = "WindFeel"
            }
            return modeList
        }

        /**
         * True only for the alarm codes "97" and "101"; null, an empty string or any other code
         * gives false.
         */
        fun offLineAlarmCode(alarmCode: String?): Boolean {
            return alarmCode == "97" || alarmCode == "101"
        }

        /**
         * Rebuilds the Mode for an operating-mode key, giving the same label, key and images as
         * getCurrentMode(property) for its five keys. Any other key, including list-only keys such
         * as AutomaticDehumidification or ShushinSleep, yields a Mode with empty label and key and
         * zero image ids rather than null, and no modeType is set on any result.
         */
        fun getCurrentMode(mode: String): Mode {
            return when (mode) {
                "modeDeHumidification" -> {
                    Mode(
                        BaseApplication.context.getString(R.string.mode_dry),
                        "modeDeHumidification",
                        R.mipmap.ic_device_air_mode_dehum,
                        R.mipmap.ic_device_dry
                    )
                }
                "modeRefrigeration" -> {
                    Mode(
                        BaseApplication.context.getString(R.string.mode_ref),
                        "modeRefrigeration",
                        R.mipmap.ic_device_air_mode_cold,
                        R.mipmap.ic_device_cool
                    )
                }
                "modeHeating" -> {
                    Mode(
                        BaseApplication.context.getString(R.string.mode_heat),
                        "modeHeating",
                        R.mipmap.ic_device_air_mode_heat,
                        R.mipmap.ic_device_heating
                    )
                }
                "modeSupplyAir" -> {
                    Mode(
                        BaseApplication.context.getString(R.string.mode_fan),
                        "modeSupplyAir",
                        R.mipmap.ic_device_air_mode_send_wind,
                        R.mipmap.ic_device_wind
                    )
                }
                "modeAutomatic" -> {
                    Mode(
                        BaseApplication.context.getString(R.string.mode_auto),
                        "modeAutomatic",
                        R.mipmap.ic_device_air_mode_auto,
                        R.mipmap.ic_device_auto
                    )
                }
                else -> {
                    // Fallback for unknown keys: empty strings and 0 for both image ids, so
                    // callers detect it by the empty key, not by null.
                    Mode("", "", 0, 0)
                }
            }
        }

        /**
         * Maps a fan-speed key to its Mode, matching what getCurrentWindMode(property) builds. The
         * medium-low case is matched on the status field name setLowOrMediumWind and returns key
         * setMediumLowWind; the string setMediumLowWind itself is not among the cases and falls to
         * the empty Mode.
         */
        fun getCurrentWindMode(windSpeed: String): Mode {
            return when (windSpeed) {
                "setSuperHighWind" -> {
                    // Uses the super-high images, while getWindMode pairs the label for this key
                    // with different first image ids.
                    Mode(
                        BaseApplication.context.getString(R.string.set_wind_super_high),
                        "setSuperHighWind",
                        R.mipmap.ic_device_air_wind_super_high,
                        R.mipmap.ic_device_wind_super_high
                    )
                }
                "setHighWind" -> {
                    Mode(
                        BaseApplication.context.getString(R.string.set_fan_high),
                        "setHighWind",
                        R.mipmap.ic_device_air_wind_high,
                        R.mipmap.ic_device_wind_high
                    )
                }
                "setMediumWind" -> {
                    Mode(
                        BaseApplication.context.getString(R.string.set_fan_mid),
                        "setMediumWind",
                        R.mipmap.ic_device_air_wind_middle,
                        R.mipmap.ic_device_wind_middle
                    )
                }
                "setLowOrMediumWind" -> {
                    Mode(
                        "Mid Low",
                        "setMediumLowWind",
                        R.mipmap.ic_device_air_wind_midlo,
                        R.mipmap.ic_device_wind_middle_low
                    )
                }
                "setLowWind" -> {
                    Mode(
                        BaseApplication.context.getString(R.string.set_fan_low),
                        "setLowWind",
                        R.mipmap.ic_device_air_wind_low,
                        R.mipmap.ic_device_wind_low
                    )
                }
                "setQuietSound" -> {
                    Mode(
                        BaseApplication.context.getString(R.string.set_quiet),
                        "setQuietSound",
                        R.mipmap.ic_device_air_wind_mute,
                        R.mipmap.ic_device_mute
                    )
                }
                "setAutomatic" -> {
                    Mode(
                        BaseApplication.context.getString(R.string.mode_auto),
                        "setAutomatic",
                        R.mipmap.ic_device_air_wind_auto,
                        R.mipmap.ic_device_wind_auto
                    )
                }
                else -> {
                    // Unknown speed keys, including an empty string, give the Mode with empty
                    // label and key and zero ids.
                    Mode("", "", 0, 0)
                }
            }
        }

        /**
         * Maps a wind-direction code to a Mode with label WIND_POS_1, the code as key, a colored
         * baffle image and its gray variant. Code "1" gives the automatic baffle; even codes map
         * by position = code / 2 + 1, so "10" gives 10 / 2 + 1 = 6 and the baffle_6 and
         * baffle_6_gray images. Odd codes other than "1", codes above "12" and any non-numeric
         * string give the empty Mode.
         */
        fun getCurrentWindDirect(windDirect: String): Mode {
            return when (windDirect) {
                "0" -> {
                    // Code "0", the value of WIND_DIRECT_1, gives position 0 / 2 + 1 = 1.
                    Mode(
                        WIND_POS_1,
                        "0",
                        R.mipmap.ic_device_air_baffle_1,
                        R.mipmap.ic_device_air_baffle_1_gray
                    )
                }
                "1" -> {
                    // Code "1" is WIND_DIRECT_AUTO and is the only odd code with its own case.
                    Mode(
                        WIND_POS_1,
                        "1",
                        R.mipmap.ic_device_air_baffle_auto,
                        R.mipmap.ic_device_air_baffle_auto_gray
                    )
                }
                "2" -> {
                    Mode(
                        WIND_POS_1,
                        "2",
                        R.mipmap.ic_device_air_baffle_2,
                        R.mipmap.ic_device_air_baffle_2_gray
                    )
                }
                "4" -> {
                    Mode(
                        WIND_POS_1,
                        "4",
                        R.mipmap.ic_device_air_baffle_3,
                        R.mipmap.ic_device_air_baffle_3_gray
                    )
                }
                "6" -> {
                    Mode(
                        WIND_POS_1,
                        "6",
                        R.mipmap.ic_device_air_baffle_4,
                        R.mipmap.ic_device_air_baffle_4_gray
                    )
                }
                "8" -> {
                    Mode(
                        WIND_POS_1,
                        "8",
                        R.mipmap.ic_device_air_baffle_5,
                        R.mipmap.ic_device_air_baffle_5_gray
                    )
                }
                "10" -> {
                    Mode(
                        WIND_POS_1,
                        "10",
                        R.mipmap.ic_device_air_baffle_6,
                        R.mipmap.ic_device_air_baffle_6_gray
                    )
                }
                "12" -> {
                    // Code "12", WIND_DIRECT_7, is the highest position: 12 / 2 + 1 = 7.
                    Mode(
                        WIND_POS_1,
                        "12",
                        R.mipmap.ic_device_air_baffle_7,
                        R.mipmap.ic_device_air_baffle_7_gray
                    )
                }
                else -> {
                    // Any code outside the eight cases above yields empty label and key with both
                    // image ids 0.
                    Mode("", "", 0, 0)
                }
            }
        }
    }
}
