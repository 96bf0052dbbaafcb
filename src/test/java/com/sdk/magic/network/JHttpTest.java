/*
 * Tests JHttp against an in-process HTTP server on a loopback port chosen by the system. They
 * check how GET, form POST and JSON requests place their parameters, that a repeated GET is
 * answered from a cache, that a canceled request gets no callback, and that a failed download
 * resumes from a partial file. Each test hands a Result callback to JHttp, then polls its body
 * through Looping.until, which runs the main looper so callbacks are delivered. HITS is static and
 * never cleared, so it is shared by every test in the class, and each test uses its own path so
 * the counts stay apart.
 */
package com.sdk.magic.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sdk.magic.network.http.HttpCallBack;
import com.sdk.magic.network.http.HttpParams;
import com.sdk.magic.network.http.NetworkDispatcher;
import com.sdk.magic.utils.FileUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Looping;

@RunWith(RobolectricTestRunner.class)
public class JHttpTest {

    /**
     * 20 bytes. The download test writes the first 10 of them beforehand, so the resumed request
     * should ask for the rest from offset 10.
     */
    private static final byte[] FILE = "0123456789abcdefghij".getBytes();
    /**
     * Request count per path. It lets a test prove a cache answer (a single hit on /get) and makes
     * /file fail only on its first request.
     */
    private static final Map<String, AtomicInteger> HITS = new ConcurrentHashMap<>();
    private static String base;

    private final JHttp http = new JHttp();

    /** /file answers 503 first, then the Range it is asked for; other paths echo the request. */
    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which base then records.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            String path = ex.getRequestURI().getPath();
            int hit = HITS.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            byte[] out;
            int code = 200;
            if (path.equals("/file")) {
                // Strips every non-digit, so a header such as bytes=10- gives 10 and the answer is
                // FILE[10..20). Every /file request must carry a Range header with a single
                // number.
                int from = Integer.parseInt(ex.getRequestHeaders().getFirst("Range").replaceAll("\\D", ""));
                out = Arrays.copyOfRange(FILE, from, FILE.length);
                // The first /file request gets 503, so the first download fails; every later one
                // gets 206.
                code = hit == 1 ? 503 : 206;
            } else {
                // Echo of method, query, Content-Type and body joined by spaces. A missing query
                // or header prints as null, e.g. "GET a=1&b=x+y null " for a GET with no body.
                out = (ex.getRequestMethod() + " " + ex.getRequestURI().getQuery() + " "
                        + ex.getRequestHeaders().getFirst("Content-Type") + " "
                        + new String(ex.getRequestBody().readAllBytes())).getBytes();
            }
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        http.destroy();
    }

    /** Collects what a callback is given. */
    static class Result extends HttpCallBack {
        /**
         * Stays null until a callback arrives, which is the condition each test waits on.
         */
        volatile String body;

        @Override
        public void onSuccess(String t) {
            body = t;
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // Keeps only the code, e.g. "failure 503" from the first download attempt.
            body = "failure " + errorNo;
        }
    }

    @Test
    public void getSendsParamsInUrlAndIsAnsweredFromCacheAgain() {
        HttpParams params = new HttpParams();
        params.put("a", 1);
        params.put("b", "x y");
        Result first = new Result();
        http.get(base + "/get", params, first);
        Looping.until(() -> first.body != null);
        // The space in "x y" arrives form-encoded as "+". Content-Type is null and the body is
        // empty.
        assertEquals("GET a=1&b=x+y null ", first.body);

        Result second = new Result();
        http.get(base + "/get", params, second);
        Looping.until(() -> second.body != null);
        assertEquals(first.body, second.body);
        // One server hit for two answers shows the second came from the cache.
        assertEquals(1, HITS.get("/get").get());
    }

    @Test
    public void jsonPostSendsJsonBody() {
        HttpParams params = new HttpParams();
        params.put("name", "tom");
        params.put("age", 3);
        Result result = new Result();
        http.jsonPost(base + "/json", params, false, result);
        Looping.until(() -> result.body != null);
        // Keys appear in the order they were put.
        assertEquals("POST null application/json; charset=UTF-8 {\"name\":\"tom\",\"age\":3}",
                result.body);
    }

    @Test
    public void jsonGetSendsParamsInUrl() {
        HttpParams params = new HttpParams();
        params.put("q", "abc");
        params.put("n", 5);
        Result result = new Result();
        http.jsonGet(base + "/jget", params, result);
        Looping.until(() -> result.body != null);
        assertEquals("GET q=abc&n=5 null ", result.body);
    }

    @Test
    public void postsWithOtherParamsAreNotAnsweredFromOneCache() {
        HttpParams ann = new HttpParams();
        ann.put("user", "ann");
        Result first = new Result();
        http.post(base + "/post", ann, first);
        Looping.until(() -> first.body != null);

        HttpParams bob = new HttpParams();
        bob.put("user", "bob");
        Result second = new Result();
        http.post(base + "/post", bob, second);
        Looping.until(() -> second.body != null);
        // Bob's request reached the server with his own body rather than Ann's cached answer.
        assertEquals("POST null application/x-www-form-urlencoded; charset=UTF-8 user=bob", second.body);
        // Ann's cached answer is still kept apart under her own parameters.
        assertEquals(first.body, http.getStringCache(base + "/post", ann));
    }

    @Test
    public void builderRequestsShareOneQueue() {
        Result first = new Result();
        new JHttp.Builder().url(base + "/builder").callback(first).request();
        Looping.until(() -> first.body != null);
        // Dispatcher threads alive after the first builder request; the second must not add any.
        long threads = dispatchers();
        Result second = new Result();
        new JHttp.Builder().url(base + "/builder").callback(second).request();
        Looping.until(() -> second.body != null);
        assertTrue(dispatchers() <= threads);
    }

    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void canceledRequestGetsNoCallback() {
        Result canceled = new Result();
        http.get(base + "/cancel", canceled).setTag("t");
        http.cancel("t");
        // The same key waits in JHttp until the canceled request is finished.
        Result next = new Result();
        http.get(base + "/cancel", next);
        Looping.until(() -> next.body != null);
        // Next finished only after the canceled request did, so a null body here means that
        // request got no callback.
        assertNull(canceled.body);
    }

    @Test
    public void failedDownloadResumesFromPartialFile() throws IOException {
        File target = File.createTempFile("download", ".bin");
        Files.write(target.toPath(), Arrays.copyOf(FILE, 10));
        Result result = new Result();
        http.download(base + "/file", target.getPath(), result);
        Looping.until(() -> result.body != null);
        assertEquals("failure 503", result.body);

        // Reset so the wait below sees the callback of the resumed download, which reuses this
        // Result.
        result.body = null;
        // The server now answers 206 with bytes 10 to 19, which should follow the 10 bytes already
        // in the file.
        http.getDownloadController(base + "/file", target.getPath()).resume();
        Looping.until(() -> result.body != null);
        assertEquals(target.getPath(), result.body);
        assertEquals(new String(FILE), new String(Files.readAllBytes(target.toPath())));
        target.delete();
    }

    @Test
    public void saveToFileAppendsWhenAsked() throws IOException {
        File target = File.createTempFile("save", ".txt");
        FileUtil.saveToFile("ab".getBytes(), target.getPath(), false);
        // False overwrites and true appends, so "ab" followed by "cd" gives "abcd".
        FileUtil.saveToFile("cd".getBytes(), target.getPath(), true);
        assertEquals("abcd", new String(Files.readAllBytes(target.toPath())));
        target.delete();
    }
}
