/*
 * Gathers device, SIM, cell and network details from Android system services, /proc/cpuinfo, a
 * shell read of the wlan0 address file, a temporary WebView and the telephony APN content
 * provider. All methods are static, and the only shared state is the constant APN URI. Most string
 * getters report a missing service or source with the literal "ERROR" instead of throwing, so
 * callers compare against that sentinel. Some getters chain: getOperatorName falls back to
 * getMCCAndMNC, which reads the IMSI through getPhoneIMSI and checks isCanUseSim before trying
 * other carrier sources.
 */
package com.renlatro.sdk.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Locale;

public class PhoneUtils {
    /**
     * Carrier APN table, queried only in getNetworkType2, which also uses its string form as the
     * log tag for the row it reads.
     */
    private static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");

    /**
     * 获取IMSI
     *
     * @param context
     * @return
     */
    public static String getPhoneIMSI(Context context) {
        // The manager's value is passed through unchanged and may itself be null, so callers can
        // see null, a real IMSI or "ERROR", which is returned only when the service lookup fails;
        // the IMEI, ICCID and number getters below follow the same pattern.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getSubscriberId(); // 取出IMSI
        }
        return "ERROR";
    }

    public static String getPhoneIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getDeviceId();// 取出IMEI
        }
        return "ERROR";
    }

    /**
     * 获取SIM卡序列号（ICCID）
     */
    public static String getICCID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);// 取出ICCID
        if (tm != null) {
            return tm.getSimSerialNumber();
        }
        return "ERROR";

    }

    public static String getSerialNO() {
        return null;
    }

    public static String getUniqueNO() {
        return null;
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getLine1Number();// 取出MSISDN，很可能为空
        }
        return "ERROR";
    }

    public static String getMacAddress(final Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String mac = wifiInfo.getMacAddress();// 取出Mac地址
                // 需要权限<uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />
                if (TextUtils.isEmpty(mac)) {
                    // When the Wi-Fi service reports an empty MAC, fall back to reading it through
                    // the shell; that helper also returns "ERROR" on failure.
                    mac = getMacAddress();// 取出Mac地址
                } else {
                    return mac;
                }
                return mac;
            }
        }
        return "ERROR";
    }

    private static String getMacAddress() {
        String macSerial = "ERROR";
        String line = "";
        try {
            // Runs cat as a separate process and reads its standard output, so the result depends
            // on that file existing and being readable on the device.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(streamReader);

            // line starts as "", so the loop runs at least once. Empty lines are skipped, the first
            // non-empty line wins after trimming, and reaching end of stream leaves "ERROR".
            for (; null != line; ) {
                line = input.readLine();
                if (StringUtils.isEmpty(line)) {
                    continue;
                }
                macSerial = line.trim();// 去空格
                break;
            }
            input.close();
            process.destroy();
        } catch (IOException ex) {
            // 保留默认值
            ex.printStackTrace();
        }
        return macSerial;
    }

    /**
     * 获取WebView的UserAgent
     *
     * @param context
     * @return
     */
    public static String getWebUserAgent(Context context) {
        String userAgent = "ERROR";
        try {
            // A throwaway WebView is built only to read its default user agent string, then
            // destroyed.
            WebView webView = new WebView(context);
            WebSettings settings = webView.getSettings();
            userAgent = settings.getUserAgentString();
            webView.destroy();

        } catch (Exception e) {
            // Any exception, including one raised while constructing the WebView, yields "ERROR".
            userAgent = "ERROR";
        }
        return userAgent;
    }

    public static String getLac(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            CellLocation cellLocation = tm.getCellLocation();
            if (cellLocation != null) {
                // The meaning of the returned number depends on the radio: GSM gives the location
                // area code, CDMA gives the network ID; any other CellLocation subtype yields
                // "ERROR".
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation gsmLocation = (GsmCellLocation) cellLocation;
                    if (gsmLocation != null) {
                        return String.valueOf(gsmLocation.getLac());// 取出
                        // （位置区号码）
                    }
                } else if (cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
                    if (cdmaLocation != null) {
                        return String.valueOf(cdmaLocation.getNetworkId());// 取出
                        // （网络标识）
                    }
                }

            }
        }
        return "ERROR";
    }

    public static String getCellId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            CellLocation cellLocation = tm.getCellLocation();
            // instanceof is false for null, so a missing cell location needs no separate check and
            // falls through to "ERROR".
            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsmLocation = (GsmCellLocation) cellLocation;
                if (gsmLocation != null) {
                    return String.valueOf(gsmLocation.getCid());// 取出（基站ID）
                }
            } else if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;// 转型
                if (cdmaLocation != null) {
                    return String.valueOf(cdmaLocation.getBaseStationId());// 取出（基站ID）
                }

            }
        }
        return "ERROR";
    }

    public static boolean isCanUseSim(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                int simState = tm.getSimState();
                // Absent and unknown SIM states are rejected early; every other state is decided
                // by the READY comparison below.
                switch (simState) {
                    case TelephonyManager.SIM_STATE_ABSENT: // 无卡
                        return false;
                    case TelephonyManager.SIM_STATE_UNKNOWN: // 未知状态
                        return false;
                }
                // The state is read a second time here, and only READY gives true, so for example
                // a SIM waiting for its PIN counts as unusable.
                return TelephonyManager.SIM_STATE_READY == tm.getSimState();
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static String getMCCAndMNC(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 取出MCC和MNC
        if (tm != null) {
            // The IMSI is preferred because its first five digits are taken as MCC plus MNC, e.g.
            // "123456789012345" gives "12345".
            String imsi = getPhoneIMSI(context);
            if (!TextUtils.isEmpty(imsi) && !imsi.equals("ERROR")) {
                return imsi.substring(0, 5);
            } else if (isCanUseSim(context)) {
                String operator = tm.getSimOperator();
                if (!TextUtils.isEmpty(operator)) {
                    return operator.trim();
                } else {
                    int phoneType = tm.getPhoneType();
                    switch (phoneType) {
                        // CDMA phones with no SIM operator get this fixed code, which
                        // getOperatorName maps to the same label it returns for CDMA phones.
                        case TelephonyManager.PHONE_TYPE_CDMA:
                            // CDMA手机按电信处理
                            return "46003";
                    }
                    // Network operator is the next fallback after the SIM operator and the CDMA
                    // shortcut.
                    operator = tm.getNetworkOperator();
                    if (!TextUtils.isEmpty(operator)) {
                        return operator.trim();
                    }
                    Configuration configuration = context.getResources().getConfiguration();
                    // Last resort pads MCC to three digits and MNC to at least two, e.g. mcc 123
                    // and mnc 4 give "12304", while a three-digit mnc 456 gives "123456".
                    return String.format(Locale.getDefault(), "%03d%02d", configuration.mcc, configuration.mnc);
                }
            }
        }
        return "ERROR";
    }

    public static String getOperatorName(Context context) {
        String operatorName = "ERROR";
        String imsi = getPhoneIMSI(context);
        // With no usable IMSI, the MCC/MNC code stands in, so the prefix checks below work on
        // either source.
        if (StringUtils.isEmpty(imsi) || imsi.equals("ERROR")) {
            imsi = getMCCAndMNC(context);
        }
        if (!StringUtils.isEmpty(imsi) && !imsi.equals("ERROR")) {
            // Matching is by prefix in this order, e.g. an IMSI starting "46001" takes the second
            // branch; a code matching no listed prefix leaves "ERROR" and does not reach the name
            // lookups in the else branch.
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                // 中国移动
                operatorName = "ChinaMobile";
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46010")) {
                // 中国联通
                operatorName = "ChinaUnicom";
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
                // 中国电信
                operatorName = "ChinaTelecom";
            } else if (imsi.startsWith("46020")) {
                // 中国铁通
                operatorName = "ChinaMobile";
            }
        } else {

            // Reached only when neither an IMSI nor an MCC/MNC code was available; the SIM
            // operator name is tried first, then the CDMA label, then the network operator name.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (isCanUseSim(context)) {
                    String operator = tm.getSimOperatorName();
                    if (!TextUtils.isEmpty(operator)) {
                        return operator.trim();
                    } else {
                        int phoneType = tm.getPhoneType();
                        switch (phoneType) {
                            // Returns the same label that a "46003" code maps to above, keeping
                            // both paths consistent for CDMA phones.
                            case TelephonyManager.PHONE_TYPE_CDMA:
                                // CDMA手机按电信处理
                                return "ChinaTelecom";
                        }
                        operator = tm.getNetworkOperatorName();
                        if (!StringUtils.isEmpty(operator)) {
                            return operator.trim();
                        }
                    }
                }
            }
        }
        return operatorName;
    }

    /**
     * 获取网络运营商名字
     *
     * @param context
     * @return
     * <uses-permission android:name="android.permission.READ_PHONE_STATE"></uses-permission>
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getNetworkOperatorName();
        }
        return "ERROR";
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getSimOperatorName();
        }
        return "ERROR";
    }

    /**
     * 获取厂商名字
     *
     * @return
     */
    public static String getManufactuer() {
        return Build.MANUFACTURER;
    }

    public static String getCpuInfo() {
        String line = null;
        try {
            // Reads /proc/cpuinfo line by line looking for the hardware entry.
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            while ((line = br.readLine()) != null) {
                // The match is case-insensitive and takes the first line containing "hardware".
                // Only the text after the last colon is kept, trimmed.
                if (line.toLowerCase(Locale.getDefault()).contains("hardware")) {
                    String[] parts = line.split(":");
                    if (parts != null && parts.length > 1) {
                        // A hardware line without a colon is kept whole; with colons, only the
                        // trimmed text after the last one is returned.
                        line = parts[parts.length - 1].trim();
                    }
                    break;
                }
            }
            fr.close();
            br.close();
            if (!StringUtils.isEmpty(line)) {
                return line;
            }
        } catch (IOException e) {
        }
        // An IOException from opening or reading the file also ends here.
        return "ERROR";
    }

    public static String getNetworkType1(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
            // Absent or unavailable networks are rejected here, so the block below always works
            // with a non-null, available network.
            if (activeNetInfo == null || activeNetInfo != null && !activeNetInfo.isAvailable()) {
                return "ERROR";
            }
            if (activeNetInfo == null || (activeNetInfo != null && activeNetInfo.isAvailable())) {
                // Only Wi-Fi and mobile types produce a name; any other active type falls through
                // to "ERROR".
                int networkType = activeNetInfo.getType();
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI";
                } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    // The mobile entry is fetched separately, and its extra info, the APN name, is
                    // what gets classified.
                    NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (info != null) {
                        String extraInfo = info.getExtraInfo();
                        if (!StringUtils.isEmpty(extraInfo)) {
                            extraInfo = extraInfo.toUpperCase(Locale.getDefault());
                            // The extra info is uppercased before matching, and the first keyword
                            // found wins in this order, e.g. "cmwap" becomes "CMWAP" and returns
                            // "CMWAP".
                            if (extraInfo.contains("CMNET")) {
                                return "CMNET";
                            } else if (extraInfo.contains("CMWAP")) {
                                return "CMWAP";
                            } else if (extraInfo.contains("UNINET")) {
                                return "UNINET";
                            } else if (extraInfo.contains("UNIWAP")) {
                                return "UNIWAP";
                            } else if (extraInfo.contains("CTNET")) {
                                return "CTNET";
                            } else if (extraInfo.contains("CTWAP")) {
                                return "CTWAP";
                            } else if (extraInfo.contains("3GWAP")) {
                                return "3GWAP";
                            } else if (extraInfo.contains("3GNET")) {
                                return "3GNET";
                            } else {
                                // An APN containing none of the keywords is returned as is,
                                // already uppercased.
                                return extraInfo;
                            }
                        } else {
                            // With no extra info, the network type name, uppercased, is used
                            // instead.
                            extraInfo = info.getTypeName();
                            if (!StringUtils.isEmpty(extraInfo)) {
                                return extraInfo.toUpperCase(Locale.getDefault());
                            }
                        }
                    }
                }
            }
        }
        return "ERROR";
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
            // The condition amounts to: an active network exists and is available.
            if (activeNetInfo != null && (activeNetInfo == null || activeNetInfo.isAvailable())) {
                return true;
            } else {
                // When there is no usable active network, the telephony data state decides, and
                // only DATA_CONNECTED counts as connected.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    return tm.getDataState() == TelephonyManager.DATA_CONNECTED;
                }
            }
        }
        return false;
    }

    public static String getNetworkType2(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
            if (activeNetInfo == null || activeNetInfo != null && !activeNetInfo.isAvailable()) {
                return "ERROR";
            }
            if (activeNetInfo == null || (activeNetInfo != null && activeNetInfo.isAvailable())) {
                int networkType = activeNetInfo.getType();
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    // Unlike getNetworkType1, results here are lowercase, starting with "wifi".
                    return "wifi";
                }

                if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    Cursor c = null;
                    try {
                        // Only the first row of the APN table is examined; an empty result skips
                        // straight to the extra-info fallback.
                        c = context.getContentResolver().query(APN_TABLE_URI, null, null, null, null);
                        if (c != null) {
                            if (c.moveToFirst()) {
                                String apn = c.getString(c.getColumnIndex("apn"));
                                String proxy = c.getString(c.getColumnIndex("proxy"));
                                String port = c.getString(c.getColumnIndex("port"));
                                String user = c.getString(c.getColumnIndex("user"));

                                // Logs the four APN fields read from that row.
                                LogUtils.e(APN_TABLE_URI.toString(), "apn=" + apn + " proxy=" + proxy + " port=" + port + " user=" + user);

                                if (!TextUtils.isEmpty(apn)) {
                                    // With both proxy and port set, only wap-style APNs whose
                                    // proxy has the expected prefix are accepted.
                                    if (!TextUtils.isEmpty(proxy) && !TextUtils.isEmpty(port)) {
                                        // The narrower ctwap check with the longer proxy prefix
                                        // runs before the general wap check.
                                        if (apn.toLowerCase(Locale.getDefault()).contains("ctwap")) {
                                            if (proxy.startsWith("10.0.0.200") || proxy.startsWith("010.000.000.200")) {
                                                return apn.toLowerCase(Locale.getDefault());
                                            }
                                        }
                                        if (apn.toLowerCase(Locale.getDefault()).contains("wap")) {
                                            if (proxy.startsWith("10.0.0") || proxy.startsWith("010.000.000")) {
                                                return apn.toLowerCase(Locale.getDefault());
                                            }
                                        }
                                    } else {
                                        // Without a proxy and port, an APN name containing "net"
                                        // is accepted.
                                        if (apn.toLowerCase(Locale.getDefault()).contains("net")) {
                                            return apn.toLowerCase(Locale.getDefault());
                                        }
                                    }
                                }

                                // If the APN fields decided nothing, the user field is checked for
                                // "wap" first, then "net".
                                if (!TextUtils.isEmpty(user)) {
                                    if (user.toLowerCase(Locale.getDefault()).contains("wap")) {
                                        return user.toLowerCase(Locale.getDefault());
                                    } else if (user.toLowerCase(Locale.getDefault()).contains("net")) {
                                        return user.toLowerCase(Locale.getDefault());
                                    }
                                }
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed on every path out of the try, including the returns
                        // inside it and an SQLException.
                        if (c != null) {
                            c.close();
                        }
                    }

                    LogUtils.e("NetworkInfo", "NetworkInfo");
                    // Reached when the APN row gave no answer; falls back to the mobile network's
                    // extra info.
                    NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (info != null) {
                        String apn = info.getExtraInfo();
                        String defaultHost = Proxy.getDefaultHost();
                        // Every branch below ends in a return of apn, so any non-empty extra info
                        // is returned lowercased.
                        if (!TextUtils.isEmpty(apn)) {
                            apn = apn.toLowerCase(Locale.getDefault());
                            if (apn.contains("ctwap") || apn.contains("cmwap") || apn.contains("uniwap") || apn.contains("3gwap") || apn.contains("wap")) {
                                if (!TextUtils.isEmpty(defaultHost) && !defaultHost.startsWith("10.0.0") && defaultHost.startsWith("010.000.000")) {
                                    return apn;
                                }
                            } else if (apn.contains("ctnet") || apn.contains("cmnet") || apn.contains("uninet") || apn.contains("3gnet")) {
                                return apn;
                            } else if (apn.contains("net")) {
                                return apn;
                            } else if (apn.contains("internet")) {
                                return apn;
                            }
                            return apn;
                        }
                    }
                }
            }
        }
        // Also reached for active types other than Wi-Fi and mobile, or when the mobile entry has
        // no extra info.
        return "ERROR";
    }
}
