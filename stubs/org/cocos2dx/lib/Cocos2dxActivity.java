// Stand-in for cocos2d-x's Cocos2dxActivity: the engine is not rebuilt. It shows a plain game
// view and runs GL tasks at once, as there is no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {
	public View mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new View(this);
		mGLSurfaceView.setFocusableInTouchMode(true);
		setContentView(mGLSurfaceView);
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
