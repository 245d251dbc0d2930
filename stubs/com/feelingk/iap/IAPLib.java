// Stand-in for the T-store billing library (a billing service, not rebuilt here): the listener it calls.
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPLib {
	public interface OnClientListener {
		Boolean onItemQueryComplete();
		void onItemPurchaseComplete();
		void onWholeQuery(ItemAuth[] items);
		void onItemUseQuery(ItemUse item);
		void onItemAuthInfo(ItemAuthInfo itemAuth);
		void onDlgError();
		void onDlgPurchaseCancel();
		void onError(int mode, int errcode);
		void onDlgAutoPurchaseInfoCancel();
		void onJoinDialogCancel();
		void onPurchaseDismiss();
		void onJuminNumberDlgCancel();
	}
}
