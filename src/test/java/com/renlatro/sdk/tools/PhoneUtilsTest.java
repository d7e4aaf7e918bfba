/*
 * Exercises PhoneUtils against Robolectric's shadow telephony, connectivity and Wi-Fi services.
 * Each test sets the shadowed state and then reads back what PhoneUtils derives from it. setUp
 * takes the shadows from the same application context that every PhoneUtils call here is given.
 */
package com.renlatro.sdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {
    private Context context;
    private ShadowTelephonyManager telephony;
    private ShadowConnectivityManager connectivity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Test
    public void operatorAndMccMncFromTheImsiOrTheSim() {
        // The first five digits of the subscriber id give the MCC and MNC; 460 with 00, 01 or 03
        // maps to the three operator names checked.
        telephony.setSubscriberId("460001234567890");
        assertEquals("46000", PhoneUtils.getMCCAndMNC(context));
        assertEquals("ChinaMobile", PhoneUtils.getOperatorName(context));
        telephony.setSubscriberId("460011234567890");
        assertEquals("ChinaUnicom", PhoneUtils.getOperatorName(context));
        telephony.setSubscriberId("460031234567890");
        assertEquals("ChinaTelecom", PhoneUtils.getOperatorName(context));

        // With no subscriber id and a ready SIM, both values come from the SIM operator instead.
        telephony.setSubscriberId(null);
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setSimOperator("46001");
        assertEquals("46001", PhoneUtils.getMCCAndMNC(context));
        assertEquals("ChinaUnicom", PhoneUtils.getOperatorName(context));
    }

    @Test
    public void simIsUsableOnlyWhenReady() {
        // Of the two SIM states tried, only READY makes the SIM usable.
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(PhoneUtils.isCanUseSim(context));
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(PhoneUtils.isCanUseSim(context));
        // With the SIM absent and no subscriber id, neither source is available, and getMCCAndMNC
        // returns ERROR.
        telephony.setSubscriberId(null);
        assertEquals("ERROR", PhoneUtils.getMCCAndMNC(context));
    }

    @Test
    public void networkTypeAndConnection() {
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", PhoneUtils.getNetworkType1(context));
        assertTrue(PhoneUtils.isNetConnected(context));

        // For a mobile network the type is the network's extra info in upper case, so cmwap gives
        // CMWAP. The network is set both as the active network and as the TYPE_MOBILE entry.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(mobile).setExtraInfo("cmwap");
        connectivity.setActiveNetworkInfo(mobile);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        assertEquals("CMWAP", PhoneUtils.getNetworkType1(context));

        // With no active network the type is ERROR, and isNetConnected then follows the telephony
        // data state.
        connectivity.setActiveNetworkInfo(null);
        assertEquals("ERROR", PhoneUtils.getNetworkType1(context));
        telephony.setDataState(TelephonyManager.DATA_DISCONNECTED);
        assertFalse(PhoneUtils.isNetConnected(context));
        telephony.setDataState(TelephonyManager.DATA_CONNECTED);
        assertTrue(PhoneUtils.isNetConnected(context));
    }

    @Test
    public void cellAndMacAddress() {
        GsmCellLocation cell = new GsmCellLocation();
        // The LAC and cell id come back as decimal strings taken from the GSM cell location.
        cell.setLacAndCid(4097, 12345);
        telephony.setCellLocation(cell);
        assertEquals("4097", PhoneUtils.getLac(context));
        assertEquals("12345", PhoneUtils.getCellId(context));

        // The MAC address is read from the Wi-Fi manager's connection info.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("00:11:22:33:44:55");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("00:11:22:33:44:55", PhoneUtils.getMacAddress(context));
    }
}
