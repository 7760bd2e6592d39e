// Stand-in for the UC game SDK's FeatureSwitch (the SDK is a sign-in and billing service, not rebuilt).
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private final boolean first;
	private final boolean second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public String toString() {
		return "FeatureSwitch(" + first + ", " + second + ")";
	}
}
