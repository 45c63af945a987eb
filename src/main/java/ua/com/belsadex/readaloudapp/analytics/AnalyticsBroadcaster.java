/*
 * Merges several EventTracker instances into one by returning a dynamic proxy whose handler
 * replays each interface call on every given tracker, in argument order.
 */
package ua.com.belsadex.readaloudapp.analytics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class AnalyticsBroadcaster {

    // Returns a tracker that forwards every call to all given trackers.
    public static EventTracker combine(EventTracker... eventTrackers) {
        InvocationHandler invocationHandler = (proxy, method, args) -> {
            for (EventTracker eventTracker: eventTrackers) {
                // If one tracker throws, the loop stops and the later trackers miss that call.
                method.invoke(eventTracker, args);
            }
            return null;
        };
        return (EventTracker) Proxy.newProxyInstance(
                EventTracker.class.getClassLoader(),
                new Class[]{EventTracker.class},
                invocationHandler
        );
    }
}
