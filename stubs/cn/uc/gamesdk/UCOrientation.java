// Stand-in for the UC game SDK's UCOrientation (the SDK is a sign-in and billing service, not rebuilt).
package cn.uc.gamesdk;

public enum UCOrientation {
	PORTRAIT
}
