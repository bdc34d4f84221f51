/* Stand-in for the vendor's validate-client (licence) service: it refuses every client (see the class comment). */
package lens;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the vendor's validate-client (licence) service, which can't be had: an HTTP server
 * on 127.0.0.1 that refuses every client. The credentials' url setting points the library at it
 * (ApiConfig builds ".../api/v1/lens/partner/validate-client/" from that base). It may first answer
 * a number of requests with 429 Too Many Requests and "retry-after: 0", as a rate-limited server
 * does; every other validation request gets 403 Forbidden. It never validates a client, and any
 * other path gets 404.
 */
public final class ValidateClientService implements AutoCloseable {
    private final HttpServer server;
    private final AtomicInteger rateLimitedLeft;
    private final AtomicInteger validationRequests = new AtomicInteger();

    /** A service that refuses every validation request at once. */
    public ValidateClientService() throws IOException {
        this(0);
    }

    /** A service that answers the first {@code rateLimited} validation requests with 429. */
    public ValidateClientService(int rateLimited) throws IOException {
        rateLimitedLeft = new AtomicInteger(rateLimited);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to give as the credentials' url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many validation requests reached the service. */
    public int validationRequests() {
        return validationRequests.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestURI().getPath().endsWith("/validate-client/")) {
            respond(exchange, 404, "{\"detail\":\"Not found\"}");
            return;
        }
        validationRequests.incrementAndGet();
        if (rateLimitedLeft.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            exchange.getResponseHeaders().add("retry-after", "0");
            respond(exchange, 429, "{\"detail\":\"Too many requests\"}");
        } else {
            respond(exchange, 403, "{\"detail\":\"Client not authorized\"}");
        }
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
