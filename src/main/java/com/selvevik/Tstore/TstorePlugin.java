/*
 * A singleton bridge that takes requests from any thread and posts each one to the UI thread of
 * the activity captured from UnityPlayer.currentActivity. The purchase requests are forwarded to
 * the static _pluginActivity, which CustomUnityPlayerActivity.onCreate sets. If it is still null
 * when a posted task runs, the request is dropped and only a console line is printed.
 * TstoreLinkAction instead launches another app's activity with a product link.
 */
package com.selvevik.Tstore;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class TstorePlugin {
	private static TstorePlugin _instance = null;
	public static CustomUnityPlayerActivity _pluginActivity;
	private static Intent starter;
	private Activity _unityActivity;
	
	String AppID;
	String PID;
	String BP_IP = null;
	int BP_Port;
	
	public static TstorePlugin instance(){
		Log.i("TstorePlugin", "instance");
		if (_instance==null){
			_instance = new TstorePlugin();
			// Captured only when the singleton is first created, so later calls keep using that
			// activity.
			_instance._unityActivity = UnityPlayer.currentActivity;
		}
		
		return _instance;
	}
	
	public void TstoreLinkAction(final String item){

		Log.i("TstorePlugin", "TstoreLinkAction");
		_unityActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An item "sword01" gives "PRODUCT_VIEW/sword01/0", which is sent as bytes in the
				// platform default charset.
				String link = "PRODUCT_VIEW/" + item + "/0";
				Intent intent = new Intent();

				// 원스토어 실행
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setClassName("com.skt.skaf.A000Z00040",
						"com.skt.skaf.A000Z00040.A000Z00040");
				intent.setAction("COLLAB_ACTION");

				// 링크 정보(URI) 입력
				intent.putExtra("com.skt.skaf.COL.URI", link.getBytes());

				// 게임ID(REQUESTER) 입력 - 자신을 표시하는 고유ID를 넣어주시면 됩니다.
				intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
				_unityActivity.startActivity(intent);
			}
		});
	}

	public void initIAP(String appID, String _pID, String bpIP, int bpPort){
		Log.i("TstorePlugin", "initIAP");
		AppID = appID;
		PID = _pID;
		BP_IP = bpIP;
		BP_Port = bpPort;

		// The task reads the fields rather than the parameters, so if initIAP is called twice
		// before the first task runs, both tasks send the newer values.
		_unityActivity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	if(null != _pluginActivity) {
		    		try{
		    			_pluginActivity.initIAP(AppID, PID, BP_IP, BP_Port);
		    		}catch(Exception e){
		    			e.printStackTrace();
		    		}
		    	}else{
		    		System.out.println("initIAP  - null != _pluginActivity");
		    	}
		    }
		});
		
	}
	
	public void _popPurchaseDlg(final String _pID){
		Log.i("TstorePlugin", "_popPurchaseDlg");
		// PID only records the last id; the posted task uses the final parameter _pID itself.
		PID = _pID;
		_unityActivity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	if(null != _pluginActivity) {			    	
		    		_pluginActivity._popPurchaseDlg(_pID);
		    	}else{
		    		System.out.println("_popPurchaseDlg  - null != _pluginActivity");
		    	}
		    }
		});
		
		
	}
	
	public void _sendItemAuth(final String _pID){
		Log.i("TstorePlugin", "_sendItemAuth");
		PID = _pID;
		_unityActivity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	if(null != _pluginActivity) {			    	
		    		_pluginActivity._sendItemAuth(_pID);
		    	}else{
		    		System.out.println("_popPurchaseDlg  - null != _pluginActivity");
		    	}
		    }
		});
		
	}
	
	/**
	 * Takes no product id, unlike the other forwarding methods, and does not touch PID.
	 */
	public void _sendItemWholeAuth(){
		Log.i("TstorePlugin", "_sendItemWholeAuth");
		_unityActivity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	if(null != _pluginActivity) {			    	
		    		_pluginActivity._sendItemWholeAuth();
		    	}else{
		    		System.out.println("_popPurchaseDlg  - null != _pluginActivity");
		    	}
		    }
		});
		
	}
	
	public void _sendItemUse(final String _pID){
		Log.i("TstorePlugin", "_sendItemUse");
		PID = _pID;
		_unityActivity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	if(null != _pluginActivity) {			    	
		    		_pluginActivity._sendItemUse(_pID);
		    	}else{
		    		System.out.println("_popPurchaseDlg  - null != _pluginActivity");
		    	}
		    }
		});
		
	}

	
}
