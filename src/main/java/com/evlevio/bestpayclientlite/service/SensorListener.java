/*
 * Receives sensor callbacks for a MainService. Accuracy changes are ignored, and reading events
 * change no state.
 */
package com.evlevio.bestpayclientlite.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class SensorListener implements SensorEventListener {
    final MainService service;

    SensorListener(MainService service) {
        super();
        this.service = service;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The readings are fetched but not used.
        float[] x = event.values;
        float[] y = event.values;
        float[] z = event.values;
    }
}
