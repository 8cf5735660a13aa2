/*
 * Runs the shared image provider against a local HTTP server that counts requests, so the tests
 * can see how many downloads each sequence of loadImage calls causes. Each callback appends a
 * named result to a list. The tests poll that list while running the main looper, then compare the
 * list and the request count.
 */
package com.norlelor.imageprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageProviderTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> answers = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // The app runtime is set up with the test application before the tests fetch any provider.
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 x 8 PNG is encoded once and used as the body of every successful response.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which the tests read back from
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                hits.incrementAndGet();
                // Only paths ending in ".png" are found; the rest get 404 with length -1, which
                // tells HttpServer the response has no body.
                boolean found = exchange.getRequestURI().getPath().endsWith(".png");
                exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
                OutputStream out = exchange.getResponseBody();
                if (found) {
                    out.write(body);
                }
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private IImageCallback callback(final String name) {
        return new IImageCallback() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                assertNotNull(bitmap);
                answers.add(name + " ok");
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                answers.add(name + " failed");
            }
        };
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 seconds in all, and idles the main looper
     * each round so callbacks posted there run. It returns as soon as count answers are in and
     * leaves checking the count to the caller.
     */
    private void awaitAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 500 && answers.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Two requests for an image being loaded share one download; a missing image reports failure. */
    @Test
    public void sameImageDownloadedOnceAndMissingImageFails() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        IImageProvider provider = ImageProviderApi.getImageProvider();

        // The second request follows the first without waiting, so a hit count of 1 shows that
        // both were answered from a single download.
        provider.loadImage(new ImageRequest(base + "/a.png"), callback("first"));
        provider.loadImage(new ImageRequest(base + "/a.png"), callback("second"));
        awaitAnswers(2);
        assertEquals(1, hits.get());
        assertEquals(2, answers.size());

        answers.clear();
        // "/missing" lacks the .png ending, so the server answers 404 and the callback records a
        // failure.
        provider.loadImage(new ImageRequest(base + "/missing"), callback("missing"));
        awaitAnswers(1);
        assertEquals("[missing failed]", answers.toString());
    }

    /** A loaded image is answered again without a download; a failing one is tried three times in all. */
    @Test
    public void loadedImageIsCachedAndFailedDownloadIsRetriedTwice() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        IImageProvider provider = ImageProviderApi.getImageProvider();

        provider.loadImage(new ImageRequest(base + "/b.png"), callback("first"));
        awaitAnswers(1);
        // This request is made only after the first answer is in, so the count staying at 1 shows
        // the bitmap was served without a new request.
        provider.loadImage(new ImageRequest(base + "/b.png"), callback("again"));
        awaitAnswers(2);
        assertEquals("[first ok, again ok]", answers.toString());
        assertEquals(1, hits.get());

        provider.loadImage(new ImageRequest(base + "/gone"), callback("gone"));
        awaitAnswers(3);
        assertEquals("gone failed", answers.get(2));
        // 4 = the single b.png download plus three requests for "/gone".
        assertEquals(4, hits.get());
    }
}
