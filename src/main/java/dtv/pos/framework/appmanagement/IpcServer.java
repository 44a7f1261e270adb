package dtv.pos.framework.appmanagement;

import dtv.ipc.IPCUtils;
import dtv.ipc.server.IIpcService;
import dtv.ipc.server.IpcRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The inter-process calls (IPC) between the registers of a store, over HTTP: register N listens on
 * port {@code dtv.ipc.port} (default 17000) + N of host {@code dtv.ipc.host.N} (default localhost);
 * a call is a POST to {@code /ipc/<service>} with the parameters form-encoded, and runs the
 * {@link IIpcService} bean of that name; the response values come back form-encoded.
 */
public class IpcServer {

    private static final Logger logger_ = LogManager.getLogger(IpcServer.class);
    private static final String PATH = "/ipc/";

    @Inject
    private ApplicationContext _context;

    private HttpServer _server;

    /**
     * Starts listening for the calls to this register.
     * @param argWorkstationId this register's number
     * @throws IOException if the port cannot be opened
     */
    public synchronized void start(int argWorkstationId) throws IOException {
        String host = System.getProperty("dtv.ipc.host." + argWorkstationId, "localhost");
        _server = HttpServer.create(new InetSocketAddress(host, port(argWorkstationId)), 0);
        _server.createContext(PATH, this::handle);
        _server.start();
        logger_.info("IPC server listens on port {}", port(argWorkstationId));
    }

    /** Stops listening. */
    public synchronized void stop() {
        if (_server != null) {
            _server.stop(0);
            _server = null;
        }
    }

    /**
     * Calls a service of a register.
     * @param argWorkstationId the register
     * @param argServiceName the service
     * @param argParams the parameters
     * @return the response values (Result = FAILURE when the register could not be reached)
     */
    public static Map<String, String> send(int argWorkstationId, String argServiceName, Map<String, String> argParams) {
        String host = System.getProperty("dtv.ipc.host." + argWorkstationId, "localhost");
        URI uri = URI.create("http://" + host + ":" + port(argWorkstationId) + PATH + argServiceName);
        HttpRequest request = HttpRequest.newBuilder(uri)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(encode(argParams))).build();
        try {
            HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
            return decode(response.body());
        }
        catch (IOException ex) {
            logger_.warn("IPC call {} failed", uri, ex);
            return IPCUtils.createMethodResponse(true);
        }
        catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            return IPCUtils.createMethodResponse(true);
        }
    }

    private void handle(HttpExchange argExchange) throws IOException {
        String serviceName = argExchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> response;
        int status = HttpURLConnection.HTTP_OK;
        try (InputStream in = argExchange.getRequestBody()) {
            Map<String, String> params = decode(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            IIpcService service = _context.getBean(serviceName, IIpcService.class);
            response = service.invoke(new IpcRequest(serviceName, params));
        }
        catch (BeansException ex) {
            logger_.warn("no IPC service [{}]", serviceName, ex);
            response = IPCUtils.createMethodResponse(true);
            status = HttpURLConnection.HTTP_NOT_FOUND;
        }
        byte[] body = encode(response).getBytes(StandardCharsets.UTF_8);
        argExchange.getResponseHeaders().set("Content-Type", "application/x-www-form-urlencoded");
        argExchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = argExchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static int port(int argWorkstationId) {
        return Integer.getInteger("dtv.ipc.port", 17000) + argWorkstationId;
    }

    private static String encode(Map<String, String> argValues) {
        return argValues.entrySet().stream()
                .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "="
                        + URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
    }

    private static Map<String, String> decode(String argText) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : argText.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
