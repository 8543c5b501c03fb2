/*
 * Holds one device record as plain mutable state. It has top-level identity and binding fields,
 * plus two static nested holders: FunctionsBean for capability and configuration values, and
 * StatusBean for current values. Every value is kept as text, except bindId and onLineStatus
 * (nullable Integer) and the id fields (primitive long), so callers must parse text before
 * comparing numbers. No method validates, copies or derives anything: each setter stores its
 * argument and each getter returns what was stored. The holders are reached through getFunctions
 * and getStatus, which hand back the very instances this object keeps.
 */
package com.zalmevik.juconnect.hismart.networks.request.device.model;

/**
 * A new instance has every reference field null and id at 0. Nothing here creates the nested
 * holders, so getFunctions and getStatus return null until their setters run. A chained call such
 * as getStatus().getSetTemp() on a fresh object therefore throws NullPointerException.
 */
public class MyDeviceProperty {

    /**
     * deviceId and wifiId are stored side by side with no link between them. Nothing here checks
     * that they belong together or that either one is non-null or non-empty.
     */
    private String deviceId;
    private String wifiId;

    /**
     * Held by reference. setFunctions replaces the whole object, so code that kept the earlier
     * FunctionsBean goes on seeing the earlier values.
     */
    private FunctionsBean functions;
    /**
     * Held by reference, like functions. Its fields can change at any time through the shared
     * instance, without any call on this outer object.
     */
    private StatusBean status;
    /**
     * Boxed so that an unset value stays null. Assigning getBindId() to an int unboxes it and
     * throws NullPointerException while the field is still null.
     */
    private Integer bindId;
    /**
     * Text that may be null. The setter stores whatever it receives, an empty string included,
     * without trimming or a length check.
     */
    private String deviceNickName;
    /**
     * Compare with equals or intValue, not ==. Between two Integer objects, == compares
     * references, and it only matches reliably for values inside the cached range -128 to 127. For
     * example, two separately boxed 200s can compare unequal.
     */
    private Integer onLineStatus;

    /**
     * Primitive, so it reads 0 when never assigned, and an absent value cannot be told apart from
     * a real 0. No accessor for it exists in this class.
     */
    private long id;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Keeping the caller's reference is enough here: Java strings are immutable, so the stored
     * value cannot be altered later through that reference.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getWifiId() {
        return wifiId;
    }

    public void setWifiId(String wifiId) {
        this.wifiId = wifiId;
    }

    /**
     * Returns the held instance itself, not a copy. Setters called on the result change this
     * record's capability data directly.
     */
    public FunctionsBean getFunctions() {
        return functions;
    }

    /**
     * Accepts null. After that, getFunctions returns null, and any caller that dereferences it
     * fails with NullPointerException.
     */
    public void setFunctions(FunctionsBean functions) {
        this.functions = functions;
    }

    /**
     * Returns the same StatusBean each time until setStatus runs again. Two reads of a field
     * through it may differ if other code wrote to the shared instance in between.
     */
    public StatusBean getStatus() {
        return status;
    }

    /**
     * Swaps in a whole new set of values. Fields of the previous StatusBean are not merged or
     * carried over, so anything absent from the new instance reads null afterwards.
     */
    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * May return null. Write `Integer b = getBindId(); if (b != null) ...` before using it as an
     * int, because automatic unboxing of null throws NullPointerException.
     */
    public Integer getBindId() {
        return bindId;
    }

    /**
     * Accepts null and boxed values alike. Passing an int literal autoboxes it, so setBindId(7)
     * stores Integer.valueOf(7).
     */
    public void setBindId(Integer bindId) {
        this.bindId = bindId;
    }

    public String getDeviceNickName() {
        return deviceNickName;
    }

    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    /**
     * Returns the boxed value unchanged, or null while unset. Callers testing it against a literal
     * should write Integer.valueOf(1).equals(getOnLineStatus()), which yields false rather than
     * throwing when the field is null.
     */
    public Integer getOnLineStatus() {
        return onLineStatus;
    }

    /**
     * No range check: any integer, negative ones included, is stored as given. What each value
     * means is decided only by callers.
     */
    public void setOnLineStatus(Integer onLineStatus) {
        this.onLineStatus = onLineStatus;
    }

    /**
     * Holds a long flat list of text fields plus a primitive long id, each with a plain getter and
     * setter except id. As a static nested class it can be built on its own, without a
     * MyDeviceProperty, and attached later through setStatus. Its fields are independent: no
     * setter here touches any field but its own.
     */
    public static class StatusBean {

        /**
         * The field name starts with a capital letter. Under the JavaBeans naming rule, its
         * accessors getTsR8 and setTsR8 correspond to a property spelled tsR8, so tools that map
         * by field name and tools that map by accessor see different spellings.
         */
        private String TsR8;
        /**
         * One of a numbered functionSet group scattered through this class, running from 1 to 22.
         * Most carry a suffix (option, optionSetPreparation, inputSettings or outputSettings),
         * while 21 and 22 have none. Accessor names must therefore be copied exactly, not built
         * from the number.
         */
        private String functionSet9_option9;
        private String filterReset;
        private String modeAutomaticDehumidification;//自动临时除湿
        private String sleep;//睡眠
        /**
         * A separate field from setTemp. The two are never copied into each other here, so
         * updating one leaves the other at its old value.
         */
        private String tempSetValue;//显示温度
        private String modeShushinSleep;//舒心睡眠
        /**
         * Text, not a number. Integer.parseInt("26") gives 26, but "26.5" throws
         * NumberFormatException and needs Double.parseDouble, which gives 26.5.
         * Integer.parseInt(null) also throws NumberFormatException.
         */
        private String setTemp;//设置温度
        /**
         * The four windFeflectorPosition fields are declared out of numeric order (2, 3 and 4
         * here, 1 further down). Each is a separate field with its own accessor pair, and no
         * indexed form exists, so looping over them means naming each accessor.
         */
        private String windFeflectorPosition_2;
        private String windFeflectorPosition_3;
        private String windFeflectorPosition_4;
        private String modeRefrigeration;
        private String cleanSkills;//清洁技能
        /**
         * Parse before any arithmetic. Double.parseDouble("55") gives 55.0, while
         * Double.parseDouble(null) throws NullPointerException, unlike Integer.parseInt(null),
         * which throws NumberFormatException. A caller that catches only one of the two can still
         * fail on an unset value.
         */
        private String setHumidity;//设定湿度
        private String windFeflectorPosition_1;
        /**
         * Kept as text so any leading zeros or letters survive. Integer.parseInt("05") would give
         * 5 and make "05" and "5" look alike.
         */
        private String alarmCode;
        /**
         * Under the JavaBeans rule, the accessor getX_K_Q_allFun_ProhibitSettings maps to a
         * property spelled x_K_Q_allFun_ProhibitSettings, because the second character is an
         * underscore rather than a capital. Field-based and accessor-based mapping therefore see
         * different first letters.
         */
        private String X_K_Q_allFun_ProhibitSettings;//全功能禁止设置
        private String setSuperHighWind;//超级风
        private String functionSet5_option5;
        private String functionSet21;
        private String functionSet22;
        private String noWind;//无风感
        private String forestWind;//森林风（就是舒缓风）
        /**
         * Shares its suffix with FunctionsBean.is_set_tempHalfOne, but nothing in this class ties
         * the two together. Any rule linking them lives with callers.
         */
        private String setTempHalfOne;
        private String modeAutomatic;//自动 global mode
        private String functionSet7_option7;
        private String functionSet17_inputSettings2;
        private String freshAir;
        /**
         * Starts with a capital letter, as does Dehumidification4 below. Their accessors map under
         * the JavaBeans rule to dehumidification3 and dehumidification4, with a lower-case first
         * letter.
         */
        private String Dehumidification3;
        /**
         * The existing note names TsR1, yet TsR1 is a separate field below. The two are stored
         * independently, and setting one leaves the other unchanged.
         */
        private String thermocoupTempTl;//内机下部管温TsR1
        private String feeling;//体感
        private String humidify;
        private String wauxiiaryHeat;//辅热
        /**
         * Held as text. A value above 2147483647 makes Integer.parseInt throw
         * NumberFormatException, so Long.parseLong is the wider choice when a number is needed.
         */
        private String timeStamp;//时间戳
        /**
         * Stored apart from timeStamp. No method here copies or derives either one from the other,
         * so keeping them consistent is up to the code that sets them.
         */
        private String controlDid35;//生成时间戳的时候使用
        private String functionSet19_outputSettings2;
        private String functionSet14_option14;
        private String functionSet13_option13;
        private String functionSet3_option3;
        private String hasStroke;
        private String radTemperatureValue;//表示制冷，自动，通风，制热机雾化的三个挡位
        private String functionSet1_option1;
        private String hasCleanFilter;
        private String Dehumidification4;
        private String setAirvolumebywirecontroller_Reserved;
        /**
         * Under the JavaBeans rule, the accessors of this field and of Y_K_Q_remoteTempOpt map to
         * properties starting with a lower-case y, not the field's capital Y.
         */
        private String Y_K_Q_control;
        private String modeHeating;//制热
        private String modeRefreshingDehumidification;//清新除湿
        private String setQuietSound;
        private String setLowOrMediumWind;
        private String setMediumWind;//中风
        private String oilReturnStatus;
        private String functionSet8_option8;
        private String modeSupplyAir;//给风
        private String setLowWind;//低风
        private String functionSet6_option6;
        private String Y_K_Q_remoteTempOpt;
        private String requiredFd;
        private String hoTracheaTempTg;
        private String energySaving;//模拟结霜
        private String functionSet16_inputSettings1;
        private String health;
        private String X_K_Q_halfFun_Prohibit_4;
        private String abilityAdjustSystem;
        private String X_K_Q_halfFun_Prohibit_5;
        private String normalOrTrialoper;
        private String X_K_Q_halfFun_Prohibit_1;
        private String X_K_Q_halfFun_Prohibit_2;
        private String X_K_Q_halfFun_Prohibit_3;
        /**
         * Declared before S_N_J_ExpansionValve1. Declaration order has no effect on the accessors,
         * each of which reads only its own field.
         */
        private String S_N_J_ExpansionValve2;
        private String S_N_J_ExpansionValve1;
        private String functionSet12_option12;
        /**
         * Compared as exact text. Nothing here trims or normalises it, so a value that arrives
         * with a surrounding space will not equal the bare one.
         */
        private String actualOperatingState;//实际运行状态
        /**
         * This field and suctionAirTemp below carry notes naming TsR2 and TsR6, which are also
         * separate fields here. Setting one of such a pair leaves the other at its old value.
         */
        private String blowAirTemp;//出风温度TsR2
        private String suctionAirTemp;//回风温度TsR6
        private String functionSet20_outputSettings3;
        private String modeAualHeatSource;//电辅热
        private String functionSet11_option11;
        /**
         * hasLowWind and hasHighWind are String, not boolean, so their getters are getHasLowWind
         * and getHasHighWind rather than is-prefixed ones. Test them with "1".equals(...) or
         * similar, which returns false on null instead of throwing.
         */
        private String hasLowWind;//弱风
        private String hasHighWind;//强风

