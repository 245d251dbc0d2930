// Stand-in for the T-store billing library (a billing service, not rebuilt here): unpaid, it connects
// to nothing, never reports a purchase, and answers each request as a store with nothing bought would.
package com.feelingk.iap;

import android.app.Activity;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPActivity extends Activity {
	private IAPLibSetting setting;

	public void IAPLibInit(IAPLibSetting setting) {
		this.setting = setting;
	}

	public void popPurchaseDlg(String pId, String pName, String pTid, String pBpinfo) {
		if (setting != null && setting.ClientListener.onItemQueryComplete()) {
			setting.ClientListener.onDlgPurchaseCancel();
		}
	}

	public void sendItemAuth(String pId) {
		if (setting != null) {
			setting.ClientListener.onItemAuthInfo(new ItemAuthInfo());
		}
	}

	public void sendItemWholeAuth() {
		if (setting != null) {
			setting.ClientListener.onWholeQuery(new ItemAuth[0]);
		}
	}

	public void sendItemUse(String pId) {
		if (setting != null) {
			ItemUse item = new ItemUse();
			item.pId = pId;
			setting.ClientListener.onItemUseQuery(item);
		}
	}
}
