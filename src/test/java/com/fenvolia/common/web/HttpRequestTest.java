/*
 * Checks that HttpRequest's output stream delivers a POST body. A one-connection server socket on
 * localhost reads the raw request on another thread, while the test writes the body and closes the
 * stream. The server stops reading at the chunked-encoding terminator or end of stream, so the
 * test waits on whichever comes first.
 */
package com.fenvolia.common.web;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Requests to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void bodyWrittenToTheOutputStreamReachesTheServer() throws Exception {
        // Port 0 lets the system pick a free port; backlog 1, since one client connects.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
            CompletableFuture<String> received = CompletableFuture.supplyAsync(() -> {
                try (Socket client = server.accept()) {
                    InputStream in = client.getInputStream();
                    ByteArrayOutputStream request = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int read;
                    // up to the last chunk of the body
                    while (!request.toString("UTF-8").endsWith("\r\n0\r\n\r\n") && (read = in.read(buffer)) != -1) {
                        request.write(buffer, 0, read);
                    }
                    return request.toString("UTF-8");
                } catch (Exception e) {
                    // Errors become the returned text, so the assertion message shows them.
                    return e.toString();
                }
            });
            OutputStream body = new HttpRequest().getOutputStream("http://localhost:" + server.getLocalPort() + "/notes", "POST",
                    new HttpRequest.Header("Content-Type", "text/plain"));
            body.write("open notes".getBytes(StandardCharsets.UTF_8));
            // Closing ends the body, which lets the server loop see the last chunk.
            body.close();
            // Waits up to 10 s for the server thread.
            String request = received.get(10, TimeUnit.SECONDS);
            assertTrue(request, request.startsWith("POST /notes") && request.contains("open notes"));
        }
    }
}
