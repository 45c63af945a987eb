/*
 * Keeps one process-wide EventTracker that code reads through getDelegate; it starts as a
 * do-nothing proxy until setDelegate swaps in another tracker.
 */
package ua.com.belsadex.readaloudapp.analytics;

import java.lang.reflect.Proxy;

public class AnalyticsProvider {
    // Tracker that ignores every call; used until a real delegate is set.
    private static EventTracker noOpAnalytics = (EventTracker) Proxy.newProxyInstance(
            AnalyticsProvider.class.getClassLoader(),
            new Class[]{EventTracker.class},
            (proxy, method, args) -> null
    );
    /**
     * Public, so a direct assignment has the same effect as calling setDelegate.
     */
    public static EventTracker delegate = noOpAnalytics;

    public static EventTracker getDelegate() {
        return delegate;
    }

    public static void setDelegate(EventTracker delegate) {
        AnalyticsProvider.delegate = delegate;
    }
}
