// Stand-in for Crosswalk, on the platform WebView.
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Scanner;

public class XWalkView extends WebView {

    private static final String ASSETS = "file:///android_asset/";

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Loads the start_url of the manifest in the app's assets.
    public void loadAppFromManifest(String manifestUrl, String content) {
        // content is ignored and the manifest is always read from assets; Crosswalk parses content
        // when it is not null.
        try (Scanner scanner = new Scanner(getContext().getAssets().open(manifestUrl.substring(ASSETS.length())), "UTF-8")) {
            String startUrl = new JSONObject(scanner.useDelimiter("\\A").next()).getString("start_url");
            loadUrl(manifestUrl.substring(0, manifestUrl.lastIndexOf('/') + 1) + startUrl);
        } catch (Exception exc) {
            Log.e("XWalkView", "Can't load " + manifestUrl, exc);
        }
    }

    public void onHide() {
        onPause();
    }

    public void onShow() {
        onResume();
    }

    public void onDestroy() {
        destroy();
    }
}
