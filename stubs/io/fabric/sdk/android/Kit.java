/* Stand-in for Fabric's Kit (no Fabric service here): a service that Fabric.with starts. */
package io.fabric.sdk.android;

public abstract class Kit {
}
