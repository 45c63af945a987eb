package io.fabric.sdk.android;

/** Stand-in for Fabric's Kit (no Fabric service here): a service that Fabric.with starts. */
public abstract class Kit {
}
