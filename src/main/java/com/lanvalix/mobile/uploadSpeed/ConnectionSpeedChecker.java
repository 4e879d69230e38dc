/*
 * Measures transfer throughput by POSTing a body of testingSize "f" characters to the given URL
 * with a bearer token and logging each line of the response. It samples the device-wide
 * transmit-plus-receive byte counters and the wall-clock time before the request and again after
 * it. A rate is computed only when the server answers 200 through 202; otherwise -1 is returned.
 */
package com.lanvalix.mobile.uploadSpeed;

import android.net.TrafficStats;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionSpeedChecker {

    // Returns the bytes sent and received per second during the upload, or -1 on failure.
    public static double checkUploadSpeed(String request, String identity, int testingSize) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        // One character per unit of testingSize; the ASCII "f" encodes to one byte in the writer's
        // default charset, so the body is about testingSize bytes.
        for(int i = 0; i < testingSize; i++){
            stringBuilder.append("f");
        }
        double startBytes = 0, endBytes = 0, startTime = 0, endTime = 0;
        // TrafficStats totals count traffic for the whole device since boot, so the later
        // difference includes any other traffic in the same interval.
        startBytes = TrafficStats.getTotalTxBytes();
        startBytes += TrafficStats.getTotalRxBytes();
        startTime = System.currentTimeMillis();
        URL url = new URL(request);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + identity);
        connection.setRequestProperty("Content-Type", "*/*");
        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        // A chunk length of 0 selects the default chunk size, so the body is streamed in chunks
        // without a Content-Length header.
        connection.setChunkedStreamingMode(0);
        connection.setDoInput(true);
        connection.connect();
        try {
            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(stringBuilder.toString());
            writer.flush();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));
            String decodedString;
            while ((decodedString = in.readLine()) != null) {
                Log.i("data", decodedString);
            }
        } catch (Exception e) {
            // Write or read failures are only printed; control still reaches getResponseCode,
            // which decides between a rate and -1.
            e.printStackTrace();
        }
        double speed = -1;
        try {
            int responseCode = connection.getResponseCode();
            // Only 200, 201 and 202 count as success; the end counters and time are sampled after
            // the response body has been read.
            if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= HttpURLConnection.HTTP_ACCEPTED) {
                endTime = System.currentTimeMillis();
                endBytes = TrafficStats.getTotalTxBytes();
                endBytes += TrafficStats.getTotalRxBytes();
                // Dividing doubles keeps the fraction: 2500 ms gives 2.5 s, and 50000 bytes over
                // that give 20000 bytes per second.
                double timeSpent = (endTime - startTime) / 1000;
                double bytesSpent = endBytes - startBytes;
                speed = bytesSpent/timeSpent;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        connection.disconnect();
        return speed;
    }
}
