// Stand-in for Crosswalk, on the platform WebView.
package org.xwalk.core;

import android.webkit.WebView;

public class XWalkPreferences {

    public static void setValue(String key, boolean enabled) {
        // Only remote debugging takes effect here; Crosswalk also stores its other preference
        // keys.
        if ("remote-debugging".equals(key)) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }
}
