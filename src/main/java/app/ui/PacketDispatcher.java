/*
 * Takes raw packets from a blocking queue on its own thread and hands them to ResponseHandler
 * writers on a Handler's thread. The constructor sorts writers into debug, info and trace lists by
 * their enabled flags, and each packet's code byte picks one list. Ack codes also send empty
 * message 0 to the handler, except for one byte pattern. An empty packet ends the loop.
 */
package app.ui;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class PacketDispatcher implements Runnable {

    private final Handler handler;
    private final BlockingQueue<byte[]> queue;
    private final int capacity = 25;
    private final List<ResponseHandler> debugWriters;
    private final List<ResponseHandler> infoWriters;
    private final List<ResponseHandler> traceWriters;

    public PacketDispatcher(Handler handler, BlockingQueue<byte[]> queue, List<ResponseHandler> handlers) {
        this.debugWriters = new ArrayList<>();
        this.infoWriters = new ArrayList<>();
        this.traceWriters = new ArrayList<>();
        this.handler = handler;
        this.queue = queue;

        for (ResponseHandler writer : handlers) {
             if(writer.isDebugEnabled()){
                 debugWriters.add(writer);
             }
            if(writer.isTraceEnabled()) {
                traceWriters.add(writer);
            }
            if(writer.isInfoEnabled()){
                infoWriters.add(writer);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                final byte[] packet = queue.take();
                // A zero-length array acts as the stop marker; packets shorter than three bytes
                // have no code byte and are skipped.
                if (packet.length <= 0) break;
                if (packet.length < 3) continue;
                // Only acks matching this byte pattern skip message 0; every other ack sends it
                // before logging.
                if(isAckCode(packet[2]) && packet.length > 6 && packet[4] == 127 && (packet[6] == 120 || packet[6] == 33)){
                    // these acknowledgements are not signalled
                } else{
                    if(isAckCode(packet[2])) {
                        handler.sendEmptyMessage(0);
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The first two bytes are a little-endian length counted from the code
                        // byte. For example, bytes 0x05 0x00 give size 5, which copies
                        // packet[2..6].
                        int size = (packet[0] & 0xFF) | ((packet[1] & 0xFF) << 8);
                        int code = packet[2];
                        // Drops packets whose stated size runs past the end, so arraycopy stays
                        // within bounds.
                        if (size > packet.length - 2) return;
                        final byte[] buffer = new byte[size];
                        System.arraycopy(packet, 2, buffer, 0, size);

                        // stop if already logged
                        for (ResponseHandler writer : handlersFor(code)) {
                            if (writer.log(size, buffer)) break;
                        }
                    }
                });

                // Waits 25 ms between packets, which also spaces out the posted runnables.
                Thread.sleep(capacity);
            }
        } catch (InterruptedException e) {
            // Stop
        }
    }

    /**
     * Signed codes -128 and -121 to -119 go to trace writers, the two ack codes go to info
     * writers, -125 to -122 go to debug writers, and any other code gets a fresh empty list.
     */
    List<ResponseHandler> handlersFor(int code) {
        switch (code) {
            case -128:
            case -121:
            case -120:
            case -119:
                return traceWriters;

            default:
                if (isAckCode(code)) {
                    return infoWriters;
                } else if (code >= -125 && code <= -122) {
                    return debugWriters;
                }
        }

        return new ArrayList<>();
    }

    private boolean isAckCode(int code) {
        return code == -127 || code == -126;
    }
}
