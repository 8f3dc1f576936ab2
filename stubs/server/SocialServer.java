// Stands in for Instagram's and Facebook's servers (hosts www.instagram.com, www.facebook.com,
// m.facebook.com, facebook.com): two small HTTP servers on loopback that answer what the app asks
// of them, computed from the posts, videos, media and logins they hold or are given by a test:
// a post's data by its shortcode, a Facebook video's page, and the media files themselves.
// Other requests can be added with instagramContext / facebookContext / addGraphQl.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs two loopback HTTP servers, one answering for the Instagram hosts and one for the Facebook
 * hosts, which share one thread pool, one id counter and maps of media, posts, users, sessions and
 * videos, all guarded by this object's lock. start() binds free ports, logs each request through
 * logged() and points the server.<host> system properties at the base URLs; stop() clears those
 * properties. On Instagram, a /media/ path is served first, then a post path with __a=1, then
 * /graphql/query/, which goes through the GraphQL handlers in the order added until one answers.
 * On Facebook, a video id found in the path or query gives an HTML page of og: tags and JSON
 * player data, including a DASH manifest.
 */
public final class SocialServer {
    public static final String[] INSTAGRAM_HOSTS = {"www.instagram.com", "instagram.com", "i.instagram.com"};
    public static final String[] FACEBOOK_HOSTS = {"www.facebook.com", "m.facebook.com", "facebook.com", "web.facebook.com"};

    /** A stored media file. */
    public static final class Media {
        public final String id;
        public final byte[] bytes;
        public final String contentType;
        public final String ext;

        Media(String id, byte[] bytes, String contentType, String ext) {
            this.id = id;
            this.bytes = bytes;
            this.contentType = contentType;
            this.ext = ext;
        }
    }

    /** One image or video of an Instagram post; a video also has a cover image. */
    public static final class Item {
        public final String id;
        public final boolean video;
        /** The image, or the video's cover. */
        public final Media display;
        /** The video file; null for an image. */
        public final Media videoFile;
        public int width = 1080;
        public int height = 1080;

        Item(String id, Media display, Media videoFile) {
            this.id = id;
            this.video = videoFile != null;
            this.display = display;
            this.videoFile = videoFile;
        }
    }

    /** An Instagram post: one item, or several (a carousel). */
    public final class Post {
        public final String id;
        public final String shortcode;
        public final String ownerUsername;
        public final String caption;
        public final long takenAt;
        public final List<Item> items = new ArrayList<>();
        /** Private: only a logged-in request (a known sessionid cookie) may read it. */
        public boolean loginRequired;

        Post(String id, String shortcode, String ownerUsername, String caption) {
            this.id = id;
            this.shortcode = shortcode;
            this.ownerUsername = ownerUsername;
            this.caption = caption;
            this.takenAt = System.currentTimeMillis() / 1000;
        }

        public Post addImage(byte[] jpeg) {
            synchronized (SocialServer.this) {
                items.add(new Item(nextId(), addMedia(jpeg, "image/jpeg", "jpg"), null));
            }
            return this;
        }

        public Post addVideo(byte[] mp4, byte[] coverJpeg) {
            synchronized (SocialServer.this) {
                items.add(new Item(nextId(), addMedia(coverJpeg, "image/jpeg", "jpg"), addMedia(mp4, "video/mp4", "mp4")));
            }
            return this;
        }
    }

    /** An Instagram account. */
    public static final class User {
        public final String id;
        public final String username;
        public String fullName = "";
        /** The avatar; null for none. */
        public Media profilePic;

        User(String id, String username) {
            this.id = id;
            this.username = username;
        }
    }

    /** A Facebook video and its renditions. */
    public final class FacebookVideo {
        public final String videoId;
        public final String title;
        public final String description;
        public boolean live;
        /** Only a logged-in request (a c_user cookie) may read it. */
        public boolean loginRequired;
        public Media hd;
        public Media sd;
        public Media audio;
        public Media thumbnail;

        FacebookVideo(String videoId, String title, String description) {
            this.videoId = videoId;
            this.title = title;
            this.description = description;
        }

        public FacebookVideo setHd(byte[] mp4) {
            synchronized (SocialServer.this) {
                hd = addMedia(mp4, "video/mp4", "mp4");
            }
            return this;
        }

