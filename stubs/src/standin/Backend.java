/*
 * handle splits the path into segments, decodes the query, parses any JSON object body and finds
 * the caller by session token; route tries its patterns in order through is, which fills args with
 * the segments under each star, so the first match wins. A thrown Fail answers with its status and
 * an error object, wrapped in an array for multipart uploads; any other exception answers 400. The
 * constructor sets me to each seed post's author and builds it through createPost, so seeds meet
 * the same checks as live posts. The per-request fields are shared between calls and rely on
 * handle being synchronized.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * The stand-in API's state and routes (see ApiServer): users, sessions, topics, posts, comments, votes,
 * follows, pins, notifications and uploads, all in memory. Every call runs under one lock.
 */
final class Backend {

    static final class Reply {
        final int status;
        final JsonElement body;
        Reply(int status, JsonElement body) { this.status = status; this.body = body; }
    }

    static final class Fail extends RuntimeException {
        final int status;
        final String name;
        Fail(int status, String name, String message) { super(message); this.status = status; this.name = name; }
    }

    static final class U {
        int id, role = 3;
        String handle, name, email, password, method = "email", activation, bio = "", location = "", website = "",
                fb = "", tw = "", ig = "", yt = "", picture = "";
        JsonObject cover, prefs = o("email_new_comments", true, "email_comment_replies", true, "email_newsletter", true,
                "email_updates", true, "notify_post_upvotes", true);
        long joined = System.currentTimeMillis();
        final Set<Integer> following = new LinkedHashSet<>(), topics = new LinkedHashSet<>(), pinUsers = new LinkedHashSet<>(),
                pinTopics = new LinkedHashSet<>(), postUp = new LinkedHashSet<>(), postFlag = new LinkedHashSet<>(),
                comUp = new LinkedHashSet<>(), comDown = new LinkedHashSet<>(), comFlag = new LinkedHashSet<>();
        final Map<String, String> links = new HashMap<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
    }

    static final class T {
        int id, section, creator;
        String title, cover, rules = "";
        boolean editorialOnly;
        long created;
        final Set<String> cats = new HashSet<>();
        final Set<Integer> members = new LinkedHashSet<>(), mods = new LinkedHashSet<>();
    }

    static final class P {
        int id, author, score, comments, boost;
        String handle, title, type, layout = "Regular", status;
        List<Integer> topics = new ArrayList<>();
        JsonArray content = new JsonArray(), cardImages = new JsonArray();
        JsonObject image, embed;
        Long manufacturer;
        long date = System.currentTimeMillis();
        boolean editorial, hidden;
    }

    static final class C {
        int id, parent, author, post, score, nest;
        String thread, content;
        JsonObject image;
        JsonArray mentions = new JsonArray();
        long date = System.currentTimeMillis();
        boolean deleted;
    }

    static final class N {
        String id, type, link, message;
        int recipient, post;
        JsonObject payload;
        long ts = System.currentTimeMillis();
        boolean read;
        int combo = 1;
    }

    static final int PAGE = 20;
    static final String CDN = "https://cdn.motorfeed.example/image";
    final Map<Integer, U> users = new LinkedHashMap<>();
    final Map<Integer, T> topics = new LinkedHashMap<>();
    final Map<Integer, P> posts = new LinkedHashMap<>();
    final Map<Integer, C> comments = new LinkedHashMap<>();
    final List<N> notifs = new ArrayList<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, JsonObject> sessionInfo = new HashMap<>();
    final Map<Long, String> makers = new LinkedHashMap<>();
    final Map<String, byte[][]> uploads = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    int nextUser = 1, nextPost = 1001, nextComment = 1, nextNotif = 1, nextTopic = 100001;

    // request state (handled under the lock, one request at a time)
    String method;
    String[] seg;
    Map<String, String> query;
    JsonObject body;
    U me;
    String token;
    final List<String> args = new ArrayList<>();

