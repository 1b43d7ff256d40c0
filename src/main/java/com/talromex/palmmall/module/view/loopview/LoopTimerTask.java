/*
 * Decelerates a fling on a LoopView from a Timer thread. Each run shifts totalScrollY by a step
 * derived from the current velocity, moves the velocity 20 closer to zero, and posts 1000 so the
 * handler redraws. When the velocity's magnitude is 20 or less, the task cancels its own timer and
 * posts 2000 so the handler calls smoothScroll.
 */
package com.talromex.palmmall.module.view.loopview;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fling animation: decelerates the initial velocity step by step and scrolls the LoopView.
 */
final class LoopTimerTask extends TimerTask {
	// 2.147484E+009F marks "not yet initialised from the fling velocity"
	float currentVelocity = 2.147484E+009F;
	final Timer timer;
	final float velocity;
	final LoopView loopView;

	LoopTimerTask(LoopView outerloop, float velocity, Timer timer) {
		this.loopView = outerloop;
		this.velocity = velocity;
		this.timer = timer;
	}

	@Override
	public final void run() {
		// On the first run the fling velocity is capped to ±2000, so 5000 becomes 2000 and -3500
		// becomes -2000.
		if (this.currentVelocity == 2.147484E+009F) {
			if (Math.abs(this.velocity) > 2000.0F) {
				if (this.velocity > 0.0F) {
					this.currentVelocity = 2000.0F;
				} else {
					this.currentVelocity = -2000.0F;
				}
			} else {
				this.currentVelocity = this.velocity;
			}
		}
		if ((Math.abs(this.currentVelocity) >= 0.0F) && (Math.abs(this.currentVelocity) <= 20.0F)) {
			this.timer.cancel();
			this.loopView.handler.sendEmptyMessage(2000);
		} else {
			// Velocity 2000 gives a step of 20, and a positive velocity lowers totalScrollY.
			int offset = (int) (this.currentVelocity * 10.0F / 1000.0F);
			this.loopView.totalScrollY -= offset;
			// Without looping, scrolling is clamped to the first and last items, measured in item
			// heights relative to positon. Hitting an edge sets the velocity to ±40, which drops
			// to ±20 below, so the next run stops.
			if (!this.loopView.isLoop) {
				if (this.loopView.totalScrollY <= (int) (-this.loopView.positon * (this.loopView.lineSpacingMultiplier * this.loopView.itemTextHeight))) {
					this.currentVelocity = 40.0F;
					this.loopView.totalScrollY = ((int) (-this.loopView.positon * (this.loopView.lineSpacingMultiplier * this.loopView.itemTextHeight)));
				} else if (this.loopView.totalScrollY >= (int) ((this.loopView.arrayList.size() - 1 - this.loopView.positon)
						* (this.loopView.lineSpacingMultiplier * this.loopView.itemTextHeight))) {
					this.loopView.totalScrollY = ((int) ((this.loopView.arrayList.size() - 1 - this.loopView.positon) * (this.loopView.lineSpacingMultiplier * this.loopView.itemTextHeight)));
					this.currentVelocity = -40.0F;
				}
			}
			if (this.currentVelocity < 0.0F) {
				this.currentVelocity += 20.0F;
			} else {
				this.currentVelocity -= 20.0F;
			}
			this.loopView.handler.sendEmptyMessage(1000);
		}
	}
}
