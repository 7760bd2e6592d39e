// Stand-in for the UC game SDK's UCFloatButtonCreateException (the SDK is a sign-in and billing service, not rebuilt).
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
