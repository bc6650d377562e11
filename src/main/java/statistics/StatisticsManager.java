/*
 * Builds a form-encoded body for each click event and queues it on a single background thread,
 * which POSTs it to AppConfig.statisticsUrl. Because that one thread runs its tasks in order,
 * events reach the server in the order reportEvent was called.
 */
package statistics;

import android.util.Log;

import com.quavizo.app.AppConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends click events to the statistics server at AppConfig.statisticsUrl, one at a time off the
 * main thread. A send that fails is logged and dropped.
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void reportEvent(int gameType, int eventId, int position) {
        // Every value is an int, so the body needs no URL escaping: type 3, event 31 at position 2
        // gives type=3&event_id=31&position=2.
        String body = "type=" + gameType + "&event_id=" + eventId + "&position=" + position;
        executor.execute(() -> send(body));
    }

    private void send(String body) {
        try {
            // The URL is read at send time, so a change to AppConfig.statisticsUrl also applies to
            // events that are still queued.
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.statisticsUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code completes the request; any code other than 200 is logged
            // and not retried.
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "statistics server answered " + code + " to " + body);
            }
        } catch (IOException e) {
            Log.w(TAG, "statistics not sent: " + body, e);
        }
    }
}