        private String modeDehumidificationAllYear;//标准除湿
        private String whetherSelf_cleaning;//自清洁
        private String setAutomatic;
        private String roomHumidity;//湿度
        private String setHighWind;
        /**
         * Primitive long with no accessor in this class. Within this class it stays 0 from
         * construction on.
         */
        private long id;
        /**
         * Kept as text for the same reason as alarmCode: converting it to a number would drop
         * leading zeros and reject any non-digit characters.
         */
        private String compressorStopCode;
        private String functionSet2_option2;
        private String muteIndoorUnit;
        private String hasBreeze;
        private String functionSet4_option4;
        private String functionSet10_option10;
        private String airSupply_3D;//3D送风
        private String modeDeHumidification;//除湿
        /**
         * The field starts with a capital, so its setter parameter c_Y_S_wind differs from it in
         * case, and the assignment needs no this.
         */
        private String C_Y_S_wind;
        private String functionSet18_outputSettings1;
        /**
         * The getter getTs_c1_water maps under the JavaBeans rule to ts_c1_water, with a
         * lower-case first letter. The same applies to Ts_c2_water.
         */
        private String Ts_c1_water;//A1零度（外机中条管温度，Ts_c1_water对应024）
        private String Ts_c2_water;//A1零度（外机中条管温度，Ts_c2_water对应025）
        private String functionSet15_optionSetPreparation;
        /**
         * Under the JavaBeans rule, getTswps maps to property tswps, while getTDHWS keeps TDHWS
         * unchanged because its first two letters are both capitals.
         */
        private String Tswps;//外机排气管温度Tswps
        private String TDHWS;//外机吸气管温度TDHWS
        /**
         * TsR1 to TsR7 are declared here, while TsR8 sits at the top of the class. All eight are
         * separate text fields with one accessor pair each, and no array or indexed getter exists.
         */
        private String TsR1;
        private String TsR2;
        private String TsR3;
        private String TsR4;
        private String TsR5;
        private String TsR6;
        private String TsR7;//A3零度TsR7
        private String refreshingSehumidificationValue;
        /**
         * eTwo and eTwi each have two accessor pairs below (geteTwo/getETwo and geteTwi/getETwi),
         * and both pairs of each read and write this same field.
         */
        private String eTwo;//室外环境温度
        private String eTwi;//室内环境温度

        /**
         * Reads the same field as getETwo further down. Under the JavaBeans rule this pair is
         * property eTwo, while the other pair is ETwo, because a name whose first two letters are
         * capitals keeps its case.
         */
        public String geteTwo() {
            return eTwo;
        }

        /**
         * A write here is visible through getETwo as well, since both setters assign the one eTwo
         * field. Whichever setter ran last decides the value.
         */
        public void seteTwo(String eTwo) {
            this.eTwo = eTwo;
        }

        /**
         * Same arrangement as eTwo: this pair and getETwi/setETwi share the single eTwi field, so
         * mixing the two pairs in one caller still reads back what was last written.
         */
        public String geteTwi() {
            return eTwi;
        }

        public void seteTwi(String eTwi) {
            this.eTwi = eTwi;
        }

        public String getTsR8() {
            return TsR8;
        }

        /**
         * The parameter tsR8 differs from the field TsR8 only in case, so the plain assignment
         * reaches the field without this.
         */
        public void setTsR8(String tsR8) {
            TsR8 = tsR8;
        }

        /**
         * Returns raw text. A reading such as "-3" parses with Integer.parseInt to -3, while an
         * unset field returns null, which that call rejects with NumberFormatException.
         */
        public String getTsR1() {
            return TsR1;
        }

        public void setTsR1(String tsR1) {
            TsR1 = tsR1;
        }

        public String getTsR2() {
            return TsR2;
        }

        public void setTsR2(String tsR2) {
            TsR2 = tsR2;
        }

        public String getTsR3() {
            return TsR3;
        }

        public void setTsR3(String tsR3) {
            TsR3 = tsR3;
        }

        public String getTsR4() {
            return TsR4;
        }

        public void setTsR4(String tsR4) {
            TsR4 = tsR4;
        }

        public String getTsR5() {
            return TsR5;
        }

        public void setTsR5(String tsR5) {
            TsR5 = tsR5;
        }

        public String getTsR6() {
            return TsR6;
        }

        public void setTsR6(String tsR6) {
            TsR6 = tsR6;
        }

        public String getTsR7() {
            return TsR7;
        }

        public void setTsR7(String tsR7) {
            TsR7 = tsR7;
        }

        /**
         * Under the JavaBeans rule this getter maps to property TDHWS exactly, because the name's
         * first two letters are capitals, so field and accessor spell it alike.
         */
        public String getTDHWS() {
            return TDHWS;
        }

        public void setTDHWS(String TDHWS) {
            this.TDHWS = TDHWS;
        }

        /**
         * Maps under the JavaBeans rule to property tswps, with a lower-case first letter, while
         * the field is Tswps.
         */
        public String getTswps() {
            return Tswps;
        }

        public void setTswps(String tswps) {
            Tswps = tswps;
        }

        /**
         * Maps under the JavaBeans rule to ts_c1_water, lower-case, while the field begins with a
         * capital T.
         */
        public String getTs_c1_water() {
            return Ts_c1_water;
        }

        public void setTs_c1_water(String ts_c1_water) {
            Ts_c1_water = ts_c1_water;
        }

        public String getTs_c2_water() {
            return Ts_c2_water;
        }

        public void setTs_c2_water(String ts_c2_water) {
            Ts_c2_water = ts_c2_water;
        }

        /**
         * Returns the stored text only. No value is computed or refreshed here, even though the
         * existing field note ties it to timestamps.
         */
        public String getControlDid35() {
            return controlDid35;
        }

        public void setControlDid35(String controlDid35) {
            this.controlDid35 = controlDid35;
        }

        /**
         * Second getter for eTwo. It returns exactly what geteTwo returns at the same moment.
         */
        public String getETwo() {
            return eTwo;
        }

        /**
         * Same effect as seteTwo. Calling both with different values leaves the later one in
         * place.
         */
        public void setETwo(String eTwo) {
            this.eTwo = eTwo;
        }

        /**
         * Second getter for eTwi, identical in result to geteTwi.
         */
        public String getETwi() {
            return eTwi;
        }

        /**
         * Same effect as seteTwi. The last of the two setters to run wins.
         */
        public void setETwi(String eTwi) {
            this.eTwi = eTwi;
        }

        public String getRefreshingSehumidificationValue() {
            return refreshingSehumidificationValue;
        }

        public void setRefreshingSehumidificationValue(String refreshingSehumidificationValue) {
            this.refreshingSehumidificationValue = refreshingSehumidificationValue;
        }

        public String getFunctionSet9_option9() {
            return functionSet9_option9;
        }

        public void setFunctionSet9_option9(String functionSet9_option9) {
            this.functionSet9_option9 = functionSet9_option9;
        }

        public String getFilterReset() {
            return filterReset;
        }

        public void setFilterReset(String filterReset) {
            this.filterReset = filterReset;
        }

        public String getModeAutomaticDehumidification() {
            return modeAutomaticDehumidification;
        }

        /**
         * Stores this value alone. None of the mode setters here clears another mode, so several
         * mode fields can hold values at the same time unless callers reset them.
         */
        public void setModeAutomaticDehumidification(String modeAutomaticDehumidification) {
            this.modeAutomaticDehumidification = modeAutomaticDehumidification;
        }

        public String getTempSetValue() {
            return tempSetValue;
        }

        public void setTempSetValue(String tempSetValue) {
            this.tempSetValue = tempSetValue;
        }

        public String getModeShushinSleep() {
            return modeShushinSleep;
        }

        public void setModeShushinSleep(String modeShushinSleep) {
            this.modeShushinSleep = modeShushinSleep;
        }

        public String getWindFeflectorPosition_2() {
            return windFeflectorPosition_2;
        }

        public void setWindFeflectorPosition_2(String windFeflectorPosition_2) {
            this.windFeflectorPosition_2 = windFeflectorPosition_2;
        }

        public String getWindFeflectorPosition_3() {
            return windFeflectorPosition_3;
        }

        public void setWindFeflectorPosition_3(String windFeflectorPosition_3) {
            this.windFeflectorPosition_3 = windFeflectorPosition_3;
        }

        /**
         * Because the field itself starts with set, the accessor pair is getSetTemp and
         * setSetTemp, and the bean property name is setTemp. The same doubling applies to the
         * other set-prefixed fields.
         */
        public String getSetTemp() {
            return setTemp;
        }

        /**
         * Stores the raw text with no range or format check. A value outside what the unit accepts
         * is kept as is.
         */
        public void setSetTemp(String setTemp) {
            this.setTemp = setTemp;
        }

