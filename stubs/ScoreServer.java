/*
 * Stand-in for the game's score server (www.brightplay.example), which can't be had here. It is
 * not the real server: it keeps the scores in memory and listens on loopback only. The game
 * reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the URLs
 * in the game stay as they are.
 *
 * Run: java stubs/ScoreServer.java PORT
 *
 * GET /backend/globalhighscore.asp?game=G&name=N&email=E&score=S   keeps the score
 * GET /backend/globalhighscore1.asp?game=G&name=N&email=E          the ten best of game G
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    private final Map<String, List<Score>> scoresByGame = new HashMap<>();

    record Score(String name, int score) {
    }

    public static void main(String[] args) throws IOException {
        ScoreServer scores = new ScoreServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/backend/globalhighscore.asp", exchange -> scores.submit(exchange));
        server.createContext("/backend/globalhighscore1.asp", exchange -> scores.topTen(exchange));
        server.start();
        System.out.println("Score server stand-in on 127.0.0.1:" + args[0]);
    }

    private synchronized void submit(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        int score;
        try {
            score = Integer.parseInt(query.getOrDefault("score", ""));
        } catch (NumberFormatException e) {
            respond(exchange, 400, "bad score");
            return;
        }
        List<Score> scores = scoresByGame.computeIfAbsent(query.getOrDefault("game", ""), game -> new ArrayList<>());
        scores.add(new Score(query.getOrDefault("name", ""), score));
        scores.sort((a, b) -> Integer.compare(b.score(), a.score()));
        respond(exchange, 200, "OK");
    }

    /** Ten entries, each followed by ~~: "1. NAME SCORE" best first, "N. ---" for a free rank. */
    private synchronized void topTen(HttpExchange exchange) throws IOException {
        List<Score> scores = scoresByGame.getOrDefault(query(exchange).getOrDefault("game", ""), List.of());
        StringBuilder body = new StringBuilder();
        for (int rank = 1; rank <= 10; rank++) {
            body.append(rank).append(". ");
            if (rank <= scores.size()) {
                body.append(scores.get(rank - 1).name()).append(' ').append(scores.get(rank - 1).score());
            } else {
                body.append("---");
            }
            body.append("~~");
        }
        respond(exchange, 200, escape(body.toString()));
    }

    /** Every character above 0x7E as a backslash, u and four hex digits, which the game decodes. */
    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c > 0x7E) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
