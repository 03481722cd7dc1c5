/*
 * Casts an object to WebViewRenderProcessClient. Any other type throws ClassCastException.
 */
package unnamed;

import android.webkit.WebViewRenderProcessClient;

public abstract class WebViewRenderProcessClientCaster {
    public static WebViewRenderProcessClient castToClient(Object o) {
        return (WebViewRenderProcessClient) o;
    }
}
