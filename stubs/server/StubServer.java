// A stand-in for the app's server, written from the app's own calls (../shared/api.md): an in-memory
// store behind a small HTTP/1.1 server, for tests and local runs. It speaks HTTP itself on a plain
// ServerSocket because a rejected form must answer with the status line
// "HTTP/1.1 422 Data Validation Failed.", which the JDK and NanoHTTPD servers cannot send.
package server;

import com.google.gson.*;

import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=UTF-8";
    private static final Pattern TAG = Pattern.compile("#(\\w+)", Pattern.UNICODE_CHARACTER_CLASS);
    private static final String[] BANK = {"swift_code", "bank_name", "account_name", "account_no", "country"};

    private final ServerSocket socket;
    private final SecureRandom random = new SecureRandom();

    // The store. Users are objects; every other table is a list of JSON rows in id order.
    private final List<User> users = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>(), facebook = new HashMap<>(), seq = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> catalogs = new ArrayList<>(), posts = new ArrayList<>(), images = new ArrayList<>(),
            likes = new ArrayList<>(), comments = new ArrayList<>(), gifts = new ArrayList<>(), follows = new ArrayList<>(),
            threads = new ArrayList<>(), chats = new ArrayList<>(), withdraws = new ArrayList<>(), complains = new ArrayList<>();

    private static class User {
        int id, credit, point;
        String email = "", password = "", name = "", username = "", summary = "", avatar = "", cover = "";
        JsonObject bank, paypal;
    }

    private static class Req {
        String method, path, token;
        User me;
        final Map<String, String> headers = new HashMap<>(), p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }
    }

    private record Resp(int code, String type, byte[] body, Map<String, String> headers) {}

    @SuppressWarnings("serial")
    private static class Fail extends RuntimeException {
        final Resp resp;

        Fail(Resp resp) {
            super(null, null, false, false);
            this.resp = resp;
        }
    }

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("catalogs.json")) {
            for (JsonElement e : new JsonParser().parse(new InputStreamReader(in, UTF_8)).getAsJsonArray())
                catalogs.add(e.getAsJsonObject());
        }
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread t = new Thread(this::accept, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public synchronized void addCredit(String email, int coins) {
        users.stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no account " + email)).credit += coins;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void accept() {
        while (true) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "stub-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(30_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null || line.isBlank()) return;
            String[] rl = line.split(" ");
            Req r = new Req();
            r.method = rl[0].toUpperCase();
            String target = rl.length > 1 ? rl[1] : "/";
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(r.headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(ISO_8859_1));
                out.flush();
            }
            // Only Content-Length bodies are read; a chunked request body, which HTTP/1.1 servers
            // accept, is left unread.
            byte[] body = in.readNBytes(Integer.parseInt(r.headers.getOrDefault("content-length", "0").trim()));
            int q = target.indexOf('?');
            r.path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+|/+$", "");
            if (q >= 0) form(target.substring(q + 1), null, r.p);
            body(r, body);
            Resp resp;
            synchronized (this) {
                try {
                    resp = route(r);
                } catch (Fail f) {
                    resp = f.resp;
                } catch (RuntimeException e) {
                    resp = fail(500, String.valueOf(e)).resp;
                }
            }
            StringBuilder h = new StringBuilder("HTTP/1.1 " + resp.code + " " + reason(resp.code) + "\r\n");
            if (resp.body != null)
                h.append("Content-Type: ").append(resp.type).append("\r\nContent-Length: ").append(resp.body.length).append("\r\n");
            resp.headers.forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
            out.write(h.append("Connection: close\r\n\r\n").toString().getBytes(ISO_8859_1));
            if (resp.body != null) out.write(resp.body);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') b.write(c);
        if (c == -1 && b.size() == 0) return null;
        return b.toString(ISO_8859_1).replaceAll("\r$", "");
    }

    private static void body(Req r, byte[] body) {
        String type = r.headers.getOrDefault("content-type", "");
        String boundary = match(type, "boundary=\"?([^\";]+)");
        if (boundary != null) multipart(r, body, boundary);
        else if (body.length > 0) {
            String cs = match(type, "charset=\"?([\\w.:-]+)");
            form(new String(body, ISO_8859_1), cs != null && Charset.isSupported(cs) ? Charset.forName(cs) : null, r.p);
        }
    }

    private static void form(String s, Charset cs, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int e = pair.indexOf('=');
            into.put(unescape(e < 0 ? pair : pair.substring(0, e), cs), e < 0 ? "" : unescape(pair.substring(e + 1), cs));
        }
    }

    /** Percent-decoding; without a declared charset UTF-8 is tried first, then ISO-8859-1 (HttpClient's default). */
    private static String unescape(String s, Charset cs) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && HexFormat.isHexDigit(s.charAt(i + 1)) && HexFormat.isHexDigit(s.charAt(i + 2))) {
                b.write(HexFormat.fromHexDigits(s, i + 1, i + 3));
                i += 2;
            } else b.write(c == '+' ? ' ' : c);
        }
        if (cs != null) return b.toString(cs);
        try {
            return UTF_8.newDecoder().decode(ByteBuffer.wrap(b.toByteArray())).toString();
        } catch (CharacterCodingException e) {
            return b.toString(ISO_8859_1);
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1), blank = "\r\n\r\n".getBytes(ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start);
            if (next < 0 || start > next) return;
            int headEnd = indexOf(body, blank, start);
            if (headEnd < 0 || headEnd > next) return;
            String head = new String(body, start, headEnd - start, ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = match(head, "\\bname=\"([^\"]*)\""), file = match(head, "filename=\"([^\"]*)\"");
            if (name != null && file != null) r.files.put(name, content);
            else if (name != null) r.p.put(name, new String(content, UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String match(String s, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static String reason(int code) {
        return switch (code) {
            case 200 -> "OK";
            case 201 -> "Created";
            case 204 -> "No Content";
            case 400 -> "Bad Request";
            case 401 -> "Unauthorized";
            case 403 -> "Forbidden";
            case 404 -> "Not Found";
            case 422 -> "Data Validation Failed.";
            default -> "Internal Server Error";
        };
    }

    private static Resp json(int code, JsonElement body) {
        return new Resp(code, JSON, GSON.toJson(body).getBytes(UTF_8), Map.of());
    }

    private static Fail fail(int code, String message) {
        return new Fail(json(code, obj("name", reason(code), "message", message, "code", 0, "status", code)));
    }

    private static Fail invalid(String field, String message) {
        JsonArray a = new JsonArray();
        a.add(obj("field", field, "message", message));
        return new Fail(json(422, a));
    }

    /** A list answer: per-page / page paging with Yii's pagination headers; no per-page means one page of all rows. */
    private static <T> Resp list(Req r, List<T> rows, Function<T, JsonElement> f) {
        // Yii's serializer also sends current-page and per-page headers, uses 20 rows when
        // per-page is missing and moves a page past the end back to the last one; this list does
        // none of that.
        int total = rows.size(), per = num(r.p("per-page"), 0), page = Math.max(1, num(r.p("page"), 1));
        if (per <= 0) per = Math.max(total, 1);
        JsonArray a = new JsonArray();
        rows.stream().skip((long) (page - 1) * per).limit(per).map(f).forEach(a::add);
        return new Resp(200, JSON, GSON.toJson(a).getBytes(UTF_8), Map.of(
                "X-Pagination-Page-Count", String.valueOf((total + per - 1) / per), "X-Pagination-Total-Count", String.valueOf(total)));
    }

    // ---- routes ----

    private Resp route(Req r) {
        String path = r.path;
        if (path.startsWith("uploads/") && r.method.equals("GET") && files.containsKey(path)) {
            byte[] b = files.get(path);
            return new Resp(200, mime(b), b, Map.of());
        }
        if (path.equals("api/oauth2/token") && r.method.equals("POST")) return token(r);
        if (path.equals("user/register")) return register(r);
        if (path.equals("user/bank") || path.equals("user/paypal")) return account(r, path.substring(5));
        if (path.startsWith("api/v1/")) {
            if ((r.me = who(r)) == null) throw fail(401, "Your request was made with invalid credentials.");
            String[] s = path.substring(7).split("/");
            if (s.length <= 2) return api(r, s[0], s.length > 1 ? s[1] : null, expand(r));
        }
        throw fail(404, "Page not found.");
    }

    private Resp api(Req r, String res, String id, Set<String> ex) {
        User me = r.me;
        String mine = String.valueOf(me.id);
        return switch (r.method + " " + res + (id == null ? "" : "/*")) {
            case "GET users" -> list(r, List.of(me), u -> userJson(u, me, ex));
            case "PUT users/*" -> updateUser(r, id, ex);
            case "GET profiles" -> {
                String q = search(r, "search[username]");
                Set<String> ids = Arrays.stream(r.p("filter[ids]").split(",")).map(String::trim).collect(Collectors.toSet());
                yield list(r, users.stream().filter(u -> u.username.toLowerCase().contains(q)
                        && (!r.p.containsKey("filter[ids]") || ids.contains(String.valueOf(u.id)))).toList(), u -> profileJson(u, me));
            }
            case "GET profiles/*" -> json(200, profileJson(found(user(id)), me));
            case "GET posts" -> list(r, newest(find(posts, "user_id", me.id)), p -> postJson(p, ex, me));
            case "POST posts" -> {
                JsonObject p = add(posts, obj("id", next("posts"), "user_id", me.id, "description", r.p("description"), "created_at", now()));
                yield json(201, postJson(p, ex, me));
            }
            case "POST post-images" -> {
                JsonObject post = one(posts, "id", need(r, "post_id"));
                if (post == null || !str(post, "user_id").equals(mine)) throw invalid("post_id", "Post is invalid.");
                byte[] data = image(r, "content");
                if (data == null || data.length == 0) throw invalid("content", "Content cannot be blank.");
                int n = next("images");
                yield json(201, add(images, obj("id", n, "post_id", post.get("id"), "created_at", now(),
                        "url", store("post-" + n, data), "thumb", store("post-" + n + "-thumb", data))));
            }
            case "GET feeds" -> {
                String uid = r.p("filter[user_id]").trim(), tag = r.p("filter[tag]").trim().replaceFirst("^#", "").toLowerCase();
                yield list(r, newest(posts).stream().filter(p -> (uid.isEmpty() || str(p, "user_id").equals(uid))
                        && (tag.isEmpty() || tags(str(p, "description")).contains(tag))).toList(), p -> postJson(p, ex, me));
            }
            case "GET feeds/*" -> json(200, postJson(found(one(posts, "id", id)), ex, me));
            case "POST likes" -> {
                JsonObject post = one(posts, "id", need(r, "post_id"));
                if (post == null) throw invalid("post_id", "Post is invalid.");
                JsonObject old = likes.stream().filter(l -> str(l, "user_id").equals(mine) && str(l, "post_id").equals(str(post, "id"))).findFirst().orElse(null);
                yield old != null ? json(200, old) : json(201, add(likes, obj("user_id", me.id, "post_id", post.get("id"), "created_at", now())));
            }
            case "DELETE likes/*" -> {
                likes.removeIf(l -> str(l, "user_id").equals(mine) && str(l, "post_id").equals(id));
                yield new Resp(204, null, null, Map.of());
            }
            case "POST comments" -> {
                JsonObject post = one(posts, "id", need(r, "post_id"));
                if (post == null) throw invalid("post_id", "Post is invalid.");
                if (r.p("content").isBlank()) throw invalid("content", "Content cannot be blank.");
                yield json(201, add(comments, obj("id", next("comments"), "post_id", post.get("id"), "user_id", me.id,
                        "content", r.p("content"), "created_at", now())));
            }
            case "GET follows" -> {
                String fr = r.p("filter[follower_id]").trim(), fg = r.p("filter[following_id]").trim();
                String dir = fr.isEmpty() && fg.isEmpty() && r.p("filter[direction]").isEmpty() ? "following" : r.p("filter[direction]");
                yield list(r, follows.stream().filter(f -> (!dir.equals("follower") || str(f, "following_id").equals(mine))
                        && (!dir.equals("following") || str(f, "follower_id").equals(mine))
                        && (fr.isEmpty() || str(f, "follower_id").equals(fr))
                        && (fg.isEmpty() || str(f, "following_id").equals(fg))).toList(), f -> followJson(f, ex, me));
            }
            case "POST follows" -> {
                User other = user(String.valueOf(need(r, "following_id")));
                if (other == null || other == me) throw invalid("following_id", "Following is invalid.");
                JsonObject old = followOf(me, other);
                yield old != null ? json(200, followJson(old, ex, me)) : json(201, followJson(add(follows, obj("id", next("follows"),
                        "follower_id", me.id, "following_id", other.id, "created_at", now())), ex, me));
            }
            case "DELETE follows/*" -> {
                JsonObject f = one(follows, "id", id);
                if (f == null || !str(f, "follower_id").equals(mine)) throw fail(404, "Object not found: " + id);
                follows.remove(f);
                yield new Resp(204, null, null, Map.of());
            }
            case "GET explores" -> explores(r, me);
            case "GET threads" -> list(r, threads.stream().filter(t -> inThread(t, me))
                    .sorted(Comparator.comparingInt((JsonObject t) -> -t.get("act").getAsInt())).toList(), t -> threadJson(t, ex, me));
            case "POST threads" -> {
                User other = user(String.valueOf(need(r, "recipient_id")));
                if (other == null || other == me) throw invalid("recipient_id", "Recipient is invalid.");
                JsonObject old = threads.stream().filter(t -> inThread(t, me) && inThread(t, other)).findFirst().orElse(null);
                yield old != null ? json(200, threadJson(old, ex, me)) : json(201, threadJson(add(threads, obj("thread_id", next("threads"),
                        "created_at", now(), "a", me.id, "b", other.id, "act", next("activity"))), ex, me));
            }
            case "GET chats" -> {
                String tid = r.p("filter[thread_id]").trim();
                JsonObject t = one(threads, "thread_id", tid);
                if (!tid.isEmpty() && t != null && !inThread(t, me)) throw fail(403, "You are not a participant of this thread.");
                yield list(r, chats.stream().filter(c -> (tid.isEmpty() || str(c, "thread_id").equals(tid))
                        && inThread(one(threads, "thread_id", str(c, "thread_id")), me)).toList(), c -> c);
            }
            case "POST chats" -> {
                JsonObject t = one(threads, "thread_id", need(r, "thread_id"));
                if (t == null) throw invalid("thread_id", "Thread is invalid.");
                if (!inThread(t, me)) throw fail(403, "You are not a participant of this thread.");
                if (r.p("content").isEmpty()) throw invalid("content", "Content cannot be blank.");
                t.addProperty("act", next("activity"));
                yield json(201, add(chats, obj("id", next("chats"), "thread_id", t.get("thread_id"), "user_id", me.id,
                        "content", r.p("content"), "created_at", now())));
            }
            case "GET catalogs" -> list(r, catalogs, c -> c);
            case "POST gifts" -> gift(r, me);
            case "POST withdraws" -> {
                int type = num(r.p("account_type"), -1), point;
                if (!(type == 0 && me.bank != null || type == 1 && me.paypal != null))
                    throw invalid("account_type", "That account is not saved.");
                try {
                    point = new BigDecimal(r.p("point").trim()).intValueExact();
                } catch (ArithmeticException | NumberFormatException e) {
                    throw invalid("point", "Point must be a whole number.");
                }
                if (point <= 0 || point > me.point) throw invalid("point", "Point must be between 1 and your balance " + me.point + ".");
                me.point -= point;
                yield json(201, add(withdraws, obj("id", next("withdraws"), "user_id", me.id, "point", point,
                        "account_type", type, "created_at", now())));
            }
            case "POST complains" -> {
                JsonObject post = one(posts, "id", need(r, "post_id"));
                if (post == null) throw invalid("post_id", "Post is invalid.");
                int why = need(r, "reason");
                if (why < 0 || why > 3) throw invalid("reason", "Reason is invalid.");
                yield json(201, add(complains, obj("id", next("complains"), "user_id", me.id, "post_id", post.get("id"),
                        "reason", why, "created_at", now())));
            }
            default -> throw fail(404, "Page not found.");
        };
    }

    private Resp token(Req r) {
        User u;
        switch (r.p("grant_type")) {
            case "password" -> u = users.stream().filter(x -> !x.email.isEmpty() && x.email.equalsIgnoreCase(r.p("username").trim())
                    && x.password.equals(r.p("password"))).findFirst().orElseThrow(() -> fail(401, "The user credentials were incorrect."));
            case "facebook_token" -> {
                String fb = r.p("access_token").trim();
                if (fb.isEmpty()) throw fail(401, "The Facebook token is missing.");
                Integer id = facebook.get(fb);
                u = id == null ? newUser() : user(String.valueOf(id));
                facebook.put(fb, u.id);
            }
            default -> throw fail(400, "The grant type is unsupported.");
        }
        byte[] b = new byte[20];
        random.nextBytes(b);
        String t = HexFormat.of().formatHex(b);
        // expires_in promises 86400 seconds, but tokens here stay valid until the server stops.
        tokens.put(t, u.id);
        return json(200, obj("access_token", t, "token_type", "Bearer", "expires_in", 86400));
    }

    private Resp updateUser(Req r, String id, Set<String> ex) {
        User me = r.me;
        if (!id.equals(String.valueOf(me.id))) throw fail(403, "You can only update your own account.");
        String name = r.p.get("username");
        if (name != null && name.isBlank()) throw invalid("username", "Username cannot be blank.");
        if (name != null && users.stream().anyMatch(u -> u != me && u.username.equalsIgnoreCase(name.trim())))
            throw invalid("username", "Username \"" + name.trim() + "\" has already been taken.");
        byte[] avatar = image(r, "avatar"), cover = image(r, "cover");
        if (name != null) me.username = name.trim();
        if (r.p.containsKey("name")) me.name = r.p("name");
        if (r.p.containsKey("summary")) me.summary = r.p("summary");
        if (avatar != null) me.avatar = store("avatar-" + next("files"), avatar);
        if (cover != null) me.cover = store("cover-" + next("files"), cover);
        return json(200, userJson(me, me, ex));
    }

    private Resp explores(Req r, User me) {
        switch (r.p("topic")) {
            case "tag" -> {
                String q = search(r, "search[tag]").replaceFirst("^#", "");
                Map<String, Integer> counts = new TreeMap<>();
                for (JsonObject p : posts) for (String t : tags(str(p, "description"))) counts.merge(t, 1, Integer::sum);
                return list(r, counts.entrySet().stream().filter(e -> e.getKey().contains(q))
                        .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).toList(),
                        e -> obj("tag", e.getKey(), "count", e.getValue()));
            }
            case "user-follower" -> {
                String q = search(r, "search[username]");
                return list(r, users.stream().filter(u -> u.username.toLowerCase().contains(q))
                        .sorted(Comparator.comparingInt((User u) -> -followers(u)).thenComparingInt(u -> u.id)).toList(), u -> {
                    JsonObject o = profileJson(u, me);
                    o.addProperty("count", followers(u));
                    return o;
                });
            }
            default -> throw invalid("topic", "Topic must be tag or user-follower.");
        }
    }

    private Resp gift(Req r, User me) {
        JsonObject c = one(catalogs, "id", need(r, "catalog_id"));
        if (c == null) throw invalid("catalog_id", "Catalog is invalid.");
        User to = user(String.valueOf(need(r, "recipient_id")));
        if (to == null || to == me) throw invalid("recipient_id", "Recipient is invalid.");
        JsonObject post = r.p("post_id").isBlank() ? null : one(posts, "id", need(r, "post_id"));
        if (!r.p("post_id").isBlank() && post == null) throw invalid("post_id", "Post is invalid.");
        int credit = c.get("credit").getAsInt();
        if (me.credit < credit) throw invalid("credit", "You have " + me.credit + " coins; this gift needs " + credit + ".");
        me.credit -= credit;
        to.point += credit;
        return json(201, add(gifts, obj("id", next("gifts"), "post_id", post == null ? null : post.get("id"), "sender_id", me.id,
                "recipient_id", to.id, "catalog_id", c.get("id"), "credit", credit, "point", credit, "is_claimed", 1, "created_at", now())));
    }

    // ---- HTML pages ----

    private Resp register(Req r) {
        String[] fields = {"email", "username", "password"};
        if (!r.method.equals("POST")) return page(200, "Register", form("user/register", null, null, fields, Map.of()));
        String email = r.p("email").trim(), name = r.p("username").trim(), password = r.p("password");
        String err = !email.matches("[^@\\s]+@[^@\\s]+") ? "Email is not a valid email address."
                : users.stream().anyMatch(u -> u.email.equalsIgnoreCase(email)) ? "Email \"" + email + "\" has already been taken."
                : name.isEmpty() ? "Username cannot be blank."
                : users.stream().anyMatch(u -> u.username.equalsIgnoreCase(name)) ? "Username \"" + name + "\" has already been taken."
                : password.isEmpty() ? "Password cannot be blank." : null;
        if (err != null) return page(422, "Register", form("user/register", err, null, fields, Map.of("email", email, "username", name)));
        User u = newUser();
        u.email = email;
        u.username = name;
        u.password = password;
        return page(200, "Registered", "<p>Account " + esc(email) + " created. You can sign in now.</p>");
    }

    private Resp account(Req r, String kind) {
        User me = who(r);
        String title = kind.equals("bank") ? "Bank account" : "PayPal";
        if (me == null) return page(401, "Unauthorized", "<p>Unauthorized: sign in first.</p>");
        String[] fields = kind.equals("bank") ? BANK : new String[] {"email"};
        JsonObject saved = kind.equals("bank") ? me.bank : me.paypal;
        Map<String, String> values = new HashMap<>();
        for (String f : fields) values.put(f, r.method.equals("POST") ? r.p(f).trim() : saved == null ? "" : str(saved, f));
        if (!r.method.equals("POST")) return page(200, title, form("user/" + kind, null, r.token, fields, values));
        String err = null;
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (values.get(f).isEmpty() && err == null) err = f + " cannot be blank.";
            o.addProperty(f, values.get(f));
        }
        if (err == null && kind.equals("paypal") && !values.get("email").matches("[^@\\s]+@[^@\\s]+")) err = "email is not a valid email address.";
        if (err != null) return page(422, title, form("user/" + kind, err, r.token, fields, values));
        if (kind.equals("bank")) me.bank = o;
        else me.paypal = o;
        return page(200, title, "<p>Saved.</p>");
    }

    private static Resp page(int code, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Resp(code, "text/html; charset=UTF-8", html.getBytes(UTF_8), Map.of());
    }

    private static String form(String action, String error, String token, String[] fields, Map<String, String> values) {
        StringBuilder b = new StringBuilder(error == null ? "" : "<p class=\"error\">" + esc(error) + "</p>");
        b.append("<form method=\"post\" action=\"/").append(action).append("\">");
        // A WebView sends the Authorization header only with the first load, so the form carries the token.
        if (token != null) b.append("<input type=\"hidden\" name=\"access-token\" value=\"").append(esc(token)).append("\">");
        for (String f : fields)
            b.append("<p><label>").append(f).append(" <input name=\"").append(f).append("\" type=\"")
                    .append(f.equals("password") ? "password" : "text").append("\" value=\"")
                    .append(esc(values.getOrDefault(f, ""))).append("\"></label></p>");
        return b.append("<p><button type=\"submit\">Save</button></p></form>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- store helpers and JSON views ----

    private User who(Req r) {
        String h = r.headers.getOrDefault("authorization", "");
        r.token = h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : r.p("access-token");
        Integer id = tokens.get(r.token);
        return id == null ? null : user(String.valueOf(id));
    }

    private User newUser() {
        User u = new User();
        u.id = users.size() + 1;
        users.add(u);
        return u;
    }

    private User user(String id) {
        return users.stream().filter(u -> String.valueOf(u.id).equals(id.trim())).findFirst().orElse(null);
    }

    private int next(String table) {
        return seq.merge(table, 1, Integer::sum);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject add(List<JsonObject> table, JsonObject row) {
        table.add(row);
        return row;
    }

    private static <T> T found(T x) {
        if (x == null) throw fail(404, "Object not found.");
        return x;
    }

    private static JsonObject one(List<JsonObject> table, String key, Object value) {
        return table.stream().filter(o -> str(o, key).equals(String.valueOf(value).trim())).findFirst().orElse(null);
    }

    private static List<JsonObject> find(List<JsonObject> table, String key, Object value) {
        return table.stream().filter(o -> str(o, key).equals(String.valueOf(value))).toList();
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> l = new ArrayList<>(rows);
        Collections.reverse(l);
        return l;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static int need(Req r, String key) {
        try {
            return Integer.parseInt(r.p(key).trim());
        } catch (NumberFormatException e) {
            throw invalid(key, key + " must be an integer.");
        }
    }

    private static String search(Req r, String key) {
        return r.p(key).trim().toLowerCase();
    }

    private static Set<String> expand(Req r) {
        return Arrays.stream(r.p("expand").split(",")).map(String::trim).collect(Collectors.toSet());
    }

    private static Set<String> tags(String text) {
        Set<String> s = new LinkedHashSet<>();
        for (Matcher m = TAG.matcher(text); m.find(); ) s.add(m.group(1).toLowerCase());
        return s;
    }

    /** An uploaded or Base64 image: a file part, or a Base64 field ("" or absent: null). */
    private static byte[] image(Req r, String key) {
        if (r.files.containsKey(key)) return r.files.get(key);
        String s = r.p(key).trim().replaceFirst("^data:[^,]*,", "");
        if (s.isEmpty()) return null;
        try {
            byte[] b = Base64.getMimeDecoder().decode(s);
            if (b.length > 0) return b;
        } catch (IllegalArgumentException ignored) {
        }
        throw invalid(key, key + " is not a valid Base64 image.");
    }

    private String store(String name, byte[] data) {
        String m = mime(data), path = "uploads/" + name + (m.endsWith("png") ? ".png" : m.endsWith("jpeg") ? ".jpg" : m.endsWith("gif") ? ".gif" : "");
        files.put(path, data);
        return url() + path;
    }

    private static String mime(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return "application/octet-stream";
    }

    private static boolean inThread(JsonObject t, User u) {
        return t != null && (t.get("a").getAsInt() == u.id || t.get("b").getAsInt() == u.id);
    }

    private JsonObject followOf(User from, User to) {
        return follows.stream().filter(f -> f.get("follower_id").getAsInt() == from.id && f.get("following_id").getAsInt() == to.id)
                .findFirst().orElse(null);
    }

    private int followers(User u) {
        return find(follows, "following_id", u.id).size();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement e) o.add(k, e);
            else if (v instanceof Number n) o.addProperty(k, n);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonObject copy(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) c.add(k, o.get(k));
        return c;
    }

    private static JsonArray arr(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    private JsonObject profileJson(User u, User me) {
        JsonObject f = followOf(me, u);
        return obj("id", u.id, "email", u.email, "name", u.name, "username", u.username, "summary", u.summary,
                "avatar", u.avatar, "cover", u.cover, "follow_id", f == null ? "0" : str(f, "id"));
    }

    private JsonObject userJson(User u, User me, Set<String> ex) {
        JsonObject o = profileJson(u, me);
        o.addProperty("credit", u.credit);
        o.addProperty("point", u.point);
        if (ex.contains("bank")) o.add("bank", u.bank == null ? JsonNull.INSTANCE : u.bank);
        if (ex.contains("paypal")) o.add("paypal", u.paypal == null ? JsonNull.INSTANCE : u.paypal);
        return o;
    }

    private JsonObject postJson(JsonObject p, Set<String> ex, User me) {
        int id = p.get("id").getAsInt();
        JsonObject o = copy(p, "id", "user_id", "description", "created_at");
        o.addProperty("total_like", find(likes, "post_id", id).size());
        o.addProperty("total_comment", find(comments, "post_id", id).size());
        o.addProperty("total_gift", find(gifts, "post_id", id).size());
        if (ex.contains("images")) o.add("images", arr(find(images, "post_id", id)));
        if (ex.contains("likes")) o.add("likes", arr(find(likes, "post_id", id)));
        if (ex.contains("comments")) o.add("comments", arr(find(comments, "post_id", id)));
        if (ex.contains("gifts")) o.add("gifts", arr(find(gifts, "post_id", id)));
        if (ex.contains("profile")) o.add("profile", profileJson(user(str(p, "user_id")), me));
        return o;
    }

    private JsonObject followJson(JsonObject f, Set<String> ex, User me) {
        JsonObject o = copy(f, "id", "follower_id", "following_id", "created_at");
        if (ex.contains("follower")) o.add("follower", profileJson(user(str(f, "follower_id")), me));
        if (ex.contains("following")) o.add("following", profileJson(user(str(f, "following_id")), me));
        return o;
    }

    private JsonObject threadJson(JsonObject t, Set<String> ex, User me) {
        JsonObject o = copy(t, "thread_id", "created_at");
        if (ex.contains("profiles")) o.add("profiles", arr(List.of(profileJson(user(str(t, "a")), me), profileJson(user(str(t, "b")), me))));
        if (ex.contains("stats")) {
            List<JsonObject> cs = find(chats, "thread_id", str(t, "thread_id"));
            o.add("last_chat", cs.isEmpty() ? JsonNull.INSTANCE : cs.get(cs.size() - 1));
        }
        return o;
    }
}
