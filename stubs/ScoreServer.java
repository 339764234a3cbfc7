/*
 * A plain stand-in for the game's score server, which can't be had here. It serves
 * GET /RRMOBILE/record_in.php?name=...&weight=... on 127.0.0.1, decodes the name as RR.httpEncode
 * writes it (windows-1251, percent-encoded), keeps each name's best weight for as long as it runs,
 * and answers 200 with the name's place, 1 for the heaviest. A request without both answers 400.
 *
 * Run: java stubs/ScoreServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {
    private static final Map<String, Integer> best = new HashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/RRMOBILE/record_in.php", ScoreServer::record);
        server.start();
        System.out.println("score server on 127.0.0.1:" + args[0]);
    }

    private static void record(HttpExchange exchange) throws IOException {
        String name = null;
        String weight = null;
        String query = exchange.getRequestURI().getRawQuery();
        try {
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length < 2) continue;
                String value = URLDecoder.decode(parts[1], "windows-1251");
                if (parts[0].equals("name")) name = value;
                if (parts[0].equals("weight")) weight = value;
            }
        } catch (IllegalArgumentException e) {
            name = null;
        }
        String answer = "";
        if (name != null && !name.isEmpty() && weight != null && weight.matches("[0-9]{1,9}")) {
            synchronized (best) {
                best.merge(name, Integer.valueOf(weight), Math::max);
                int mine = best.get(name);
                int place = 1;
                for (int other : best.values()) {
                    if (other > mine) place++;
                }
                answer = Integer.toString(place);
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.US_ASCII);
        exchange.sendResponseHeaders(answer.isEmpty() ? 400 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
