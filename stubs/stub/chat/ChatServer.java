package stub.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stands in for the chat (IM) server the app's IMClient talks to. One JSON object per line each way:
 * the client logs in with {"type":"login","sid":...} and is answered {"type":"login","ok":true,"uid":N}
 * (or ok false, and the socket closes); {"type":"send","message":{"to":N,"text":...}} is stored with
 * the sender, an id and the time, handed back to the sender and to the recipient as
 * {"type":"message","message":{...}}. A recipient who is not connected gets it when it next logs in.
 * Nothing answers on its own. The sid check is given by whoever starts the server (the stub backend's
 * sessions); it returns the user id of a valid sid, else null.
 */
public final class ChatServer implements Closeable {
    private final Gson gson = new Gson();
    private final ServerSocket server;
    private final Function<String, Long> sidCheck;
    private final Map<Long, PrintWriter> online = new HashMap<>();
    private final Map<Long, ArrayDeque<JsonObject>> pending = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();

    public ChatServer(int port, Function<String, Long> sidCheck) throws IOException {
        this.sidCheck = sidCheck;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "chat-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** In-process start on a free loopback port. */
    public static ChatServer start(Function<String, Long> sidCheck) throws IOException {
        return new ChatServer(0, sidCheck);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Every message stored so far, in order. */
    public synchronized List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "chat-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Long uid = null;
        PrintWriter out = null;
        try (Socket socket = s;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject frame = gson.fromJson(line, JsonObject.class);
                String type = frame.has("type") ? frame.get("type").getAsString() : "";
                if (uid == null) {
                    String sid = frame.has("sid") && !frame.get("sid").isJsonNull() ? frame.get("sid").getAsString() : null;
                    uid = "login".equals(type) && sid != null ? sidCheck.apply(sid) : null;
                    JsonObject reply = frame("login", null);
                    reply.addProperty("ok", uid != null);
                    if (uid == null) {
                        out.println(reply);
                        return;
                    }
                    reply.addProperty("uid", uid);
                    login(uid, out, reply);
                } else if ("send".equals(type) && frame.has("message")) {
                    send(uid, frame.getAsJsonObject("message"));
                }
            }
        } catch (Exception e) {
            // the client went away or sent something unreadable: drop it
        } finally {
            if (uid != null) logout(uid, out);
        }
    }

    private synchronized void login(long uid, PrintWriter out, JsonObject reply) {
        PrintWriter old = online.put(uid, out);
        if (old != null) old.close();
        out.println(reply);
        ArrayDeque<JsonObject> queue = pending.remove(uid);
        while (queue != null && !queue.isEmpty()) out.println(frame("message", queue.poll()));
    }

    private synchronized void logout(long uid, PrintWriter out) {
        online.remove(uid, out);
    }

    private synchronized void send(long from, JsonObject message) {
        long to = message.get("to").getAsLong();
        message.addProperty("id", messages.size() + 1L);
        message.addProperty("from", from);
        message.addProperty("time", System.currentTimeMillis());
        messages.add(message);
        PrintWriter sender = online.get(from);
        if (sender != null) sender.println(frame("message", message));
        PrintWriter recipient = online.get(to);
        if (recipient != null && to != from) {
            recipient.println(frame("message", message));
        } else if (to != from) {
            pending.computeIfAbsent(to, k -> new ArrayDeque<>()).add(message);
        }
    }

    private static JsonObject frame(String type, JsonObject message) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", type);
        if (message != null) frame.add("message", message);
        return frame;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    /**
     * Starts alone on the port of the setting find.chatHost (host:port, default 127.0.0.1:8081); the sids it
     * accepts come from find.chatSids ("sid=uid,..."). The stub backend starts it with its own sessions.
     */
    public static void main(String[] args) throws Exception {
        String host = System.getProperty("find.chatHost", "127.0.0.1:8081");
        Map<String, Long> sids = new HashMap<>();
        for (String pair : System.getProperty("find.chatSids", "").split(",")) {
            String[] kv = pair.split("=");
            if (kv.length == 2) sids.put(kv[0].trim(), Long.parseLong(kv[1].trim()));
        }
        ChatServer server = new ChatServer(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)), sids::get);
        System.out.println("chat server on " + host);
        Thread.currentThread().join();
    }
}
