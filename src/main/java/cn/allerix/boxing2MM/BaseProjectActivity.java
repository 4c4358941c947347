/*
 * Hosts the GL game activity and bridges the native game layer to Java services: MM in-app billing
 * through Purchase, Umeng analytics and sharing, the device id, vibration and daily-login
 * counting. The public order_* methods and SocialShareApi only post a message code to
 * MainThreadHandler, which then runs the matching MM_order_* or share method on the main looper.
 * Purchases depend on initMM, called from onCreate, having filled in the paycodes, context,
 * listener and the static purchase; results come back through IAPListener. A background Watcher
 * thread loops for the activity's whole life, vibrating and clearing the web-link flag ten seconds
 * after setIsLinkWeb.
 */
package cn.allerix.boxing2MM;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mm.purchasesdk.Purchase;

import pa.chidori.graphics.GLES2Activity;
import pa.chidori.io.Gesture;
import pa.chidori.io.KeyInput;

/**
 * 功能描述:MM计费代码集合。		    </br>
 */
public class BaseProjectActivity extends GLES2Activity
{
	static {
		// Loaded when the class initializes, so the native methods of BillingResult and
		// OnBackPressSample can resolve once this activity exists.
		System.loadLibrary("openal");
		System.loadLibrary("base");
	}

	private VibraTeSample m_vibrate = new VibraTeSample();
	
	/**
	 * Created here but started only at the end of onCreate; its loop never returns.
	 */
	private Thread m_watcherThread = new Thread(new Watcher());
	
	private OnBackPressSample m_onBackPress = new OnBackPressSample();
    /**
     * Millisecond timestamps set by setIsLinkWeb and compared by the watcher thread.
     */
    private long m_StartMillis = 0;  
    private long m_EndMillis = 0;
	
	/**
	 * Stays true from setIsLinkWeb until the watcher sees ten whole seconds pass.
	 */
	private boolean m_IsLinkWeb = false; 
	
	private ProgressDialog mProgressDialog;
	// 获取设备的IMEI
	private String imei="";
	/**
	 * Static and assigned in initMM; every MM_order_* call goes through it.
	 */
	public static Purchase purchase;

	/**
	 * Default quantity per order, used when nothing is stored under PRODUCTNUM.
	 */
	private static final int PRODUCT_NUM = 1;
	/**
	 * Keys in the "data" SharedPreferences file read by readPaycode and readProductNUM.
	 */
	private static final String PAYCODE="Paycode";
	private static final String PRODUCTNUM="ProductNUM";
	//消耗品
	private static final String Diamond_One_PAYCODE="YOUR_PAYCODE_DIAMOND_ONE";
	private static final String Diamond_Two_PAYCODE="YOUR_PAYCODE_DIAMOND_TWO";
	private static final String Diamond_Three_PAYCODE="YOUR_PAYCODE_DIAMOND_THREE";
	private static final String Diamond_Four_PAYCODE="YOUR_PAYCODE_DIAMOND_FOUR";

	/**
	 * Effective paycodes, filled by initMM from preferences, with the constants above as defaults.
	 */
	private static String mPayCode_Diamond_One;
	private static String mPayCode_Diamond_Two;
	private static String mPayCode_Diamond_Three;
	private static String mPayCode_Diamond_Four;

	private static final String Qte_One_PAYCODE="YOUR_PAYCODE_QTE_ONE";
	private static final String Qte_Two_PAYCODE="YOUR_PAYCODE_QTE_TWO";
	private static final String Relife_PAYCODE="YOUR_PAYCODE_RELIFE";
	private static String mPayCode_Qte_One;
	private static String mPayCode_Qte_Two;
	private static String mPayCode_Relife;
	private static final String APPID = "YOUR_MM_APPID";
	private static final String APPKEY = "YOUR_MM_APPKEY";
	
	/**
	 * Quantity passed to every order; initMM replaces it with readProductNUM.
	 */
	private int mProductNum = PRODUCT_NUM;
	private Context context;

	// 计费监听器
	private IAPListener mListener;
    protected void detectAD(){};
	public void ShowAD(){};
	public void NotShowAD(){};

