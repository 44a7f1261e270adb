/* Stand-in for the mail server: a small SMTP server on this machine that keeps each message it is sent in a file. */
package dtv.email;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Listens on localhost at the port of the system property dtv.email.port (default 25) and writes
 * every message it accepts to its own file in the folder of dtv.email.outbox (default
 * data/mail): the envelope (MAIL FROM, RCPT TO) as X-Envelope headers, then the message as sent.
 */
public class LocalMailServer {
    private static final Logger logger_ = LogManager.getLogger(LocalMailServer.class);

    private final AtomicLong _count = new AtomicLong();
    private ServerSocket _socket;

    /** Starts listening (a port in use is logged and the server stays off). */
    public synchronized void start() {
        int port = Integer.getInteger("dtv.email.port", 25);
        try {
            _socket = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        } catch (IOException ex) {
            logger_.warn("mail stand-in cannot listen on port " + port, ex);
            return;
        }
        Thread thread = new Thread(this::acceptLoop, "LocalMailServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops listening. */
    public synchronized void stop() {
        if (_socket != null) {
            try {
                _socket.close();
            } catch (IOException ex) {
                logger_.debug("close failed", ex);
            }
            _socket = null;
        }
    }

    private void acceptLoop() {
        ServerSocket socket = _socket;
        while (socket != null && !socket.isClosed()) {
            try (Socket client = socket.accept()) {
                converse(client);
            } catch (IOException ex) {
                if (!socket.isClosed()) {
                    logger_.warn("mail stand-in connection failed", ex);
                }
            }
        }
    }

    private void converse(Socket argClient) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(argClient.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(argClient.getOutputStream(), true, StandardCharsets.UTF_8);
        reply(out, "220 localhost SMTP ready");
        String from = null;
        List<String> to = new ArrayList<>();
        String line;
        while ((line = in.readLine()) != null) {
            String command = line.toUpperCase();
            if (command.startsWith("HELO") || command.startsWith("EHLO")) {
                reply(out, "250 localhost");
            } else if (command.startsWith("MAIL FROM:")) {
                from = line.substring(10).trim();
                to.clear();
                reply(out, "250 OK");
            } else if (command.startsWith("RCPT TO:")) {
                to.add(line.substring(8).trim());
                reply(out, "250 OK");
            } else if (command.equals("DATA")) {
                if (from == null || to.isEmpty()) {
                    reply(out, "503 need MAIL FROM and RCPT TO first");
                    continue;
                }
                reply(out, "354 end with <CRLF>.<CRLF>");
                File file = save(in, from, to);
                reply(out, "250 OK kept as " + file.getName());
                from = null;
                to.clear();
            } else if (command.equals("RSET")) {
                from = null;
                to.clear();
                reply(out, "250 OK");
            } else if (command.equals("NOOP")) {
                reply(out, "250 OK");
            } else if (command.equals("QUIT")) {
                reply(out, "221 bye");
                return;
            } else {
                reply(out, "502 command not implemented");
            }
        }
    }

    private File save(BufferedReader argIn, String argFrom, List<String> argTo) throws IOException {
        File dir = new File(System.getProperty("dtv.email.outbox", "data/mail"));
        Files.createDirectories(dir.toPath());
        File file = new File(dir, System.currentTimeMillis() + "-" + _count.incrementAndGet() + ".eml");
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            writer.write("X-Envelope-From: " + argFrom + "\r\n");
            writer.write("X-Envelope-To: " + String.join(", ", argTo) + "\r\n");
            String line;
            while ((line = argIn.readLine()) != null && !line.equals(".")) {
                // Only a data line that begins with two periods loses its first period, so a line
                // such as ".x" is kept as written, whereas the SMTP standard removes the leading
                // period from every data line that begins with one and has more characters after
                // it.
                writer.write((line.startsWith("..") ? line.substring(1) : line) + "\r\n");
            }
        }
        logger_.info("mail stand-in kept a message for {} in {}", argTo, file);
        return file;
    }

    private static void reply(PrintWriter argOut, String argLine) {
        argOut.print(argLine + "\r\n");
        argOut.flush();
    }
}
