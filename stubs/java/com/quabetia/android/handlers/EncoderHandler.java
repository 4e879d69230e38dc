// Stand-in for the camera publisher library (a camera device, an encoder and an RTMP client): it
// drives android.hardware.Camera for the preview and opens a plain TCP connection to the ingest.
package com.quabetia.android.handlers;

/** Takes the encoder's notices; the stand-in encodes nothing, so it sends none. */
public class EncoderHandler {
    public interface EncodeListener {
        void onNetworkWeak();

        void onNetworkResume();

        void onEncodeIllegalArgumentException(IllegalArgumentException e);
    }

    public EncoderHandler(EncodeListener listener) {
    }
}