        public FacebookVideo setSd(byte[] mp4) {
            synchronized (SocialServer.this) {
                sd = addMedia(mp4, "video/mp4", "mp4");
            }
            return this;
        }

        public FacebookVideo setAudio(byte[] m4a) {
            synchronized (SocialServer.this) {
                audio = addMedia(m4a, "audio/mp4", "m4a");
            }
            return this;
        }

        public FacebookVideo setThumbnail(byte[] jpeg) {
            synchronized (SocialServer.this) {
                thumbnail = addMedia(jpeg, "image/jpeg", "jpg");
            }
            return this;
        }
    }

    /**
     * Answers an Instagram GraphQL query: the data object for the variables, or null when the
     * query is not this handler's. user is the logged-in account, or null.
     */
    public interface GraphQlHandler {
        JsonObject answer(String queryHash, JsonObject variables, User user);
    }

    private static final Pattern POST_PATH = Pattern.compile("^/(?:p|reel|reels|tv)/([A-Za-z0-9_-]+)/?$");
    private static final Pattern FB_VIDEO_ID = Pattern.compile("(?:[?&]v=|/videos/(?:[^/?]+/)?|/reel/|/watch/)(\\d+)");
    private static final Pattern MEDIA_PATH = Pattern.compile("^/media/([A-Za-z0-9]+)(?:\\.[a-z0-9]+)?$");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer instagram;
    private final HttpServer facebook;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Media> media = new HashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, FacebookVideo> videos = new LinkedHashMap<>();
    private final List<GraphQlHandler> graphQl = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    private SocialServer(HttpServer instagram, HttpServer facebook) {
        this.instagram = instagram;
        this.facebook = facebook;
    }

    /**
     * Starts both servers on free loopback ports and points the app's requests for the Instagram
     * and Facebook hosts at them (system properties server.&lt;host&gt;).
     */
    public static SocialServer start() throws IOException {
        HttpServer ig = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        HttpServer fb = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        SocialServer server = new SocialServer(ig, fb);
        ig.setExecutor(server.executor);
        fb.setExecutor(server.executor);
        ig.createContext("/", server.logged(server::handleInstagram));
        fb.createContext("/", server.logged(server::handleFacebook));
        server.addGraphQl(server::shortcodeMediaQuery);
        InstagramAccounts.register(server);
        ig.start();
        fb.start();
        for (String host : INSTAGRAM_HOSTS) {
            System.setProperty("server." + host, server.instagramBaseUrl());
        }
        for (String host : FACEBOOK_HOSTS) {
            System.setProperty("server." + host, server.facebookBaseUrl());
        }
        return server;
    }

    public String instagramBaseUrl() {
        return "http://127.0.0.1:" + instagram.getAddress().getPort();
    }

    public String facebookBaseUrl() {
        return "http://127.0.0.1:" + facebook.getAddress().getPort();
    }

    public void stop() {
        for (String host : INSTAGRAM_HOSTS) {
            System.clearProperty("server." + host);
        }
        for (String host : FACEBOOK_HOSTS) {
            System.clearProperty("server." + host);
        }
        instagram.stop(0);
        facebook.stop(0);
        executor.shutdownNow();
    }

    /** Adds a handler for a path prefix on the Instagram server (more specific than "/"). */
    public void instagramContext(String path, HttpHandler handler) {
        instagram.createContext(path, logged(handler));
    }

    /** Adds a handler for a path prefix on the Facebook server (more specific than "/"). */
    public void facebookContext(String path, HttpHandler handler) {
        facebook.createContext(path, logged(handler));
    }

    public synchronized void addGraphQl(GraphQlHandler handler) {
        graphQl.add(handler);
    }

    /** "METHOD path?query" of every request, in order. */
    public synchronized List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    // ---- data ----

    /** Stores a media file; it is served at mediaUrl(id) on both servers. */
    public synchronized Media addMedia(byte[] bytes, String contentType, String ext) {
        Media m = new Media(nextId(), bytes, contentType, ext);
        media.put(m.id, m);
        return m;
    }

    public String mediaUrl(Media m) {
        return instagramBaseUrl() + "/media/" + m.id + "." + m.ext;
    }

