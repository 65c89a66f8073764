/*
 * Stand-in for the kankan wheel widget library (not on Maven Central): the listener WheelDialog
 * attaches, built for this project.
 */
package kankan.wheel.widget;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
