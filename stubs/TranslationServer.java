/*
 * Stand-in for a LibreTranslate server, which can't be had here: answers POST /translate (form
 * fields q, source, target) by handing q to Debian's apertium (packages apertium, apertium-eng-spa,
 * apertium-fr-es). Run: java stubs/TranslationServer.java [port]  (5000 by default, loopback only)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TranslationServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5000;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/translate", TranslationServer::translate);
        server.start();
        System.out.println("Translation server on http://127.0.0.1:" + port);
    }

    static void translate(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        // Only a form-encoded body is parsed here. LibreTranslate also accepts a JSON body, which
        // this loop does not read as fields.
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        String text = form.getOrDefault("q", ""), source = form.getOrDefault("source", ""), target = form.getOrDefault("target", "");
        try {
            String mode = mode(source, target);
            if (text.isBlank()) {
                answer(exchange, 400, "error", "Invalid request: missing q parameter");
            } else if (mode == null) {
                answer(exchange, 400, "error", source + " to " + target + " is not available");
            } else {
                answer(exchange, 200, "translatedText", run(text, "apertium", "-u", mode));
            }
        } catch (IOException | InterruptedException e) {
            answer(exchange, 500, "error", e.getMessage());
        }
    }

    /** Apertium's mode for the pair: two-letter codes (fr-es) or three-letter ones (eng-spa). */
    static String mode(String source, String target) throws IOException, InterruptedException {
        List<String> modes = List.of(run("", "apertium", "-l").split("\\s+"));
        // LibreTranslate takes a source of auto to detect the language. Here auto matches no
        // apertium mode, so any non-blank q gets the 400 "not available" answer.
        for (String mode : List.of(source + "-" + target, iso3(source) + "-" + iso3(target))) {
            if (modes.contains(mode)) return mode;
        }
        return null;
    }

    static String iso3(String code) {
        try {
            return new Locale(code).getISO3Language();
        } catch (RuntimeException e) {
            return code;
        }
    }

    static String run(String input, String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (process.waitFor() != 0) throw new IOException(output);
        return output;
    }

    static void answer(HttpExchange exchange, int status, String key, String value) throws IOException {
        StringBuilder json = new StringBuilder("{\"" + key + "\":\"");
        for (char c : value.toCharArray()) {
            json.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        byte[] body = json.append("\"}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
