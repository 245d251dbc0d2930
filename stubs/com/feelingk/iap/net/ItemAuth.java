// Stand-in for the T-store billing library (a billing service, not rebuilt here): one of its records.
package com.feelingk.iap.net;

public class ItemAuth {
	public String pId;
	public String pName;
}
