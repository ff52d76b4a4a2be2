package com.bratenor.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plays the backend server for the tests: the JVM's proxy setting points the app's fixed address
 * at a MockWebServer, which answers by the path in the request line (404 when none is set).
 */
public class Backend extends Dispatcher {

    final MockWebServer server = new MockWebServer();
    /**
     * These collections are concurrent because dispatch runs on the server's threads while the
     * test thread reads them and adds answers.
     */
    final Map<String, MockResponse> answers = new ConcurrentHashMap<String, MockResponse>();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<RecordedRequest>();

    void start() throws Exception {
        server.setDispatcher(this);
        server.start();
        // Set after start so that getPort is valid. HTTP clients that follow the JVM proxy
        // properties now send their requests here.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    void stop() throws Exception {
        // Moves the proxy port away from this server, so requests made after the test no longer
        // reach it.
        System.setProperty("http.proxyPort", "9");
        server.shutdown();
    }

    void answer(String path, String body) {
        answers.put(path, new MockResponse().setBody(body));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // Every request is recorded, answered or not, so tests can also count calls to paths that
        // only got a 404.
        requests.add(request);
        for (Map.Entry<String, MockResponse> answer : answers.entrySet()) {
            if (names(request, answer.getKey())) {
                return answer.getValue();
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** The requests whose request line names this path, in the order they came. */
    List<RecordedRequest> requestsTo(String path) {
        // Returns a separate list, so requests that arrive later don't change what the caller
        // holds.
        List<RecordedRequest> found = new CopyOnWriteArrayList<RecordedRequest>();
        for (RecordedRequest request : requests) {
            if (names(request, path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** Through the proxy the request line holds the whole URL, e.g. "POST http://203.0.113.10/api/x HTTP/1.1". */
    private static boolean names(RecordedRequest request, String path) {
        // The host before the path and the space after it make this an exact match: "api/x"
        // matches neither "api/x/y" nor "api/x?a=1".
        return request.getRequestLine().contains("203.0.113.10/" + path + " ");
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds × 20 ms sleep gives the 10 s limit. Each idle runs work posted to the main
        // thread, such as callbacks from network threads.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // A last check after the loop, so "timed out" is reported only if the condition still
        // fails.
        assertTrue("timed out", condition.call());
    }

    /** Lets answers already on their way reach the main looper. */
    static void settle() throws Exception {
        // 25 × 20 ms gives about half a second of looper runs. Use it before asserting that
        // something did not happen.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The system web view inside MainActivity's X5WebView. */
    static WebView systemWebView(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.parent_layout);
        // Child 0 of parent_layout is the status bar spacer and child 1 is the X5WebView. The
        // system WebView is the first child of that.
        return (WebView) ((ViewGroup) parent.getChildAt(1)).getChildAt(0);
    }

    /** Calls a method of the page's bridge "android", as the page's JavaScript does. */
    static Object callBridge(Activity activity, String name, Object... args) throws Exception {
        Object bridge = shadowOf(systemWebView(activity)).getJavascriptInterface("android");
        // The first public method with this name wins; overloads are not told apart by their
        // arguments.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                // Lets invoke work even when the bridge's class itself is not public.
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
