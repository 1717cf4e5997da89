package app.common.core.ad.event.type;

import app.common.core.ad.event.AdEvent;

/**
 * An ad was shown (shown true) or failed to show.
 */
public class AdShownEvent extends AdEvent {
    public boolean shown;
}