        public String getWindFeflectorPosition_4() {
            return windFeflectorPosition_4;
        }

        public void setWindFeflectorPosition_4(String windFeflectorPosition_4) {
            this.windFeflectorPosition_4 = windFeflectorPosition_4;
        }

        public String getModeRefrigeration() {
            return modeRefrigeration;
        }

        public void setModeRefrigeration(String modeRefrigeration) {
            this.modeRefrigeration = modeRefrigeration;
        }

        public String getCleanSkills() {
            return cleanSkills;
        }

        public void setCleanSkills(String cleanSkills) {
            this.cleanSkills = cleanSkills;
        }

        /**
         * Returns the text as stored. Percent signs or decimals are not stripped here, so callers
         * parsing it must expect whatever format was set.
         */
        public String getSetHumidity() {
            return setHumidity;
        }

        public void setSetHumidity(String setHumidity) {
            this.setHumidity = setHumidity;
        }

        public String getWindFeflectorPosition_1() {
            return windFeflectorPosition_1;
        }

        public void setWindFeflectorPosition_1(String windFeflectorPosition_1) {
            this.windFeflectorPosition_1 = windFeflectorPosition_1;
        }

        /**
         * Returns null both when no code was sent and when the setter was never called. This class
         * cannot tell those two cases apart.
         */
        public String getAlarmCode() {
            return alarmCode;
        }

        public void setAlarmCode(String alarmCode) {
            this.alarmCode = alarmCode;
        }

        public String getX_K_Q_allFun_ProhibitSettings() {
            return X_K_Q_allFun_ProhibitSettings;
        }

        /**
         * The parameter has the same name as the field, so this. is required. Without it, the
         * parameter would be assigned to itself and the field would stay null.
         */
        public void setX_K_Q_allFun_ProhibitSettings(String X_K_Q_allFun_ProhibitSettings) {
            this.X_K_Q_allFun_ProhibitSettings = X_K_Q_allFun_ProhibitSettings;
        }

        public String getSetSuperHighWind() {
            return setSuperHighWind;
        }

        /**
         * setSuperHighWind, setHighWind, setMediumWind, setLowOrMediumWind, setLowWind,
         * setQuietSound and setAutomatic are separate fields. Nothing here keeps only one of them
         * set at a time.
         */
        public void setSetSuperHighWind(String setSuperHighWind) {
            this.setSuperHighWind = setSuperHighWind;
        }

        public String getFunctionSet5_option5() {
            return functionSet5_option5;
        }

        public void setFunctionSet5_option5(String functionSet5_option5) {
            this.functionSet5_option5 = functionSet5_option5;
        }

        /**
         * functionSet21 and functionSet22 lack the suffix their lower-numbered siblings carry, so
         * their getters are simply getFunctionSet21 and getFunctionSet22.
         */
        public String getFunctionSet21() {
            return functionSet21;
        }

        public void setFunctionSet21(String functionSet21) {
            this.functionSet21 = functionSet21;
        }

        public String getFunctionSet22() {
            return functionSet22;
        }

        public void setFunctionSet22(String functionSet22) {
            this.functionSet22 = functionSet22;
        }

        /**
         * Returns the stored text unchanged. No link to FunctionsBean.isNoWind is enforced here,
         * so a value can be present even when that capability field says otherwise.
         */
        public String getNoWind() {
            return noWind;
        }

        public void setNoWind(String noWind) {
            this.noWind = noWind;
        }

        public String getForestWind() {
            return forestWind;
        }

        public void setForestWind(String forestWind) {
            this.forestWind = forestWind;
        }

        /**
         * Plain text like setTemp. Combining the two into one temperature is left to calling code.
         */
        public String getSetTempHalfOne() {
            return setTempHalfOne;
        }

        public void setSetTempHalfOne(String setTempHalfOne) {
            this.setTempHalfOne = setTempHalfOne;
        }

        /**
         * Read independently of the other mode fields. Checking which mode is active means reading
         * each mode getter in turn.
         */
        public String getModeAutomatic() {
            return modeAutomatic;
        }

        public void setModeAutomatic(String modeAutomatic) {
            this.modeAutomatic = modeAutomatic;
        }

        public String getFunctionSet7_option7() {
            return functionSet7_option7;
        }

        public void setFunctionSet7_option7(String functionSet7_option7) {
            this.functionSet7_option7 = functionSet7_option7;
        }

        public String getFunctionSet17_inputSettings2() {
            return functionSet17_inputSettings2;
        }

        public void setFunctionSet17_inputSettings2(String functionSet17_inputSettings2) {
            this.functionSet17_inputSettings2 = functionSet17_inputSettings2;
        }

        public String getFreshAir() {
            return freshAir;
        }

        public void setFreshAir(String freshAir) {
            this.freshAir = freshAir;
        }

        /**
         * Under the JavaBeans rule this getter maps to dehumidification3, with a lower-case first
         * letter, while the field starts with a capital D.
         */
        public String getDehumidification3() {
            return Dehumidification3;
        }

        public void setDehumidification3(String Dehumidification3) {
            this.Dehumidification3 = Dehumidification3;
        }

        /**
         * Returns this field only, never TsR1, despite the existing note.
         */
        public String getThermocoupTempTl() {
            return thermocoupTempTl;
        }

        public void setThermocoupTempTl(String thermocoupTempTl) {
            this.thermocoupTempTl = thermocoupTempTl;
        }

        public String getFeeling() {
            return feeling;
        }

        public void setFeeling(String feeling) {
            this.feeling = feeling;
        }

        public String getHumidify() {
            return humidify;
        }

        public void setHumidify(String humidify) {
            this.humidify = humidify;
        }

        /**
         * The spelling of the name is used unchanged in both accessors, so callers must match it
         * letter for letter.
         */
        public String getWauxiiaryHeat() {
            return wauxiiaryHeat;
        }

        public void setWauxiiaryHeat(String wauxiiaryHeat) {
            this.wauxiiaryHeat = wauxiiaryHeat;
        }

        public String getFunctionSet19_outputSettings2() {
            return functionSet19_outputSettings2;
        }

        public void setFunctionSet19_outputSettings2(String functionSet19_outputSettings2) {
            this.functionSet19_outputSettings2 = functionSet19_outputSettings2;
        }

        public String getFunctionSet14_option14() {
            return functionSet14_option14;
        }

        public void setFunctionSet14_option14(String functionSet14_option14) {
            this.functionSet14_option14 = functionSet14_option14;
        }

        public String getFunctionSet13_option13() {
            return functionSet13_option13;
        }

        public void setFunctionSet13_option13(String functionSet13_option13) {
            this.functionSet13_option13 = functionSet13_option13;
        }

        public String getFunctionSet3_option3() {
            return functionSet3_option3;
        }

        public void setFunctionSet3_option3(String functionSet3_option3) {
            this.functionSet3_option3 = functionSet3_option3;
        }

        /**
         * A has-prefixed field held as text. Its getter is getHasStroke rather than isHasStroke,
         * since JavaBeans uses is only for boolean.
         */
        public String getHasStroke() {
            return hasStroke;
        }

        public void setHasStroke(String hasStroke) {
            this.hasStroke = hasStroke;
        }

        public String getRadTemperatureValue() {
            return radTemperatureValue;
        }

        public void setRadTemperatureValue(String radTemperatureValue) {
            this.radTemperatureValue = radTemperatureValue;
        }

        public String getFunctionSet1_option1() {
            return functionSet1_option1;
        }

        public void setFunctionSet1_option1(String functionSet1_option1) {
            this.functionSet1_option1 = functionSet1_option1;
        }

        /**
         * Returns text that may be null. "1".equals(getHasCleanFilter()) yields false on null,
         * whereas getHasCleanFilter().equals("1") would throw.
         */
        public String getHasCleanFilter() {
            return hasCleanFilter;
        }

        public void setHasCleanFilter(String hasCleanFilter) {
            this.hasCleanFilter = hasCleanFilter;
        }

        public String getDehumidification4() {
            return Dehumidification4;
        }

        public void setDehumidification4(String Dehumidification4) {
            this.Dehumidification4 = Dehumidification4;
        }

        public String getSetAirvolumebywirecontroller_Reserved() {
            return setAirvolumebywirecontroller_Reserved;
        }

        /**
         * The parameter's lower-case r makes its name differ from the field, but this. is written
         * anyway, and it assigns the field either way.
         */
        public void setSetAirvolumebywirecontroller_Reserved(String setAirvolumebywirecontroller_reserved) {
            this.setAirvolumebywirecontroller_Reserved = setAirvolumebywirecontroller_reserved;
        }

        /**
         * Under the JavaBeans rule this getter maps to y_K_Q_control, with a lower-case y.
         */
        public String getY_K_Q_control() {
            return Y_K_Q_control;
        }

        public void setY_K_Q_control(String Y_K_Q_control) {
            this.Y_K_Q_control = Y_K_Q_control;
        }

        public String getModeHeating() {
            return modeHeating;
        }

        public void setModeHeating(String modeHeating) {
            this.modeHeating = modeHeating;
        }

        public String getModeRefreshingDehumidification() {
            return modeRefreshingDehumidification;
        }

        public void setModeRefreshingDehumidification(String modeRefreshingDehumidification) {
            this.modeRefreshingDehumidification = modeRefreshingDehumidification;
        }

        public String getSetQuietSound() {
            return setQuietSound;
        }

        public void setSetQuietSound(String setQuietSound) {
            this.setQuietSound = setQuietSound;
        }

        public String getSetLowOrMediumWind() {
            return setLowOrMediumWind;
        }

        public void setSetLowOrMediumWind(String setLowOrMediumWind) {
            this.setLowOrMediumWind = setLowOrMediumWind;
        }

        public String getSetMediumWind() {
            return setMediumWind;
        }

        public void setSetMediumWind(String setMediumWind) {
            this.setMediumWind = setMediumWind;
        }

