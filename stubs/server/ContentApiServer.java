// Stand-in for the app's content API and direct-studio server, on the JDK's HTTP server, bound to 127.0.0.1.
// Serves the JSON files of the data dir by the paths of stubs/remote-config.json (x-api-key checked), RSS feeds,
// a plain PNG of its own colour for each /img/* and poster path (image()), a WAV made on request for /media/*.wav (sound()); records poll votes and studio messages in memory.
// Run: java stubs/server/ContentApiServer.java [port] [dataDir]   (defaults 8089, stubs/data)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ContentApiServer {
    static final String API = "/garberia/v1/", KEY = "local-dev-key", JSON = "application/json; charset=utf-8",
            AUTH = "Basic " + Base64.getEncoder().encodeToString("directstudio:placeholder".getBytes(UTF_8));
    static final int PAGE_SIZE = 20, MAX_MESSAGE = 500;
    static final String STR = "\"((?:[^\"\\\\]|\\\\.)*)\"";
    static Path data;
    static int port;
    static final Map<Long, Poll> polls = new LinkedHashMap<>();
    static final List<String> messages = new ArrayList<>();

    record Reply(int code, String type, byte[] body) {}

    static final class Poll {
        String question;
        final List<Long> ids = new ArrayList<>();
        final List<String> values = new ArrayList<>();
        final List<Integer> votes = new ArrayList<>();
    }

    public static void main(String[] args) throws Exception {
        port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        data = Path.of(args.length > 1 ? args[1] : "stubs/data");
        loadPolls();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ContentApiServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("Content API stand-in on http://127.0.0.1:" + port + "/ (data " + data + ")");
    }

    static void handle(HttpExchange x) throws IOException {
        Reply r;
        try {
            r = route(x);
        } catch (Exception e) {
            e.printStackTrace();
            r = error(500, "500", String.valueOf(e));
        }
        // the data name the default port: on another port, text answers name this one
        if (port != 8089 && (r.type.startsWith("application") || r.type.startsWith("text")))
            r = new Reply(r.code, r.type, new String(r.body, UTF_8).replace("127.0.0.1:8089", "127.0.0.1:" + port).getBytes(UTF_8));
        boolean head = x.getRequestMethod().equals("HEAD");
        x.getResponseHeaders().set("Content-Type", r.type);
        x.sendResponseHeaders(r.code, head || r.body.length == 0 ? -1 : r.body.length);
        if (!head) try (OutputStream out = x.getResponseBody()) { out.write(r.body); }
        x.close();
    }

    static Reply route(HttpExchange x) throws IOException {
        String method = x.getRequestMethod(), path = x.getRequestURI().getPath();
        boolean get = method.equals("GET") || method.equals("HEAD");
        Matcher m;
        if (get && (path.startsWith("/img/") || path.startsWith("/brightcove/posters/"))) return image(path);
        if (get && path.matches("/media/[\\w-]+\\.wav")) return sound(path.substring(7, path.length() - 4));
        if (get && path.matches("/rss/[\\w-]+\\.xml")) return file("application/rss+xml; charset=utf-8", path.substring(1));
        if (get && path.startsWith("/web/"))
            return new Reply(200, "text/html; charset=utf-8", "<!doctype html><html lang=\"fr\"><body><h1>Page locale</h1><p>Page de démonstration servie par le serveur local.</p></body></html>".getBytes(UTF_8));
        if (path.equals("/studio/directMessage") && method.equals("POST")) return studio(x);
        if (get && path.equals("/studio/messages")) {
            if (!AUTH.equals(x.getRequestHeaders().getFirst("Authorization"))) return error(401, "DM02", "Authentification refusée");
            synchronized (messages) { return json(200, "{\"messages\":[" + String.join(",", messages) + "]}"); }
        }
        if (!path.startsWith(API)) return error(404, "404", "Introuvable");
        if (!KEY.equals(x.getRequestHeaders().getFirst("x-api-key"))) return error(403, "403", "Clé d'API absente ou invalide");
        String e = path.substring(API.length());
        Map<String, String> query = form(x.getRequestURI().getRawQuery());
        if (method.equals("POST") && (m = match("polls/(\\d+)/answers/(\\d+)", e)) != null)
            return vote(Long.parseLong(m.group(1)), Long.parseLong(m.group(2)));
        if (!get) return error(405, "405", "Méthode non permise");
        if ((m = match("(articles|videos)/list-([\\w-]+)\\.json", e)) != null) return listPage(m.group(1), m.group(2), query.get("page"));
        if ((m = match("articles/(\\d+)\\.json", e)) != null) return article(m.group(1));
        if ((m = match("videos/(\\d+)\\.json", e)) != null) {
            String item = findItem("videos", "{\"video\":" + m.group(1) + ",");
            return item == null ? error(404, "404", "Vidéo introuvable") : json(200, "{\"video\":" + item + "}");
        }
        if ((m = match("polls/(\\d+)/answers\\.json", e)) != null) {
            Poll p = polls.get(Long.parseLong(m.group(1)));
            return p == null ? error(404, "404", "Sondage introuvable") : json(200, pollJson(Long.parseLong(m.group(1)), p));
        }
        if (e.matches("pages/[\\w-]+\\.json|(shows|programs|frequencies|podcasts|lives)\\.json")) return file(JSON, e);
        return error(404, "404", "Introuvable");
    }

    static Reply listPage(String kind, String name, String pageArg) throws IOException {
        Path f = data.resolve(kind + "/list-" + name + ".json");
        if (!Files.exists(f)) return error(404, "404", "Liste introuvable");
        List<String> all = items(f);
        int page = 1;
        try { page = Math.max(1, Integer.parseInt(pageArg)); } catch (RuntimeException ignored) { }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE), to = Math.min(all.size(), page * PAGE_SIZE);
        return json(200, "{\"" + kind + "\":[" + String.join(",", all.subList(from, to)) + "]}");
    }

    // Article = its list item + {author, contents} from articles/<id>.json, else from articles/contents-<type>.json.
    static Reply article(String id) throws IOException {
        String item = findItem("articles", "{\"article\":" + id + ",");
        if (item == null) return error(404, "404", "Article introuvable");
        Path own = data.resolve("articles/" + id + ".json");
        Path body = Files.exists(own) ? own : data.resolve("articles/contents-" + (item.contains("\"type\":\"media\"") ? "media" : "simple") + ".json");
        return json(200, "{\"detailedArticle\":{" + inner(item) + "," + inner(Files.readString(body)) + "}}");
    }

    // List files hold one item per line: {"articles":[ \n {item}, \n ... \n ]}
    static List<String> items(Path f) throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(f)) {
            line = line.strip();
            if (line.startsWith("{\"article\":") || line.startsWith("{\"video\":")) out.add(line.endsWith(",") ? line.substring(0, line.length() - 1) : line);
        }
        return out;
    }

    static String findItem(String kind, String prefix) throws IOException {
        try (var files = Files.list(data.resolve(kind))) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator)
                if (f.getFileName().toString().startsWith("list-"))
                    for (String item : items(f)) if (item.startsWith(prefix)) return item;
        }
        return null;
    }

    static String inner(String object) {
        String s = object.strip();
        return s.substring(1, s.length() - 1);
    }

    static void loadPolls() throws IOException {
        Pattern q = Pattern.compile("\"question_id\":(\\d+),\"question_string\":" + STR),
                a = Pattern.compile("\\{\"answer_id\":(\\d+),\"value\":" + STR + ",\"votes\":(\\d+)\\}");
        for (String line : Files.readAllLines(data.resolve("polls.json"))) {
            Matcher m = q.matcher(line);
            if (!m.find()) continue;
            Poll p = new Poll();
            p.question = m.group(2);
            for (Matcher am = a.matcher(line); am.find(); ) {
                p.ids.add(Long.parseLong(am.group(1)));
                p.values.add(am.group(2));
                p.votes.add(Integer.parseInt(am.group(3)));
            }
            polls.put(Long.parseLong(m.group(1)), p);
        }
    }

    static synchronized String pollJson(long id, Poll p) {
        int total = p.votes.stream().mapToInt(Integer::intValue).sum();
        StringBuilder b = new StringBuilder("{\"qa\":{\"question_id\":" + id + ",\"question_string\":\"" + p.question + "\",\"resultat\":[");
        for (int i = 0; i < p.ids.size(); i++)
            b.append(i > 0 ? "," : "").append("{\"answer_id\":").append(p.ids.get(i)).append(",\"value\":\"").append(p.values.get(i))
                    .append("\",\"percentage\":").append(total == 0 ? 0 : Math.round(p.votes.get(i) * 100f / total)).append("}");
        return b.append("]}}").toString();
    }

    static synchronized Reply vote(long question, long answer) {
        Poll p = polls.get(question);
        if (p == null) return error(404, "404", "Sondage introuvable");
        int i = p.ids.indexOf(answer);
        if (i < 0) return error(400, "400", "Réponse inconnue");
        p.votes.set(i, p.votes.get(i) + 1);
        System.out.println("poll " + question + ": vote for answer " + answer);
        return json(200, pollJson(question, p));
    }

    static Reply studio(HttpExchange x) throws IOException {
        if (!AUTH.equals(x.getRequestHeaders().getFirst("Authorization"))) return error(401, "DM02", "Authentification refusée");
        Map<String, String> f = form(new String(x.getRequestBody().readAllBytes(), UTF_8));
        for (String k : List.of("pseudo", "email", "message", "idToken"))
            if (f.getOrDefault(k, "").isBlank()) return error(400, "DM01", "Paramètre manquant : " + k);
        String pseudo = f.get("pseudo"), email = f.get("email"), message = f.get("message"), token = f.get("idToken"), phone = f.getOrDefault("telephone", "");
        if (!token.matches("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}") || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return error(400, "DM03", "Identifiant ou adresse e-mail incorrects");
        if (message.codePointCount(0, message.length()) > MAX_MESSAGE) return error(400, "DM04", "Message trop long (" + MAX_MESSAGE + " caractères au plus)");
        String text = pseudo + message + phone;
        if (text.matches("(?s).*[<>].*") || !phone.matches("[0-9 +.()-]*")) return error(400, "DM05", "Caractères non autorisés");
        if (text.matches("(?s).*[\\uFFFD\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F].*")) return error(400, "DM06", "Caractères illisibles");
        String record = "{\"pseudo\":\"" + esc(pseudo) + "\",\"email\":\"" + esc(email) + "\",\"telephone\":\"" + esc(phone)
                + "\",\"message\":\"" + esc(message) + "\",\"idToken\":\"" + esc(token) + "\"";
        synchronized (messages) {
            if (messages.stream().anyMatch(s -> s.startsWith(record))) return error(429, "DM07", "Message déjà reçu (indésirable)");
            messages.add(record + ",\"received\":" + System.currentTimeMillis() + "}");
            System.out.println("direct studio message " + messages.size() + ": " + record + "}");
            return json(200, "{\"message\":\"Message reçu\",\"session\":{\"message_id\":" + messages.size() + "}}");
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(kv.substring(0, i), decode(kv.substring(i + 1)));
        }
        return out;
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    static Matcher match(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.matches() ? m : null;
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray())
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        return b.toString();
    }

    // A quiet 440 Hz tone, 8 kHz 8-bit mono: the live stream (direct) lasts 20 minutes, any other sound (an episode) 3.
    static Reply sound(String name) {
        int rate = 8000, n = rate * (name.equals("direct") ? 1200 : 180);
        byte[] b = new byte[44 + n];
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes(UTF_8)).putInt(36 + n).put("WAVEfmt ".getBytes(UTF_8))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(UTF_8)).putInt(n);
        for (int i = 0; i < n; i++) b[44 + i] = (byte) (128 + 4 * Math.sin(2 * Math.PI * 440 * i / rate));
        return new Reply(200, "audio/wav", b);
    }

    // A solid 160x90 PNG whose colour is taken from the path, so that items named by different image URLs differ.
    static Reply image(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    static Reply file(String type, String name) throws IOException {
        Path f = data.resolve(name);
        return Files.isRegularFile(f) ? new Reply(200, type, Files.readAllBytes(f)) : error(404, "404", "Introuvable");
    }

    static Reply json(int code, String body) { return new Reply(code, JSON, body.getBytes(UTF_8)); }

    static Reply error(int code, String error, String message) {
        return json(code, "{\"error\":\"" + error + "\",\"message\":\"" + esc(message) + "\"}");
    }
}
