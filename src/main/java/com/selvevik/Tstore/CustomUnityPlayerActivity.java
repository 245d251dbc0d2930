/*
 * Hosts the Unity player as this purchase activity's full-screen view and relays each callback
 * from the purchase library to the Unity object "TstoreBillingManager" through UnitySendMessage.
 * onCreate publishes the instance in TstorePlugin._pluginActivity so the plugin can reach it. The
 * plugin's initIAP then arrives here, and this is the only place mClientListener is handed to the
 * library, through IAPLibInit. Lifecycle and configuration events run the superclass first and
 * then reach the player. Results go to Unity as strings: empty, "true"/"false", "pId:count",
 * newline-ended "pId:pName" lines, or "errName:code".
 */
package com.selvevik.Tstore;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.unity3d.player.UnityPlayer;

public class CustomUnityPlayerActivity extends IAPActivity {
  /**
   * Created in onCreate; every lifecycle and key override dereferences it, so they all rely on
   * onCreate having run first.
   */
  private UnityPlayer mUnityPlayer;
  
  /**
   * Copies of the last initIAP arguments; AppID, BP_IP and BP_Port are the ones copied into
   * IAPLibSetting.
   */
  String AppID = "";
  String PID = "";
  String BP_IP = null;
  int BP_Port = 0;
  
  String pName    = null; 
  String pTid     = null; 
  String pBpinfo = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Log.i("CustomUnityPlayerActivity", "onCreate");
	  
	// TstorePlugin skips every forwarded call while this static is null, so it has to be set
	// before the plugin sends requests.
	TstorePlugin._pluginActivity = this;
	
	setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
	
	// Android requires requestWindowFeature before setContentView, so the window setup comes
	// before the player view is attached.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  
	mUnityPlayer = new UnityPlayer(this);
	// Uses the player's stored "gles_mode" setting, falling back to 1 when it is absent; 32-bit
	// colour is turned off.
	int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
	boolean trueColor8888 = false;
	mUnityPlayer.init(glesMode, trueColor8888);
		
