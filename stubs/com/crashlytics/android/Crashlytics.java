// Stand-in for Crashlytics: a kit handed to Fabric.with; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