        /**
         * Returns the raw text. Nothing here converts it to a flag or checks it against a fixed
         * set of values.
         */
        public String getOilReturnStatus() {
            return oilReturnStatus;
        }

        public void setOilReturnStatus(String oilReturnStatus) {
            this.oilReturnStatus = oilReturnStatus;
        }

        public String getFunctionSet8_option8() {
            return functionSet8_option8;
        }

        public void setFunctionSet8_option8(String functionSet8_option8) {
            this.functionSet8_option8 = functionSet8_option8;
        }

        public String getModeSupplyAir() {
            return modeSupplyAir;
        }

        public void setModeSupplyAir(String modeSupplyAir) {
            this.modeSupplyAir = modeSupplyAir;
        }

        public String getSetLowWind() {
            return setLowWind;
        }

        public void setSetLowWind(String setLowWind) {
            this.setLowWind = setLowWind;
        }

        public String getFunctionSet6_option6() {
            return functionSet6_option6;
        }

        public void setFunctionSet6_option6(String functionSet6_option6) {
            this.functionSet6_option6 = functionSet6_option6;
        }

        /**
         * Under the JavaBeans rule this getter maps to y_K_Q_remoteTempOpt, with a lower-case y.
         */
        public String getY_K_Q_remoteTempOpt() {
            return Y_K_Q_remoteTempOpt;
        }

        public void setY_K_Q_remoteTempOpt(String Y_K_Q_remoteTempOpt) {
            this.Y_K_Q_remoteTempOpt = Y_K_Q_remoteTempOpt;
        }

        public String getRequiredFd() {
            return requiredFd;
        }

        public void setRequiredFd(String requiredFd) {
            this.requiredFd = requiredFd;
        }

        /**
         * A text reading like the TsR fields. Callers parse it before any comparison.
         */
        public String getHoTracheaTempTg() {
            return hoTracheaTempTg;
        }

        public void setHoTracheaTempTg(String hoTracheaTempTg) {
            this.hoTracheaTempTg = hoTracheaTempTg;
        }

        public String getEnergySaving() {
            return energySaving;
        }

        public void setEnergySaving(String energySaving) {
            this.energySaving = energySaving;
        }

        public String getFunctionSet16_inputSettings1() {
            return functionSet16_inputSettings1;
        }

        public void setFunctionSet16_inputSettings1(String functionSet16_inputSettings1) {
            this.functionSet16_inputSettings1 = functionSet16_inputSettings1;
        }

        /**
         * The five X_K_Q_halfFun_Prohibit fields are accessed in the order 4, 5, 1, 2, 3 in this
         * class. Each pair touches only its own field.
         */
        public String getX_K_Q_halfFun_Prohibit_4() {
            return X_K_Q_halfFun_Prohibit_4;
        }

        public void setX_K_Q_halfFun_Prohibit_4(String X_K_Q_halfFun_Prohibit_4) {
            this.X_K_Q_halfFun_Prohibit_4 = X_K_Q_halfFun_Prohibit_4;
        }

        public String getAbilityAdjustSystem() {
            return abilityAdjustSystem;
        }

        public void setAbilityAdjustSystem(String abilityAdjustSystem) {
            this.abilityAdjustSystem = abilityAdjustSystem;
        }

        public String getX_K_Q_halfFun_Prohibit_5() {
            return X_K_Q_halfFun_Prohibit_5;
        }

        public void setX_K_Q_halfFun_Prohibit_5(String X_K_Q_halfFun_Prohibit_5) {
            this.X_K_Q_halfFun_Prohibit_5 = X_K_Q_halfFun_Prohibit_5;
        }

        /**
         * Returns the stored text unchanged. Any test of it must compare the exact text.
         */
        public String getNormalOrTrialoper() {
            return normalOrTrialoper;
        }

        public void setNormalOrTrialoper(String normalOrTrialoper) {
            this.normalOrTrialoper = normalOrTrialoper;
        }

        /**
         * The sleep field is separate from modeShushinSleep. Setting one leaves the other as it
         * was.
         */
        public String getSleep() {
            return sleep;
        }

        public void setSleep(String sleep) {
            this.sleep = sleep;
        }

        public String getX_K_Q_halfFun_Prohibit_1() {
            return X_K_Q_halfFun_Prohibit_1;
        }

        public void setX_K_Q_halfFun_Prohibit_1(String X_K_Q_halfFun_Prohibit_1) {
            this.X_K_Q_halfFun_Prohibit_1 = X_K_Q_halfFun_Prohibit_1;
        }

        public String getX_K_Q_halfFun_Prohibit_2() {
            return X_K_Q_halfFun_Prohibit_2;
        }

        public void setX_K_Q_halfFun_Prohibit_2(String X_K_Q_halfFun_Prohibit_2) {
            this.X_K_Q_halfFun_Prohibit_2 = X_K_Q_halfFun_Prohibit_2;
        }

        public String getX_K_Q_halfFun_Prohibit_3() {
            return X_K_Q_halfFun_Prohibit_3;
        }

        public void setX_K_Q_halfFun_Prohibit_3(String X_K_Q_halfFun_Prohibit_3) {
            this.X_K_Q_halfFun_Prohibit_3 = X_K_Q_halfFun_Prohibit_3;
        }

        /**
         * Under the JavaBeans rule this getter maps to s_N_J_ExpansionValve2, with a lower-case
         * first letter, unlike the field.
         */
        public String getS_N_J_ExpansionValve2() {
            return S_N_J_ExpansionValve2;
        }

        public void setS_N_J_ExpansionValve2(String S_N_J_ExpansionValve2) {
            this.S_N_J_ExpansionValve2 = S_N_J_ExpansionValve2;
        }

        public String getS_N_J_ExpansionValve1() {
            return S_N_J_ExpansionValve1;
        }

        public void setS_N_J_ExpansionValve1(String S_N_J_ExpansionValve1) {
            this.S_N_J_ExpansionValve1 = S_N_J_ExpansionValve1;
        }

        public String getFunctionSet12_option12() {
            return functionSet12_option12;
        }

        public void setFunctionSet12_option12(String functionSet12_option12) {
            this.functionSet12_option12 = functionSet12_option12;
        }

        /**
         * Stored apart from every mode field above. Nothing here recomputes it from those fields
         * or checks it against them.
         */
        public String getActualOperatingState() {
            return actualOperatingState;
        }

        public void setActualOperatingState(String actualOperatingState) {
            this.actualOperatingState = actualOperatingState;
        }

        /**
         * Returns only blowAirTemp, never the TsR2 field named in its note.
         */
        public String getBlowAirTemp() {
            return blowAirTemp;
        }

        public void setBlowAirTemp(String blowAirTemp) {
            this.blowAirTemp = blowAirTemp;
        }

        public String getSuctionAirTemp() {
            return suctionAirTemp;
        }

        public void setSuctionAirTemp(String suctionAirTemp) {
            this.suctionAirTemp = suctionAirTemp;
        }

        public String getFunctionSet20_outputSettings3() {
            return functionSet20_outputSettings3;
        }

        public void setFunctionSet20_outputSettings3(String functionSet20_outputSettings3) {
            this.functionSet20_outputSettings3 = functionSet20_outputSettings3;
        }

        /**
         * The name is used as spelled in both accessors, so a lookup by a differently spelled name
         * will not find it.
         */
        public String getModeAualHeatSource() {
            return modeAualHeatSource;
        }

        public void setModeAualHeatSource(String modeAualHeatSource) {
            this.modeAualHeatSource = modeAualHeatSource;
        }

        public String getFunctionSet11_option11() {
            return functionSet11_option11;
        }

        public void setFunctionSet11_option11(String functionSet11_option11) {
            this.functionSet11_option11 = functionSet11_option11;
        }

        /**
         * Text, not boolean. Test it with "1".equals(...) or similar so that an unset field gives
         * false instead of an exception.
         */
        public String getHasLowWind() {
            return hasLowWind;
        }

        public void setHasLowWind(String hasLowWind) {
            this.hasLowWind = hasLowWind;
        }

        public String getHasHighWind() {
            return hasHighWind;
        }

        public void setHasHighWind(String hasHighWind) {
            this.hasHighWind = hasHighWind;
        }

        public String getModeDehumidificationAllYear() {
            return modeDehumidificationAllYear;
        }

        public void setModeDehumidificationAllYear(String modeDehumidificationAllYear) {
            this.modeDehumidificationAllYear = modeDehumidificationAllYear;
        }

        public String getHealth() {
            return health;
        }

        public void setHealth(String health) {
            this.health = health;
        }

        /**
         * The underscore is part of the name, so the accessor is getWhetherSelf_cleaning with the
         * same underscore.
         */
        public String getWhetherSelf_cleaning() {
            return whetherSelf_cleaning;
        }

        public void setWhetherSelf_cleaning(String whetherSelf_cleaning) {
            this.whetherSelf_cleaning = whetherSelf_cleaning;
        }

        public String getSetAutomatic() {
            return setAutomatic;
        }

        public void setSetAutomatic(String setAutomatic) {
            this.setAutomatic = setAutomatic;
        }

        /**
         * A text reading. Double.parseDouble("48.5") gives 48.5, while an unset field returns
         * null, which that call rejects with NullPointerException.
         */
        public String getRoomHumidity() {
            return roomHumidity;
        }

        public void setRoomHumidity(String roomHumidity) {
            this.roomHumidity = roomHumidity;
        }

        public String getSetHighWind() {
            return setHighWind;
        }

        public void setSetHighWind(String setHighWind) {
            this.setHighWind = setHighWind;
        }

        /**
         * Returns the stored code unchanged. Leading zeros are kept because the field is never
         * converted to a number here.
         */
        public String getCompressorStopCode() {
            return compressorStopCode;
        }

        public void setCompressorStopCode(String compressorStopCode) {
            this.compressorStopCode = compressorStopCode;
        }

        public String getFunctionSet2_option2() {
            return functionSet2_option2;
        }

        public void setFunctionSet2_option2(String functionSet2_option2) {
            this.functionSet2_option2 = functionSet2_option2;
        }

