/*
 * Each create call returns a new 600 ms scale from nothing to full size, pivoting on the view's
 * centre and ending in a bounce.
 */
package com.common.android.moregame.moregameanimation;

import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * How the more-games page enters; MoreGames.show takes the ordinal.
 */
public enum MoreGameAnimation {
	MGAT_BOUNCE;

	public Animation create() {
		Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new BounceInterpolator());
		animation.setDuration(600);
		return animation;
	}
}
