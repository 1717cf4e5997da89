package app.common.core.ad.event;

/**
 * An ad event that AdEventManager hands to its listeners.
 */
public class AdEvent {
}
