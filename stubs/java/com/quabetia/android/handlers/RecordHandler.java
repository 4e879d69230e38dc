// Stand-in for the camera publisher library (a camera device, an encoder and an RTMP client): it
// drives android.hardware.Camera for the preview and opens a plain TCP connection to the ingest.
package com.quabetia.android.handlers;

import java.io.IOException;

/** Takes the recorder's notices; the stand-in records no file, so it sends none. */
public class RecordHandler {
    public interface RecordListener {
        void onRecordPause();

        void onRecordResume();

        void onRecordStarted(String msg);

        void onRecordFinished(String msg);

        void onRecordIllegalArgumentException(IllegalArgumentException e);

        void onRecordIOException(IOException e);
    }

    public RecordHandler(RecordListener listener) {
    }
}
