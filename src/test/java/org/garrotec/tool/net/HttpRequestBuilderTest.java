/*
 * Tests HttpRequestBuilder and its JSON response wrappers against a local JDK HttpServer whose
 * /echo handler reflects each request back as a JSON array, so every assertion reads one request
 * detail by index. start runs before each test and stop after it, and base holds the URL root
 * built from the chosen port. The failure test also uses a bare ServerSocket that writes a raw 500
 * reply, to check that a failed request lets go of its connection.
 */
package org.garrotec.tool.net;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpRequestBuilderTest {

    static class Movie {
        String title;
        int year;
    }

    private HttpServer server;
    private String base;

    // The server answers [method, raw query, X-Token header, content type, body, {page}, [movies]].
    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream is = ex.getRequestBody();
            // The whole body is read before replying, so the POST data echoed at index 4 is
            // complete.
            for (int b; (b = is.read()) != -1; ) in.write(b);
            JSONArray a = new JSONArray();
            a.put(ex.getRequestMethod()).put(ex.getRequestURI().getRawQuery())
                    .put(ex.getRequestHeaders().getFirst("X-Token"))
                    .put(ex.getRequestHeaders().getFirst("Content-Type")).put(in.toString("UTF-8"));
            try {
                // Every reply gets this same object at index 5, so each test has a page object and
                // an items array to navigate.
                a.put(new org.json.JSONObject("{\"page\":{\"n\":2},\"items\":[{\"title\":\"波\",\"year\":7}]}"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] body = a.toString().getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, because 波 takes three
            // bytes.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    // GET with encoded params and a header, then read as an array and as nested objects; a missing key or
    // index gives no list.
    @Test
    public void getReadsJson() {
        JsonArrayResponse r = HttpRequestBuilder.builder(base + "/echo")
                .addParam("q", "阿 b").addHeader("X-Token", "t1").getArrayResponse();
        assertEquals("GET", r.getString(0));
        // getRawQuery keeps the encoding as sent, so this checks UTF-8 percent-encoding with + for
        // the space.
        assertEquals("q=%E9%98%BF+b", r.getString(1));
        assertEquals("t1", r.getString(2));
        JsonHttpResponse o = r.getObject(5);
        assertEquals("波", o.toList("items", Movie[].class).get(0).title);
        assertEquals(7, o.getArray("items").getObject(0).getInt("year"));
        // toList takes an array type and gives a list; a key that is absent gives null, and so
        // does index 9, which is past the end of the echoed array.
        assertNull(o.toList("none", Movie[].class));
        assertNull(r.toList(9, Movie[].class));
        assertEquals(2, o.getObject("page").getInt("n"));
    }

    // POST sends form data, or the JSON body instead when one is set.
    @Test
    public void postSendsFormOrJson() {
        JsonArrayResponse form = HttpRequestBuilder.builder(base + "/echo").addData("a", "1 2").postArrayResponse();
        assertEquals("POST", form.getString(0));
        assertEquals("application/x-www-form-urlencoded", form.getString(3));
        // Form data encodes the space as %20, unlike the + in the GET query.
        assertEquals("a=1%202", form.getString(4));
        JsonArrayResponse json = HttpRequestBuilder.builder(base + "/echo").addData("a", "1")
                .setJsonBody("{\"x\":1}").postArrayResponse();
        // With a JSON body set, the form pair is not sent; the body alone goes out with the JSON
        // content type.
        assertEquals("application/json; charset=utf-8", json.getString(3));
        assertEquals("{\"x\":1}", json.getString(4));
    }

    // A status other than 2xx gives null, and the wrappers fall back to their defaults; the answer is closed,
    // so the connection is let go.
    @Test
    public void failedRequestGivesDefaults() throws Exception {
        // No context is registered for /none, so the JDK server answers 404.
        HttpRequestBuilder missing = HttpRequestBuilder.builder(base + "/none");
        assertNull(missing.get());
        // On failure getResponse still gives a wrapper, whose getters return null or the supplied
        // default.
        JsonHttpResponse r = missing.getResponse();
        assertNull(r.getString("x"));
        assertEquals(5, r.getInt("x", 5));
        // The accepting thread writes a full 500 reply with Connection: close, then reads until
        // the client closes its end; the 3 s timeout turns a connection that stays open into a
        // failed task instead of a hang.
        try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            FutureTask<Boolean> closed = new FutureTask<>(() -> {
                try (Socket s = ss.accept()) {
                    s.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 4\r\nConnection: close\r\n\r\nfail"
                            .getBytes(StandardCharsets.US_ASCII));
                    s.setSoTimeout(3000);
                    while (s.getInputStream().read() != -1) { }
                    return true;
                }
            });
            new Thread(closed).start();
            assertNull(HttpRequestBuilder.builder("http://127.0.0.1:" + ss.getLocalPort()).get());
            // get waits for that thread; true means the client closed the connection after the
            // 500.
            assertTrue(closed.get());
        }
    }
}
