/*
 * Exercises ApiProxy against a local JDK HttpServer. getApi turns the annotated Root interface
 * into an object whose host call returns a Shop bound to that host, and each Shop method sends a
 * GET. The handler records every request URI in asked. It answers 200 only for /movies and 404 for
 * anything else, with the same JSON body either way, so the test can check both the query that was
 * built and what a failed status returns.
 */
package org.garrotec.api;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ApiProxyTest {

    @Api
    interface Root {
        @Request(value = "http:/", cover = true)
        Shop host(String hostAndPort);
    }

    @Api
    interface Shop {
        /**
         * The body is an object holding items and total, yet a Movie[] comes back, so the filter
         * pattern is what reduces it to the bracketed array.
         */
        @Request(value = "/movies", defaultParams = "sort=title", filter = "\\[.*\\]")
        Movie[] movies(@Param("q,UTF-8") String query, @Param("n") int count, String unused);

        @Request("/missing")
        Movie missing();
    }

    static class Movie {
        String title;
        int year;
    }

    private final List<String> asked = new ArrayList<>();
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    // An interface's GET call goes out with its params and comes back parsed; a failed one gives null.
    @Test
    public void getCallsThroughProxy() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the host
        // string.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            byte[] body = "{\"items\":[{\"title\":\"阿凡达\",\"year\":2009}],\"total\":1}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/movies") ? 200 : 404, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        Shop shop = ApiProxy.getApi(Root.class).host("127.0.0.1:" + server.getAddress().getPort());

        Movie[] movies = shop.movies("阿 x", 2, "skip");
        // The default params come first, then the annotated params in argument order; q is UTF-8
        // percent-encoded with the space sent as +.
        assertEquals("/movies?sort=title&q=%E9%98%BF+x&n=2", asked.get(0));
        assertEquals(1, movies.length);
        assertEquals("阿凡达", movies[0].title);
        assertEquals(2009, movies[0].year);
        // The 404 reply still carries a parsable body, yet the call gives null.
        assertNull(shop.missing());
        assertEquals("/missing", asked.get(1));
    }
}
