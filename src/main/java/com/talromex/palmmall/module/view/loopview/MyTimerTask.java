/*
 * Animates a LoopView to the item at index from a Timer thread. The first run measures the
 * distance from the selected item in item heights, and each run moves at most 10 units toward it
 * and posts 1000 to redraw. Once less than one unit remains, the task cancels its timer and posts
 * 2000 for smoothScroll.
 */
package com.talromex.palmmall.module.view.loopview;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scrolls the LoopView step by step until the item at the given index is reached.
 */
final class MyTimerTask extends TimerTask {
	// 2.147484E+009F marks "distance not yet computed"
	float distance = 2.147484E+009F;
	float velocity = 0.0F;
	final Timer timer;
	final int index;
	final LoopView loopView;

	MyTimerTask(LoopView loop, int index, Timer timer) {
		loopView = loop;
		this.index = index;
		this.timer = timer;
	}

	@Override
	public final void run() {
		int step;
		if (this.distance == 2.147484E+009F) {
			// Example: index 3, selected 1 and item height 40 give distance 80 and velocity -1000,
			// so steps of -10 raise totalScrollY over eight runs.
			this.distance = ((this.index - LoopView.getSelectedItem(this.loopView)) * this.loopView.lineSpacingMultiplier * this.loopView.itemTextHeight);
			if (this.index > LoopView.getSelectedItem(this.loopView)) {
				this.velocity = -1000.0F;
			} else {
				this.velocity = 1000.0F;
			}
		}
		if (Math.abs(this.distance) < 1.0F) {
			this.timer.cancel();
			this.loopView.handler.sendEmptyMessage(2000);
		} else {
			int defaultStep = (int) (this.velocity * 10.0F / 1000.0F);
			step = defaultStep;
			if (Math.abs(this.distance) < Math.abs(defaultStep)) {
				step = (int) -this.distance;
			}
			this.loopView.totalScrollY -= step;
			this.distance += step;
			this.loopView.handler.sendEmptyMessage(1000);
		}
	}
}
