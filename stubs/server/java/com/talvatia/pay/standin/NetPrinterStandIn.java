// Stand-in for a network ticket printer (raw printing over TCP, as on port 9100), written for this
// project; not a vendor's code. It listens on 127.0.0.1 at a free port and records the bytes of
// each connection (one print job) as they arrive; the app's printer host setting is pointed at
// host() ("127.0.0.1:port").
package com.talvatia.pay.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class NetPrinterStandIn implements AutoCloseable {
    private final ServerSocket server;
    private final List<byte[]> jobs = new ArrayList<>();

    public NetPrinterStandIn() throws IOException {
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "net-printer-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    /** The printer's address as the app's host setting takes it. */
    public String host() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** The bytes of each finished job, oldest first. */
    public synchronized List<byte[]> jobs() {
        return new ArrayList<>(jobs);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                in.transferTo(job);
                synchronized (this) {
                    jobs.add(job.toByteArray());
                }
            } catch (IOException e) {
                // closed, or the client went away mid-job: the partial job is dropped
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
