/*
 * Receives the thermostat status flattened into the uuid followed by eight ints, in the field
 * order of ThermostaResponse.State.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Result of getAllTheStatusOfTheThermostat, flattened into its values.
 */
public interface OnThermostaAllStatusCallback extends OnBaseCallback {
    void onSuccess(String uuid, int windspeed, int state, int mode, int localTemperature, int currentTemperature, int lockedState, int minTemperature, int maxTemperature);
}
