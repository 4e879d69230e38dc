/*
 * Runs checkUploadSpeed against a local HttpServer whose /upload handler counts body bytes and
 * answers with the status the test sets. ProcNetTrafficStats shadows TrafficStats, so the byte
 * counters are real. Each check uses a fresh Host and reads the promise's answer right after the
 * call, so the check must settle the promise before it returns.
 */
package com.lanvalix.mobile.uploadSpeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvalix.mobile.Host;
import com.lanvalix.mobile.ProcNetTrafficStats;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcNetTrafficStats.class)
public class ConnectionSpeedCheckerTest {
    private HttpServer server;
    private int status;
    private long bytesRead;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                bytesRead += body.transferTo(OutputStream.nullOutputStream());
            }
            // Length -1 sends the status with no response body, and close ends the exchange.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String check(String url) {
        Host.Answer answer = new Host.Answer();
        ((ConnectionSpeedCheckerManager) new Host().module("ConnectionSpeedChecker"))
                .checkUploadSpeed(url, "token", 200000, answer);
        return answer.answer;
    }

    @Test
    public void resolvesBytesPerSecondOnSuccessAndRejectsOtherwise() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        status = 200;
        String resolved = check(url);
        assertEquals(200000, bytesRead);
        // With status 200, all 200000 bytes must arrive and the promise must resolve with a
        // positive whole number.
        assertTrue(resolved, resolved.matches("resolved [1-9][0-9]*"));

        // A 500 status and a refused connection both reject with the same code prefix.
        status = 500;
        assertTrue(check(url).startsWith("rejected Connection Speed Check Failure"));

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertTrue(check("http://127.0.0.1:" + closedPort + "/upload").startsWith("rejected Connection Speed Check Failure"));
    }
}