    public String facebookMediaUrl(Media m) {
        return facebookBaseUrl() + "/media/" + m.id + "." + m.ext;
    }

    /** The account, created on first use. */
    public synchronized User user(String username) {
        User user = users.get(username);
        if (user == null) {
            user = new User(nextId(), username);
            users.put(username, user);
        }
        return user;
    }

    public synchronized User setProfilePic(String username, byte[] jpeg) {
        User user = user(username);
        user.profilePic = addMedia(jpeg, "image/jpeg", "jpg");
        return user;
    }

    /** A login: requests with the cookie sessionid=&lt;sessionId&gt; are the user's. */
    public synchronized void addSession(String sessionId, String username) {
        sessions.put(sessionId, user(username));
    }

    /** Adds a post (its items are added on the returned post). */
    public synchronized Post addInstagramPost(String shortcode, String ownerUsername, String caption) {
        user(ownerUsername);
        Post post = new Post(nextId(), shortcode, ownerUsername, caption == null ? "" : caption);
        posts.put(shortcode, post);
        return post;
    }

    public synchronized Post post(String shortcode) {
        return posts.get(shortcode);
    }

    public synchronized FacebookVideo addFacebookVideo(String videoId, String title, String description) {
        FacebookVideo video = new FacebookVideo(videoId, title, description);
        videos.put(videoId, video);
        return video;
    }