        /**
         * Returns the text as set. No clock is read here, so the value only changes when
         * setTimeStamp is called.
         */
        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getHasBreeze() {
            return hasBreeze;
        }

        public void setHasBreeze(String hasBreeze) {
            this.hasBreeze = hasBreeze;
        }

        /**
         * Held apart from FunctionsBean.isMuteIndoorUnit. Nothing here ties a value of one to the
         * other.
         */
        public String getMuteIndoorUnit() {
            return muteIndoorUnit;
        }

        public void setMuteIndoorUnit(String muteIndoorUnit) {
            this.muteIndoorUnit = muteIndoorUnit;
        }

        public String getFunctionSet4_option4() {
            return functionSet4_option4;
        }

        public void setFunctionSet4_option4(String functionSet4_option4) {
            this.functionSet4_option4 = functionSet4_option4;
        }

        public String getFunctionSet10_option10() {
            return functionSet10_option10;
        }

        public void setFunctionSet10_option10(String functionSet10_option10) {
            this.functionSet10_option10 = functionSet10_option10;
        }

        public String getModeDeHumidification() {
            return modeDeHumidification;
        }

        public void setModeDeHumidification(String modeDeHumidification) {
            this.modeDeHumidification = modeDeHumidification;
        }

        /**
         * The underscore and digit are part of the name, so the accessors are getAirSupply_3D and
         * setAirSupply_3D exactly.
         */
        public String getAirSupply_3D() {
            return airSupply_3D;
        }

        public void setAirSupply_3D(String airSupply_3D) {
            this.airSupply_3D = airSupply_3D;
        }

        /**
         * Under the JavaBeans rule this getter maps to c_Y_S_wind, lower-case, while the field
         * starts with a capital C.
         */
        public String getC_Y_S_wind() {
            return C_Y_S_wind;
        }

        /**
         * Assigns the field without this, which works only because the parameter name differs from
         * the field name in the case of its first letter.
         */
        public void setC_Y_S_wind(String c_Y_S_wind) {
            C_Y_S_wind = c_Y_S_wind;
        }

        public String getFunctionSet18_outputSettings1() {
            return functionSet18_outputSettings1;
        }

        public void setFunctionSet18_outputSettings1(String functionSet18_outputSettings1) {
            this.functionSet18_outputSettings1 = functionSet18_outputSettings1;
        }


        /**
         * The highest-numbered option-style member of the functionSet group. Its suffix differs
         * from the plain optionN pattern, so its accessor name must be typed out exactly.
         */
        public String getFunctionSet15_optionSetPreparation() {
            return functionSet15_optionSetPreparation;
        }

        public void setFunctionSet15_optionSetPreparation(String functionSet15_optionSetPreparation) {
            this.functionSet15_optionSetPreparation = functionSet15_optionSetPreparation;
        }

    }

    /**
     * Holds capability and configuration values for the unit as text, and the block below lists
     * one sample payload with a value for each field. As a static nested class it can be built
     * independently and attached through setFunctions. Only plain accessors exist, so every
     * interpretation of these values happens in calling code.
     */
    public static class FunctionsBean {
        /**
         * S_N_J_modelCode : 8EJM1110003
         * softwareVersion : R6Q05B000S000P000
         * systemNumber : 1
         * addressNumber : 0
         * abilityCode : 000100000000000000
         * S_W_J_mute : 100
         * S_W_J_muteUnit : null
         * D_F_B_controlNum : 2
         * heatUpLimit : 16
         * heatLowLimit : 30
         * refrigerationUpLimit : 30
         * refrigerationLowLimit : 46
         * is_baffle : 1
         * is_remoteControl : 1
         * isAutoAirVolume : 1
         * isAmbientLight : 1
         * isJumpMute : 1
         * isJumpSuperHighWind : 1
         * isJumpHighWind : 1
         * isJumpMediumWind : 1
         * isJumpMediumLowWind : 1
         * isJumpLowWind : 1
         * isJumpBreeze : 1
         * isJumpAuto : 1
         * isJumpDehumidification : 1
         * isRefreshingDehumidification : 1
         * isAllYearDehumidification : 0
         * isAutoDehumidification : 1
         * isCleanDehumidification2 : 0
         * isCleanDehumidification3 : 0
         * isFloorHeat : 0
         * isJumpSupplyAir : 1
         * isJumpHeating : 1
         * isJumpRefrigeration : 1
         * isAualHeatSource : 1
         * isMuteIndoorUnit : 0
         * isWhetherSelf_cleaning : 0
         * isNoWind : 0
         * isForestWind : 0
         * isSwimPool : 0
         * isFullHeat : 0
         * isFeeling : 0
         * isWauxiiaryHeat : 0
         * isHotWater : 0
         * isHealth : 0
         * isWindPlate : 0
         * isEnergySaving : 0
         * isSleep : 1
         * isComfortableSleep : 0
         * isAwayHomeEnergySave : 0
         * isAirSupply_3D : 0
         * is_set_tempHalfOne : 0
         * fixedDid13 : 0
         * fixedDid14 : 0
         * fixedDid15 : 0
         * fixedDid16 : 0
         * fixedDid17 : 0
         * fixedDid18 : 0
         * fixedDid19 : 0
         * fixedDid25 : 1
         * fixedDid26 : 1
         * fixedDid27 : 1
         * fixedDid28 : 4
         * fixedDid91 : 1
         * fixedDid92 : 1
         * fixedDid93 : 0
         * fixedDid94 : 0
         * fixedDid29 : 4
         * fixedDid30 : 0
         * fixedDid31 : 0
         * fixedDid32 : 0
         * fixedDid39 : 10
         * fixedDid40 : 1
         * fixedDid41 : 0
         * fixedDid42 : 0
         * fixedDid43 : 1
         * fixedDid44 : 2
         * fixedDid45 : 0
         * fixedDid46 : 0
         * fixedDid47 : 0
         * fixedDid48 : 0
         * fixedDid49 : 0
         * fixedDid50 : 0
         * fixedDid51 : 0
         * fixedDid52 : 0
         * fixedDid53 : 0
         * fixedDid54 : 0
         * energySavingMode : 10000000
         * member_1_address : 0
         * member_1_system : 1
         * member_2_address : 1
         * member_2_system : 1
         * member_3_address : 2
         * member_3_system : 1
         * member_4_address : 6
         * member_4_system : 1
         * member_5_address : 0
         * member_5_system : 2
         * member_6_address : 0
         * member_6_system : 2
         * member_7_address : 0
         * member_7_system : 2
         * member_8_address : 0
         * member_8_system : 2
         * member_9_address : 0
         * member_9_system : 2
         * member_10_address : 0
         * member_10_system : 2
         * member_11_address : 0
         * member_11_system : 2
         * member_12_address : 0
         * member_12_system : 2
         * member_13_address : 0
         * member_13_system : 2
         * member_14_address : 0
         * member_14_system : 2
         * member_15_address : 0
         * member_15_system : 2
         * member_16_address : 0
         * member_16_system : 2
         * windshield : 1
         * sleepMode : 2
         * brand_rank_series : 43
         * id : 549
         */

        private String S_N_J_modelCode;
        /**
         * Compared only as whole text. Splitting or parsing it is left to callers.
         */
        private String softwareVersion;
        /**
         * systemNumber and addressNumber are text. The sample shows 1 and 0, which become numbers
         * only after Integer.parseInt.
         */
        private String systemNumber;
        private String addressNumber;
        /**
         * Kept as text so leading zeros survive. The sample "000100000000000000" has 18
         * characters, while Long.parseLong on it gives 100000000000000, which drops the first
         * three zeros that any check by character position relies on.
         */
        private String abilityCode;
        /**
         * The sample gives 100 here, as text. Integer.parseInt("100") yields 100, and any
         * arithmetic must happen after that conversion.
         */
        private String S_W_J_mute;//静音
        /**
         * The sample shows null. The getter returns null unchanged, so callers must handle a
         * missing value before use.
         */
        private String S_W_J_muteUnit;
        /**
         * Text like the rest. The sample value 2 only becomes a count after parsing, and
         * Integer.parseInt(null) throws NumberFormatException when the field is unset.
         */
        private String D_F_B_controlNum;
        /**
         * The limits are text, so compareTo orders them by characters. "9".compareTo("30") is
         * positive although 9 is less than 30, so parse both sides with Integer.parseInt before
         * comparing.
         */
        private String heatUpLimit;//制热温度上限
        private String heatLowLimit;//制热温度下限
        private String refrigerationUpLimit;//制冷无风感温度上限
        private String refrigerationLowLimit;//制冷无风感温度下限
        /**
         * Under the JavaBeans rule getIs_baffle maps to property is_baffle, matching the field,
         * since the name is not boolean-typed and keeps the get prefix.
         */
        private String is_baffle;//导风板
        private String is_remoteControl;//是否具备远程控制（获取不到室内外温度为0）
        /**
         * The sample values for these is-prefixed fields are 0 or 1 as text. Compare with
         * "1".equals(value) so that a null field reads as false instead of throwing.
         */
        private String isAutoAirVolume;//是否支持自动风量（智能风）
        private String isAmbientLight;
        private String isJumpMute;//静音
        private String isJumpSuperHighWind;//是否支持超级风
        private String isJumpHighWind;//强风
        private String isJumpMediumWind;//中风
        private String isJumpMediumLowWind;
        private String isJumpLowWind;//弱风
        private String isJumpBreeze;//微风
        private String isJumpAuto;//自动
        private String isJumpDehumidification;//除湿
        private String isRefreshingDehumidification;//清新除湿
        private String isAllYearDehumidification;//四季除湿
        private String isAutoDehumidification;//自动临时除湿
        /**
         * Still an ordinary field with a getter and setter, like the rest. Whatever value arrives
         * is stored and returned as is.
         */
        private String isCleanDehumidification2;//不在用
        private String isCleanDehumidification3;//不在用
        private String isFloorHeat;//地暖
        private String isJumpSupplyAir;
        private String isJumpHeating;//制热
        private String isJumpRefrigeration;//制冷
        private String isAualHeatSource;//电辅热选择
        private String isMuteIndoorUnit;//是否显示室内机静音设置
        private String isWhetherSelf_cleaning;//自清洁
        private String isNoWind;//无风感
        private String isForestWind;//森林风（舒缓风）
        private String isSwimPool;//泳池模式
        private String isFullHeat;//超强
        private String isFeeling;//体感
        private String isWauxiiaryHeat;//辅热
        private String isHotWater;
        private String isHealth;//健康模式
        private String isWindPlate;
        private String isEnergySaving;//是否有模拟结霜
        private String isSleep;//睡眠
        private String isComfortableSleep;//舒心睡眠
        private String isAwayHomeEnergySave;//外出节能
        private String isAirSupply_3D;//是否有3D送风
        /**
         * Its getter is getIs_set_tempHalfOne, with the get prefix, because the field is a String.
         */
        private String is_set_tempHalfOne;
        /**
         * The fixedDid fields are numbered 13 to 19, 25 to 28, 91 to 94, 29 to 32 and 39 to 54, in
         * that declaration order, for 35 fields in all. The numbers are not contiguous, and no
         * indexed accessor exists, so each one is read by its own getter.
         */
        private String fixedDid13;//下为所掩蔽光感控制卡生成的对应DID以及对应DID对应的光线的强弱
        private String fixedDid14;
        private String fixedDid15;
        private String fixedDid16;
        private String fixedDid17;
        private String fixedDid18;
        private String fixedDid19;
        private String fixedDid25;
        private String fixedDid26;
        private String fixedDid27;
        private String fixedDid28;