	/**
	 * Bound to the main looper through mHandler, so purchase dialogs and share UI start on the UI
	 * thread even when the order_* methods are called from another thread.
	 */
	public class MainThreadHandler extends Handler {
		public MainThreadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Codes 10 to 16 each map to one MM_order_* method and 20 maps to the WeChat share;
			// any other code, including 0 and 1, is ignored.
			if (msg.what == 0) {
				// 0 和 1 不做处理
			} else if (msg.what == 1) {
			} else if (msg.what == 10) {
				MM_order_Diamond_One();
			} else if (msg.what == 11) {
				MM_order_Diamond_Two();
			} else if (msg.what == 12) {
				MM_order_Diamond_Three();
			} else if (msg.what == 13) {
				MM_order_Diamond_Four();
			} else if (msg.what == 14) {
				System.out.println("Order-QTE-ONE!!!!!");
				MM_order_Qte_One();
			} else if (msg.what == 15) {
				MM_order_Qte_Two();
			} else if (msg.what == 16) {
				MM_order_Relife();
			}else if(msg.what == 20){
				WeiXinShareApi();
			}
		}
	}
	 /**
	  * Polls every 50 ms for the activity's lifetime: each pass hands the pattern to the vibration
	  * helper, sleeps, then times out the web-link flag.
	  */
	 private class Watcher  implements Runnable {
			private long[] pattern = {5, 60}; //震动时间设置
	         @Override
			public void run()
			{
	        	 while(true)
	        	 {
	        		 m_vibrate.Vibrate(pattern); //震动
	        		 try
						 {
							Thread.sleep(50L);
						} catch (InterruptedException e)
						{
							// An interrupt is only printed, so the loop keeps running.
							e.printStackTrace();
						}
	        		 
	        		 //设置网页检测时间
	        		 if(m_IsLinkWeb)
	        		 {
	        			 m_EndMillis = System.currentTimeMillis();
	        			 // Integer division truncates: 9999 ms gives 9 and keeps the flag, while
	        			 // 10000 ms gives 10 and clears it.
	        			 if((m_EndMillis - m_StartMillis)/1000 >= 10)
	        			 {
	        				 m_IsLinkWeb = false;	        				 
	        			 }
	        		 }
	        	 }
			}
	    }
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Every touch goes to Gesture first and is then dispatched normally, whatever Gesture does
		// with it.
		Gesture.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// When KeyInput reports a key as handled, the activity's own handling is skipped,
		// including the back-key path to onBackPressed.
		if(KeyInput.onKeyEvent(event))
			return true;
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * super is not called, so the back key never finishes the activity; it only sets the native
	 * flag.
	 */
	@Override
	public void onBackPressed()
	{
		// 返回键交给Native层处理
		m_onBackPress.setIsBackPress(true);
	}
	private MainThreadHandler mHandler = new MainThreadHandler(Looper.getMainLooper());
	private static BaseProjectActivity sInstance = null;

	/**
	 * Returns the instance recorded by the constructor, and constructs one only if none has been
	 * built yet.
	 */
	public static BaseProjectActivity getInstance() {
		if (sInstance == null)
			sInstance = new BaseProjectActivity();
		return sInstance;
	}

	/**
	 * Records the first instance constructed; later instances leave sInstance unchanged.
	 */
	public BaseProjectActivity() {
		super();
		if (sInstance == null)
			sInstance = this;
	}

    protected void tectAD()
    {

    }

    /**
     * 获取存储的计费代码
     */
    private String readPaycode(String defaultPaycode)
    {
        // Every product reads the same PAYCODE key, so a single stored value is returned for all
        // seven calls; with nothing stored, each call returns its own default constant.
        return getSharedPreferences("data",Context.MODE_PRIVATE).getString(PAYCODE, defaultPaycode);
    }

    /**
     * 获取存储的商品数量
     */
    private int readProductNUM()
    {
        return getSharedPreferences("data",Context.MODE_PRIVATE).getInt(PRODUCTNUM,PRODUCT_NUM);
    }

	/**
	 * If this runs before initMM, purchase is null; the NullPointerException is caught and printed
	 * like any other order failure, and the same holds for the other MM_order_* methods.
	 */
	public void MM_order_Diamond_One()
	{
		try
		{
			// The outcome is not returned here; it arrives later through mListener.
			purchase.order(context, mPayCode_Diamond_One, mProductNum,
					"order_Diamond_One", mListener);

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void MM_order_Diamond_Two()
	{
		try
		{
			purchase.order(context, mPayCode_Diamond_Two, mProductNum, "order_Diamond_Two", mListener);

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void MM_order_Diamond_Three()
	{
		try
		{
			purchase.order(context, mPayCode_Diamond_Three, mProductNum, "order_Diamond_Three", mListener);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void MM_order_Diamond_Four()
	{
		try
		{
			purchase.order(context, mPayCode_Diamond_Four, mProductNum, "MM_order_Diamond_Four", mListener);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void MM_order_Qte_One()
	{
		try
		{
			purchase.order(context, mPayCode_Qte_One, mProductNum, "MM_order_Qte_One", mListener);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void MM_order_Qte_Two()
	{
		try
		{
			purchase.order(context, mPayCode_Qte_Two, mProductNum,
					"MM_order_Qte_Two", mListener);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	public void MM_order_Relife()
	{
		try
		{
			purchase.order(context, mPayCode_Relife, mProductNum, "MM_order_Relife",
					mListener);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Entry point for the native layer: it only posts code 10, and the order itself runs when the
	 * main looper reaches the message.
	 */
	public void order_Diamond_One()
	{
		Message m = mHandler.obtainMessage(10);
        mHandler.sendMessage(m);
	}
	public void order_Diamond_Two()
	{
		Message m = mHandler.obtainMessage(11);
        mHandler.sendMessage(m);
	}
	public void order_Diamond_Three()
	{
		Message m = mHandler.obtainMessage(12);
        mHandler.sendMessage(m);
	}
	public void order_Diamond_Four()
	{
		Message m = mHandler.obtainMessage(13);
        mHandler.sendMessage(m);
	}
	public void order_Qte_One()
	{
		Message m = mHandler.obtainMessage(14);
        mHandler.sendMessage(m);
	}
	public void order_Qte_Two()
	{
		Message m = mHandler.obtainMessage(15);
        mHandler.sendMessage(m);
	}
	public void order_Relife()
	{
		Message m = mHandler.obtainMessage(16);
        mHandler.sendMessage(m);
	}
	/**
	 * Creates the dialog lazily and never shows it twice.
	 */
	private void showProgressDialog()
	{
		if (mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍后.....");
		}
		if (!mProgressDialog.isShowing())
		{
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog()
	{
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}
	/**
	 * Must run before any order. It sets the context, listener, paycodes and quantity, then the
	 * static purchase; setAppInfo comes before init, and each is wrapped separately so init is
	 * still attempted if setAppInfo throws.
	 */
	public void initMM()
	{
		//初始化操作MM
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍后...");
		context=this;
		// The handler goes only to the listener, which posts the init result to it.
		IAPHandler iapHandler = new IAPHandler(this);
		mPayCode_Diamond_One=readPaycode(Diamond_One_PAYCODE);
		mPayCode_Diamond_Two=readPaycode(Diamond_Two_PAYCODE);
		mPayCode_Diamond_Three=readPaycode(Diamond_Three_PAYCODE);
		mPayCode_Diamond_Four=readPaycode(Diamond_Four_PAYCODE);
		mPayCode_Qte_One=readPaycode(Qte_One_PAYCODE);
		mPayCode_Qte_Two=readPaycode(Qte_Two_PAYCODE);
		mPayCode_Relife=readPaycode(Relife_PAYCODE);
		mProductNum=readProductNUM();
		mListener=new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		try
		{
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
		// 初始化计费代码
		try
		{
			purchase.init(context, mListener);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
       
	}

	@Override
	protected void onCreate(Bundle icicle) {
		// Keeps the screen on while this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		view3d = findViewById(R.id.SurfaceView01);
		initMM();
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE); 
        // getDeviceId returns null on devices without telephony, and the fallback below is then
        // used.
        imei=tm.getDeviceId(); 
        if(imei==null){ 
               // The fallback is "35" followed by one digit per Build field, that field's string
               // length mod 10, giving 15 characters; for example, a BOARD of length 7 adds 7 and
               // a MODEL of length 12 adds 2. A given device always gets the same value.
               imei="35"+ //we make this look like a valid IMEI 
                     Build.BOARD.length()%10+ Build.BRAND.length()%10 + 
                     Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 
                     Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 
                     Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 
                     Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 
                     Build.TAGS.length()%10 + Build.TYPE.length()%10 + 
                     Build.USER.length()%10; //13 digits 
          } 
          System.out.println("GetImei--First!!!!!!");
          System.out.println(imei); 
          System.out.println("GetImei--End!!!!!!");
        super.onCreate(icicle);
		m_vibrate.onCreate(this);
		// Replaces the dialog created in initMM; from here on, showProgressDialog and
		// dismissProgressDialog act on this one.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("Test");
		// Starts the endless Watcher loop, which ends only when onDestroy kills the process.
		m_watcherThread.start();
		
		// Replaces the instance built at field initialisation; its only method is native.
		m_onBackPress = new OnBackPressSample();
		
		Log.LOG = true;
		MobclickAgent.setDebugMode(true);
		// The Sina service and its SSO handler must exist before onActivityResult reads them back.
		controller = UMServiceFactory.getUMSocialService("Sina", RequestType.SOCIAL);
		controller.getConfig().setSinaSsoHandler(new SinaSsoHandler());
	}
	
	private UMSocialService controller;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler sinaSsoHandler =  controller.getConfig().getSinaSsoHandler();
		// Only this request code is forwarded to the Sina SSO handler; any other result stops
		// after super.
		if(sinaSsoHandler != null && requestCode == 64132){
			sinaSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	public void ShareApi()
	{
		UMServiceFactory.shareTo(this,"我使用了快速分享接口（UMServiceFactory.share）",null);
	}
	//在社交平台上分享
	public void SocialShareApi()
	{
		// Posts code 20 so that WeiXinShareApi builds its UI on the main thread.
		Message m = mHandler.obtainMessage(20);
        mHandler.sendMessage(m);
	}
	//微信聊天平台分享
	public void WeiXinShareApi()
	{		
        // A separate service keyed by this class name; this local shadows the Sina controller
        // field.
        final UMSocialService controller = UMServiceFactory
                .getUMSocialService(
                        BaseProjectActivity.class.getName(),
                        RequestType.SOCIAL);
        
        //设置分享内容
        String text = "拳击比赛迷？动作游戏迷？不论你是钟爱拳击赛事，还是热爱动作游戏，《拳击风云II》都能让你置身其中、所向披靡，尽享拳击带来的无限打击感和乐趣。";
        // 设置微信内容
        controller.setShareContent(text);
        // 设置微信的图片
        UMImage ui = new UMImage(BaseProjectActivity.this,BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        controller.setShareMedia(ui);
        
        //设置微信的APPID
        UMWXHandler.WX_APPID = "YOUR_WEIXIN_APPID";
        controller.getConfig();
        // Registers WeChat chat; the next call registers a second handler set to the Moments
        // target.
        controller.getConfig().supportWXPlatform(BaseProjectActivity.this);
        // 微信支持朋友圈
        controller.getConfig().supportWXPlatform(BaseProjectActivity.this, UMServiceFactory.getUMWXHandler(BaseProjectActivity.this).setToCircle(true));
        //设置微信url链接
        UMWXHandler.CONTENT_URL="http://app.gamestudio.example/moreGame/download/boxing.apk";
        
        // Opens the share panel only after the content, media and platforms are set.
        controller.openShare(BaseProjectActivity.this, false);
	}
	//设置网页加载时间
	public void setIsLinkWeb()
	{
		// Starts or restarts the ten-second window that the watcher thread counts.
		m_IsLinkWeb = true;		
	    m_StartMillis = System.currentTimeMillis();
	}
	//把设备的唯一标识码给Native层
	public String GetImei()
	{
		return imei;
	}	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Killing the process after superclass teardown also ends the Watcher thread, whose loop
		// never exits otherwise.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume for Umeng session timing.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Counts consecutive daily logins by calendar dates stored as yyyy-MM-dd in "logininfo". It
	 * returns 0 for a repeat login on the same day, -1 when the clock is behind the stored date,
	 * and otherwise the streak; a missed day resets the streak to 1.
	 */
	public int checkDailyLogin(){
		SharedPreferences preferences =  getSharedPreferences("logininfo", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String lastTime = preferences.getString("lastDate", null);
		if(lastTime != null){
			try {
				Date lastdate = sdf.parse(lastTime);
				Date nowdate =  new Date();
				// lastdate parses to midnight, so diff counts from the start of the stored day: a
				// login at 23:00 the next day gives 47 hours, which is 1 day, while 20:00 the same
				// day gives 0.
				long diff = nowdate.getTime()-lastdate.getTime();
				if(diff > 0){
					long days = diff / (1000 * 60 * 60 * 24);
					int i = preferences.getInt("loginTimes", 0);
					if(days < 1){
						return 0;
					}else if(days>=1 && days<2){
						i+=1;
					}else if(days >= 2){
						i=1;
					}
					editor.putString("lastDate", sdf.format(nowdate));
					// The stored count wraps with %5 but the returned value does not: if 4 is
					// stored, the next day i is 5, so 5 is returned and 0 stored, and the day
					// after that returns 1.
					editor.putInt("loginTimes", i%5);
					editor.commit();
					android.util.Log.i("LoginDaliy", "\u6769\u70b5\u753b\u9427\u5a5a\u6ab0" + i);
					return i;
				}else{
					android.util.Log.i("LoginDaliy", "\u7eef\u8364\u7cba\u93c3\u5815\u68ff\u95bf\u6b12\ue1e4");
					return -1;
				}
			} catch (ParseException e) {
				// A stored date that fails to parse falls through and is overwritten as a first
				// login.
				e.printStackTrace();
			}
		}
		// On a first run or after a parse failure, records today and starts the streak at 1.
		editor.putString("lastDate", sdf.format(new Date()));
		editor.putInt("loginTimes", 1);
		editor.commit();
		return 1;
	}
	//友盟页面调用函数
	public void OpenEvent(String ID)
	{
		// ID is passed to Umeng unchanged as the event id.
		MobclickAgent.onEvent(this, ID);
	}

	public void openCurl_MaJiang()
	{
      	String str = "http://app.gamestudio.example/GameOnlive/?name=com.example.game_ncmj";
      	// ACTION_VIEW lets the system choose an app, such as a browser; startActivity throws
      	// ActivityNotFoundException if no app can handle it.
      	Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(str));
    	startActivity(it);
	}
}
