/*
 * Keeps one shared hub that maps string keys to listener lists and loads the promoted-app list in
 * the background. loadAppList starts a worker thread that fetches a JSON list and then every
 * picture it names, stores the result in apps and posts the outcome to APP_INFO_END's listeners.
 * The loading flag, guarded by the instance's lock, lets only one load run at a time. Listeners
 * are called on the worker thread, so a listener that touches views has to hand that work to the
 * UI thread.
 */
package android.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualalor.crosspromotion.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cross-promotion's event centre: the listeners of each event key, and the app list that
 * it loads.
 */
public final class EventCenter {
    /** The key of the end of the app list's HTTP GET. */
    public static final String APP_INFO_END = "HTTP_GET_APPINFO_END";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares the same listeners and apps.
     */
    private static final EventCenter instance = new EventCenter();

    /** The listeners of each event key. */
    public final HashMap<String, ArrayList<EventListener>> listeners = new HashMap<>();

    /** The promoted apps, null until the list has been had. */
    public volatile List<App> apps;

    /**
     * True from the start of loadAppList until the worker has stored its result; read and written
     * only under this object's lock.
     */
    private boolean loading;

    public static EventCenter getInstance() {
        return instance;
    }

    /**
     * Takes the listener off the key.
     */
    public void unregister(String key, EventListener listener) {
        ArrayList<EventListener> keyListeners = listeners.get(key);
        // An unknown key, or a listener not in the list, leaves everything unchanged.
        if (keyListeners != null) {
            keyListeners.remove(listener);
        }
    }

    /**
     * Sends the event to the key's listeners; one may take itself off meanwhile.
     */
    public void post(String key, Event event) {
        ArrayList<EventListener> keyListeners = listeners.get(key);
        if (keyListeners == null) {
            return;
        }
        // Iterates over a copy, so a listener that unregisters itself during onEvent does not
        // cause a ConcurrentModificationException on the live list.
        for (EventListener listener : new ArrayList<>(keyListeners)) {
            listener.onEvent(event);
        }
    }

    /**
     * Loads the app list and its pictures off the UI thread from the URL in the setting
     * cross_promotion_url, unless a load runs already. Then APP_INFO_END's listeners get
     * EventCodes.APP_INFO_LOADED, or EventCodes.APP_INFO_FAILED when the list could not be had.
     */
    public synchronized void loadAppList(Context context) {
        // A second call while a load runs returns at once, and its caller hears the end only if it
        // listens on APP_INFO_END.
        if (loading) {
            return;
        }
        loading = true;
        // The URL is read here on the calling thread, before the worker starts.
        final String url = context.getString(R.string.cross_promotion_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = EventCodes.APP_INFO_LOADED;
                try {
                    // Any failure, such as a bad URL, a network error, bad JSON or a missing key,
                    // becomes APP_INFO_FAILED and leaves apps as it was, which is null on a first
                    // load.
                    apps = fetchAppList(new URL(url));
                } catch (Exception e) {
                    code = EventCodes.APP_INFO_FAILED;
                }
                // loading is cleared before posting, so a listener reacting to the end can call
                // loadAppList again and start a fresh load.
                synchronized (EventCenter.this) {
                    loading = false;
                }
                post(APP_INFO_END, new Event(code));
            }
        }).start();
    }

    /**
     * The list is a JSON array with, for each app, its picture's URL ("image", relative to the
     * list's) and the link to open ("link").
     */
    private static List<App> fetchAppList(URL listUrl) throws Exception {
        // The whole body is read into memory and decoded as UTF-8 before parsing.
        JSONArray array = new JSONArray(new String(fetch(listUrl), "UTF-8"));
        List<App> list = new ArrayList<>();
        for (int k = 0; k < array.length(); k++) {
            JSONObject app = array.getJSONObject(k);
            // Each image path is resolved against the list's own URL, so a relative path points
            // next to the list. Pictures download one after another, and one failed download fails
            // the whole list.
            byte[] picture = fetch(new URL(listUrl, app.getString("image")));
            // BitmapFactory returns null for bytes it cannot decode, so an App's picture may be
            // null.
            list.add(new App(BitmapFactory.decodeByteArray(picture, 0, picture.length), app.getString("link")));
        }
        return list;
    }

    private static byte[] fetch(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in chunks of up to 8192 bytes until read returns -1 at end of stream. For
            // example, a 20000-byte body needs at least three reads.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    /**
     * One promoted app: its decoded picture and the link string that ShowAppsTask opens when its
     * page is tapped.
     */
    public static final class App {
        public final Bitmap picture;
        public final String link;

        App(Bitmap picture, String link) {
            this.picture = picture;
            this.link = link;
        }
    }
}
