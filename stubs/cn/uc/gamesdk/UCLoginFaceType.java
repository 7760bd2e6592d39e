// Stand-in for the UC game SDK's UCLoginFaceType (the SDK is a sign-in and billing service, not rebuilt).
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
