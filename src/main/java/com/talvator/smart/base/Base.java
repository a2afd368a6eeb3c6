package com.talvator.smart.base;

/**
 * Common base class of the SDK request classes (DeviceApiRequest extends it).
 */
public class Base {
}
