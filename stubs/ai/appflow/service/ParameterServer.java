// Stand-in for the AppFlow remote-parameter service, which can't be had: a loopback HTTP server answering
// GET /parameters?user_id=ID with that user's entry of a JSON file ({"ID": {"ad_platform": "admob",
// "banner": [...], ...}}), read again at each request; 404 for an unknown user. ParameterFetcher is
// pointed at it by the system property appflow.parameter.url or the resource appflow_parameter_url.
package ai.appflow.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ParameterServer {

    public static final String DEFAULT_FILE = "stubs/ai/appflow/service/parameters.json";
    public static final int DEFAULT_PORT = 8086;

    /** Serves file on loopback at port (0 picks a free one); stop it with stop(0). */
    public static HttpServer start(File file, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/parameters", exchange -> {
            String userId = "";
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null)
                for (String pair : query.split("&"))
                    if (pair.startsWith("user_id="))
                        userId = URLDecoder.decode(pair.substring(8), "UTF-8");
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Object parameters = JSON.parseObject(text, Feature.OrderedField).get(userId);
            byte[] body = parameters == null ? new byte[0] : JSON.toJSONString(parameters).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(parameters == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Arguments: [parameter file] [port]; defaults DEFAULT_FILE and DEFAULT_PORT. */
    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : DEFAULT_FILE), args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT);
    }
}
