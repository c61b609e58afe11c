package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.sun.net.httpserver.HttpServer;

import Helpers.JSONParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HarnessTest {

    @Test
    public void jsonParserPostsFormAndReadsTheReply() throws Exception {
        assertEquals(35, Build.VERSION.SDK_INT);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            byte[] reply = ("{\"status\":true,\"response\":\"" + body.toString(StandardCharsets.UTF_8.name())
                    + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("name", "A B");
            JSONObject json = new JSONParser().makeHttpRequest(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/api/echo.php", "POST", params);
            assertTrue(json.getBoolean("status"));
            assertEquals("name=A+B", json.getString("response"));
        } finally {
            server.stop(0);
        }
    }
}
