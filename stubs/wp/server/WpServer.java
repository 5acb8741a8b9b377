// Stand-in for the app's web server (the PHP endpoints under /wp/), reached through the JVM's http proxy setting.
package wp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class WpServer {
    static final String FS = "~!~", GROUP_SEP = "!!@!!", INV_SEP = "~!!@!!~";
    static final String DEL_ROOM = "deletegpefdcx", DEL_MINE = "deletegp45efdcx";

    record User(String tell, String name, String age, String city, String password, String mail, String msg) {}
    record Group(String id, String creatorTell, String creatorName, String name, String link, String topic,
            boolean active, String comment, String category, boolean deleted) {}
    record Invite(String groupId, String name, String age, String city, String phone, boolean deleted) {}

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sell = new HashMap<>();
    private final List<Group> groups = new ArrayList<>();
    private final List<Invite> invites = new ArrayList<>();
    private final Map<String, Set<Invite>> handed = new HashMap<>();
    private HttpServer http;

    /** Starts on 127.0.0.1:port (0 = any free port), seeded from the file, or from the default seed when null. */
    public static WpServer start(int port, Path seed) {
        try {
            WpServer s = new WpServer();
            if (seed != null) {
                s.load(Files.newInputStream(seed));
            } else {
                s.load(WpServer.class.getResourceAsStream("/wp/server/seed.txt"));
            }
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts with the default seed on a free port and points the JVM's http proxy at it. */
    public static WpServer startAsProxy() {
        WpServer s = start(0, null);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the only way to make a user paid ("1"); everyone is "0" otherwise. */
    public synchronized void setSell(String tell, String value) {
        sell.put(tell, value);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        WpServer s = start(port, args.length > 1 ? Path.of(args[1]) : null);
        System.out.println(s.port());
    }

    private void load(InputStream in) throws IOException {
        if (in == null) throw new IOException("seed not found");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                switch (f[0]) {
                    case "user" -> users.put(f[1], new User(f[1], f[2], f[3], f[4], f[5], f[6], f[7]));
                    case "group" -> groups.add(new Group(f[1], f[2], users.get(f[2]).name(), f[3], f[4], f[5],
                            f[6].equals("1"), f[7], f[8], f[9].equals("1")));
                    case "invite" -> invites.add(new Invite(f[1], f[2], f[3], f[4], f[5], f[6].equals("1")));
                    default -> throw new IOException("bad seed line: " + line);
                }
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String reply;
        synchronized (this) {
            reply = switch (path == null ? "" : path) {
                case "/wp/register.php" -> register(p);
                case "/wp/login.php" -> login(p);
                case "/wp/roomp.php" -> room(p);
                case "/wp/myroom.php" -> myRoom(p);
                case "/wp/listcat.php" -> listCat(p);
                case "/wp/getinv.php" -> getInv(p);
                default -> null;
            };
        }
        byte[] body = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    // Form body; a value that is not valid URL encoding (listcat posts plain text) is kept as sent.
    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            m.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isBlank();
    }

    private static String get(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    private String register(Map<String, String> p) {
        String tell = get(p, "tell");
        if (empty(tell) || empty(p.get("password")) || empty(p.get("name"))) return "700";
        if (users.containsKey(tell)) return "304";
        users.put(tell, new User(tell, get(p, "name"), get(p, "age"), get(p, "city"), p.get("password"),
                get(p, "mail"), ""));
        return "609";
    }

    private String login(Map<String, String> p) {
        User u = users.get(get(p, "tell"));
        String pw = p.get("password");
        if (u == null || empty(pw) || !u.password().equals(pw)) return "404";
        return String.join(FS, "200", sell.getOrDefault(u.tell(), "0"), u.name(), u.tell(), u.mail(), u.msg());
    }

    // One group record: id, creator, name, link, topic, active ("0" = active), comment, category [, marker].
    private static String record(Group g, String marker) {
        String r = String.join(FS, g.id(), g.creatorName(), g.name(), g.link(), g.topic(), g.active() ? "0" : "1",
                g.comment(), g.category());
        return g.deleted() ? r + FS + marker : r;
    }

    // Every record ends with the separator, so a single record still contains it (myroom tests for it).
    private static String records(List<Group> list, String marker) {
        StringBuilder sb = new StringBuilder();
        for (Group g : list) sb.append(record(g, marker)).append(GROUP_SEP);
        return sb.toString();
    }

    private String room(Map<String, String> p) {
        int start = Math.max(0, num(get(p, "start"), 0));
        int end = Math.min(groups.size(), num(get(p, "end"), groups.size()));
        return records(start < end ? groups.subList(start, end) : List.of(), DEL_ROOM);
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private List<Group> groupsOf(String tell) {
        return groups.stream().filter(g -> g.creatorTell().equals(tell)).toList();
    }

    private String myRoom(Map<String, String> p) {
        List<Group> mine = groupsOf(get(p, "tell"));
        return mine.isEmpty() ? "212" : records(mine, DEL_MINE);
    }

    private String listCat(Map<String, String> p) {
        String cat = get(p, "post");
        return records(groups.stream().filter(g -> g.category().equalsIgnoreCase(cat)).toList(), DEL_ROOM);
    }

    // "212" when the tell created no group; else the requests not yet handed to it, each ending with the separator
    // ("" when none): the app keeps what it was handed in its cache file.
    private String getInv(Map<String, String> p) {
        String tell = get(p, "tell");
        List<String> ids = groupsOf(tell).stream().map(Group::id).toList();
        if (ids.isEmpty()) return "212";
        Set<Invite> sent = handed.computeIfAbsent(tell, t -> new HashSet<>());
        StringBuilder sb = new StringBuilder();
        for (Invite i : invites) {
            if (!ids.contains(i.groupId()) || !sent.add(i)) continue;
            sb.append(String.join(FS, i.name(), i.age(), i.city(), i.phone()));
            if (i.deleted()) sb.append(FS).append(DEL_MINE);
            sb.append(INV_SEP);
        }
        return sb.toString();
    }
}