        /**
         * Declared between fixedDid28 and fixedDid29. Declaration order has no effect on the
         * accessors, which each read only their own field.
         */
        private String fixedDid91;
        private String fixedDid92;
        private String fixedDid93;//室内环温
        private String fixedDid94;//室外环温

        private String fixedDid29;
        private String fixedDid30;
        private String fixedDid31;
        private String fixedDid32;
        private String fixedDid39;
        private String fixedDid40;
        private String fixedDid41;
        private String fixedDid42;
        private String fixedDid43;
        private String fixedDid44;
        private String fixedDid45;
        private String fixedDid46;
        private String fixedDid47;
        private String fixedDid48;
        private String fixedDid49;
        private String fixedDid50;
        private String fixedDid51;
        private String fixedDid52;
        private String fixedDid53;
        private String fixedDid54;
        /**
         * Kept as text. The sample "10000000" has 8 characters, and Integer.parseInt would turn it
         * into 10000000, losing that fixed width whenever a value begins with zeros.
         */
        private String energySavingMode;//鲜风
        /**
         * Sixteen numbered pairs follow, each with an address and a system field sharing the same
         * index. Reading member k needs both getMember_k_address and getMember_k_system, and no
         * array or list form exists.
         */
        private String member_1_address;
        private String member_1_system;
        private String member_2_address;
        private String member_2_system;
        private String member_3_address;
        private String member_3_system;
        private String member_4_address;
        private String member_4_system;
        private String member_5_address;
        private String member_5_system;
        private String member_6_address;
        private String member_6_system;
        private String member_7_address;
        private String member_7_system;
        private String member_8_address;
        private String member_8_system;
        private String member_9_address;
        private String member_9_system;
        private String member_10_address;
        private String member_10_system;
        private String member_11_address;
        private String member_11_system;
        private String member_12_address;
        private String member_12_system;
        private String member_13_address;
        private String member_13_system;
        private String member_14_address;
        private String member_14_system;
        private String member_15_address;
        private String member_15_system;
        private String member_16_address;
        private String member_16_system;
        /**
         * windshield and sleepMode are text. The sample values 1 and 2 need parsing before numeric
         * use.
         */
        private String windshield;
        private String sleepMode;
        /**
         * Text. The sample 43 becomes a number only through parsing, and nothing here splits it
         * into parts.
         */
        private String brand_rank_series;// 品牌,序列/系列
        /**
         * Primitive long with no accessor here. The sample shows 549, and an unset value reads 0.
         */
        private long id;

        /**
         * The accessors below follow no field order, so look each one up by name. Each returns the
         * stored text unchanged, or null if it was never set.
         */
        public String getIsFullHeat() {
            return isFullHeat;
        }

        public void setIsFullHeat(String isFullHeat) {
            this.isFullHeat = isFullHeat;
        }

        /**
         * One half of pair 9. Its partner is getMember_9_system, and nothing here checks that both
         * halves of a pair are set together.
         */
        public String getMember_9_address() {
            return member_9_address;
        }

        public void setMember_9_address(String member_9_address) {
            this.member_9_address = member_9_address;
        }

        /**
         * Pairs are split across this class in no numeric order. This getter reads only the system
         * half of pair 11.
         */
        public String getMember_11_system() {
            return member_11_system;
        }

        public void setMember_11_system(String member_11_system) {
            this.member_11_system = member_11_system;
        }

        public String getMember_14_system() {
            return member_14_system;
        }

        public void setMember_14_system(String member_14_system) {
            this.member_14_system = member_14_system;
        }

        /**
         * Returns the flag as text. A check such as "1".equals(getIsJumpHeating()) gives false for
         * null and for "0" alike.
         */
        public String getIsJumpHeating() {
            return isJumpHeating;
        }

        public void setIsJumpHeating(String isJumpHeating) {
            this.isJumpHeating = isJumpHeating;
        }

        public String getIsHealth() {
            return isHealth;
        }

        public void setIsHealth(String isHealth) {
            this.isHealth = isHealth;
        }

        /**
         * Address half of pair 14. Its system half is read by getMember_14_system above.
         */
        public String getMember_14_address() {
            return member_14_address;
        }

        public void setMember_14_address(String member_14_address) {
            this.member_14_address = member_14_address;
        }

        public String getIsSleep() {
            return isSleep;
        }

        public void setIsSleep(String isSleep) {
            this.isSleep = isSleep;
        }

        public String getIsJumpRefrigeration() {
            return isJumpRefrigeration;
        }

        public void setIsJumpRefrigeration(String isJumpRefrigeration) {
            this.isJumpRefrigeration = isJumpRefrigeration;
        }

        public String getMember_11_address() {
            return member_11_address;
        }

        public void setMember_11_address(String member_11_address) {
            this.member_11_address = member_11_address;
        }

        /**
         * The sample block gives no note for this field. It is stored and returned like the rest,
         * with no check.
         */
        public String getIsAmbientLight() {
            return isAmbientLight;
        }

        public void setIsAmbientLight(String isAmbientLight) {
            this.isAmbientLight = isAmbientLight;
        }

        public String getMember_5_system() {
            return member_5_system;
        }

        public void setMember_5_system(String member_5_system) {
            this.member_5_system = member_5_system;
        }

        public String getIsJumpAuto() {
            return isJumpAuto;
        }

        public void setIsJumpAuto(String isJumpAuto) {
            this.isJumpAuto = isJumpAuto;
        }

        /**
         * Maps under the JavaBeans rule to property is_baffle, the same spelling as the field.
         */
        public String getIs_baffle() {
            return is_baffle;
        }

        public void setIs_baffle(String is_baffle) {
            this.is_baffle = is_baffle;
        }

        public String getMember_8_address() {
            return member_8_address;
        }

        public void setMember_8_address(String member_8_address) {
            this.member_8_address = member_8_address;
        }

        public String getMember_5_address() {
            return member_5_address;
        }

        public void setMember_5_address(String member_5_address) {
            this.member_5_address = member_5_address;
        }

        public String getIsForestWind() {
            return isForestWind;
        }

        public void setIsForestWind(String isForestWind) {
            this.isForestWind = isForestWind;
        }

        public String getIsJumpBreeze() {
            return isJumpBreeze;
        }

        public void setIsJumpBreeze(String isJumpBreeze) {
            this.isJumpBreeze = isJumpBreeze;
        }

        /**
         * Returns the text as stored. The sample value 2 needs Integer.parseInt before any numeric
         * switch.
         */
        public String getSleepMode() {
            return sleepMode;
        }

        public void setSleepMode(String sleepMode) {
            this.sleepMode = sleepMode;
        }

        public String getMember_6_address() {
            return member_6_address;
        }

        public void setMember_6_address(String member_6_address) {
            this.member_6_address = member_6_address;
        }


        /**
         * Paired by name with systemNumber, but the two are stored independently, and nothing here
         * checks one against the other.
         */
        public String getAddressNumber() {
            return addressNumber;
        }

        public void setAddressNumber(String addressNumber) {
            this.addressNumber = addressNumber;
        }

        /**
         * Under the JavaBeans rule this getter maps to s_W_J_muteUnit, lower-case first, while the
         * field begins with a capital S.
         */
        public String getS_W_J_muteUnit() {
            return S_W_J_muteUnit;
        }

        public void setS_W_J_muteUnit(String S_W_J_muteUnit) {
            this.S_W_J_muteUnit = S_W_J_muteUnit;
        }

        public String getIsJumpSupplyAir() {
            return isJumpSupplyAir;
        }

        public void setIsJumpSupplyAir(String isJumpSupplyAir) {
            this.isJumpSupplyAir = isJumpSupplyAir;
        }

        public String getIsFeeling() {
            return isFeeling;
        }

        public void setIsFeeling(String isFeeling) {
            this.isFeeling = isFeeling;
        }

        public String getMember_12_system() {
            return member_12_system;
        }

        public void setMember_12_system(String member_12_system) {
            this.member_12_system = member_12_system;
        }

        public String getMember_2_system() {
            return member_2_system;
        }

        public void setMember_2_system(String member_2_system) {
            this.member_2_system = member_2_system;
        }

        public String getIsAwayHomeEnergySave() {
            return isAwayHomeEnergySave;
        }

