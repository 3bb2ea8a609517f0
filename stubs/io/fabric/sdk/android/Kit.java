// Stand-in for Fabric's Kit (the crash-report service is not reached from this build): one
// feature handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
