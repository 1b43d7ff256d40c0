/*
 * Turns posted message codes into LoopView calls on the handler's looper thread, so work posted
 * from Timer threads runs there: 1000 redraws, 2000 calls smoothScroll, 3000 calls onItemSelected.
 */
package com.talromex.palmmall.module.view.loopview;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

	final LoopView loopView;

	MessageHandler(LoopView loop) {
		loopView = loop;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1000) {
			loopView.invalidate();
		}
		if (msg.what == 2000)
			LoopView.smoothScroll(loopView);
		else if (msg.what == 3000)
			loopView.onItemSelected();
		super.handleMessage(msg);
	}
}
