/*
 * Hosts the cocos2d-x game activity and the static bridge the native game library calls for
 * payments, exit, sharing, web links, device info and configuration tags. Static do* methods can
 * be called from any thread: they store their argument in a static field and post a message, and
 * the Handler built in onCreate then performs the action on the UI thread, reading that field.
 * Results go back to native code through NativeCheckCodeCB and NativeExitCB, and activity results
 * are forwarded to MultiCPCallActivity as payment success or failure. onCreate must run first,
 * because it sets STATIC_REF, builds the handler, loads the channel id and initializes the SDKs
 * that many static helpers rely on.
 */
package com.lorvoza.zjsg;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.widget.Toast;

import com.analytics.core.ChannelConfig;
import com.analytics.core.SessionTracker;
import com.android.hlucky.multi.GetPublicKey;
import com.android.hlucky.multi.MultiCPCallActivity;
import com.android.hlucky.multi.Tools;
import com.android.hlucky.sdk.SdkInterface;
import com.pritaro.sdk.api.PritaroSDK;
import com.jolopay.agent.JoloPayAgent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Main extends Cocos2dxActivity {

	/**
	 * Set to the activity in onCreate and used as the Context by the static helpers; it is null
	 * until then.
	 */
	public static Context STATIC_REF = null;
	public static Activity STATIC_ACTIVITY = null;

	// Callbacks implemented in the native game library
	public static native void NativeCheckCodeCB(int type);

	public static native void NativePayCB(String chargeid, int resultcode);

	/**
	 * Receives the exit dialog's answer: -1 when the player cancels, 1 when they confirm.
	 */
	public static native void NativeExitCB(int exitCode);

	/**
	 * Cached total RAM in kB; -1 means it has not been read yet or the last read failed, so
	 * getTotalMemory tries again.
	 */
	private static long totalMemorySize = -1;

	private static final int HANDLER_MSG_PAY = 1, HANDLER_MSG_WEB = 2,
			HANDLER_MSG_EXIT = 3, HANDLER_MSG_SHARE = 4,
			HANDLER_MSG_CHECKCODE = 5;
	/**
	 * Bound to the UI thread's looper because createHandler runs in onCreate; the do* methods post
	 * to it, so they must not be called before onCreate.
	 */
	private static Handler handler = null;
	/**
	 * Written by doPay and read only when the message is handled, so if two payments are posted
	 * before either runs, both use the later id.
	 */
	public static String mChargeId = null;
	private static int mWebType = 0;
	public static String mCode = null;
	/**
	 * Share text and the path of the image file to attach, set together by doShare and consumed by
	 * shareByFilter.
	 */
	static String mSharedContent = null;
	static String mSharedImg = null;
	
    /**
     * Read from the GAME_CHANNEL meta-data in onCreate, returned by getMetaDataDefault for
     * UMENG_CHANNELID, and also filled by LoadChannelID.
     */
    public static String channelID;
	
	/**
	 * Returns before the payment starts; the UI-thread handler later calls pay with whatever
	 * mChargeId holds at that moment.
	 */
	public static void doPay(String id) {
		mChargeId = id;
		Message msg = new Message();
		msg.what = HANDLER_MSG_PAY;
		handler.sendMessage(msg);
	}

	/**
	 * The handler shows the confirmation dialog, and the player's answer comes back through
	 * NativeExitCB.
	 */
	public static void doExit() {
		Message msg = new Message();
		msg.what = HANDLER_MSG_EXIT;
		handler.sendMessage(msg);
	}

	/**
	 * The handler runs Tools.checkCode and passes its return code to NativeCheckCodeCB on the UI
	 * thread.
	 */
	public static void doCheckCode(String code) {
		mCode = code;
		Message msg = new Message();
		msg.what = HANDLER_MSG_CHECKCODE;
		handler.sendMessage(msg);
	}

	/**
	 * startWeb reads the stored type: 1 selects the first address, any other value the second.
	 */
	public static void doWeb(int type) {
		mWebType = type;
		Message msg = new Message();
		msg.what = HANDLER_MSG_WEB;
		handler.sendMessage(msg);
	}

	/**
	 * content becomes the share text and path must name an existing file; otherwise shareByFilter
	 * shows nothing.
	 */
	public static void doShare(String content, String path) {
		mSharedContent = content;
		mSharedImg = path;
		Message msg = new Message();
		msg.what = HANDLER_MSG_SHARE;
		handler.sendMessage(msg);
	}

	/**
	 * Any failure, such as a null STATIC_REF or no vibrator service, is swallowed and nothing
	 * vibrates.
	 */
	public static void doVibrate(int milliseconds) {
		try {
			Vibrator vibrator = (Vibrator) STATIC_REF
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(milliseconds);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the first 10 characters of the signature string; substring throws if it is shorter,
	 * and that exception reaches the caller.
	 */
	public static String getSignKey() {
		return GetPublicKey.getSignInfo(STATIC_REF).substring(0, 10);
	}

	public static String getPackName() {
		return STATIC_REF.getPackageName();
	}

	/**
	 * Returns null whenever external storage is not in the mounted state, for example when it is
	 * removed or mounted read-only.
	 */
	public static String getSDPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();
		} else {
			return null;
		}
	}

	/**
	 * availMem is in bytes, so dividing by 1024 gives KB, e.g. 1,073,741,824 bytes becomes
	 * 1,048,576; 0 is returned if the lookup throws.
	 */
	public static long getUnusedMemory() {
		long unusedMemory = 0;
		try {
			ActivityManager am = (ActivityManager) STATIC_REF
					.getSystemService(Activity.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			unusedMemory = mi.availMem / 1024;
		} catch (Exception e) {
		}
		return unusedMemory;
	}

	/**
	 * Parsed once and then served from totalMemorySize; after a failure the caller receives -1.
	 */
	public static long getTotalMemory() {
		if (totalMemorySize != -1)
			return totalMemorySize;

		String meminfoPath = "/proc/meminfo";// 系统内存信息文件
		String firstLine;

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(meminfoPath), 8);
			firstLine = reader.readLine();

			// Takes the text between ':' and the first 'k' of the first line, e.g. "MemTotal:
			// 2048000 kB" yields 2048000; a line in another format makes parsing throw and leaves
			// -1.
			totalMemorySize = Integer.parseInt(firstLine.substring(firstLine.indexOf(':') + 1, firstLine.indexOf('k')).trim());
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		} finally {
			// Runs whether or not parsing succeeded, so the file is closed on every path.
			try {
				if (reader != null)
					reader.close();
				reader = null;
			} catch (IOException e) {
			}
		}

		return totalMemorySize;
	}

	/**
	 * UMENG_CHANNELID is answered from channelID rather than the manifest; other keys come from
	 * the application's meta-data bundle, and null is returned when the key is absent or the
	 * lookup throws.
	 */
	public static String getMetaDataDefault(String key) {
		String result = null;
		if(key.equals("UMENG_CHANNELID")){
			result = channelID;
		}else{
			try {
				ApplicationInfo appInfo = STATIC_REF.getPackageManager()
						.getApplicationInfo(STATIC_REF.getPackageName(), PackageManager.GET_META_DATA);
				result = appInfo.metaData.getString(key);
			} catch (Exception e) {
				
			}
		}
		return result;
	}

	/**
	 * The tag getters from here on return fixed values, except those that delegate to Tools with
	 * the activity as context.
	 */
	public static int getOnOffLineTag() {
		return 0;
	}
	
	public static int getMoreGameShowTag() {
		return 0;
	}

	public static int getPaySourceTag() {
		return 1;
	}

	public static int getActivateTag() {
		return 0;
	}

	public static int getShowBuyBtnTag() {
		return Tools.getBuyButtonTag(STATIC_REF);
	}
	
	public static int getFeeTextSize(){
		return Tools.getFeeTextSize(STATIC_REF);
	}
	
	public static int getFeeTextScale(){
		return 10;
	}
	
	public static int getPayPopBoxTag() {
		return 1;
	}

	public static int getBaoshiPopBoxTag() {
		return 0;
	}

	public static int getExitPopBoxTag() {
		return Tools.getExitTag(STATIC_REF);
	}

	public static int getMusicValue() {
		return -1;
	}

	/**
	 * Needs multiCPCallActivity from onCreate; onActivityResult reports success or failure to the
	 * same instance.
	 */
	final void pay(final String id) {
		multiCPCallActivity.pay(id);
	}
	
	/**
	 * Opens the address in whichever app handles ACTION_VIEW; if none exists the exception is
	 * swallowed and nothing opens.
	 */
	final void startWeb() {
		try {
			Intent it = new Intent();
			if (mWebType == 1)
				it.setData(Uri.parse("http://ad.promo-site.example/"));
			else
				it.setData(Uri.parse("http://m.game-portal.example/"));
			it.setAction(Intent.ACTION_VIEW);
			this.startActivity(it);
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on the handler's thread, so the native callback is invoked on the UI thread with the
	 * code Tools returned.
	 */
	final void checkCode() {
		int retCode = Tools.checkCode();
		NativeCheckCodeCB(retCode);
	}

	private void share() {
		try {
			Intent shareIntent = new Intent("android.intent.action.SEND");
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "天天酷跑三国版");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "分享自天天酷跑三国版");
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(shareIntent, getTitle()));
		} catch (Exception e) {
		}
	}

	private void shareByNormal(String strImg, String strPath) {
		try {
			File f = new File(strPath);
			if (f != null && f.exists()) {
				Intent shareIntent = new Intent("android.intent.action.SEND");
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "天天酷跑三国版");
				if (strImg != null) {
					shareIntent.putExtra(Intent.EXTRA_TEXT, strImg);
				} else {
					shareIntent.putExtra(Intent.EXTRA_TEXT, "分享自天天酷跑三国版");
				}
				Uri uri = Uri.fromFile(f);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(shareIntent, "选择分享App"));
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * True when the activity's package or class name contains any of the listed substrings;
	 * shareByFilter offers only those activities.
	 */
	private boolean filterShareActivity(ActivityInfo aInfo)
	{
		if(aInfo.packageName.contains("microblog") || aInfo.name.contains("microblog"))
		{
			return true;
		}
		if(aInfo.packageName.contains("sina.weibo") || aInfo.name.contains("sina.weibo"))
		{
			return true;
		}
		if(aInfo.packageName.contains("tencent.wblog") || aInfo.name.contains("tencent.wblog"))
		{
			return true;
		}
		if(aInfo.packageName.contains("tencent.mm") || aInfo.name.contains("tencent.mm"))
		{
			return true;
		}		
		if(aInfo.packageName.contains("tencent.mobileqq") || aInfo.name.contains("tencent.mobileqq"))
		{
			return true;
		}
		if(aInfo.packageName.contains("renren") || aInfo.name.contains("renren"))
		{
			return true;
		}	
		if(aInfo.packageName.contains("evernote") || aInfo.name.contains("evernote"))
		{
			return true;
		}	
		return false;
	}
	
	final void shareByFilter(String strImg, String strPath) {
		try {
			File shareFile = new File(strPath);
			if (shareFile != null && shareFile.exists()) {
				Intent initIntent = new Intent(Intent.ACTION_SEND);
				initIntent.setType("image/*");
				PackageManager pm = this.getPackageManager();
				// The query intent carries no extras; they are attached only to each targeted
				// copy.
				List<ResolveInfo> resInfo = pm.queryIntentActivities(initIntent, 0);
				if(!resInfo.isEmpty())
				{
					List<Intent> sharedIntents= new ArrayList<Intent>();
					for(ResolveInfo resolveInfo : resInfo)
					{
						ActivityInfo info = resolveInfo.activityInfo;
						if(filterShareActivity(info))
						{
							Intent targeted = new Intent(Intent.ACTION_SEND);
							targeted.setType("image/*");
							targeted.putExtra(Intent.EXTRA_SUBJECT, "Share");
							// Without share text the targeted intent carries only the subject and
							// the image.
							if (strImg != null) {
								targeted.putExtra(Intent.EXTRA_TEXT, strImg);
							}
							Uri uri = Uri.fromFile(shareFile);
							targeted.putExtra(Intent.EXTRA_STREAM, uri);
							targeted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							targeted.setPackage(info.packageName);
							targeted.setClassName(info.packageName, info.name);
							sharedIntents.add(targeted);
						}
					}
					// The toast appears only when activities were found but none matched; if the
					// query found none, nothing is shown.
					if(sharedIntents.isEmpty())
					{
						Toast.makeText(this, "手机上没有可供分享的应用", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// The first targeted intent becomes the chooser's base and the rest are
						// added as initial intents, e.g. three matches give one base plus two
						// extras, so all three are listed.
						Intent chooserIntent = Intent.createChooser(sharedIntents.remove(0), "选择分享App");
						if( chooserIntent != null)
						{
							chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, sharedIntents.toArray(new Parcelable[]{}));
							try
							{
								startActivity(chooserIntent);
							}
							catch(ActivityNotFoundException ne)
							{
								Toast.makeText(this, "手机上没有可供分享的应用", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		}
		catch (Exception e) 
		{
		}
	}

	/**
	 * With setCancelable(false) the back key and outside touches do not close the dialog, so the
	 * player must pick a button and native code receives -1 or 1.
	 */
	final void exit() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("天天酷跑三国版");
		alertDialogBuilder
				.setMessage("亲，真的要退出游戏嘛？")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								NativeExitCB(-1);
							}
						})
				.setPositiveButton("退出",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								NativeExitCB(1);
							}
						});
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
	}

	/**
	 * The no-argument Handler binds to the calling thread's looper, which is the UI thread here.
	 * Each case reads the static fields when the message is handled, not when it was posted.
	 */
	void createHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_MSG_PAY:
					pay(mChargeId);
					break;
				case HANDLER_MSG_WEB:
					startWeb();
					break;
				case HANDLER_MSG_EXIT:
					exit();
					break;
				case HANDLER_MSG_SHARE:
					shareByFilter(mSharedContent, mSharedImg);
					break;
				case HANDLER_MSG_CHECKCODE:
					checkCode();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	
	/**
	 * Takes an explicit context, so unlike getMetaDataDefault it works before STATIC_REF is set;
	 * returns null when the key is missing or the lookup throws.
	 */
	public static String getMetaData(Context context, String key) {
		String result = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			result = appInfo.metaData.getString(key);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Built lazily by showProgressDialog and reused; onDestroy dismisses and clears it.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Created in onCreate; pay and onActivityResult both use this instance.
	 */
	private MultiCPCallActivity multiCPCallActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before any SDK initialization so static helpers invoked from here on have a context
		// and a handler.
		Main.STATIC_REF = this;
		Main.STATIC_ACTIVITY = this;
		createHandler();
		
		// Must be read before ChannelConfig.setChannel uses it at the end of this method.
		channelID = getMetaData(this, "GAME_CHANNEL");
		
		multiCPCallActivity = new MultiCPCallActivity();
		SdkInterface.initSdk(this);
		
		// Wrapped so a failure here does not stop the remaining setup.
		try{
			PritaroSDK.getInstance().initPlatform(this, "YOUR_PRITARO_APP_ID", false, false, true);
		}
		catch(Exception e){			
		}
		
		JoloPayAgent.onCreate(this);
		
		Tools.getGameParamter();
		Tools.getMixPayTypeTask();
		ChannelConfig.setChannel(channelID);
		SessionTracker.setEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionTracker.onResume(this);
		JoloPayAgent.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SessionTracker.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing keeps the dialog from staying attached to the destroyed activity's window.
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
		mProgressDialog = null;
		JoloPayAgent.onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		mGLSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return mGLSurfaceView;
	}

	/**
	 * Returns null before onCreate; the cast works because onCreate stores this activity in
	 * STATIC_REF.
	 */
	public static Main getInstance() {
		return (Main) STATIC_REF;
	}

	/**
	 * Can be called from any thread; the toast is created on the UI thread with the application
	 * context.
	 */
	public void showToast(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is ignored, and only resultCode 1 counts as success, so RESULT_OK (-1) and
		// RESULT_CANCELED (0) both lead to payFail.
		if (resultCode == 1)
			multiCPCallActivity.paySuccess();
		else
			multiCPCallActivity.payFail();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads a classpath resource through the context's class loader and joins its lines with no
	 * separator, e.g. lines "<a>" and "<b/>" become "<a><b/>"; returns null when the resource is
	 * missing or reading throws.
	 */
	private static String getResFileContent(final String path,
			final Context context) {
		String result = null;

		InputStream is = context.getClass().getClassLoader()
				.getResourceAsStream(path);
		if (is != null) {
			StringBuilder sb = new StringBuilder();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			try {
				while (br.ready()) {
					sb.append(br.readLine());
				}
				br.close();
				br = null;
			} catch (Exception e) {
				return result;
			}
			result = sb.toString();
		}

		return result;
	}
	
	/**
	 * Returns the cached channelID when it is set; otherwise parses mmiap.xml from the classpath
	 * and stores the text of the channel element. With several channel elements the last one wins;
	 * with none, or when the resource is missing, the result is null. A parse error resets
	 * channelID to null and returns null, so a later call tries again.
	 */
	public static String LoadChannelID(Context context){
		String result = null;
		if(channelID != null){
			result = channelID;
		}else{
			String input = getResFileContent("mmiap.xml", context);
	    	if(input == null){
	    		channelID = null;
	    	}else{
	    		try {
	    			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    			XmlPullParser parser = factory.newPullParser();
	    			byte[] inputBuffer = input.getBytes();
	    			ByteArrayInputStream bais = new ByteArrayInputStream(inputBuffer);
	    			parser.setInput(bais, "utf-8"); 
	    			int event = parser.getEventType();
	    			while (event != XmlPullParser.END_DOCUMENT) {
	    				switch (event) {
	    				case XmlPullParser.START_DOCUMENT:
	    					break;
	    				case XmlPullParser.START_TAG:
	    					if ("channel".equals(parser.getName())) {
	    						channelID = parser.nextText();
	    					}
	    					break;
	    				default:
	    					break;
	    				}
	    				event = parser.next();
	    			}
	    		} catch (Exception e) {
	    			channelID = null;
	    			return result;
	    		}
	    		result = channelID;				
	    	}
		}		
		return result;
	}

	/**
	 * Walks each running process's package list and asks the system to kill background processes
	 * of every package not flagged as system.
	 */
	public static void doKillBackgroundProcesses(int i) {
		try {
			PackageManager pm = STATIC_REF.getPackageManager();
			ActivityManager am = (ActivityManager) STATIC_REF
					.getSystemService(Activity.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processInfos = am
					.getRunningAppProcesses();

			for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
				String[] runningPkgName = processInfo.pkgList;
				for (int z = 0; z < runningPkgName.length; z++) {
					// Caught per package, so one failing lookup does not stop the remaining
					// packages from being tried.
					try {
						ApplicationInfo appinfo = pm.getApplicationInfo(
								runningPkgName[z], 0);
						// FLAG_SYSTEM is bit 1, so comparing with 1 tests that bit; packages with
						// it set are skipped.
						if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {

						} else {
							// 杀死残留进程功能
							am.killBackgroundProcesses(appinfo.packageName);
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the dialog once and reuses it; the user cannot cancel it, so each show must be paired
	 * with dismissProgressDialog, and calling this while it is showing changes nothing.
	 */
	public void showProgressDialog() {
		try {
			if (mProgressDialog == null) {
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setMessage("请稍候.....");
			}
			if (!mProgressDialog.isShowing())
				mProgressDialog.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Does nothing if the dialog was never created or is already hidden; the instance is kept for
	 * reuse.
	 */
	public void dismissProgressDialog() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		} catch (Exception e) {

		}
	}
}
