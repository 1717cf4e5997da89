/*
 * Keeps one shared list of AdEventListener objects. register appends, so a listener added twice is
 * kept twice. unregister removes only the first matching entry, and does nothing when the listener
 * is absent.
 */
package app.common.core.ad.event;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of ad events.
 */
public class AdEventManager {
    private static final AdEventManager instance = new AdEventManager();
    private final List<AdEventListener> listeners = new ArrayList<>();

    public static AdEventManager getInstance() {
        return instance;
    }

    public void register(AdEventListener listener) {
        listeners.add(listener);
    }

    public void unregister(AdEventListener listener) {
        listeners.remove(listener);
    }
}