	View playerView = mUnityPlayer.getView();
	setContentView(playerView);
  }
		
  // Callback IAP 
	
	// mClientListener Callback Function
	IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener(){
		public Boolean onItemQueryComplete() {
			Log.i("TstoreBind", "onItemQueryComplete");
			// Unity receives only the event name, with an empty payload.
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onItemQueryComplete", "");
			return true;
		}
	
		public void onItemPurchaseComplete() {
			Log.i("TstoreBind", "onItemPurchaseComplete");
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onItemPurchaseComplete", "");
		}
	
		public void onWholeQuery(ItemAuth[] items) {
			String strOut = "";
			int n = items.length;
			for(int i=0; i<n; i++){
				// One "pId:pName" line per item, each ending in a newline: items A/Sword and
				// B/Shield give "A:Sword\nB:Shield\n", and an empty array sends "".
				strOut = strOut + items[i].pId+":"+items[i].pName+"\n";
			}
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onWholeQuery", strOut);
		}
	
		public void onItemUseQuery(ItemUse item) {
			// For example an item "gem" with count 3 sends "gem:3".
			String strOut = item.pId + ":" + item.pCount;
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onItemUseQuery", strOut);
		}
	
		public void onItemAuthInfo(ItemAuthInfo itemAuth) {
			//pToken - 이용권 사용 결과 결제 승인 토큰값
			//pCount - 이용권 수량
			Log.i("TstoreBillingManager", "onItemAuthInfo");
			// Both conditions are needed for "true": a null token, or a count of 0 or less, sends
			// "false".
			if(itemAuth.pToken != null && itemAuth.pCount > 0){
				UnityPlayer.UnitySendMessage("TstoreBillingManager", "onItemAuthInfo", "true");
			}else{
				UnityPlayer.UnitySendMessage("TstoreBillingManager", "onItemAuthInfo", "false");
			}
		}
	
		// 결제창 닫기 이벤트 처리 area----------------------------------------------------------------------------
		@Override
		public void onDlgError() {
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onDlgError", "");
		}
	
		@Override
		public void onDlgPurchaseCancel() {
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onDlgPurchaseCancel", "");
		}
	
		// 클라리언트 에러발생 시
		@Override
		public void onError(int mode, int errcode) {
			String errName;
			// Unknown modes send the mode itself, so mode 1234 with code 5 sends "1234:5";
			// known modes send e.g. "err_auth:5".
			errName = "" + mode;
			switch(mode){
			case 1999:
				errName = "err_init";
				break;
			case 2000:
				errName = "err_auth";
				break;
			case 2001:
				errName = "err_iteminfo";
				break;
			case 2002:
				errName = "err_itemquery";
				break;
			case 2003:
				errName = "err_itempurchase";
				break;
			case 2005:
				errName = "err_data";
				break;
			}
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onError", errName + ":" + errcode);
		}
	
		@Override
		public void onDlgAutoPurchaseInfoCancel() {
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onDlgAutoPurchaseInfoCancel", "");
		}

		@Override
		public void onJoinDialogCancel() {
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onJoinDialogCancel", "");
		}
		
		@Override
		public void onPurchaseDismiss() {
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onPurchaseDismiss", "");
		}		
		
		@Override
		public void onJuminNumberDlgCancel() {
			UnityPlayer.UnitySendMessage("TstoreBillingManager", "onJuminNumberDlgCancel", "");
		}
	};
	  
	/**
	 * Results of this call reach Unity only through mClientListener; if IAPLibInit throws, the
	 * trace is printed and Unity gets no message.
	 */
	public void initIAP(String appID, String _pID, String bpIP, int bpPort){
		Log.i("CustomUnityPlayerActivity", "initIAP");
		AppID = appID;
		PID = _pID;
		BP_IP = bpIP;
		BP_Port = bpPort;
		
		IAPLibSetting setting = new IAPLibSetting();
		setting.AppID = AppID;
		setting.BP_IP = BP_IP;
	    setting.BP_Port = BP_Port;
	    // This listener is what routes every library callback above back to Unity.
	    setting.ClientListener = mClientListener;
	           	    
		try{
			// 이거 실행시켜야함
			IAPLibInit(setting);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
  @Override
  protected void onDestroy () {
	Log.i("CustomUnityPlayerActivity", "onDestroy");
	super.onDestroy();
    mUnityPlayer.quit();
  }

  /**
   * Each lifecycle override lets the superclass handle the event before the Unity player is
   * paused, resumed, quit or reconfigured.
   */
  @Override
  protected void onPause() {
	Log.i("CustomUnityPlayerActivity", "onPause");
	super.onPause();
    mUnityPlayer.pause();
  }

  @Override
  protected void onResume() {
	Log.i("CustomUnityPlayerActivity", "onResume");
	super.onResume();
    mUnityPlayer.resume();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
	Log.i("CustomUnityPlayerActivity", "onConfigurationChanged");
	super.onConfigurationChanged(newConfig);
    mUnityPlayer.configurationChanged(newConfig);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	Log.i("CustomUnityPlayerActivity", "onKeyDown");
	return mUnityPlayer.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) { 
	Log.i("CustomUnityPlayerActivity", "onKeyUp");
	return mUnityPlayer.onKeyUp(keyCode, event); 
  }
  
  public void _popPurchaseDlg(String _pID){
	Log.i("CustomUnityPlayerActivity", "_popPurchaseDlg");
    // Only the product id is given; the other three arguments are null, and the outcome arrives
    // through mClientListener.
    popPurchaseDlg(_pID, null, null, null);
  }
  
  /**
   * These wrappers are what TstorePlugin calls on the UI thread; each passes the request straight
   * to the purchase activity, and answers come back through mClientListener.
   */
  public void _sendItemAuth(String _pID){
	Log.i("CustomUnityPlayerActivity", "_sendItemAuth");
	sendItemAuth(_pID);
  }
  
  public void _sendItemWholeAuth(){
	Log.i("CustomUnityPlayerActivity", "_sendItemWholeAuth");
	sendItemWholeAuth();
  }
  
  public void _sendItemUse(String _pID){
	Log.i("CustomUnityPlayerActivity", "_sendItemUse");
	sendItemUse(_pID);
  }
}
