package com.lanlerex.game.framework;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the touches on a view from the UI thread and hands them to the game thread once a frame.
 */
public class Input implements View.OnTouchListener {
	private final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

	public Input(View view) {
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		// Moves and cancels are dropped, so only presses and releases reach the game. Returning
		// true still consumes them, so the view keeps delivering the gesture.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN
				&& action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP) {
			return true;
		}
		// This is the pointer that changed. For a second finger it is not index 0.
		int index = event.getActionIndex();
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.type = (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
				? TouchEvent.TOUCH_DOWN : TouchEvent.TOUCH_UP;
		touchEvent.x = (int) event.getX(index);
		touchEvent.y = (int) event.getY(index);
		// onTouch runs on the UI thread and getTouchEvents on the game thread, so the buffer is
		// only touched under this lock.
		synchronized (this) {
			touchEventsBuffer.add(touchEvent);
		}
		return true;
	}

	/**
	 * The touches since the previous call; the list is reused, so it is only valid until the next
	 * call.
	 */
	public synchronized List<TouchEvent> getTouchEvents() {
		touchEvents.clear();
		touchEvents.addAll(touchEventsBuffer);
		touchEventsBuffer.clear();
		return touchEvents;
	}
}
