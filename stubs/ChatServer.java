/*
 * Stand-in for the app's chat server, not the real one: a small JDK HttpServer for tests and tries on this machine.
 * It answers the clientAPI calls that the app makes (setGroupChatNoAll, dissolveGroup, outGroup, setGroupReport)
 * from its own state, loaded from stubs/chatserver.txt at its start, and serves GET YAChatManage/resources/...
 * from stubs/resources/. Start it from the project's root: java stubs/ChatServer.java PORT
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatServer {

    static final String API = "/YAChatManage/clientAPI/";
    static final String RESOURCES = "/YAChatManage/resources/";

    public static class User {
        public long idx;
        public boolean frozen;
    }

    public static class Group {
        public int type;
        public long maker;
        public final Set<Long> members = new LinkedHashSet<>();
    }

    public final Map<String, User> users = new HashMap<>();
    public final Map<Long, Group> groups = new HashMap<>();
    /** "groupIdx:reason" of each report taken, and the groups whose chat was cleared, in order. */
    public final List<String> reports = new ArrayList<>();
    public final List<Long> cleared = new ArrayList<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("chat server stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    public static ChatServer start(int port) throws IOException {
        return new ChatServer(port);
    }

    private ChatServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/chatserver.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("user")) {
                User u = new User();
                u.idx = Long.parseLong(f[2]);
                u.frozen = f[3].equals("1");
                users.put(f[1], u);
            } else if (f[0].equals("group")) {
                Group g = new Group();
                g.type = Integer.parseInt(f[2]);
                g.maker = Long.parseLong(f[3]);
                for (String m : f[4].split(","))
                    g.members.add(Long.parseLong(m));
                groups.put(Long.parseLong(f[1]), g);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (path.startsWith(RESOURCES) && !path.contains("..")) {
            Path file = Paths.get("stubs/resources", path.substring(RESOURCES.length()));
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = URLConnection.guessContentTypeFromName(file.toString());
            }
        } else if (path.startsWith(API) && ex.getRequestMethod().equals("POST")) {
            String result = answer(path.substring(API.length()), form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (result != null)
                body = ("{\"result\":\"" + result + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** The result code of one call, or null for a call that it doesn't know. */
    private synchronized String answer(String call, Map<String, String> f) {
        if (!List.of("setGroupChatNoAll", "dissolveGroup", "outGroup", "setGroupReport").contains(call))
            return null;
        if (f.get("userToken") == null)
            return "-1";
        User u = users.get(f.get("userToken"));
        if (u == null)
            return "-103";
        if (u.frozen)
            return "-102";
        long groupIdx;
        try {
            groupIdx = Long.parseLong(f.get("groupIdx"));
        } catch (NumberFormatException e) {
            return "-1";
        }
        Group g = groups.get(groupIdx);
        if (g == null || !g.members.contains(u.idx) || !String.valueOf(g.type).equals(f.get("chatType")))
            return "-1";
        switch (call) {
            case "setGroupChatNoAll":
                cleared.add(groupIdx);
                return "1";
            case "dissolveGroup":
                if (g.maker != u.idx)
                    return "-1";
                groups.remove(groupIdx);
                return "1";
            case "outGroup":
                if (g.maker == u.idx)
                    return "-1";
                g.members.remove(u.idx);
                return "1";
            default:
                String reason = f.get("content");
                if (reason == null || reason.trim().isEmpty())
                    return "-1";
                reports.add(groupIdx + ":" + reason);
                return "1";
        }
    }
}
