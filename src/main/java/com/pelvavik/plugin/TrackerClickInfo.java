package com.pelvavik.plugin;

/**
 * The click record a tracker gets where no touch is recorded (== ClickInfo).
 */
public class TrackerClickInfo extends ClickInfo {
}
