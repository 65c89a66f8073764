/*
 * Stand-in for the kankan wheel widget library (not on Maven Central): the listener WheelDialog
 * attaches, built for this project.
 */
package kankan.wheel.widget;

/** Told when a wheel starts and stops being scrolled by the user. */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