        public void setIsAwayHomeEnergySave(String isAwayHomeEnergySave) {
            this.isAwayHomeEnergySave = isAwayHomeEnergySave;
        }

        public String getIsFloorHeat() {
            return isFloorHeat;
        }

        public void setIsFloorHeat(String isFloorHeat) {
            this.isFloorHeat = isFloorHeat;
        }

        /**
         * Maps under the JavaBeans rule to s_W_J_mute, lower-case, unlike the field's capital S.
         */
        public String getS_W_J_mute() {
            return S_W_J_mute;
        }

        public void setS_W_J_mute(String S_W_J_mute) {
            this.S_W_J_mute = S_W_J_mute;
        }

        public String getIsAualHeatSource() {
            return isAualHeatSource;
        }

        public void setIsAualHeatSource(String isAualHeatSource) {
            this.isAualHeatSource = isAualHeatSource;
        }

        public String getMember_10_address() {
            return member_10_address;
        }

        public void setMember_10_address(String member_10_address) {
            this.member_10_address = member_10_address;
        }

        public String getIsNoWind() {
            return isNoWind;
        }

        public void setIsNoWind(String isNoWind) {
            this.isNoWind = isNoWind;
        }

        /**
         * The get prefix is kept because the field is a String, not a boolean.
         */
        public String getIs_set_tempHalfOne() {
            return is_set_tempHalfOne;
        }

        public void setIs_set_tempHalfOne(String is_set_tempHalfOne) {
            this.is_set_tempHalfOne = is_set_tempHalfOne;
        }

        public String getMember_10_system() {
            return member_10_system;
        }

        public void setMember_10_system(String member_10_system) {
            this.member_10_system = member_10_system;
        }

        public String getIsAirSupply_3D() {
            return isAirSupply_3D;
        }

        public void setIsAirSupply_3D(String isAirSupply_3D) {
            this.isAirSupply_3D = isAirSupply_3D;
        }

        /**
         * Returns the full digit string unchanged, leading zeros included, so character positions
         * line up with the sample.
         */
        public String getAbilityCode() {
            return abilityCode;
        }

        public void setAbilityCode(String abilityCode) {
            this.abilityCode = abilityCode;
        }

        public String getIsEnergySaving() {
            return isEnergySaving;
        }

        public void setIsEnergySaving(String isEnergySaving) {
            this.isEnergySaving = isEnergySaving;
        }

        public String getIs_remoteControl() {
            return is_remoteControl;
        }

        public void setIs_remoteControl(String is_remoteControl) {
            this.is_remoteControl = is_remoteControl;
        }

        public String getMember_7_address() {
            return member_7_address;
        }

        public void setMember_7_address(String member_7_address) {
            this.member_7_address = member_7_address;
        }

        /**
         * Returns text. Integer.parseInt(getHeatLowLimit()) gives 30 for the sample value and
         * throws NumberFormatException when the field is null.
         */
        public String getHeatLowLimit() {
            return heatLowLimit;
        }

        public void setHeatLowLimit(String heatLowLimit) {
            this.heatLowLimit = heatLowLimit;
        }

        public String getMember_3_system() {
            return member_3_system;
        }

        public void setMember_3_system(String member_3_system) {
            this.member_3_system = member_3_system;
        }

        public String getIsJumpMediumLowWind() {
            return isJumpMediumLowWind;
        }

        public void setIsJumpMediumLowWind(String isJumpMediumLowWind) {
            this.isJumpMediumLowWind = isJumpMediumLowWind;
        }

        public String getMember_2_address() {
            return member_2_address;
        }

        public void setMember_2_address(String member_2_address) {
            this.member_2_address = member_2_address;
        }

        public String getIsJumpLowWind() {
            return isJumpLowWind;
        }

        public void setIsJumpLowWind(String isJumpLowWind) {
            this.isJumpLowWind = isJumpLowWind;
        }

        /**
         * Returned as text, so its 8-character width is kept exactly as stored.
         */
        public String getEnergySavingMode() {
            return energySavingMode;
        }

        public void setEnergySavingMode(String energySavingMode) {
            this.energySavingMode = energySavingMode;
        }

        public String getIsCleanDehumidification2() {
            return isCleanDehumidification2;
        }

        public void setIsCleanDehumidification2(String isCleanDehumidification2) {
            this.isCleanDehumidification2 = isCleanDehumidification2;
        }

        public String getIsComfortableSleep() {
            return isComfortableSleep;
        }

        public void setIsComfortableSleep(String isComfortableSleep) {
            this.isComfortableSleep = isComfortableSleep;
        }

        public String getMember_15_system() {
            return member_15_system;
        }

        public void setMember_15_system(String member_15_system) {
            this.member_15_system = member_15_system;
        }

        public String getMember_1_address() {
            return member_1_address;
        }

        public void setMember_1_address(String member_1_address) {
            this.member_1_address = member_1_address;
        }

        public String getMember_16_system() {
            return member_16_system;
        }

        public void setMember_16_system(String member_16_system) {
            this.member_16_system = member_16_system;
        }

        public String getIsAllYearDehumidification() {
            return isAllYearDehumidification;
        }

        public void setIsAllYearDehumidification(String isAllYearDehumidification) {
            this.isAllYearDehumidification = isAllYearDehumidification;
        }

        public String getMember_12_address() {
            return member_12_address;
        }

        public void setMember_12_address(String member_12_address) {
            this.member_12_address = member_12_address;
        }

        public String getMember_15_address() {
            return member_15_address;
        }

        public void setMember_15_address(String member_15_address) {
            this.member_15_address = member_15_address;
        }

        public String getMember_3_address() {
            return member_3_address;
        }

        public void setMember_3_address(String member_3_address) {
            this.member_3_address = member_3_address;
        }

        public String getIsJumpSuperHighWind() {
            return isJumpSuperHighWind;
        }

        public void setIsJumpSuperHighWind(String isJumpSuperHighWind) {
            this.isJumpSuperHighWind = isJumpSuperHighWind;
        }

        public String getMember_6_system() {
            return member_6_system;
        }

        public void setMember_6_system(String member_6_system) {
            this.member_6_system = member_6_system;
        }

        public String getIsAutoDehumidification() {
            return isAutoDehumidification;
        }

        public void setIsAutoDehumidification(String isAutoDehumidification) {
            this.isAutoDehumidification = isAutoDehumidification;
        }

        public String getMember_13_address() {
            return member_13_address;
        }

        public void setMember_13_address(String member_13_address) {
            this.member_13_address = member_13_address;
        }

        public String getIsSwimPool() {
            return isSwimPool;
        }

        public void setIsSwimPool(String isSwimPool) {
            this.isSwimPool = isSwimPool;
        }

        public String getIsMuteIndoorUnit() {
            return isMuteIndoorUnit;
        }

        public void setIsMuteIndoorUnit(String isMuteIndoorUnit) {
            this.isMuteIndoorUnit = isMuteIndoorUnit;
        }

        /**
         * Returns text. Parse it before comparing it with refrigerationLowLimit, because a
         * character-by-character comparison can order numbers wrongly.
         */
        public String getRefrigerationUpLimit() {
            return refrigerationUpLimit;
        }

        public void setRefrigerationUpLimit(String refrigerationUpLimit) {
            this.refrigerationUpLimit = refrigerationUpLimit;
        }

        /**
         * Returned whole. Nothing here splits or compares its parts.
         */
        public String getSoftwareVersion() {
            return softwareVersion;
        }

        public void setSoftwareVersion(String softwareVersion) {
            this.softwareVersion = softwareVersion;
        }

        public String getMember_13_system() {
            return member_13_system;
        }

        public void setMember_13_system(String member_13_system) {
            this.member_13_system = member_13_system;
        }

        public String getWindshield() {
            return windshield;
        }

        public void setWindshield(String windshield) {
            this.windshield = windshield;
        }

        public String getIsJumpDehumidification() {
            return isJumpDehumidification;
        }

        public void setIsJumpDehumidification(String isJumpDehumidification) {
            this.isJumpDehumidification = isJumpDehumidification;
        }

        public String getIsWindPlate() {
            return isWindPlate;
        }

        public void setIsWindPlate(String isWindPlate) {
            this.isWindPlate = isWindPlate;
        }

        /**
         * Text like the other limits. Parse before any arithmetic or range check.
         */
        public String getHeatUpLimit() {
            return heatUpLimit;
        }

        public void setHeatUpLimit(String heatUpLimit) {
            this.heatUpLimit = heatUpLimit;
        }

        public String getIsHotWater() {
            return isHotWater;
        }

        public void setIsHotWater(String isHotWater) {
            this.isHotWater = isHotWater;
        }

        public String getMember_7_system() {
            return member_7_system;
        }

        public void setMember_7_system(String member_7_system) {
            this.member_7_system = member_7_system;
        }

        public String getMember_1_system() {
            return member_1_system;
        }

        public void setMember_1_system(String member_1_system) {
            this.member_1_system = member_1_system;
        }

        public String getMember_4_system() {
            return member_4_system;
        }

        public void setMember_4_system(String member_4_system) {
            this.member_4_system = member_4_system;
        }

        /**
         * Returns text. The sample 1 needs Integer.parseInt before numeric use, and that call
         * throws NumberFormatException on null.
         */
        public String getSystemNumber() {
            return systemNumber;
        }

        public void setSystemNumber(String systemNumber) {
            this.systemNumber = systemNumber;
        }

        public String getIsWauxiiaryHeat() {
            return isWauxiiaryHeat;
        }

        public void setIsWauxiiaryHeat(String isWauxiiaryHeat) {
            this.isWauxiiaryHeat = isWauxiiaryHeat;
        }

        public String getIsJumpMediumWind() {
            return isJumpMediumWind;
        }

        public void setIsJumpMediumWind(String isJumpMediumWind) {
            this.isJumpMediumWind = isJumpMediumWind;
        }

        public String getBrand_rank_series() {
            return brand_rank_series;
        }

        public void setBrand_rank_series(String brand_rank_series) {
            this.brand_rank_series = brand_rank_series;
        }

