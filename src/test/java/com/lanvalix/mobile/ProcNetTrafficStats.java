/*
 * Shadows TrafficStats so that total received and sent bytes come from this machine's
 * /proc/net/dev, summed over every interface line.
 */
package com.lanvalix.mobile;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The device's traffic counters as this machine's own: the bytes in /proc/net/dev, all interfaces. */
@Implements(TrafficStats.class)
public class ProcNetTrafficStats {
    @Implementation
    protected static long getTotalRxBytes() {
        return total(0);
    }

    @Implementation
    protected static long getTotalTxBytes() {
        return total(8);
    }

    /**
     * Each interface line reads "name: fields". Field 0 after the colon is received bytes and
     * field 8 is sent bytes, and header lines, having no colon, are skipped. For "lo: 1200 9 0 0 0
     * 0 0 0 3400", column 0 adds 1200 and column 8 adds 3400.
     */
    private static long total(int column) {
        long bytes = 0;
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/net/dev"))) {
                int colon = line.indexOf(':');
                if (colon > 0) bytes += Long.parseLong(line.substring(colon + 1).trim().split("\\s+")[column]);
            }
        } catch (IOException e) {
            return TrafficStats.UNSUPPORTED;
        }
        return bytes;
    }
}
