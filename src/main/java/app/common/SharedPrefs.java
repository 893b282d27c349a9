/*
 * Persists app settings, login and VIP flags, price strings and a search history as typed
 * key-value pairs in one SharedPreferences file named "share_date". getValue and saveValue pick
 * the typed accessor from the runtime class of the value passed in. Each named getter and setter
 * is a thin wrapper that fixes a key and a default. Keys are shared across methods: saveLogin,
 * logout and clearLoginState all write "cooike", which getCooike reads, and each write is
 * committed before any LiveEventBus post that announces it.
 */
package app.common;

import android.content.SharedPreferences;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class SharedPrefs {

    /**
     * Uses val both as the default and as the type selector: its simple class name decides which
     * getter runs, so Integer.valueOf(1) calls getInt and returns 1 when the key is absent. A val
     * of any other class returns null, and a null val throws from getClass. Reading a key stored
     * under a different type throws ClassCastException from SharedPreferences.
     */
    public static Object getValue(String spKey, Object val) {
        String type = val.getClass().getSimpleName();

        // Mode 0 is MODE_PRIVATE. saveValue opens the same file name, which is what lets reads
        // here see its writes.
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("share_date", 0);

        if ("String".equals(type)) {
            return sharedPreferences.getString(spKey, (String)val);
        }
        if ("Integer".equals(type)) {
            return Integer.valueOf(sharedPreferences.getInt(spKey, ((Integer)val).intValue()));
        }
        if ("Boolean".equals(type)) {
            return Boolean.valueOf(sharedPreferences.getBoolean(spKey, ((Boolean)val).booleanValue()));
        }
        if ("Float".equals(type)) {
            return Float.valueOf(sharedPreferences.getFloat(spKey, ((Float)val).floatValue()));
        }
        if ("Long".equals(type)) {
            return Long.valueOf(sharedPreferences.getLong(spKey, ((Long)val).longValue()));
        }
        return null;
    }

    //根据key存取值
    public static void saveValue(String spKey, Object val) {
        // Same type dispatch as getValue. A value of an unsupported class puts nothing, but the
        // editor is still committed.
        String type = val.getClass().getSimpleName();
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("share_date", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("String".equals(type)) {
            editor.putString(spKey, (String)val);
        }
        if ("Integer".equals(type)) {
            editor.putInt(spKey, ((Integer)val).intValue());
        }
        if ("Boolean".equals(type)) {
            editor.putBoolean(spKey, ((Boolean)val).booleanValue());
        }
        if ("Float".equals(type)) {
            editor.putFloat(spKey, ((Float)val).floatValue());
        }
        if ("Long".equals(type)) {
            editor.putLong(spKey, ((Long)val).longValue());
        }
        // commit writes synchronously, so a getValue or an event observer that runs right after
        // sees the new value. Its boolean result is ignored.
        editor.commit();
        return;
    }

    /**
     * The flag is committed before the post, so observers of "alipaySuccess" that read "alipay"
     * already find it true.
     */
    public static void saveAlipayPaid() {
        saveValue("alipay", Boolean.valueOf(true));
        LiveEventBus.get("alipaySuccess", Boolean.class).post(Boolean.valueOf(true));
    }

    public static int getAudioType() {
        return ((Integer)getValue("audioType", Integer.valueOf(0))).intValue();
    }

    /**
     * Stored as a string apart from the integer "bitRate" key, and setBitRateS and setBitRate
     * update them independently. The default here is "32", while getBitRate defaults to 0.
     */
    public static String getBitRateS() {
        return (String)getValue("bitRateS", "32");
    }

    public static String getLoginTime() {
        return (String)getValue("loginTime", "");
    }

    public static boolean getLoginType() {
        return ((Boolean)getValue("loginType", Boolean.valueOf(false))).booleanValue();
    }

    public static String getPassWord() {
        return (String)getValue("passWord", "");
    }

    public static int getPlayType() {
        return ((Integer)getValue("playType", Integer.valueOf(1))).intValue();
    }

    /**
     * Like bitRateS, this is a string stored apart from the integer "samplingRate". It defaults to
     * "8000", while getSamplingRate defaults to 0.
     */
    public static String getSamplingRateS() {
        return (String)getValue("samplingRateS", "8000");
    }

    public static void setAudioRecoderCount(int value) {
        saveValue("audioRecoderCount", Integer.valueOf(value));
    }

    public static void setBitRate(int value) {
        saveValue("bitRate", Integer.valueOf(value));
    }

    public static void setBitRateS(String value) {
        saveValue("bitRateS", value);
    }

    public static int getAudioRecoderCount() {
        return ((Integer)getValue("audioRecoderCount", Integer.valueOf(1))).intValue();
    }

    public static int getBitRate() {
        return ((Integer)getValue("bitRate", Integer.valueOf(0))).intValue();
    }

    public static void setBlankAudioCount(int value) {
        saveValue("blankAudioCount", Integer.valueOf(value));
    }

    public static int getBlankAudioCount(){
        return ((Integer)getValue("blankAudioCount", Integer.valueOf(1))).intValue();
    }

    public static void setConstellationCount(int value) {
        saveValue("constellationCount", Integer.valueOf(value));
    }

    public static int getConstellationCount() {
        return ((Integer)getValue("constellationCount", Integer.valueOf(0))).intValue();
    }

    public static void setFourPrice(String value) {
        saveValue("fourPrice", value);
    }

    public static String getFourPrice() {
        return (String)getValue("fourPrice", "");
    }

    public static void setThreeMonthPrice(String value) {
        saveValue("threeMonthPrice", value);
    }

    public static String getMonthPrice() {
        return (String)getValue("monthPrice", "");
    }

    public static void setUserName(String value) {
        saveValue("userName", value);
    }

    public static String getUserName() {
        return (String)getValue("userName", "");
    }

    public static void setYearPrice(String value) {
        saveValue("yearPrice", value);
    }

    public static String getYearPrice() {
        return (String)getValue("yearPrice", "");
    }

    public static void setADKaiguanHW(int value) {
        saveValue("ADKaiguanHW", Integer.valueOf(value));
    }

    public static void setADKaiguanVIVO(int value) {
        saveValue("ADKaiguanVIVO", Integer.valueOf(value));
    }

    public static int getADKaiguanHW() {
        return ((Integer)getValue("ADKaiguanHW", Integer.valueOf(0))).intValue();
    }

    public static int getADKaiguanVIVO() {
        return ((Integer)getValue("ADKaiguanVIVO", Integer.valueOf(0))).intValue();
    }

    public static void setExperienceCard(int value) {
        saveValue("experienceCard", Integer.valueOf(value));
    }

    public static void setPassWord(String value) {
        saveValue("passWord", value);
    }

    public static void setAudioType(int value) {
        saveValue("audioType", Integer.valueOf(value));
    }

    /**
     * Sets only the "cooike" flag and leaves "vip" unchanged, then posts true on the "login"
     * channel after the commit.
     */
    public static void saveLogin() {
        saveValue("cooike", Boolean.valueOf(true));
        LiveEventBus.get("login", Boolean.class).post(Boolean.valueOf(true));
    }

    public static void setPlayType(int value) {
        saveValue("playType", Integer.valueOf(value));
    }

    /**
     * Defaults to true, so tips show until disableTips writes false. This key is separate from
     * "isTips", which isTips reads with a default of false.
     */
    public static boolean getTipsYF(){
        return ((Boolean)getValue("tipsYF", Boolean.valueOf(true))).booleanValue();
    }

    public static void disableTips(){
        saveValue("tipsYF",false);
    }

    /**
     * Writes the empty string, which addSearchRecord treats as no history, so the next record is
     * stored without a leading separator.
     */
    public static void clearSearchRecord() {
        saveValue("searchRecord", "");
    }

    public static void setFreeCount(int value) {
        saveValue("freeCount", Integer.valueOf(value));
    }

    public static void setSamplingRate(int value) {
       saveValue("samplingRate", Integer.valueOf(value));
    }

    /**
     * Makes the same two writes as clearLoginState, plus a false post on "login" so observers
     * learn of the logout. clearLoginState resets the flags without posting.
     */
    public static void logout() {
        saveValue("cooike", false);
        saveValue("vip", false);
        LiveEventBus.get("login", Boolean.class).post(Boolean.valueOf(false));
    }

    public static void setSamplingRateS(String value) {
       saveValue("samplingRateS", value);
    }

    /**
     * Defaults to 1 when nothing was saved, as do getAudioRecoderCount, getBlankAudioCount and
     * getPlayType.
     */
    public static int getFreeCount() {
        return ((Integer)getValue("freeCount", Integer.valueOf(1))).intValue();
    }

    public static int getSamplingRate() {
        return ((Integer)getValue("samplingRate", Integer.valueOf(0))).intValue();
    }

    public static boolean getCooike() {
        return ((Boolean)getValue("cooike", Boolean.valueOf(false))).booleanValue();
    }

    public static boolean getVip() {
        return ((Boolean)getValue("vip", Boolean.valueOf(false))).booleanValue();
    }

    public static void setOncePrice(String value) {
        saveValue("oncePrice", value);
    }

    /**
     * The primitive is autoboxed to Boolean, so saveValue dispatches to putBoolean.
     */
    public static void setTX(boolean value) {
        saveValue("TX", value);
    }

    public static void setVip(boolean value) {
        saveValue("vip", value);
    }

    public static void setYear1Price(String value) {
        saveValue("year1Price", value);
    }

    public static void setYear2Price(String value) {
        saveValue("year2Price", value);
    }

    public static void setMonthPrice(String value) {
        saveValue("monthPrice", value);
    }

    public static void setFour1Price(String value) {
        saveValue("four1Price", value);
    }

    public static void setFour2Price(String value) {
        saveValue("four2Price", value);
    }

    public static void setMonth1Price(String value) {
        saveValue("month1Price", value);
    }

    public static void setMonth2Price(String value) {
        saveValue("month2Price", value);
    }

    public static String getOncePrice() {
        return (String)getValue("oncePrice", "");
    }

    public static void clearLoginState() {
        saveValue("cooike", false);
        saveValue("vip", false);
    }


    // Records are joined with ":::" separators
    public static void addSearchRecord(String value)
    {
        // Appends to the whole stored string: with "a" stored, adding "b" saves "a:::b", and with
        // nothing stored it saves just "b". Each call rewrites the full history with no size limit
        // or duplicate check, so adding "b" twice from empty yields "b:::b".
        String records = getSearchRecord();
        String record = value;
        if (!records.equals("")){
            record = records + ":::" + value;
        }
        saveValue("searchRecord", record);
    }

    public static void setTips(boolean value){
        saveValue("isTips", Boolean.valueOf(value));
    }

    public static boolean isTips(){
        return ((Boolean)getValue("isTips", Boolean.valueOf(false))).booleanValue();
    }

    public static void setLoginTime(String value) {
        saveValue("loginTime", value);
    }

    public static void setLoginType(boolean value) {
        saveValue("loginType", Boolean.valueOf(value));
    }

    public static String getSearchRecord() {
        return (String)getValue("searchRecord", "");
    }

    public static String getStrFormat() {
        return (String)getValue("strFormat", "");
    }

    public static void setStrFormat(String value) {
        saveValue("strFormat", value);
    }

}
