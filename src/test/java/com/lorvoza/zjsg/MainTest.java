/*
 * Drives the game activity Main under Robolectric, with ShadowMain recording the native callbacks
 * Main makes. setUp clears the recorded calls and builds a fresh, resumed Main before each test.
 * The tests then call Main's static entry points and run the main looper with idle() so that work
 * posted to the UI thread is done. They check what reached the recorded native calls, the started
 * intents, dialogs and toasts, and the shadowed system services.
 */
package com.lorvoza.zjsg;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.ViewGroup;

import java.io.File;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private ActivityController<Main> controller;
	private Main main;

	@Before
	public void setUp() {
		// Sends log output, including each native call ShadowMain logs, to standard out.
		ShadowLog.stream = System.out;
		// calls is static and so outlives a test; clearing it first keeps each test's expected
		// list to its own calls.
		ShadowMain.calls.clear();
		// setup() takes the activity through create, start and resume, so main is already resumed
		// when each test begins.
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	/**
	 * Runs the tasks queued on the main looper, so work the entry points posted to the UI thread
	 * is done before the checks that follow.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowPackageManager packages() {
		return shadowOf(main.getPackageManager());
	}

	private ActivityManager activityManager() {
		return (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
	}

	/** The start run: GameApp, then Main through create, resume, pause and destroy. */
	@Test
	public void start() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
		assertTrue(main.isResumed());
		ViewGroup content = main.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// The channel read during start-up is the same value the GAME_CHANNEL meta-data gives in
		// channelFromMainOrMmiapAndMetaData.
		assertEquals("official", Main.channelID);
		controller.pause();
		assertFalse(main.isResumed());
		controller.stop().destroy();
		assertTrue(main.isDestroyed());
	}

	@Test
	public void payEndsUnpaidAndAPayScreenResultIsPassedOn() {
		Main.doPay("gold100");
		idle();
		// After the unpaid outcome of doPay (result 0), a screen result code of 1 is passed on as
		// 1, while code 2 is reported as 0.
		main.onActivityResult(0, 1, null);
		main.onActivityResult(0, 2, null);
		assertEquals(asList("NativePayCB(gold100, 0)", "NativePayCB(gold100, 1)", "NativePayCB(gold100, 0)"),
				ShadowMain.calls);
	}

	@Test
	public void exitConfirmsOrCancels() {
		// The first dialog is confirmed and the second cancelled, which must record exit codes 1
		// and then -1, in that order.
		Main.doExit();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Main.doExit();
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles again after the negative click so any callback it posts is recorded before the
		// check.
		idle();
		assertEquals(asList("NativeExitCB(1)", "NativeExitCB(-1)"), ShadowMain.calls);
	}

	@Test
	public void checkCodeIsRefusedWithoutTheServer() {
		Main.doCheckCode("ABCD1234");
		idle();
		assertEquals(asList("NativeCheckCodeCB(0)"), ShadowMain.calls);
	}

	@Test
	public void webViewsThePromoPageOrThePortal() {
		// Argument 1 opens the promo address and 0 the portal, each as an ACTION_VIEW intent, read
		// back from the started-activity queue in order.
		Main.doWeb(1);
		idle();
		Intent promo = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, promo.getAction());
		assertEquals("http://ad.promo-site.example/", promo.getDataString());
		Main.doWeb(0);
		idle();
		assertEquals("http://m.game-portal.example/", shadowOf(main).getNextStartedActivity().getDataString());
	}

	private void addShareApps(String... packageNames) {
		for (String name : packageNames) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = name;
			info.activityInfo.name = name + ".ShareActivity";
			packages().addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
		}
	}

	/**
	 * Checks that a share intent targets the given package and carries the text and a file Uri for
	 * the image.
	 */
	private static void assertShareIntent(String packageName, File image, Intent intent) {
		assertEquals(packageName, intent.getPackage());
		assertEquals("score 100", intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(image), intent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareOffersTheMatchingAppsWithTheImage() throws Exception {
		// Of the three packages, only the first and third are expected to be offered: the first as
		// the chooser's EXTRA_INTENT and the third as its single initial intent, while the notes
		// package is left out.
		addShareApps("com.tencent.mm", "com.example.notes", "com.sina.weibo");
		// A path to a file that does not exist starts no activity.
		Main.doShare("score 100", new File(main.getCacheDir(), "missing.png").getPath());
		idle();
		assertNull(shadowOf(main).getNextStartedActivity());

		// createTempFile makes a real file in the cache dir, so this share goes ahead.
		File image = File.createTempFile("shot", ".png", main.getCacheDir());
		Main.doShare("score 100", image.getPath());
		idle();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertShareIntent("com.tencent.mm", image, (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
		Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals(1, others.length);
		assertShareIntent("com.sina.weibo", image, (Intent) others[0]);
	}

	@Test
	public void shareWithoutAMatchingAppSaysSo() throws Exception {
		// Only a package outside the expected set is registered, so no chooser starts and the
		// latest toast carries the no-app message instead.
		addShareApps("com.example.notes");
		Main.doShare("score 100", File.createTempFile("shot", ".png", main.getCacheDir()).getPath());
		idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("手机上没有可供分享的应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vibrate() {
		// No idle() is needed here: the vibration has already started when doVibrate returns, with
		// its argument used as milliseconds.
		Main.doVibrate(300);
		ShadowVibrator vibrator = shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));
		assertTrue(vibrator.isVibrating());
		assertEquals(300, vibrator.getMilliseconds());
	}

	@Test
	public void deviceFacts() {
		assertEquals("com.lorvoza.zjsg", Main.getPackName());
		// getSDPath gives the external storage directory only while storage is mounted, and null
		// otherwise.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().toString(), Main.getSDPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertNull(Main.getSDPath());
		assertTrue(Main.getTotalMemory() > 0);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 512L * 1024 * 1024;
		shadowOf(activityManager()).setMemoryInfo(memory);
		// getUnusedMemory reports in KB: an availMem of 512 MB, which is 536870912 bytes, comes
		// back as 512 * 1024 = 524288.
		assertEquals(512L * 1024, Main.getUnusedMemory());
	}

	@Test
	public void signKeyIsTheStartOfTheSigningKey() throws Exception {
		// The certificate bytes in the sign.der resource become the app's only signature, and
		// getSignKey must return the opening of the key taken from it.
		InputStream in = getClass().getClassLoader().getResourceAsStream("sign.der");
		PackageInfo app = packages().getInternalMutablePackageInfo(main.getPackageName());
		app.signatures = new Signature[] { new Signature(in.readAllBytes()) };
		assertEquals("cf304eb113", Main.getSignKey());
	}

	@Test
	public void channelFromMainOrMmiapAndMetaData() {
		// A channelID that is already set wins over the meta-data for both LoadChannelID and the
		// UMENG_CHANNELID lookup, while GAME_CHANNEL still reads its own value. With channelID
		// cleared, LoadChannelID falls back to official.
		Main.channelID = "known";
		assertEquals("known", Main.LoadChannelID(main));
		assertEquals("known", Main.getMetaDataDefault("UMENG_CHANNELID"));
		assertEquals("official", Main.getMetaDataDefault("GAME_CHANNEL"));
		Main.channelID = null;
		assertEquals("official", Main.LoadChannelID(main));
	}

	/**
	 * Installs a package whose ApplicationInfo carries the given flags; FLAG_SYSTEM in them is
	 * what marks the package as a system app.
	 */
	private void installApp(String packageName, int flags) {
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = packageName;
		app.applicationInfo.flags = flags;
		packages().installPackage(app);
	}

	@Test
	public void killBackgroundProcessesSparesSystemApps() {
		installApp("com.example.game", 0);
		installApp("com.android.phone", ApplicationInfo.FLAG_SYSTEM);
		// Both packages run a process, but only the one without FLAG_SYSTEM is expected to reach
		// killBackgroundProcesses.
		shadowOf(activityManager()).setProcesses(asList(
				new RunningAppProcessInfo("com.example.game", 11, new String[] { "com.example.game" }),
				new RunningAppProcessInfo("com.android.phone", 12, new String[] { "com.android.phone" })));
		Main.doKillBackgroundProcesses(0);
		assertEquals("com.example.game", shadowOf(activityManager()).getBackgroundPackage());
	}

	@Test
	public void progressDialogAndToast() {
		// The dialog and toast calls take effect on the calling thread, so no idle() is needed
		// between them and the checks.
		main.showProgressDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		main.dismissProgressDialog();
		assertFalse(dialog.isShowing());
		main.showToast("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}
}
