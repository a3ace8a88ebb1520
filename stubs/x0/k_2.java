// Stand-in for the ads SDK's registry of pending JavaScript requests (family D in the vendor
// notes), as gms.internal.ic0 uses it: p.a(id, handler) files the handler of a request's answer.
package x0;

import java.util.EventListener;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class k_2 {
    public static final k_2 p = new k_2();

    private final Map<String, EventListener> pending = new ConcurrentHashMap<>();

    public void a(String requestId, EventListener handler) {
        pending.put(requestId, handler);
    }
}
