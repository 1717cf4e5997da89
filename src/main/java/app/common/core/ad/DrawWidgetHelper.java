/*
 * Holds one shared helper. Its createWidget passes the draw parameters to DPSdk.createDraw and
 * returns the IDPWidget that the content SDK builds.
 */
package app.common.core.ad;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Makes the content SDK's draw (short-video feed) widget.
 */
public class DrawWidgetHelper {
    private static final DrawWidgetHelper instance = new DrawWidgetHelper();

    public static DrawWidgetHelper instance() {
        return instance;
    }

    public IDPWidget createWidget(DPWidgetDrawParams params) {
        return DPSdk.createDraw(params);
    }
}
