// Stand-in for the short-video content SDK, which can't be had here: a plain stand-in whose draw widget is a
// fragment showing an empty page.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class DPSdk {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static IDPWidget createDraw(DPWidgetDrawParams params) {
        EmptyPage page = new EmptyPage();
        return () -> page;
    }

    /** The draw widget's page: there is no content to show. */
    public static class EmptyPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