        public String getMember_8_system() {
            return member_8_system;
        }

        public void setMember_8_system(String member_8_system) {
            this.member_8_system = member_8_system;
        }

        /**
         * Returns text. The sample 46 parses to 46, and comparing it with the other limits only
         * works after both sides are converted.
         */
        public String getRefrigerationLowLimit() {
            return refrigerationLowLimit;
        }

        public void setRefrigerationLowLimit(String refrigerationLowLimit) {
            this.refrigerationLowLimit = refrigerationLowLimit;
        }

        public String getMember_16_address() {
            return member_16_address;
        }

        public void setMember_16_address(String member_16_address) {
            this.member_16_address = member_16_address;
        }

        public String getIsCleanDehumidification3() {
            return isCleanDehumidification3;
        }

        public void setIsCleanDehumidification3(String isCleanDehumidification3) {
            this.isCleanDehumidification3 = isCleanDehumidification3;
        }

        public String getIsWhetherSelf_cleaning() {
            return isWhetherSelf_cleaning;
        }

        public void setIsWhetherSelf_cleaning(String isWhetherSelf_cleaning) {
            this.isWhetherSelf_cleaning = isWhetherSelf_cleaning;
        }

        public String getMember_9_system() {
            return member_9_system;
        }

        public void setMember_9_system(String member_9_system) {
            this.member_9_system = member_9_system;
        }

        public String getMember_4_address() {
            return member_4_address;
        }

        public void setMember_4_address(String member_4_address) {
            this.member_4_address = member_4_address;
        }

        /**
         * Under the JavaBeans rule this getter maps to d_F_B_controlNum, with a lower-case d.
         */
        public String getD_F_B_controlNum() {
            return D_F_B_controlNum;
        }

        public void setD_F_B_controlNum(String D_F_B_controlNum) {
            this.D_F_B_controlNum = D_F_B_controlNum;
        }

        public String getIsJumpHighWind() {
            return isJumpHighWind;
        }

        public void setIsJumpHighWind(String isJumpHighWind) {
            this.isJumpHighWind = isJumpHighWind;
        }

        public String getIsAutoAirVolume() {
            return isAutoAirVolume;
        }

        public void setIsAutoAirVolume(String isAutoAirVolume) {
            this.isAutoAirVolume = isAutoAirVolume;
        }

        public String getIsRefreshingDehumidification() {
            return isRefreshingDehumidification;
        }

        public void setIsRefreshingDehumidification(String isRefreshingDehumidification) {
            this.isRefreshingDehumidification = isRefreshingDehumidification;
        }

        /**
         * Under the JavaBeans rule this getter maps to s_N_J_modelCode, lower-case first, while
         * the field starts with a capital S.
         */
        public String getS_N_J_modelCode() {
            return S_N_J_modelCode;
        }

        public void setS_N_J_modelCode(String S_N_J_modelCode) {
            this.S_N_J_modelCode = S_N_J_modelCode;
        }

        public String getIsJumpMute() {
            return isJumpMute;
        }

        public void setIsJumpMute(String isJumpMute) {
            this.isJumpMute = isJumpMute;
        }

        /**
         * The fixedDid getters follow the field order from fixedDid13 onward. Each returns its own
         * text and nothing else.
         */
        public String getFixedDid13() {
            return fixedDid13;
        }

        public void setFixedDid13(String fixedDid13) {
            this.fixedDid13 = fixedDid13;
        }

        public String getFixedDid14() {
            return fixedDid14;
        }

        public void setFixedDid14(String fixedDid14) {
            this.fixedDid14 = fixedDid14;
        }

        public String getFixedDid15() {
            return fixedDid15;
        }

        public void setFixedDid15(String fixedDid15) {
            this.fixedDid15 = fixedDid15;
        }

        public String getFixedDid16() {
            return fixedDid16;
        }

        public void setFixedDid16(String fixedDid16) {
            this.fixedDid16 = fixedDid16;
        }

        public String getFixedDid17() {
            return fixedDid17;
        }

        public void setFixedDid17(String fixedDid17) {
            this.fixedDid17 = fixedDid17;
        }

        public String getFixedDid18() {
            return fixedDid18;
        }

        public void setFixedDid18(String fixedDid18) {
            this.fixedDid18 = fixedDid18;
        }

        public String getFixedDid19() {
            return fixedDid19;
        }

        public void setFixedDid19(String fixedDid19) {
            this.fixedDid19 = fixedDid19;
        }

        public String getFixedDid25() {
            return fixedDid25;
        }

        public void setFixedDid25(String fixedDid25) {
            this.fixedDid25 = fixedDid25;
        }

        public String getFixedDid26() {
            return fixedDid26;
        }

        public void setFixedDid26(String fixedDid26) {
            this.fixedDid26 = fixedDid26;
        }

        public String getFixedDid27() {
            return fixedDid27;
        }

        public void setFixedDid27(String fixedDid27) {
            this.fixedDid27 = fixedDid27;
        }

        public String getFixedDid28() {
            return fixedDid28;
        }

        public void setFixedDid28(String fixedDid28) {
            this.fixedDid28 = fixedDid28;
        }

        /**
         * The fixedDid91 to fixedDid94 accessors sit between fixedDid28 and fixedDid29, matching
         * where their fields are declared.
         */
        public String getFixedDid91() {
            return fixedDid91;
        }

        public void setFixedDid91(String fixedDid91) {
            this.fixedDid91 = fixedDid91;
        }

        public String getFixedDid92() {
            return fixedDid92;
        }

        public void setFixedDid92(String fixedDid92) {
            this.fixedDid92 = fixedDid92;
        }

        /**
         * Returns text only. Any temperature use needs parsing first, as with the StatusBean
         * readings.
         */
        public String getFixedDid93() {
            return fixedDid93;
        }

        public void setFixedDid93(String fixedDid93) {
            this.fixedDid93 = fixedDid93;
        }

        public String getFixedDid94() {
            return fixedDid94;
        }

        public void setFixedDid94(String fixedDid94) {
            this.fixedDid94 = fixedDid94;
        }

        /**
         * The numbering resumes at 29 after the 91 to 94 block. Its getter reads only fixedDid29.
         */
        public String getFixedDid29() {
            return fixedDid29;
        }

        public void setFixedDid29(String fixedDid29) {
            this.fixedDid29 = fixedDid29;
        }

        public String getFixedDid30() {
            return fixedDid30;
        }

        public void setFixedDid30(String fixedDid30) {
            this.fixedDid30 = fixedDid30;
        }

        public String getFixedDid31() {
            return fixedDid31;
        }

        public void setFixedDid31(String fixedDid31) {
            this.fixedDid31 = fixedDid31;
        }

        public String getFixedDid32() {
            return fixedDid32;
        }

        public void setFixedDid32(String fixedDid32) {
            this.fixedDid32 = fixedDid32;
        }

        /**
         * The sample gives 10 here, as text. Integer.parseInt("10") yields 10, and
         * "10".compareTo("9") is negative, so compare parsed values, not strings.
         */
        public String getFixedDid39() {
            return fixedDid39;
        }

        public void setFixedDid39(String fixedDid39) {
            this.fixedDid39 = fixedDid39;
        }

        public String getFixedDid40() {
            return fixedDid40;
        }

        public void setFixedDid40(String fixedDid40) {
            this.fixedDid40 = fixedDid40;
        }

        public String getFixedDid41() {
            return fixedDid41;
        }

        public void setFixedDid41(String fixedDid41) {
            this.fixedDid41 = fixedDid41;
        }

        public String getFixedDid42() {
            return fixedDid42;
        }

        public void setFixedDid42(String fixedDid42) {
            this.fixedDid42 = fixedDid42;
        }

        public String getFixedDid43() {
            return fixedDid43;
        }

        public void setFixedDid43(String fixedDid43) {
            this.fixedDid43 = fixedDid43;
        }

        /**
         * The sample value 2 is text. Parse before numeric use.
         */
        public String getFixedDid44() {
            return fixedDid44;
        }

        public void setFixedDid44(String fixedDid44) {
            this.fixedDid44 = fixedDid44;
        }

        public String getFixedDid45() {
            return fixedDid45;
        }

        public void setFixedDid45(String fixedDid45) {
            this.fixedDid45 = fixedDid45;
        }

        public String getFixedDid46() {
            return fixedDid46;
        }

        public void setFixedDid46(String fixedDid46) {
            this.fixedDid46 = fixedDid46;
        }

        public String getFixedDid47() {
            return fixedDid47;
        }

        public void setFixedDid47(String fixedDid47) {
            this.fixedDid47 = fixedDid47;
        }

        public String getFixedDid48() {
            return fixedDid48;
        }

        public void setFixedDid48(String fixedDid48) {
            this.fixedDid48 = fixedDid48;
        }

        public String getFixedDid49() {
            return fixedDid49;
        }

        public void setFixedDid49(String fixedDid49) {
            this.fixedDid49 = fixedDid49;
        }

        public String getFixedDid50() {
            return fixedDid50;
        }

        public void setFixedDid50(String fixedDid50) {
            this.fixedDid50 = fixedDid50;
        }

        public String getFixedDid51() {
            return fixedDid51;
        }

        public void setFixedDid51(String fixedDid51) {
            this.fixedDid51 = fixedDid51;
        }

        public String getFixedDid52() {
            return fixedDid52;
        }

        public void setFixedDid52(String fixedDid52) {
            this.fixedDid52 = fixedDid52;
        }

        public String getFixedDid53() {
            return fixedDid53;
        }

        public void setFixedDid53(String fixedDid53) {
            this.fixedDid53 = fixedDid53;
        }

        /**
         * The last of the fixedDid accessors. Like the others it stores or returns text with no
         * check, and null stays null.
         */
        public String getFixedDid54() {
            return fixedDid54;
        }

        public void setFixedDid54(String fixedDid54) {
            this.fixedDid54 = fixedDid54;
        }
    }
}
