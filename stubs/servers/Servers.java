// A replacement for the servers that the app talks to, on 127.0.0.1, for the example:
//   java stubs/servers/Servers.java HTTP_PORT RTMP_PORT
//   http://127.0.0.1:HTTP_PORT/vast.xml   ad server: a VAST document with one 640x360 MediaFile
//   http://127.0.0.1:HTTP_PORT/upload     upload endpoint: reads the POST body and answers 200
//   rtmp://127.0.0.1:RTMP_PORT/live/NAME  RTMP ingest: accepts publishers and reads until they close
// The MediaFile's URL is only named: no video is served, as no device plays it here.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class Servers {
    public static void main(String[] args) throws IOException {
        int httpPort = Integer.parseInt(args[0]);
        InetAddress host = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
        String vast = "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><AdSystem>Servers</AdSystem><AdTitle>Example ad</AdTitle>"
                + "<Creatives><Creative><Linear><Duration>00:00:10</Duration><MediaFiles>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
                + "http://127.0.0.1:" + httpPort + "/ad.mp4</MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
        http.createContext("/vast.xml", exchange -> reply(exchange, "application/xml", vast));
        http.createContext("/upload", exchange -> {
            long bytes = exchange.getRequestBody().transferTo(OutputStream.nullOutputStream());
            reply(exchange, "text/plain", "received " + bytes + " bytes\n");
        });
        http.start();
        System.out.println("ad server and upload endpoint on http://127.0.0.1:" + httpPort);

        try (ServerSocket ingest = new ServerSocket(Integer.parseInt(args[1]), 50, host)) {
            System.out.println("RTMP ingest on rtmp://127.0.0.1:" + ingest.getLocalPort());
            while (true) {
                Socket publisher = ingest.accept();
                new Thread(() -> {
                    try (InputStream in = publisher.getInputStream()) {
                        System.out.println("ingest: publisher connected from " + publisher.getRemoteSocketAddress());
                        long bytes = in.transferTo(OutputStream.nullOutputStream());
                        System.out.println("ingest: publisher closed after " + bytes + " bytes");
                    } catch (IOException e) {
                        System.out.println("ingest: " + e);
                    }
                }).start();
            }
        }
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + body.length() + " characters");
    }
}
