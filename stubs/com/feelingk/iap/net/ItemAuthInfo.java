// Stand-in for the T-store billing library (a billing service, not rebuilt here): one of its records.
package com.feelingk.iap.net;

public class ItemAuthInfo {
	public String pToken;
	public int pCount;
}
