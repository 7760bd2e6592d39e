// Stand-in for the UC game SDK's UCCallbackListener (the SDK is a sign-in and billing service, not rebuilt).
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
