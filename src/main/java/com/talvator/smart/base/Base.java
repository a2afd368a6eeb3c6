package com.talvator.smart.base;

/**
 * Base class of the device SDK's DeviceApiRequest.
 */
public class Base {
}
