/*
 * Implemented by objects registered with AdEventManager; onEvent receives an AdEvent.
 */
package app.common.core.ad.event;

public interface AdEventListener {

    void onEvent(AdEvent event);
}