    /** The logged-in account of a request (its sessionid cookie), or null. */
    public synchronized User sessionUser(HttpExchange exchange) {
        String sessionId = cookies(exchange).get("sessionid");
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /** A post's data as Instagram's "shortcode_media" object. */
    public synchronized JsonObject shortcodeMedia(Post post) {
        JsonObject m = new JsonObject();
        m.addProperty("id", post.id);
        m.addProperty("shortcode", post.shortcode);
        m.addProperty("taken_at_timestamp", post.takenAt);
        Item first = post.items.isEmpty() ? null : post.items.get(0);
        if (post.items.size() > 1) {
            m.addProperty("__typename", "GraphSidecar");
            m.addProperty("is_video", false);
            fillItem(m, first, false);
            JsonArray edges = new JsonArray();
            for (Item item : post.items) {
                JsonObject node = new JsonObject();
                node.addProperty("__typename", item.video ? "GraphVideo" : "GraphImage");
                node.addProperty("id", item.id);
                node.addProperty("is_video", item.video);
                fillItem(node, item, true);
                JsonObject edge = new JsonObject();
                edge.add("node", node);
                edges.add(edge);
            }
            JsonObject children = new JsonObject();
            children.add("edges", edges);
            m.add("edge_sidecar_to_children", children);
        } else {
            boolean video = first != null && first.video;
            m.addProperty("__typename", video ? "GraphVideo" : "GraphImage");
            m.addProperty("is_video", video);
            fillItem(m, first, true);
        }
        JsonArray captionEdges = new JsonArray();
        if (!post.caption.isEmpty()) {
            JsonObject node = new JsonObject();
            node.addProperty("text", post.caption);
            JsonObject edge = new JsonObject();
            edge.add("node", node);
            captionEdges.add(edge);
        }
        JsonObject caption = new JsonObject();
        caption.add("edges", captionEdges);
        m.add("edge_media_to_caption", caption);
        m.add("owner", owner(user(post.ownerUsername)));
        return m;
    }

    public synchronized JsonObject owner(User user) {
        JsonObject owner = new JsonObject();
        owner.addProperty("id", user.id);
        owner.addProperty("username", user.username);
        owner.addProperty("full_name", user.fullName);
        owner.addProperty("profile_pic_url", user.profilePic == null ? "" : mediaUrl(user.profilePic));
        return owner;
    }

    private void fillItem(JsonObject node, Item item, boolean withVideo) {
        if (item == null) {
            return;
        }
        String display = mediaUrl(item.display);
        node.addProperty("display_url", display);
        JsonObject dimensions = new JsonObject();
        dimensions.addProperty("width", item.width);
        dimensions.addProperty("height", item.height);
        node.add("dimensions", dimensions);
        JsonArray resources = new JsonArray();
        JsonObject resource = new JsonObject();
        resource.addProperty("src", display);
        resource.addProperty("config_width", item.width);
        resource.addProperty("config_height", item.height);
        resources.add(resource);
        node.add("display_resources", resources);
        if (withVideo && item.video) {
            node.addProperty("video_url", mediaUrl(item.videoFile));
        }
    }

    // ---- Instagram ----

    private void handleInstagram(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher mediaPath = MEDIA_PATH.matcher(path);
        if (mediaPath.matches()) {
            serveMedia(exchange, mediaPath.group(1));
            return;
        }
        Matcher postPath = POST_PATH.matcher(path);
        if (postPath.matches() && "1".equals(query(exchange).get("__a"))) {
            Post post;
            User user;
            JsonObject media = null;
            synchronized (this) {
                post = posts.get(postPath.group(1));
                user = sessionUser(exchange);
                if (post != null && (!post.loginRequired || user != null)) {
                    media = shortcodeMedia(post);
                }
            }
            if (post == null) {
                sendJson(exchange, 404, status("fail", "Page not found"));
            } else if (media == null) {
                sendJson(exchange, 401, status("fail", "login_required"));
            } else {
                JsonObject graphql = new JsonObject();
                graphql.add("shortcode_media", media);
                JsonObject answer = new JsonObject();
                answer.add("graphql", graphql);
                sendJson(exchange, 200, answer);
            }
            return;
        }
        if (path.equals("/graphql/query/") || path.equals("/graphql/query")) {
            handleGraphQl(exchange);
            return;
        }
        sendJson(exchange, 404, status("fail", "Page not found"));
    }

    private void handleGraphQl(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject variables;
        try {
            JsonElement parsed = JsonParser.parseString(query.getOrDefault("variables", "{}"));
            variables = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            variables = new JsonObject();
        }
        String hash = query.get("query_hash");
        List<GraphQlHandler> handlers;
        User user;
        synchronized (this) {
            handlers = new ArrayList<>(graphQl);
            user = sessionUser(exchange);
        }
        for (GraphQlHandler handler : handlers) {
            JsonObject data = handler.answer(hash, variables, user);
            if (data != null) {
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                answer.addProperty("status", "ok");
                sendJson(exchange, 200, answer);
                return;
            }
        }
        sendJson(exchange, 400, status("fail", "unknown query"));
    }

    /** {"shortcode": ...} -> {"shortcode_media": ...}, for the posts a request may read. */
    private JsonObject shortcodeMediaQuery(String queryHash, JsonObject variables, User user) {
        if (!variables.has("shortcode")) {
            return null;
        }
        synchronized (this) {
            Post post = posts.get(variables.get("shortcode").getAsString());
            JsonObject data = new JsonObject();
            if (post != null && (!post.loginRequired || user != null)) {
                data.add("shortcode_media", shortcodeMedia(post));
            } else {
                data.add("shortcode_media", com.google.gson.JsonNull.INSTANCE);
            }
            return data;
        }
    }

    // ---- Facebook ----

    private void handleFacebook(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher mediaPath = MEDIA_PATH.matcher(path);
        if (mediaPath.matches()) {
            serveMedia(exchange, mediaPath.group(1));
            return;
        }
        String raw = exchange.getRequestURI().getRawPath()
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        Matcher id = FB_VIDEO_ID.matcher(raw);
        FacebookVideo video = null;
        if (id.find()) {
            synchronized (this) {
                video = videos.get(id.group(1));
            }
        }
        if (video == null) {
            sendText(exchange, 404, "text/html; charset=utf-8", "<html><body>This content isn't available.</body></html>");
            return;
        }
        // Any c_user cookie counts as a login here, whatever its value, unlike Facebook, which
        // checks the session behind it.
        if (video.loginRequired && !cookies(exchange).containsKey("c_user")) {
            sendText(exchange, 401, "text/html; charset=utf-8", "<html><body>Log in to continue.</body></html>");
            return;
        }
        sendText(exchange, 200, "text/html; charset=utf-8", videoPage(video));
    }

    /** The video's page: title, description and cover as og: tags, the player data as JSON. */
    private synchronized String videoPage(FacebookVideo video) {
        JsonObject data = new JsonObject();
        data.addProperty("video_id", video.videoId);
        data.addProperty("is_live_streaming", video.live);
        if (video.hd != null) {
            data.addProperty("hd_src", facebookMediaUrl(video.hd));
        }
        if (video.sd != null) {
            data.addProperty("sd_src", facebookMediaUrl(video.sd));
        }
        data.addProperty("dash_manifest", manifest(video));
        JsonArray videoData = new JsonArray();
        videoData.add(data);
        JsonObject player = new JsonObject();
        player.add("videoData", videoData);
        StringBuilder page = new StringBuilder();
        page.append("<!DOCTYPE html><html><head><title>").append(html(video.title)).append("</title>\n");
        page.append("<meta property=\"og:title\" content=\"").append(html(video.title)).append("\" />\n");
        page.append("<meta property=\"og:description\" content=\"").append(html(video.description)).append("\" />\n");
        if (video.thumbnail != null) {
            page.append("<meta property=\"og:image\" content=\"").append(html(facebookMediaUrl(video.thumbnail))).append("\" />\n");
        }
        page.append("</head><body><div id=\"player\"></div>\n<script type=\"application/json\">")
                .append(gson.toJson(player)).append("</script></body></html>");
        return page.toString();
    }

    private String manifest(FacebookVideo video) {
        StringBuilder mpd = new StringBuilder();
        mpd.append("<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\"><Period>");
        mpd.append("<AdaptationSet mimeType=\"video/mp4\">");
        if (video.hd != null) {
            representation(mpd, "hd", "video/mp4", "720p", facebookMediaUrl(video.hd));
        }
        if (video.sd != null) {
            representation(mpd, "sd", "video/mp4", "360p", facebookMediaUrl(video.sd));
        }
        mpd.append("</AdaptationSet>");
        if (video.audio != null) {
            mpd.append("<AdaptationSet mimeType=\"audio/mp4\">");
            representation(mpd, "audio", "audio/mp4", null, facebookMediaUrl(video.audio));
            mpd.append("</AdaptationSet>");
        }
        mpd.append("</Period></MPD>");
        return mpd.toString();
    }

    private static void representation(StringBuilder mpd, String id, String mimeType, String label, String url) {
        mpd.append("<Representation id=\"").append(id).append("\" mimeType=\"").append(mimeType).append('"');
        if (label != null) {
            mpd.append(" FBQualityLabel=\"").append(label).append('"');
        }
        mpd.append("><BaseURL>").append(html(url)).append("</BaseURL></Representation>");
    }

    // ---- media ----

    /** Serves a media file, whole or the asked byte range. */
    private void serveMedia(HttpExchange exchange, String id) throws IOException {
        Media m;
        synchronized (this) {
            m = media.get(id);
        }
        if (m == null) {
            sendText(exchange, 404, "text/plain", "not found");
            return;
        }
        int start = 0;
        int end = m.bytes.length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher r = RANGE.matcher(range);
            if (r.matches() && !(r.group(1).isEmpty() && r.group(2).isEmpty())) {
                if (r.group(1).isEmpty()) {
                    start = Math.max(0, m.bytes.length - Integer.parseInt(r.group(2)));
                } else {
                    start = Integer.parseInt(r.group(1));
                    if (!r.group(2).isEmpty()) {
                        end = Math.min(end, Integer.parseInt(r.group(2)));
                    }
                }
                if (start > end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + m.bytes.length);
                    exchange.sendResponseHeaders(416, -1);
                    exchange.close();
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + m.bytes.length);
            }
        }
        int length = end - start + 1;
        exchange.getResponseHeaders().set("Content-Type", m.contentType);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("ETag", "\"" + m.id + "\"");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(m.bytes, start, length);
        }
    }

    // ---- helpers ----

    private String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private HttpHandler logged(HttpHandler handler) {
        return exchange -> {
            synchronized (SocialServer.this) {
                String q = exchange.getRequestURI().getRawQuery();
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + (q == null ? "" : "?" + q));
            }
            try {
                handler.handle(exchange);
            } finally {
                exchange.close();
            }
        };
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Map<String, String> cookies(HttpExchange exchange) {
        Map<String, String> map = new HashMap<>();
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return map;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    map.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        return map;
    }

    private static String html(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.addProperty("status", status);
        return answer;
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        sendText(exchange, status, "application/json; charset=utf-8", gson.toJson(answer));
    }

    private static void sendText(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
