/*
 * Implements the pull-event callback for any view type, but the constructor and all three methods
 * have empty bodies, so calls to them have no effect.
 */
package com.brivetro.student1.utils.pullToRefresh;

import android.content.Context;
import android.view.View;

public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	public SoundPullEventListener(Context context) {
	}

	@Override
	public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State event, PullToRefreshBase.Mode direction) {
	}

	public void addSoundEvent(PullToRefreshBase.State event, int resId) {
	}

	public void clearSounds() {
	}

}