    Backend(Reader seed) {
        JsonObject s = JsonParser.parseReader(seed).getAsJsonObject();
        for (JsonElement e : s.getAsJsonArray("topics")) {
            JsonObject j = e.getAsJsonObject();
            T t = new T();
            t.id = j.has("id") ? j.get("id").getAsInt() : nextTopic;
            nextTopic = Math.max(nextTopic, t.id + 1);
            t.title = str(j, "title");
            t.section = j.has("section") ? j.get("section").getAsInt() : 1;
            t.cover = "/image/2/100/100/5/topics/" + slug(t.title) + ".jpg";
            t.rules = j.has("rules") ? str(j, "rules") : "";
            t.editorialOnly = j.has("editorial_only") && j.get("editorial_only").getAsBoolean();
            t.created = System.currentTimeMillis() - 86400000L * (200 - topics.size());
            if (j.has("categories")) for (JsonElement c : j.getAsJsonArray("categories")) t.cats.add(c.getAsString());
            topics.put(t.id, t);
        }
        for (JsonElement e : s.getAsJsonArray("manufacturers"))
            makers.put(e.getAsJsonObject().get("id").getAsLong(), str(e.getAsJsonObject(), "name"));
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject j = e.getAsJsonObject();
            U u = newUser(str(j, "name"), str(j, "email"), str(j, "password"));
            u.role = j.has("role") ? j.get("role").getAsInt() : 3;
            u.bio = j.has("bio") ? str(j, "bio") : "";
            if (j.has("topics")) for (JsonElement t : j.getAsJsonArray("topics")) join(u, topics.get(t.getAsInt()));
            if (j.has("moderates")) for (JsonElement t : j.getAsJsonArray("moderates")) {
                T t2 = topics.get(t.getAsInt());
                if (t2.creator == 0) t2.creator = u.id; else t2.mods.add(u.id);
            }
            if (j.has("follows")) for (JsonElement f : j.getAsJsonArray("follows")) u.following.add(f.getAsInt());
        }
        long day = 0;
        for (JsonElement e : s.getAsJsonArray("posts")) {
            JsonObject j = e.getAsJsonObject();
            me = users.get(j.get("author").getAsInt());
            P p = createPost(j);
            p.date = System.currentTimeMillis() - 3600000L * (++day * 5);
            p.editorial = j.has("editorial") && j.get("editorial").getAsBoolean();
        }
        me = null;
    }

    /* ************************************************************************** plumbing */

    synchronized Reply handle(String method, String rawPath, String rawQuery, String token, String contentType, byte[] raw) {
        this.method = method;
        List<String> parts = new ArrayList<>();
        for (String p : rawPath.split("/")) if (!p.isEmpty()) parts.add(p);
        seg = parts.toArray(new String[0]);
        query = new HashMap<>();
        if (rawQuery != null) for (String kv : rawQuery.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) query.put(kv.substring(0, i), form(kv.substring(i + 1)));
        }
        this.token = token;
        me = token == null ? null : users.get(sessions.get(token));
        if (me != null && me.role == 0) me = null;
        body = new JsonObject();
        try {
            if (contentType != null && contentType.startsWith("multipart/")) return new Reply(200, upload(contentType, raw));
            String text = new String(raw, "UTF-8").trim();
            if (!text.isEmpty()) {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) body = e.getAsJsonObject();
            }
            return new Reply(200, route());
        } catch (Fail f) {
            JsonObject err = o("error", true, "name", f.name, "message", f.getMessage());
            if (contentType != null && contentType.startsWith("multipart/")) { JsonArray a = new JsonArray(); a.add(err); return new Reply(f.status, a); }
            return new Reply(f.status, err);
        } catch (Exception e) {
            return new Reply(400, o("error", true, "name", "BadRequest", "message", String.valueOf(e.getMessage())));
        }
    }

    boolean is(String spec) {
        String[] p = spec.split(" ");
        if (!p[0].equals(method)) return false;
        String[] ps = p.length > 1 ? p[1].split("/") : new String[0];
        if (ps.length != seg.length) return false;
        args.clear();
        for (int i = 0; i < ps.length; i++) {
            String s = path(seg[i]);
            if (ps[i].equals("*")) args.add(s);
            else if (!ps[i].equals(s)) return false;
        }
        return true;
    }

    String arg(int i) { return args.get(i); }
    int num(int i) { try { return Integer.parseInt(args.get(i)); } catch (NumberFormatException e) { throw new Fail(404, "NotFound", "Not found"); } }
    int q(String k, int d) { try { return query.containsKey(k) ? Integer.parseInt(query.get(k)) : d; } catch (NumberFormatException e) { return d; } }

    static String path(String s) {
        try { return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"); } catch (Exception e) { return s; }
    }

    static String form(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    /** A search term: decoded once as a path segment, then form-decoded again where it still looks encoded. */
    static String term(String decoded) {
        return decoded.contains("+") || decoded.matches(".*%[0-9a-fA-F]{2}.*") ? form(decoded) : decoded;
    }

    U auth() {
        if (me == null) throw new Fail(401, "Unauthorized", "You need to sign in");
        return me;
    }

    U active() {
        if (auth().role == 1) throw new Fail(403, "Forbidden", "Your account is not activated yet");
        return me;
    }

    boolean staff() { return me != null && (me.role == 5 || me.role == 6); }

    U user(int id) {
        U u = users.get(id);
        if (u == null || u.role == 0 && !staff()) throw new Fail(404, "NotFound", "User not found");
        return u;
    }

    U userByHandle(String h) {
        for (U u : users.values()) if (u.handle.equalsIgnoreCase(h)) return user(u.id);
        throw new Fail(404, "NotFound", "User not found");
    }

    T topic(int id) {
        T t = topics.get(id);
        if (t == null) throw new Fail(404, "NotFound", "Topic not found");
        return t;
    }

    P post(int id) {
        P p = posts.get(id);
        if (p == null || p.hidden) throw new Fail(404, "NotFound", "Post not found");
        return p;
    }

    C comment(int id) {
        C c = comments.get(id);
        if (c == null) throw new Fail(404, "NotFound", "Comment not found");
        return c;
    }

    void own(U u) {
        if (auth().id != u.id && !staff()) throw new Fail(403, "Forbidden", "Not allowed");
    }

    static String str(JsonObject j, String k) {
        return j != null && j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : null;
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonObject date(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return o("epoch", ms / 1000, "iso", f.format(new Date(ms)));
    }

    static String slug(String s) {
        String r = s.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return r.isEmpty() ? "x" : r;
    }

    String token() { return new java.math.BigInteger(130, random).toString(32); }

    static <X> JsonArray page(List<X> all, int page, int limit, java.util.function.Function<X, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < all.size() && i < page * limit; i++) a.add(f.apply(all.get(i)));
        return a;
    }

    /* ************************************************************************** JSON shapes */

    JsonObject userJson(U u, boolean full) {
        int score = 0, vehicles = 0, followers = 0;
        boolean posted = false;
        for (P p : posts.values()) if (p.author == u.id && !p.hidden) { score += p.score; posted = true; if (p.type.equals("vehicle")) vehicles++; }
        for (U x : users.values()) if (x.following.contains(u.id)) followers++;
        int done = (posted ? 1 : 0) + (u.picture.isEmpty() ? 0 : 1) + (u.bio.isEmpty() ? 0 : 1) + (u.topics.isEmpty() ? 0 : 1);
        JsonObject j = o("id", u.id, "username", u.name, "method", u.method, "bio", u.bio, "location", u.location,
                "website", u.website, "facebook_username", u.fb, "twitter_username", u.tw, "instagram_username", u.ig,
                "youtube_username", u.yt, "role", role(u.role), "score", score,
                "picture_url", u.picture.isEmpty() ? "/users/default/" + u.id + ".png" : u.picture,
                "profile_url", "/user/" + u.handle + "/", "cover_image", u.cover, "cached", true,
                "followers", followers, "following", u.following.size(), "join_date", date(u.joined),
                "vehicle_posts_count", vehicles, "name", u.name);
        if (full) {
            int unread = 0;
            for (N n : notifs) if (n.recipient == u.id && !n.read) unread++;
            List<JsonObject> ts = new ArrayList<>();
            for (int t : u.topics) ts.add(topicJson(topics.get(t)));
            List<Integer> pins = new ArrayList<>(u.pinUsers);
            pins.addAll(u.pinTopics);
            j.add("email", el(u.email));
            j.add("notification_count", el(unread));
            j.add("completion", o("percentage", done * 25, "posted", posted, "picture", !u.picture.isEmpty(), "bio", !u.bio.isEmpty(),
                    "topics", !u.topics.isEmpty(), "complete", done == 4));
            j.add("claims", o("post_upvote", u.postUp, "post_flagged", u.postFlag, "comment_upvote", u.comUp,
                    "comment_downvote", u.comDown, "comment_flagged", u.comFlag, "poll_vote", new JsonArray()));
            j.add("topics", el(ts));
            j.add("following_list", el(u.following));
            j.add("following_notifications", el(pins));
            j.add("preferences", u.prefs);
        }
        return j;
    }

    static JsonObject role(int id) {
        String[] names = {"Banned", "Public", "", "Registered", "Brand", "Staff", "Moderator", "Partner", "Contributor", "Head of community", "", "Publisher"};
        String n = id >= 0 && id < names.length ? names[id] : "Registered";
        return o("id", id, "handle", slug(n), "name", n, "description", "", "permissions", new JsonArray());
    }

    JsonObject notifUser(U u) {
        return o("id", u.id, "username", u.name, "picture_url", userJson(u, false).get("picture_url"), "profile_url", "/user/" + u.handle + "/", "cached", true);
    }

    JsonObject topicJson(T t) {
        List<String> thumbs = new ArrayList<>();
        for (int m : t.members) if (thumbs.size() < 5) thumbs.add("https://images.example/image/2/100/100/5" + userJson(users.get(m), false).get("picture_url").getAsString());
        int count = 0;
        for (P p : posts.values()) if (!p.hidden && p.topics.contains(t.id)) count++;
        return o("id", t.id, "title", t.title, "section", t.section, "cover_image_thumbnail", t.cover, "users", t.members.size(),
                "posts", count, "posting_rules", t.rules, "editorial_only", t.editorialOnly, "_user_thumbnails", thumbs, "domain", 652753);
    }

    JsonObject postJson(P p) {
        List<JsonObject> ts = new ArrayList<>();
        for (int t : p.topics) { T x = topics.get(t); ts.add(o("id", x.id, "title", x.title, "cover_image_thumbnail", x.cover)); }
        String first = null;
        for (JsonElement b : p.content) if ("text".equals(str(b.getAsJsonObject(), "type")) && first == null) first = str(b.getAsJsonObject(), "value");
        String card = p.image == null ? null : str(p.image, "path") + "/" + str(p.image, "file");
        JsonObject set = null;
        if (p.cardImages.size() > 0) {
            JsonArray imgs = new JsonArray();
            for (int i = 0; i < p.cardImages.size() && i < 3; i++) imgs.add(p.cardImages.get(i));
            set = o("images", imgs, "more_count", Math.max(0, p.cardImages.size() - 3));
        }
        return o("id", p.id, "title", p.title, "token_id", "t" + p.id, "description", first == null ? "" : first,
                "author", userJson(users.get(p.author), false), "hidden", p.hidden, "date", date(p.date), "content_type", p.type,
                "layout", p.layout, "comment_thread", "thread-" + p.id, "content_length", p.content.size(),
                "content_first_text", first == null ? "" : first, "card_image", card, "cdn_card_image", card == null ? null : CDN + "/1/400/0" + card,
                "image", p.image, "card_imageset", set, "topic", ts, "permalink", "/post/" + p.handle + "/", "editorial", p.editorial,
                "sponsored", false, "score", p.score, "comment_count", p.comments, "boost", p.boost, "embed", p.embed, "content", p.content,
                "cached", true, "disable_comments", false, "status", p.status, "manufacturer", p.manufacturer);
    }

    JsonObject commentJson(C c, boolean children) {
        JsonObject j = o("id", c.id, "parent", c.parent, "thread", c.thread, "creation_date", date(c.date),
                "author", userJson(users.get(c.author), false), "content", c.deleted ? "[DELETED]" : c.content,
                "image", c.deleted ? null : c.image, "_score", c.score, "_nestlevel", c.nest, "is_deleted", c.deleted,
                "has_mentions", c.mentions.size() > 0, "mentions", c.mentions);
        JsonArray kids = new JsonArray();
        if (children) for (C k : comments.values()) if (k.parent == c.id) kids.add(commentJson(k, true));
        j.add("_children", kids);
        return j;
    }

    JsonObject session(U u, String token) {
        JsonObject s = sessionInfo.get(token);
        s.addProperty("last_active", date(System.currentTimeMillis()).get("iso").getAsString());
        return o("token", token, "user", userJson(u, true), "session", s);
    }

    JsonObject newSession(U u) {
        String t = token();
        sessions.put(t, u.id);
        String now = date(System.currentTimeMillis()).get("iso").getAsString();
        sessionInfo.put(t, o("id", "s-" + sessions.size(), "client", "mobile_android", "ip_address", "127.0.0.1",
                "user_agent", "android", "user", String.valueOf(u.id), "started_at", now, "last_active", now));
        return session(u, t);
    }

    JsonObject users(List<U> list) {
        int page = q("page", 1), limit = q("limit", PAGE);
        return o("meta", o("page", page, "total", list.size(), "total_pages", Math.max(1, (list.size() + limit - 1) / limit), "limit", limit),
                "entries", page(list, page, limit, u -> userJson(u, false)));
    }

    JsonObject topicsJson(List<T> list) {
        return o("entries", page(list, q("page", 1), q("limit", 50), this::topicJson));
    }

    JsonObject ids(String key, int id, Collection<Integer> all, boolean subscribed) {
        return o(key + "_id", id, key + "_ids", all, "is_subscribed", subscribed, "error", false, "message", null);
    }

    /* ************************************************************************** state changes */

    U newUser(String name, String email, String password) {
        U u = new U();
        u.id = nextUser++;
        u.name = name;
        u.email = email;
        u.password = password;
        String h = slug(name == null ? "user" : name);
        u.handle = h;
        for (int i = 2; handleTaken(u.handle); i++) u.handle = h + "-" + i;
        u.activation = token();
        users.put(u.id, u);
        return u;
    }

    boolean handleTaken(String h) {
        for (U u : users.values()) if (u.handle.equals(h)) return true;
        return false;
    }

    void join(U u, T t) {
        u.topics.add(t.id);
        t.members.add(u.id);
    }

    /** Makes a notification, or folds the actor into an unread one of the same kind on the same item. */
    void notify(int recipient, U actor, String type, P p, C c, String message, JsonObject extra) {
        if (actor != null && recipient == actor.id || !users.containsKey(recipient)) return;
        String list = type.equals("post_upvote") ? "users" : type.equals("user_subscribed") ? "subscribers" : type.equals("comment_on_ugc") ? "comment_author" : null;
        if (list != null) for (N n : notifs) {
            if (!n.read && n.recipient == recipient && n.type.equals(type) && n.post == (p == null ? 0 : p.id)) {
                JsonArray a = new JsonArray();
                a.add(notifUser(actor));
                for (JsonElement e : n.payload.getAsJsonArray(list)) if (e.getAsJsonObject().get("id").getAsInt() != actor.id) a.add(e);
                n.payload.add(list, a);
                if (c != null) n.payload.add("comment", commentJson(c, false));
                n.combo = a.size();
                n.ts = System.currentTimeMillis();
                n.message = message;
                return;
            }
        }
        N n = new N();
        n.id = "n-" + nextNotif++;
        n.type = type;
        n.recipient = recipient;
        n.post = p == null ? 0 : p.id;
        n.message = message;
        n.link = p == null ? (actor == null ? null : "/user/" + actor.handle + "/") : "/post/" + p.handle + "/" + (c == null ? "" : "#context=" + c.id);
        JsonArray one = new JsonArray(), none = new JsonArray();
        if (actor != null) one.add(notifUser(actor));
        // each type carries its people in one field only
        String field = list != null ? list : type.equals("comment_reply") || type.equals("mention_comment") ? "comment_author" : "";
        n.payload = o("post", p == null ? null : o("id", p.id, "title", p.title, "hidden", p.hidden, "content_type", p.type,
                        "permalink", "/post/" + p.handle + "/", "cached", true, "layout", p.layout),
                "comment", c == null ? null : commentJson(c, false), "users", field.equals("users") ? one : none,
                "subscribers", field.equals("subscribers") ? one : none, "comment_author", field.equals("comment_author") ? one : none,
                "post_author", p == null ? null : notifUser(users.get(p.author)), "role", null, "reason", null, "topic", null);
        if (extra != null) for (Map.Entry<String, JsonElement> e : extra.entrySet()) n.payload.add(e.getKey(), e.getValue());
        notifs.add(n);
    }

    JsonObject notifJson(N n) {
        return o("id", n.id, "type", n.type, "post_id", n.post, "user_id", n.payload.getAsJsonArray("users").size() > 0
                        ? n.payload.getAsJsonArray("users").get(0).getAsJsonObject().get("id") : null,
                "recipient", n.recipient, "combo_count", n.combo, "status", n.read ? "read" : "unread", "is_read", n.read,
                "link", n.link, "message", n.message, "timestamp", date(n.ts), "header", false, "payload", n.payload);
    }

    static String text(JsonObject b) {
        for (String k : new String[]{"value", "content", "text"}) if (b.has(k) && b.get(k).isJsonPrimitive()) return b.get(k).getAsString();
        return null;
    }

    static JsonObject imageOf(JsonElement e) {
        if (e == null || !e.isJsonObject()) return null;
        JsonObject j = e.getAsJsonObject();
        return j.has("file") && j.get("file").isJsonObject() ? j.getAsJsonObject("file") : j;
    }

    JsonObject imageBlock(JsonObject img) {
        return o("type", "image", "file", str(img, "file"), "path", str(img, "path"), "size", img.has("size") ? img.get("size") : el(0));
    }

    P createPost(JsonObject b) {
        U u = active();
        String title = str(b, "title");
        if (title == null || title.trim().isEmpty()) throw new Fail(400, "ValidationError", "A title is required");
        P p = new P();
        p.title = title.trim();
        String type = str(b, "content_type");
        p.type = type == null ? "text" : type.toLowerCase(Locale.US);
        if (str(b, "layout") != null) p.layout = str(b, "layout");
        if (b.has("topic")) for (JsonElement t : b.getAsJsonArray("topic")) {
            int id = -1;
            if (t.getAsJsonPrimitive().isNumber()) id = t.getAsInt();
            else for (T x : topics.values()) if (x.title.equalsIgnoreCase(t.getAsString()) || String.valueOf(x.id).equals(t.getAsString())) id = x.id;
            if (topics.containsKey(id) && !p.topics.contains(id)) p.topics.add(id);
        }
        if (p.topics.isEmpty()) throw new Fail(400, "ValidationError", "Choose a community");
        if (b.has("manufacturer") && !b.get("manufacturer").isJsonNull()) p.manufacturer = b.get("manufacturer").getAsLong();
        p.image = imageOf(b.get("image"));
        if (p.image != null) { p.content.add(imageBlock(p.image)); p.cardImages.add(CDN + "/1/400/0" + str(p.image, "path") + "/" + str(p.image, "file")); }
        if (b.has("text")) p.content.add(o("type", "text", "value", str(b, "text"), "value_formatted", "<p>" + str(b, "text") + "</p>"));
        if (b.has("content") && b.get("content").isJsonArray()) for (JsonElement e : b.getAsJsonArray("content")) {
            JsonObject c = e.getAsJsonObject();
            if ("imageset".equals(str(c, "type"))) {
                JsonArray set = new JsonArray();
                for (String k : new String[]{"images", "files", "value"}) if (c.has(k) && c.get(k).isJsonArray()) for (JsonElement i : c.getAsJsonArray(k)) {
                    JsonObject img = imageOf(i);
                    if (img == null) continue;
                    String file = str(img, "path") + "/" + str(img, "file");
                    set.add(o("cdn_thumbnail", CDN + "/1/400/0" + file, "cdn_large", CDN + "/1/1024/0" + file));
                    p.cardImages.add(CDN + "/1/400/0" + file);
                    if (p.image == null) p.image = img;
                }
                if (set.size() > 0) p.content.add(o("type", "imageset", "images", set));
            } else if (text(c) != null) {
                String t = text(c).replace("&", "&amp;").replace("<", "&lt;");
                p.content.add(o("type", "text", "value", text(c), "value_formatted", "<p>" + t + "</p>"));
            }
        }
        if (p.cardImages.size() == 1) p.cardImages = new JsonArray();
        if (b.has("embed") && b.get("embed").isJsonPrimitive()) b.add("embed", oembed(b.get("embed").getAsString()));
        if (b.has("embed") && b.get("embed").isJsonObject()) {
            p.embed = b.getAsJsonObject("embed");
            if (str(p.embed, "url") == null && p.embed.has("oembed")) p.embed.add("url", p.embed.getAsJsonObject("oembed").get("url"));
            if (str(p.embed, "type") == null) p.embed.addProperty("type", "oembed");
            if (str(p.embed, "media_type") == null) p.embed.addProperty("media_type", "link");
            p.content.add(p.embed);
        }
        p.id = nextPost++;
        p.author = u.id;
        p.handle = slug(p.title) + "-" + p.id;
        posts.put(p.id, p);
        for (U x : users.values()) if (x.pinUsers.contains(u.id)) notify(x.id, u, "user_new_post", p, null, u.name + " posted " + p.title, null);
        for (int t : p.topics) for (U x : users.values())
            if (x.pinTopics.contains(t)) notify(x.id, u, "topic_new_post", p, null, "New post in " + topics.get(t).title, o("topic", topicJson(topics.get(t))));
        return p;
    }

    /* ************************************************************************** feeds and search */

    JsonObject feed(List<P> list, String type, String name, JsonObject topic, JsonObject member) {
        String order = query.containsKey("order") ? query.get("order") : "latest";
        final long now = System.currentTimeMillis();
        List<P> ps = new ArrayList<>();
        long window = order.equals("top:day") ? 1 : order.equals("top:week") ? 7 : order.equals("top:month") ? 31 : order.equals("top:year") ? 366 : 0;
        for (P p : list) if (!p.hidden && (window == 0 || now - p.date < window * 86400000L)) ps.add(p);
        if (order.equals("hot")) ps.sort(Comparator.comparingDouble((P p) -> -(p.score + p.boost + 1) / Math.pow((now - p.date) / 3600000.0 + 2, 1.5)));
        else if (order.startsWith("top")) ps.sort(Comparator.comparingInt((P p) -> -p.score - p.boost).thenComparingLong(p -> -p.date));
        else ps.sort(Comparator.comparingLong((P p) -> -p.date));
        int page = q("page", 1);
        JsonObject j = o("state", o("filter", null, "page", page, "order", order, "limit", PAGE, "total", ps.size(), "type", type, "feed_name", name),
                "entries", page(ps, page, PAGE, this::postJson), "topic", topic, "member", member);
        if (type.equals("personal")) j.add("trends", el(phrases(5)));
        return j;
    }

    JsonObject userFeed(U u, boolean garage) {
        List<P> ps = new ArrayList<>();
        for (P p : posts.values()) if (p.author == u.id && (!garage || p.type.equals("vehicle"))) ps.add(p);
        return feed(ps, "other", garage ? "User garage" : u.name, null, userJson(u, me != null && me.id == u.id));
    }

    List<String> phrases(int limit) {
        Map<String, Integer> count = new LinkedHashMap<>();
        List<P> recent = new ArrayList<>(posts.values());
        recent.sort(Comparator.comparingLong((P p) -> -p.date));
        for (P p : recent) if (!p.hidden) for (String w : p.title.split("\\s+"))
            if (w.matches("#\\w+")) count.merge(w.toLowerCase(Locale.US), 1, Integer::sum);
        List<String> tags = new ArrayList<>(count.keySet());
        tags.sort(Comparator.comparingInt(t -> -count.get(t)));
        for (T t : trendingTopics()) if (!t.title.equals("Garage")) tags.add(t.title);
        return tags.subList(0, Math.min(limit, tags.size()));
    }

    List<T> trendingTopics() {
        final long since = System.currentTimeMillis() - 7 * 86400000L;
        final Map<Integer, Integer> recent = new HashMap<>();
        for (P p : posts.values()) if (!p.hidden && p.date > since) for (int t : p.topics) recent.merge(t, 1, Integer::sum);
        List<T> ts = new ArrayList<>(topics.values());
        ts.sort(Comparator.comparingInt((T t) -> -recent.getOrDefault(t.id, 0)).thenComparingInt(t -> -t.members.size()));
        return ts;
    }

    boolean matches(P p, String term) {
        String t = term.toLowerCase(Locale.US);
        if (p.title.toLowerCase(Locale.US).contains(t)) return true;
        for (JsonElement b : p.content) { String v = text(b.getAsJsonObject()); if (v != null && v.toLowerCase(Locale.US).contains(t)) return true; }
        return false;
    }

    /* ************************************************************************** routes */

    JsonElement route() {
        // session and accounts
        if (is("GET session")) return session(auth(), token);
        if (is("POST session")) return signin();
        if (is("POST users")) return signup();
        if (is("POST users/activate")) {
            for (U u : users.values()) if (u.activation.equals(str(body, "code"))) { if (u.role == 1) u.role = 3; return o("error", false, "message", "Your account is activated"); }
            return o("error", true, "message", "This activation code is not valid");
        }
        if (is("POST users/password-reset")) {
            for (U u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(str(body, "email"))) return o("error", false, "message", "Email sent");
            throw new Fail(404, "NotFound", "No account uses this email address");
        }
        if (is("POST users/*/link")) {
            U u = user(num(0));
            own(u);
            for (U x : users.values()) if (x != u && str(body, "id") != null && str(body, "id").equals(x.links.get(str(body, "method"))))
                throw new Fail(409, "Conflict", "This account is already linked to another user");
            u.links.put(str(body, "method"), str(body, "id"));
            return newSession(u);
        }
        if (is("POST users/*/password")) {
            U u = user(num(0));
            own(u);
            if (!Objects.equals(u.password, str(body, "old_password"))) throw new Fail(400, "ValidationError", "The current password is not correct");
            String n = str(body, "new_password");
            if (n == null || n.length() < 6) return o("error", true, "name", "ValidationError", "message", "The new password is too short");
            u.password = n;
            return o("error", false, "message", "Password updated");
        }
        if (is("POST users/*/ban")) {
            if (!staff()) throw new Fail(403, "Forbidden", "Staff only");
            U u = user(num(0));
            u.role = 0;
            sessions.values().removeIf(id -> id == u.id);
            notify(u.id, null, "banned_user", null, null, str(body, "ban_reason"), null);
            return o("entry", userJson(u, false), "success", true);
        }
        if (is("POST users/*/devices")) {
            U u = user(num(0));
            own(u);
            String uuid = str(body, "device_uuid");
            boolean creating = !u.devices.containsKey(uuid);
            u.devices.put(uuid, body);
            return o("device", body, "devices", new ArrayList<>(u.devices.values()), "creating", creating);
        }
        if (is("GET users/*/account")) { U u = user(num(0)); own(u); return o("entry", o("preferences", u.prefs)); }
        if (is("GET users/*/followers") || is("GET users/handle/*/followers")) return users(followers(seg[1].equals("handle") ? userByHandle(arg(0)) : user(num(0))));
        if (is("GET users/*/following") || is("GET users/handle/*/following")) {
            U u = seg[1].equals("handle") ? userByHandle(arg(0)) : user(num(0));
            List<U> l = new ArrayList<>();
            for (int id : u.following) if (users.containsKey(id)) l.add(users.get(id));
            return users(l);
        }
        if (is("GET users/handle/*") || is("GET users/*")) {
            U u = seg[1].equals("handle") ? userByHandle(arg(0)) : user(num(0));
            return o("entry", userJson(u, me != null && me.id == u.id), "success", true);
        }
        if (is("POST users/*")) return updateUser(user(num(0)));

        // feeds
        if (seg.length >= 2 && seg[0].equals("feed") && method.equals("GET")) return feedRoute();
        if (is("POST feed/activity")) return o("ids", body.get("ids"), "all", body.get("all"), "success", true);

        // posts
        if (is("GET posts/handle/*")) { for (P p : posts.values()) if (p.handle.equals(arg(0)) && !p.hidden) return o("entry", postJson(p)); throw new Fail(404, "NotFound", "Post not found"); }
        if (is("GET posts/*")) return o("entry", postJson(post(num(0))));
        if (is("POST posts")) return o("entry", postJson(createPost(body)));
        if (is("POST posts/*/vote")) {
            U u = active();
            P p = post(num(0));
            if (u.postUp.remove(p.id)) p.score--;
            else {
                u.postUp.add(p.id);
                p.score++;
                notify(p.author, u, "post_upvote", p, null, u.name + " upvoted " + p.title, null);
            }
            return o("post_id", p.id, "score", p.score, "success", true);
        }
        if (is("POST posts/*/flag")) { P p = post(num(0)); if (!auth().postFlag.remove(p.id)) me.postFlag.add(p.id); return o("post_id", p.id, "success", true); }
        if (is("POST posts/*/reminder")) {
            P p = post(num(0));
            notify(auth().id, null, "post_reminder", p, null, "Reminder: " + p.title, null);
            return o("post_id", p.id, "success", true);
        }
        if (is("POST posts/*/moderate")) return moderate(post(num(0)));
        if (is("POST posts/*")) {
            P p = post(num(0));
            own(users.get(p.author));
            if (body.has("hidden")) p.hidden = body.get("hidden").getAsBoolean();
            return o("entry", postJson(p));
        }

        // comments
        if (is("GET comments/thread/*")) return thread(arg(0));
        if (is("POST comments")) return o("entry", commentJson(newComment(), true));
        if (is("POST comments/*/vote")) return voteComment(comment(num(0)));
        if (is("POST comments/*/flag")) { C c = comment(num(0)); boolean on = !auth().comFlag.remove(c.id); if (on) me.comFlag.add(c.id); return o("success", on, "comment_id", c.id); }
        if (is("POST comments/*")) {
            C c = comment(num(0));
            own(users.get(c.author));
            if (text(body) != null) c.content = text(body);
            if (body.has("image")) c.image = imageOf(body.get("image"));
            if (body.has("mentions")) c.mentions = mentions(body.get("mentions"));
            return o("entry", commentJson(c, true));
        }
        if (is("DELETE comments/*")) {
            C c = comment(num(0));
            own(users.get(c.author));
            if (!c.deleted) { c.deleted = true; posts.get(c.post).comments--; }
            return o("success", true, "comment_id", c.id);
        }

        // topics
        if (is("GET topics")) return topicsJson(new ArrayList<>(topics.values()));
        if (is("GET topics/category/*")) return topicsJson(category(arg(0)));
        if (is("GET topics/*/members")) {
            T t = topic(num(0));
            List<U> l = new ArrayList<>();
            if (t.creator != 0) l.add(users.get(t.creator));
            for (int m : t.mods) l.add(users.get(m));
            for (int m : t.members) if (!l.contains(users.get(m))) l.add(users.get(m));
            JsonObject r = users(l);
            for (JsonElement e : r.getAsJsonArray("entries")) {
                int id = e.getAsJsonObject().get("id").getAsInt();
                e.getAsJsonObject().addProperty("_is_topic_creator", id == t.creator);
                e.getAsJsonObject().addProperty("_is_topic_moderator", t.mods.contains(id));
            }
            return r;
        }

        // subscriptions and suggestions
        if (is("GET subscribe/users/suggestions")) {
            List<U> l = new ArrayList<>();
            boolean partners = "true".equals(query.get("partners_only"));
            for (U u : users.values())
                if (u.role != 0 && (me == null || u.id != me.id && !me.following.contains(u.id)) && (!partners || u.role == 4 || u.role == 7 || u.role == 11)) l.add(u);
            l.sort(Comparator.comparingInt(u -> -followers(u).size()));
            return users(l);
        }
        if (is("GET subscribe/topics/suggestions")) {
            List<T> l = new ArrayList<>();
            for (T t : topics.values()) if (!t.title.equals("Garage") && (me == null || !me.topics.contains(t.id))) l.add(t);
            l.sort(Comparator.comparingInt(t -> -t.members.size()));
            return topicsJson(l);
        }
        if (is("POST subscribe/users")) {
            U u = auth(); // onboarding joins and follows before the activation mail is read
            List<Integer> done = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("ids")) {
                U x = users.get(e.getAsInt());
                if (x == null || x.id == u.id) continue;
                if (u.following.add(x.id)) notify(x.id, u, "user_subscribed", null, null, u.name + " follows you", null);
                done.add(x.id);
            }
            if (done.isEmpty()) throw new Fail(404, "NotFound", "User not found");
            return ids("user", done.get(0), done, true);
        }
        if (is("DELETE subscribe/user/*")) { U x = user(num(0)); auth().following.remove(x.id); me.pinUsers.remove(x.id); return ids("user", x.id, Collections.singletonList(x.id), false); }
        if (is("POST subscribe/user/*/notifications") || is("DELETE subscribe/user/*/notifications")) {
            U x = user(num(0));
            boolean pin = method.equals("POST");
            if (pin != !auth().pinUsers.contains(x.id)) throw new Fail(400, "BadRequest", pin ? "Already subscribed" : "Not subscribed");
            if (pin) me.pinUsers.add(x.id); else me.pinUsers.remove(x.id);
            return ids("user", x.id, Collections.singletonList(x.id), pin);
        }
        if (is("POST subscribe/topics")) {
            U u = auth(); // onboarding joins and follows before the activation mail is read
            List<Integer> done = new ArrayList<>();
            List<JsonObject> ts = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("ids")) if (topics.containsKey(e.getAsInt())) {
                join(u, topics.get(e.getAsInt()));
                done.add(e.getAsInt());
                ts.add(topicJson(topics.get(e.getAsInt())));
            }
            if (done.isEmpty()) throw new Fail(404, "NotFound", "Topic not found");
            JsonObject r = ids("topic", done.get(0), done, true);
            r.add("topics", el(ts));
            return r;
        }
        if (is("DELETE subscribe/topic/*")) {
            T t = topic(num(0));
            auth().topics.remove(t.id);
            t.members.remove(me.id);
            me.pinTopics.remove(t.id);
            return ids("topic", t.id, Collections.singletonList(t.id), false);
        }
        if (is("POST subscribe/topic/*/notifications") || is("DELETE subscribe/topic/*/notifications")) {
            T t = topic(num(0));
            boolean pin = method.equals("POST");
            if (pin != !auth().pinTopics.contains(t.id)) throw new Fail(400, "BadRequest", pin ? "Already subscribed" : "Not subscribed");
            if (pin) me.pinTopics.add(t.id); else me.pinTopics.remove(t.id);
            return ids("topic", t.id, Collections.singletonList(t.id), pin);
        }

        // trending and search
        if (is("GET search/topics/trending")) return topicsJson(trendingTopics());
        if (is("GET search/posts/trending/phrases-with-metadata")) {
            List<JsonObject> l = new ArrayList<>();
            for (String p : phrases(q("limit", 10))) {
                int n = 0;
                for (P x : posts.values()) {
                    boolean inTopic = false;
                    for (int t : x.topics) inTopic |= topics.get(t).title.equals(p);
                    if (!x.hidden && (inTopic || matches(x, p))) n++;
                }
                l.add(o("phrase", p, "title", p, "message", n + (n == 1 ? " post" : " posts")));
            }
            return o("trends", l);
        }
        if (is("GET search/posts/tag/*") || is("GET search/posts/*")) {
            String t = term(arg(0));
            boolean tag = seg[2].equals("tag");
            List<P> l = new ArrayList<>();
            for (P p : posts.values()) if (matches(p, tag ? "#" + t : t)) l.add(p);
            return feed(l, "other", "Search", null, null);
        }
        if (is("GET search/topics/*")) {
            String t = term(arg(0)).toLowerCase(Locale.US);
            List<T> l = new ArrayList<>();
            for (T x : topics.values()) if (x.title.toLowerCase(Locale.US).contains(t)) l.add(x);
            if (l.isEmpty() && !query.containsKey("limit")) throw new Fail(404, "NotFound", "No community found");
            return topicsJson(l);
        }
        if (is("GET search/users/suggest/*") || is("GET search/users/*")) {
            boolean prefix = seg[2].equals("suggest");
            String t = term(arg(0)).toLowerCase(Locale.US);
            List<U> l = new ArrayList<>();
            for (U u : users.values()) {
                String n = u.name.toLowerCase(Locale.US);
                if (u.role != 0 && (prefix ? n.startsWith(t) || u.handle.startsWith(t) : n.contains(t) || u.handle.contains(t))) l.add(u);
            }
            if (l.isEmpty() && !prefix && !query.containsKey("limit")) throw new Fail(404, "NotFound", "No user found");
            return users(l);
        }

        // notifications
        if (is("GET notifications/inbox/*")) {
            if (auth().id != num(0)) throw new Fail(403, "Forbidden", "Not your inbox");
            List<N> l = new ArrayList<>();
            for (N n : notifs) if (n.recipient == me.id) l.add(n);
            l.sort(Comparator.comparingLong((N n) -> -n.ts));
            int page = q("page", 1), limit = q("limit", 30);
            return o("state", o("page", page, "limit", limit, "total", l.size()), "inbox", page(l, page, limit, this::notifJson));
        }
        if (is("POST notifications/inbox/*")) {
            if (auth().id != num(0)) throw new Fail(403, "Forbidden", "Not your inbox");
            for (N n : notifs) if (n.recipient == me.id) n.read = true;
            return o("success", true);
        }
        if (is("POST notifications/*")) {
            auth();
            for (N n : notifs) if (n.id.equals(arg(0)) && n.recipient == me.id) { n.read = true; return notifJson(n); }
            throw new Fail(404, "NotFound", "Notification not found");
        }

        // makers, embeds, activity
        if (is("GET manufacturers")) {
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<Long, String> m : makers.entrySet()) l.add(o("id", m.getKey(), "name", m.getValue()));
            return o("entries", l);
        }
        if (is("GET oembed")) return oembed(query.get("url"));
        if (is("GET feed/activity") || is("GET feed/activity/users")) return o("entries", new JsonArray());
        throw new Fail(404, "NotFound", "No route for " + method + " /v1/" + String.join("/", seg));
    }

    JsonObject signin() {
        String m = str(body, "method");
        U u = null;
        if (m == null || m.equals("email")) {
            for (U x : users.values()) if (x.email != null && x.email.equalsIgnoreCase(str(body, "email"))) u = x;
            if (u == null) throw new Fail(404, "NotFound", "No account uses this email address");
            if (!Objects.equals(u.password, str(body, "password"))) throw new Fail(401, "Unauthorized", "Wrong email or password");
        } else {
            for (U x : users.values()) if (str(body, "id") != null && str(body, "id").equals(x.links.get(m))) u = x;
            if (u == null) throw new Fail(404, "NotFound", "No account is linked to this " + m + " account");
        }
        if (u.role == 0) throw new Fail(403, "Forbidden", "This account is banned");
        return newSession(u);
    }

    JsonObject signup() {
        String m = str(body, "method") == null ? "email" : str(body, "method");
        if (m.equals("email")) {
            String email = str(body, "email"), pw = str(body, "password"), name = str(body, "name");
            if (email == null || !email.contains("@") || pw == null || pw.isEmpty() || name == null || name.trim().isEmpty())
                throw new Fail(400, "ValidationError", "Name, email and password are required");
            for (U x : users.values()) if (email.equalsIgnoreCase(x.email)) throw new Fail(409, "Conflict", "This email address is already used");
            U u = newUser(name.trim(), email, pw);
            u.role = 1; // not activated until the link of the mail is followed
            // the activation mail, sent to the server's log
            System.out.println("mail to " + email + ": https://www.site.example/account/activate/" + u.activation + "/");
            System.out.flush();
            return newSession(u);
        }
        String id = str(body, "id");
        if (id == null) throw new Fail(400, "ValidationError", "The account id is required");
        for (U x : users.values()) if (id.equals(x.links.get(m))) throw new Fail(409, "Conflict", "This account already exists");
        U u = newUser(Character.toUpperCase(m.charAt(0)) + m.substring(1) + " user " + nextUser, null, null);
        u.method = m;
        u.links.put(m, id);
        return newSession(u);
    }

    JsonObject updateUser(U u) {
        own(u);
        if (body.has("name")) {
            String n = str(body, "name");
            if (n == null || n.trim().length() < 2) throw new Fail(400, "ValidationError", "Please enter your full name");
            u.name = n.trim();
        }
        String v;
        if ((v = str(body, "location")) != null) u.location = v;
        if ((v = str(body, "bio")) != null) u.bio = v;
        if ((v = str(body, "website")) != null) u.website = v;
        if ((v = str(body, "facebook_username")) != null) u.fb = v;
        if ((v = str(body, "twitter_username")) != null) u.tw = v;
        if ((v = str(body, "instagram_username")) != null) u.ig = v;
        if ((v = str(body, "youtube_username")) != null) u.yt = v;
        JsonObject pic = imageOf(body.get("profile_picture"));
        if (pic != null) u.picture = str(pic, "path") + "/" + str(pic, "file");
        if (body.has("cover_image")) u.cover = imageOf(body.get("cover_image"));
        if (body.has("preferences")) for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("preferences").entrySet()) u.prefs.add(e.getKey(), e.getValue());
        return o("entry", userJson(u, true), "success", true);
    }

    List<U> followers(U u) {
        List<U> l = new ArrayList<>();
        for (U x : users.values()) if (x.following.contains(u.id)) l.add(x);
        return l;
    }

    JsonObject feedRoute() {
        String f = seg[1];
        if (f.equals("user")) {
            boolean handle = seg.length > 2 && seg[2].equals("handle");
            int base = handle ? 3 : 2;
            if (seg.length <= base || seg.length > base + 2 || seg.length == base + 2 && !seg[base + 1].equals("garage"))
                throw new Fail(404, "NotFound", "Feed not found");
            U u;
            if (handle) u = userByHandle(path(seg[3]));
            else { args.clear(); args.add(seg[2]); u = user(num(0)); }
            return userFeed(u, seg.length == base + 2);
        }
        List<P> l = new ArrayList<>();
        if (seg.length == 3 && f.equals("topic")) {
            args.clear();
            args.add(seg[2]);
            T t = topic(num(0));
            for (P p : posts.values()) if (p.topics.contains(t.id)) l.add(p);
            return feed(l, "other", t.title, topicJson(t), null);
        }
        if (seg.length == 3 && f.equals("manufacturer")) {
            long id;
            try { id = Long.parseLong(seg[2]); } catch (NumberFormatException e) { throw new Fail(404, "NotFound", "Not found"); }
            if (!makers.containsKey(id)) throw new Fail(404, "NotFound", "Manufacturer not found");
            for (P p : posts.values()) if (p.type.equals("vehicle") && Long.valueOf(id).equals(p.manufacturer)) l.add(p);
            return feed(l, "other", makers.get(id), null, null);
        }
        if (seg.length != 2) throw new Fail(404, "NotFound", "Feed not found");
        if (f.equals("all")) return feed(new ArrayList<>(posts.values()), "other", "All posts", null, null);
        if (f.equals("editorial")) {
            for (P p : posts.values()) if (p.editorial) l.add(p);
            return feed(l, "editorial", "Editorial", null, null);
        }
        if (f.equals("home")) {
            for (P p : posts.values()) if (p.editorial || p.score >= 2) l.add(p);
            return feed(l, "other", "Home", null, null);
        }
        if (f.equals("me")) {
            U u = auth();
            for (P p : posts.values()) {
                boolean in = p.author == u.id || u.following.contains(p.author);
                for (int t : p.topics) in |= u.topics.contains(t);
                if (in) l.add(p);
            }
            return feed(l, "personal", "My feed", null, null);
        }
        throw new Fail(404, "NotFound", "Feed not found");
    }

    List<T> category(String cat) {
        List<T> l = new ArrayList<>();
        for (T t : topics.values()) if (!t.title.equals("Garage") && (cat.equals("all") || cat.equals("popular") || cat.equals("trending") || cat.equals("new") || t.cats.contains(cat))) l.add(t);
        if (cat.equals("all")) l.sort(Comparator.comparing(t -> t.title.toLowerCase(Locale.US)));
        if (cat.equals("popular")) l.sort(Comparator.comparingInt(t -> -t.members.size()));
        if (cat.equals("new")) l.sort(Comparator.comparingLong(t -> -t.created));
        if (cat.equals("trending")) { List<T> tr = trendingTopics(); tr.retainAll(l); l = tr; }
        return l;
    }

    JsonObject moderate(P p) {
        if (!staff()) throw new Fail(403, "Forbidden", "Staff only");
        if (body.has("hidden") && body.get("hidden").getAsBoolean()) {
            p.hidden = true;
            String reason = str(body, "notification_text");
            if (reason != null) notify(p.author, me, "post_deleted", p, null, "Your post was removed", o("reason", reason));
        }
        if (body.has("editorial")) p.editorial = body.get("editorial").getAsBoolean();
        if (body.has("boost")) p.boost += body.get("boost").getAsInt();
        if (body.has("topic")) {
            List<Integer> ts = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("topic")) if (topics.containsKey(e.getAsInt())) ts.add(e.getAsInt());
            if (ts.isEmpty()) throw new Fail(404, "NotFound", "Topic not found");
            p.topics = ts;
        }
        return o("entry", postJson(p));
    }

    JsonObject thread(String id) {
        P p = null;
        for (P x : posts.values()) if (("thread-" + x.id).equals(id)) p = x;
        if (p == null || p.hidden) throw new Fail(404, "NotFound", "Post not found");
        List<C> top = new ArrayList<>();
        int count = 0, parent = q("parent", 0);
        for (C c : comments.values()) if (c.post == p.id) {
            if (!c.deleted) count++;
            if (parent == 0 ? c.parent == 0 : c.id == parent) top.add(c);
        }
        if (parent != 0 && top.isEmpty()) throw new Fail(404, "NotFound", "Comment not found");
        String sort = "latest".equals(query.get("sort")) ? "latest" : "best";
        if (sort.equals("best")) top.sort(Comparator.comparingInt((C c) -> -c.score).thenComparingLong(c -> c.date));
        else top.sort(Comparator.comparingLong((C c) -> -c.date));
        int page = q("page", 1);
        JsonArray list = page(top, page, PAGE, c -> commentJson(c, true));
        return o("comments", list, "entries", list, "meta", o("id", id, "page", page, "total_pages", Math.max(1, (top.size() + PAGE - 1) / PAGE),
                "count_in_thread", count, "parent", parent, "per_page", PAGE, "sort", sort));
    }

    JsonArray mentions(JsonElement m) {
        JsonArray a = new JsonArray();
        if (m != null && m.isJsonObject()) for (Map.Entry<String, JsonElement> e : m.getAsJsonObject().entrySet()) {
            U u = users.get(e.getValue().getAsInt());
            if (u != null) a.add(o("mention", e.getKey(), "entry", o("id", u.id, "username", u.name, "mention", e.getKey(), "profile_url", "/user/" + u.handle + "/")));
        }
        return a;
    }

    C newComment() {
        U u = active();
        String thread = str(body, "thread");
        P p = null;
        for (P x : posts.values()) if (("thread-" + x.id).equals(thread)) p = x;
        if (p == null || p.hidden) throw new Fail(404, "NotFound", "Post not found");
        String content = text(body);
        JsonObject img = imageOf(body.get("image"));
        if ((content == null || content.trim().isEmpty()) && img == null) throw new Fail(400, "ValidationError", "The comment is empty");
        C c = new C();
        c.parent = body.has("parent") ? body.get("parent").getAsInt() : 0;
        C parent = c.parent == 0 ? null : comment(c.parent);
        if (parent != null && parent.post != p.id) throw new Fail(400, "ValidationError", "The parent comment is in another thread");
        c.id = nextComment++;
        c.author = u.id;
        c.post = p.id;
        c.thread = thread;
        c.content = content == null ? "" : content;
        c.image = img;
        c.nest = parent == null ? 0 : parent.nest + 1;
        c.mentions = mentions(body.get("mentions"));
        comments.put(c.id, c);
        p.comments++;
        Set<Integer> told = new HashSet<>();
        if (parent != null && parent.author != u.id) { notify(parent.author, u, "comment_reply", p, c, u.name + " replied to your comment", null); told.add(parent.author); }
        if (told.add(p.author)) notify(p.author, u, "comment_on_ugc", p, c, u.name + " commented on " + p.title, null);
        for (JsonElement e : c.mentions) {
            int id = e.getAsJsonObject().getAsJsonObject("entry").get("id").getAsInt();
            if (told.add(id)) notify(id, u, "mention_comment", p, c, u.name + " mentioned you", null);
        }
        return c;
    }

    JsonObject voteComment(C c) {
        U u = active();
        String dir = "down".equals(str(body, "direction")) ? "down" : "up";
        boolean success;
        if (u.comUp.remove(c.id)) { c.score--; success = false; }
        else if (u.comDown.remove(c.id)) { c.score++; success = false; }
        else {
            (dir.equals("up") ? u.comUp : u.comDown).add(c.id);
            c.score += dir.equals("up") ? 1 : -1;
            success = true;
        }
        return o("direction", dir, "success", success, "comment_id", c.id);
    }

    JsonObject oembed(String url) {
        if (url == null || !url.matches("https?://[^/\\s]+.*")) throw new Fail(400, "ValidationError", "A link is required");
        String host = url.replaceFirst("https?://", "").replaceFirst("[/?#].*", "").replaceFirst("^www\\.", "");
        java.util.regex.Matcher yt = java.util.regex.Pattern.compile("(?:youtube\\.com/watch\\?v=|youtu\\.be/)([\\w-]{11})").matcher(url);
        boolean video = yt.find();
        JsonObject oe = o("type", video ? "video" : "link", "version", "1.0", "title", host, "description", "", "url", url, "html", "",
                "provider_name", video ? "YouTube" : host, "provider_url", "https://" + host, "thumbnail_url", null);
        if (video) oe.addProperty("video_id", yt.group(1));
        return o("type", "oembed", "url", url, "title", host, "media_type", video ? "youtube_video" : "link", "oembed", oe);
    }

    /* ************************************************************************** uploads and images */

    JsonArray upload(String contentType, byte[] raw) throws Exception {
        auth();
        if (!is("POST upload/posts/image") && !is("POST upload/comments/image") && !is("POST upload/users/cover_image") && !is("POST upload/users/profile_picture"))
            throw new Fail(404, "NotFound", "No upload route here");
        if (raw.length > 10 << 20) throw new Fail(413, "TooLarge", "The file is too large");
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(raw, "ISO-8859-1");
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).matches("(?s).*name=\"file\".*")) continue;
            String head = part.substring(0, h);
            byte[] data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes("ISO-8859-1");
            String name = head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
            String mime = head.matches("(?s).*Content-Type: *([^\\s;]+).*") ? head.replaceFirst("(?s).*Content-Type: *([^\\s;]+).*", "$1") : "image/jpeg";
            String ext = mime.endsWith("png") ? ".png" : mime.endsWith("gif") ? ".gif" : ".jpg";
            Calendar cal = Calendar.getInstance();
            String dir = String.format(Locale.US, "/uploads/%04d/%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
            String file = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + ext;
            uploads.put(dir + "/" + file, new byte[][]{data, mime.getBytes("UTF-8")});
            JsonArray a = new JsonArray();
            a.add(o("file", file, "size", data.length, "mimetype", mime, "path", dir, "host", "cdn", "error", false, "message", null,
                    "original_name", name, "meta", new JsonObject()));
            return a;
        }
        throw new Fail(400, "ValidationError", "No file part");
    }

    /** An uploaded image named anywhere inside an image URL path, with its mime type; null if none. */
    synchronized byte[][] image(String path) {
        int i = path.indexOf("/uploads/");
        return i < 0 ? null : uploads.get(path.substring(i).replaceAll("/+$", ""));
    }
}
