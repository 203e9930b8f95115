/*
 * Counts started activities of the current application and moves a process lifecycle between
 * CREATED and STARTED on that count, replaying both events to late observers.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for lifecycle-process's ProcessLifecycleOwner, which no registry here serves. The
 * process's lifecycle is CREATED, goes to STARTED when the application's first activity starts and
 * back to CREATED when its last one stops; observers hear of it through lifecycle-common's
 * Lifecycling. It follows the application that is current.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
	private static ProcessLifecycleOwner instance;

	private final Application application;
	private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
	private Lifecycle.State state = Lifecycle.State.CREATED;
	private int startedActivities;

	private final Lifecycle lifecycle = new Lifecycle() {
		@Override
		public void addObserver(LifecycleObserver observer) {
			LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
			observers.put(observer, eventObserver);
			eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_CREATE);
			if (state == State.STARTED) {
				eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_START);
			}
		}

		@Override
		public void removeObserver(LifecycleObserver observer) {
			observers.remove(observer);
		}

		@Override
		public State getCurrentState() {
			return state;
		}
	};

	private ProcessLifecycleOwner(Application application) {
		this.application = application;
		application.registerActivityLifecycleCallbacks(this);
	}

	public static synchronized LifecycleOwner get() {
		Application current = currentApplication();
		if (instance == null || instance.application != current) {
			instance = new ProcessLifecycleOwner(current);
		}
		return instance;
	}

	private static Application currentApplication() {
		try {
			return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
					.invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No current application", e);
		}
	}

	@Override
	public Lifecycle getLifecycle() {
		return lifecycle;
	}

	private void dispatch(Lifecycle.Event event) {
		state = event.getTargetState();
		for (LifecycleEventObserver observer : observers.values().toArray(new LifecycleEventObserver[0])) {
			observer.onStateChanged(this, event);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		if (++startedActivities == 1) {
			dispatch(Lifecycle.Event.ON_START);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (--startedActivities == 0) {
			dispatch(Lifecycle.Event.ON_STOP);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	/**
	 * Resumes and pauses are ignored here, so the state never reaches RESUMED, unlike the library,
	 * whose process lifecycle also dispatches ON_RESUME and ON_PAUSE.
	 */
	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
