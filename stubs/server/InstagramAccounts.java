// Stands in for the account side of Instagram's servers, on top of SocialServer (which holds the
// users, posts, media and sessions): the web login that issues a session cookie, the logged-in
// account's followings, story tray, saved posts and profile, users' feeds, current stories,
// highlight reels and IGTV videos, hashtag pages and the top search. Every answer is computed from
// the accounts, posts and stories a test gives it.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InstagramAccounts {
    // Query hashes of the web GraphQL endpoint that the app sends (repository.InsHttp).
    public static final String HASHTAG_MEDIA = "9b498c08113f1e09617a1703c22b2f32";
    public static final String REELS_MEDIA = "de8017ee0a7c9c45ec4260733d81ea31";
    public static final String USER_HIGHLIGHTS = "d4d88dc1500312af6f937f7b804c68c3";
    public static final String USER_IGTV = "bc78b344a68ed16dd5d7f264681c4c76";

    /** Page size of the feed, hashtag and IGTV answers. */
    public static final int PAGE = 12;

    private static final Map<SocialServer, InstagramAccounts> INSTANCES = new WeakHashMap<>();
    private static final Pattern API_PATH = Pattern.compile("^/api/v1/(friendships/(\\d+)/following|users/(\\d+)/info|feed/reels_tray|feed/user/(\\d+))/?$");
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    /** A story item (current story or highlight item): an image, or a video with its cover. */
    public final class Story {
        public final String id;
        public final long takenAt;
        public final SocialServer.Media display;
        public final SocialServer.Media video;

        Story(String id, SocialServer.Media display, SocialServer.Media video) {
            this.id = id;
            this.takenAt = System.currentTimeMillis() / 1000;
            this.display = display;
            this.video = video;
        }
    }

    /** A highlight reel of an account. */
    public final class Highlight {
        public final String id;
        public final String title;
        public final String owner;
        public final List<Story> items = new ArrayList<>();

        Highlight(String id, String title, String owner) {
            this.id = id;
            this.title = title;
            this.owner = owner;
        }

        public Highlight addImage(byte[] jpeg) {
            synchronized (InstagramAccounts.this) {
                items.add(new Story(nextId(), social.addMedia(jpeg, "image/jpeg", "jpg"), null));
            }
            return this;
        }

        public Highlight addVideo(byte[] mp4, byte[] coverJpeg) {
            synchronized (InstagramAccounts.this) {
                items.add(new Story(nextId(), social.addMedia(coverJpeg, "image/jpeg", "jpg"), social.addMedia(mp4, "video/mp4", "mp4")));
            }
            return this;
        }
    }

    /** What this server keeps of an account besides SocialServer's user. */
    private static final class Account {
        String password;
        final Set<String> followings = new LinkedHashSet<>();
        final List<String> posts = new ArrayList<>();
        final List<String> igtv = new ArrayList<>();
        final List<String> saved = new ArrayList<>();
        final List<Story> stories = new ArrayList<>();
        final List<Highlight> highlights = new ArrayList<>();
    }

    private final SocialServer social;
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> usernamesById = new HashMap<>();
    private long ids = 5000;

    private InstagramAccounts(SocialServer social) {
        this.social = social;
    }

    /**
     * Adds the account routes to the Instagram server of social: the login
     * (/accounts/login/ajax/), the private API (/api/v1/...), the top search
     * (/web/search/topsearch/), the GraphQL queries of stories, highlights, IGTV and hashtags, and
     * per account its saved page (/{username}/saved/).
     */
    public static synchronized InstagramAccounts register(SocialServer social) {
        InstagramAccounts accounts = new InstagramAccounts(social);
        social.instagramContext("/accounts/login/ajax/", accounts::handleLogin);
        social.instagramContext("/api/v1/", accounts::handleApi);
        social.instagramContext("/web/search/topsearch/", accounts::handleSearch);
        social.addGraphQl(accounts::graphQl);
        INSTANCES.put(social, accounts);
        return accounts;
    }

    /** The account routes registered on social. */
    public static synchronized InstagramAccounts of(SocialServer social) {
        return INSTANCES.get(social);
    }

    // ---- data a test gives ----

    /** An account that can log in with the password. */
    public synchronized SocialServer.User addAccount(String username, String password, String fullName) {
        SocialServer.User user = userOf(username);
        user.fullName = fullName == null ? "" : fullName;
        Account account = account(username);
        if (account.password == null) {
            social.instagramContext("/" + username + "/saved/", this::handleSaved);
        }
        account.password = password;
        return user;
    }

    public synchronized void follow(String username, String followed) {
        userOf(followed);
        account(username).followings.add(followed);
    }

    /** A post of the owner's feed; its images and videos are added on the returned post. */
    public synchronized SocialServer.Post addPost(String owner, String shortcode, String caption) {
        SocialServer.Post post = social.addInstagramPost(shortcode, owner, caption);
        userOf(owner);
        account(owner).posts.add(shortcode);
        return post;
    }

    /** An IGTV video of the owner; its video is added on the returned post. */
    public synchronized SocialServer.Post addIgtv(String owner, String shortcode, String caption) {
        SocialServer.Post post = social.addInstagramPost(shortcode, owner, caption);
        userOf(owner);
        account(owner).igtv.add(shortcode);
        return post;
    }

    public synchronized Story addStory(String owner, byte[] jpeg) {
        Story story = new Story(nextId(), social.addMedia(jpeg, "image/jpeg", "jpg"), null);
        userOf(owner);
        // The story stays in the account's list, and so in the tray and in reels answers, for as
        // long as this server runs; on Instagram a story drops out 24 hours after it is posted
        // unless it is kept in a highlight.
        account(owner).stories.add(story);
        return story;
    }

    public synchronized Story addVideoStory(String owner, byte[] mp4, byte[] coverJpeg) {
        Story story = new Story(nextId(), social.addMedia(coverJpeg, "image/jpeg", "jpg"), social.addMedia(mp4, "video/mp4", "mp4"));
        userOf(owner);
        account(owner).stories.add(story);
        return story;
    }

    public synchronized Highlight addHighlight(String owner, String title) {
        Highlight highlight = new Highlight(nextId(), title, owner);
        userOf(owner);
        account(owner).highlights.add(highlight);
        return highlight;
    }

    /** The account saves a post. */
    public synchronized void save(String username, String shortcode) {
        account(username).saved.add(shortcode);
    }

    // ---- login ----

    /**
     * POST username and password (or enc_password "#PWD_INSTAGRAM_BROWSER:0:time:password"): a
     * right password starts a session, given as the cookies sessionid, ds_user_id and csrftoken.
     */
    private void handleLogin(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            sendJson(exchange, 405, status("fail", "method not allowed"));
            return;
        }
        Map<String, String> form = parse(readBody(exchange));
        String username = form.getOrDefault("username", "").trim();
        String password = form.get("password");
        String encrypted = form.get("enc_password");
        if (password == null && encrypted != null) {
            // The version field after the prefix is ignored and the last field is compared as the
            // plain password, which matches Instagram only for version 0; Instagram's browser
            // login also sends versions whose last field is an encrypted password, and this stub
            // would compare that text as is.
            password = encrypted.substring(encrypted.lastIndexOf(':') + 1);
        }
        JsonObject answer = new JsonObject();
        String userId = null;
        String sessionId = null;
        synchronized (this) {
            Account account = accounts.get(username);
            boolean known = account != null && account.password != null;
            answer.addProperty("user", known);
            if (known && account.password.equals(password)) {
                userId = userOf(username).id;
                sessionId = userId + "%3A" + UUID.randomUUID().toString().replace("-", "");
                social.addSession(sessionId, username);
            }
        }
        answer.addProperty("authenticated", sessionId != null);
        if (sessionId != null) {
            answer.addProperty("userId", userId);
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + sessionId + "; Path=/; HttpOnly");
            exchange.getResponseHeaders().add("Set-Cookie", "ds_user_id=" + userId + "; Path=/");
            exchange.getResponseHeaders().add("Set-Cookie", "csrftoken=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
        }
        answer.addProperty("status", "ok");
        sendJson(exchange, 200, answer);
    }

    // ---- private API ----

    private void handleApi(HttpExchange exchange) throws IOException {
        Matcher path = API_PATH.matcher(exchange.getRequestURI().getPath());
        SocialServer.User viewer = social.sessionUser(exchange);
        if (!path.matches()) {
            sendJson(exchange, 404, status("fail", "Page not found"));
            return;
        }
        if (viewer == null) {
            sendJson(exchange, 403, status("fail", "login_required"));
            return;
        }
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        JsonObject answer;
        synchronized (this) {
            // Any logged-in viewer gets any known user's followings, info and feed here, whereas
            // Instagram withholds the followings and posts of a private account from viewers who
            // do not follow it.
            if (path.group(2) != null) {
                answer = following(path.group(2), query.get("max_id"));
            } else if (path.group(3) != null) {
                answer = userInfo(path.group(3));
            } else if (path.group(4) != null) {
                answer = feed(path.group(4), query.get("max_id"));
            } else {
                answer = reelsTray(viewer.username);
            }
        }
        if (answer == null) {
            sendJson(exchange, 404, status("fail", "User not found"));
        } else {
            answer.addProperty("status", "ok");
            sendJson(exchange, 200, answer);
        }
    }

    private JsonObject following(String userId, String maxId) {
        String username = usernamesById.get(userId);
        if (username == null) {
            return null;
        }
        List<String> followings = new ArrayList<>(account(username).followings);
        int start = index(maxId);
        int end = Math.min(followings.size(), start + PAGE);
        JsonArray users = new JsonArray();
        for (int i = start; i < end; i++) {
            users.add(userJson(followings.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        answer.addProperty("big_list", end < followings.size());
        answer.addProperty("page_size", PAGE);
        if (end < followings.size()) {
            answer.addProperty("next_max_id", String.valueOf(end));
        }
        return answer;
    }

    private JsonObject userInfo(String userId) {
        String username = usernamesById.get(userId);
        if (username == null) {
            return null;
        }
        JsonObject user = userJson(username);
        JsonObject hd = new JsonObject();
        hd.addProperty("url", user.get("profile_pic_url").getAsString());
        user.add("hd_profile_pic_url_info", hd);
        JsonObject answer = new JsonObject();
        answer.add("user", user);
        return answer;
    }

    /** The followed accounts that have stories, newest story first. */
    private JsonObject reelsTray(String viewer) {
        List<String> owners = new ArrayList<>();
        for (String followed : account(viewer).followings) {
            if (!account(followed).stories.isEmpty()) {
                owners.add(followed);
            }
        }
        owners.sort((a, b) -> Long.compare(latestReel(b), latestReel(a)));
        JsonArray tray = new JsonArray();
        for (String owner : owners) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", Long.parseLong(userOf(owner).id));
            entry.addProperty("latest_reel_media", latestReel(owner));
            entry.add("user", userJson(owner));
            tray.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("tray", tray);
        return answer;
    }

    /** A page of a user's posts, newest first; max_id is the index of the page's first post. */
    private JsonObject feed(String userId, String maxId) {
        String username = usernamesById.get(userId);
        if (username == null) {
            return null;
        }
        List<String> codes = newestFirst(account(username).posts);
        int start = index(maxId);
        int end = Math.min(codes.size(), start + PAGE);
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++) {
            SocialServer.Post post = social.post(codes.get(i));
            if (post != null) {
                items.add(feedItem(post));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.addProperty("num_results", items.size());
        answer.addProperty("more_available", end < codes.size());
        if (end < codes.size()) {
            answer.addProperty("next_max_id", String.valueOf(end));
        }
        return answer;
    }

    private JsonObject feedItem(SocialServer.Post post) {
        JsonObject item = new JsonObject();
        item.addProperty("id", post.id);
        item.addProperty("code", post.shortcode);
        item.addProperty("taken_at", post.takenAt);
        if (post.items.size() > 1) {
            item.addProperty("media_type", 8);
            JsonArray carousel = new JsonArray();
            for (SocialServer.Item child : post.items) {
                JsonObject media = new JsonObject();
                media.addProperty("id", child.id);
                fillFeedMedia(media, child);
                carousel.add(media);
            }
            item.add("carousel_media", carousel);
        } else if (!post.items.isEmpty()) {
            fillFeedMedia(item, post.items.get(0));
        }
        JsonObject caption = new JsonObject();
        caption.addProperty("text", post.caption);
        caption.add("user", userJson(post.ownerUsername));
        item.add("caption", caption);
        return item;
    }

    private void fillFeedMedia(JsonObject media, SocialServer.Item item) {
        media.addProperty("media_type", item.video ? 2 : 1);
        JsonArray candidates = new JsonArray();
        candidates.add(rendition(social.mediaUrl(item.display), item.width, item.height));
        JsonObject versions = new JsonObject();
        versions.add("candidates", candidates);
        media.add("image_versions2", versions);
        if (item.video) {
            JsonArray videos = new JsonArray();
            videos.add(rendition(social.mediaUrl(item.videoFile), item.width, item.height));
            media.add("video_versions", videos);
        }
    }

    private static JsonObject rendition(String url, int width, int height) {
        JsonObject r = new JsonObject();
        r.addProperty("url", url);
        r.addProperty("width", width);
        r.addProperty("height", height);
        return r;
    }

    // ---- search ----

    /** Accounts whose name holds the query, and the hashtags of the posts that hold it. */
    private void handleSearch(HttpExchange exchange) throws IOException {
        String query = parse(exchange.getRequestURI().getRawQuery()).getOrDefault("query", "").trim();
        String needle = query.replaceFirst("^#", "").toLowerCase(Locale.ROOT);
        JsonArray users = new JsonArray();
        JsonArray hashtags = new JsonArray();
        synchronized (this) {
            if (!needle.isEmpty()) {
                int position = 0;
                for (String username : accounts.keySet()) {
                    SocialServer.User user = userOf(username);
                    // Matches come in the order the accounts were first recorded, and the position
                    // field just counts them, while Instagram ranks top search results by
                    // relevance to the viewer.
                    if (username.toLowerCase(Locale.ROOT).contains(needle)
                            || user.fullName.toLowerCase(Locale.ROOT).contains(needle)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("position", position++);
                        entry.add("user", userJson(username));
                        users.add(entry);
                    }
                }
                position = 0;
                for (String tag : allHashtags()) {
                    if (tag.toLowerCase(Locale.ROOT).contains(needle)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("position", position++);
                        entry.add("hashtag", hashtagJson(tag));
                        hashtags.add(entry);
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        answer.add("hashtags", hashtags);
        // Places are always empty in this stub, unlike Instagram's top search, which also returns
        // matching locations.
        answer.add("places", new JsonArray());
        answer.addProperty("has_more", false);
        answer.addProperty("rank_token", UUID.nameUUIDFromBytes(query.getBytes(StandardCharsets.UTF_8)).toString());
        answer.addProperty("clear_client_cache", false);
        answer.addProperty("status", "ok");
        sendJson(exchange, 200, answer);
    }

    private JsonObject hashtagJson(String tag) {
        List<String> codes = taggedPosts(tag);
        JsonObject hashtag = new JsonObject();
        // The id is derived from the lower-cased name's hash code, so the same tag in any case
        // gives the same id; Instagram gives each hashtag its own assigned id instead.
        hashtag.addProperty("id", Math.abs((long) tag.toLowerCase(Locale.ROOT).hashCode()));
        hashtag.addProperty("name", tag);
        hashtag.addProperty("media_count", codes.size());
        hashtag.addProperty("search_result_subtitle", codes.size() + " posts");
        hashtag.addProperty("profile_pic_url", codes.isEmpty() ? "" : displayUrl(social.post(codes.get(0))));
        hashtag.addProperty("use_default_avatar", codes.isEmpty());
        return hashtag;
    }

    // ---- GraphQL ----

    private JsonObject graphQl(String queryHash, JsonObject variables, SocialServer.User viewer) {
        if (queryHash == null) {
            return null;
        }
        synchronized (this) {
            switch (queryHash) {
                case HASHTAG_MEDIA:
                    return hashtagPage(string(variables, "tag_name"), string(variables, "after"));
                case REELS_MEDIA:
                    return reelsMedia(variables);
                case USER_HIGHLIGHTS:
                    return highlights(string(variables, "user_id"));
                case USER_IGTV:
                    return igtv(string(variables, "id"), string(variables, "after"));
                default:
                    return null;
            }
        }
    }

    private JsonObject hashtagPage(String tag, String after) {
        List<String> codes = taggedPosts(tag);
        int start = index(after);
        int end = Math.min(codes.size(), start + PAGE);
        JsonArray edges = new JsonArray();
        for (int i = start; i < end; i++) {
            edges.add(edge(mediaNode(social.post(codes.get(i)))));
        }
        JsonObject media = new JsonObject();
        media.addProperty("count", codes.size());
        // The end cursor is the decimal index of the next page's first post, so after 12 of 30
        // posts it is "12"; Instagram's GraphQL end cursors are opaque tokens that a client should
        // only pass back.
        media.add("page_info", pageInfo(end < codes.size() ? String.valueOf(end) : null));
        media.add("edges", edges);
        JsonObject hashtag = hashtagJson(tag);
        hashtag.addProperty("allow_following", true);
        hashtag.addProperty("description", "");
        hashtag.addProperty("is_following", false);
        hashtag.addProperty("is_top_media_only", false);
        hashtag.add("edge_hashtag_to_media", media);
        JsonObject empty = new JsonObject();
        empty.add("edges", new JsonArray());
        // Top posts are always empty here, while Instagram's hashtag page lists a set of top posts
        // beside the recent ones.
        hashtag.add("edge_hashtag_to_top_posts", empty);
        hashtag.add("edge_hashtag_to_null_state", empty);
        JsonObject advisory = new JsonObject();
        advisory.addProperty("count", 0);
        advisory.add("edges", new JsonArray());
        hashtag.add("edge_hashtag_to_content_advisory", advisory);
        JsonObject data = new JsonObject();
        data.add("hashtag", hashtag);
        return data;
    }

    /** The current stories of the users of reel_ids, then the highlights of highlight_reel_ids. */
    private JsonObject reelsMedia(JsonObject variables) {
        JsonArray reels = new JsonArray();
        for (String userId : strings(variables, "reel_ids")) {
            String username = usernamesById.get(userId);
            if (username != null && !account(username).stories.isEmpty()) {
                reels.add(reel(userId, username, account(username).stories));
            }
        }
        for (String highlightId : strings(variables, "highlight_reel_ids")) {
            Highlight highlight = highlight(highlightId);
            if (highlight != null) {
                reels.add(reel(highlight.id, highlight.owner, highlight.items));
            }
        }
        JsonObject data = new JsonObject();
        data.add("reels_media", reels);
        return data;
    }

    private JsonObject reel(String id, String username, List<Story> stories) {
        JsonObject owner = social.owner(userOf(username));
        JsonArray items = new JsonArray();
        long latest = 0;
        for (Story story : stories) {
            latest = Math.max(latest, story.takenAt);
            JsonObject item = new JsonObject();
            item.addProperty("__typename", story.video != null ? "GraphStoryVideo" : "GraphStoryImage");
            item.addProperty("id", story.id);
            item.addProperty("taken_at_timestamp", story.takenAt);
            item.addProperty("is_video", story.video != null);
            item.addProperty("display_url", social.mediaUrl(story.display));
            item.add("owner", owner);
            if (story.video != null) {
                JsonObject resource = new JsonObject();
                resource.addProperty("src", social.mediaUrl(story.video));
                resource.addProperty("mime_type", "video/mp4");
                // Every story video reports 720 by 1280 whatever the stored file holds, unlike
                // Instagram, which gives each video resource its real dimensions.
                resource.addProperty("config_width", 720);
                resource.addProperty("config_height", 1280);
                JsonArray resources = new JsonArray();
                resources.add(resource);
                item.add("video_resources", resources);
            }
            items.add(item);
        }
        JsonObject reel = new JsonObject();
        reel.addProperty("id", id);
        reel.addProperty("latest_reel_media", latest);
        reel.add("owner", owner);
        reel.add("items", items);
        return reel;
    }

    private JsonObject highlights(String userId) {
        String username = usernamesById.get(userId);
        JsonArray edges = new JsonArray();
        if (username != null) {
            for (Highlight highlight : account(username).highlights) {
                String cover = highlight.items.isEmpty() ? "" : social.mediaUrl(highlight.items.get(0).display);
                JsonObject node = new JsonObject();
                node.addProperty("__typename", "GraphHighlightReel");
                node.addProperty("id", highlight.id);
                node.addProperty("title", highlight.title);
                JsonObject coverMedia = new JsonObject();
                coverMedia.addProperty("thumbnail_src", cover);
                node.add("cover_media", coverMedia);
                JsonObject cropped = new JsonObject();
                cropped.addProperty("url", cover);
                node.add("cover_media_cropped_thumbnail", cropped);
                node.add("owner", social.owner(userOf(username)));
                edges.add(edge(node));
            }
        }
        JsonObject reels = new JsonObject();
        reels.add("edges", edges);
        JsonObject user = new JsonObject();
        user.add("edge_highlight_reels", reels);
        JsonObject data = new JsonObject();
        data.add("user", user);
        return data;
    }

    private JsonObject igtv(String userId, String after) {
        String username = usernamesById.get(userId);
        List<String> codes = username == null ? new ArrayList<>() : newestFirst(account(username).igtv);
        int start = index(after);
        int end = Math.min(codes.size(), start + PAGE);
        JsonArray edges = new JsonArray();
        for (int i = start; i < end; i++) {
            edges.add(edge(mediaNode(social.post(codes.get(i)))));
        }
        JsonObject timeline = new JsonObject();
        timeline.addProperty("count", codes.size());
        timeline.add("page_info", pageInfo(end < codes.size() ? String.valueOf(end) : null));
        timeline.add("edges", edges);
        JsonObject user = new JsonObject();
        user.add("edge_felix_video_timeline", timeline);
        JsonObject data = new JsonObject();
        data.add("user", user);
        return data;
    }

    // ---- saved posts ----

    /** The saved posts of the account whose page it is; only that account may read them. */
    private void handleSaved(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String username = parts.length > 1 ? parts[1] : "";
        SocialServer.User viewer = social.sessionUser(exchange);
        if (viewer == null || !viewer.username.equals(username)) {
            sendJson(exchange, 403, status("fail", "login_required"));
            return;
        }
        JsonObject answer = new JsonObject();
        synchronized (this) {
            List<String> codes = newestFirst(account(username).saved);
            JsonArray edges = new JsonArray();
            for (String code : codes) {
                SocialServer.Post post = social.post(code);
                if (post != null) {
                    edges.add(edge(mediaNode(post)));
                }
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("count", codes.size());
            saved.add("page_info", pageInfo(null));
            saved.add("edges", edges);
            JsonObject user = new JsonObject();
            user.add("edge_saved_media", saved);
            JsonObject data = new JsonObject();
            data.add("user", user);
            answer.add("data", data);
        }
        answer.addProperty("status", "ok");
        sendJson(exchange, 200, answer);
    }

    // ---- helpers ----

    private String nextId() {
        return String.valueOf(++ids);
    }

    private SocialServer.User userOf(String username) {
        SocialServer.User user = social.user(username);
        usernamesById.put(user.id, username);
        return user;
    }

    private Account account(String username) {
        Account account = accounts.get(username);
        if (account == null) {
            account = new Account();
            accounts.put(username, account);
        }
        return account;
    }

    private long latestReel(String username) {
        long latest = 0;
        for (Story story : account(username).stories) {
            latest = Math.max(latest, story.takenAt);
        }
        return latest;
    }

    private JsonObject userJson(String username) {
        SocialServer.User user = userOf(username);
        JsonObject json = new JsonObject();
        json.addProperty("pk", Long.parseLong(user.id));
        json.addProperty("username", user.username);
        json.addProperty("full_name", user.fullName);
        json.addProperty("profile_pic_url", user.profilePic == null ? "" : social.mediaUrl(user.profilePic));
        json.addProperty("latest_reel_media", latestReel(username));
        return json;
    }

    private Highlight highlight(String id) {
        for (Account account : accounts.values()) {
            for (Highlight highlight : account.highlights) {
                if (highlight.id.equals(id)) {
                    return highlight;
                }
            }
        }
        return null;
    }

    /** Every hashtag of the posts' captions, each once, in first-seen order. */
    private Set<String> allHashtags() {
        Set<String> tags = new LinkedHashSet<>();
        Set<String> lower = new LinkedHashSet<>();
        for (Account account : accounts.values()) {
            for (String code : account.posts) {
                SocialServer.Post post = social.post(code);
                if (post == null) {
                    continue;
                }
                Matcher m = HASHTAG.matcher(post.caption);
                while (m.find()) {
                    if (lower.add(m.group(1).toLowerCase(Locale.ROOT))) {
                        tags.add(m.group(1));
                    }
                }
            }
        }
        return tags;
    }

    /** The shortcodes of the posts whose caption holds #tag (any case), newest first. */
    private List<String> taggedPosts(String tag) {
        List<String> codes = new ArrayList<>();
        if (tag == null) {
            return codes;
        }
        for (Account account : accounts.values()) {
            for (String code : account.posts) {
                SocialServer.Post post = social.post(code);
                if (post == null) {
                    continue;
                }
                Matcher m = HASHTAG.matcher(post.caption);
                while (m.find()) {
                    if (m.group(1).equalsIgnoreCase(tag)) {
                        codes.add(code);
                        break;
                    }
                }
            }
        }
        return newestFirst(codes);
    }

    private List<String> newestFirst(List<String> codes) {
        List<String> list = new ArrayList<>(codes);
        Collections.reverse(list);
        list.sort((a, b) -> Long.compare(takenAt(b), takenAt(a)));
        return list;
    }

    private long takenAt(String code) {
        SocialServer.Post post = social.post(code);
        return post == null ? 0 : post.takenAt;
    }

    /** A post as the node of a GraphQL media edge. */
    private JsonObject mediaNode(SocialServer.Post post) {
        JsonObject full = social.shortcodeMedia(post);
        JsonObject node = new JsonObject();
        for (String key : new String[]{"__typename", "id", "shortcode", "display_url", "is_video", "video_url", "taken_at_timestamp"}) {
            if (full.has(key)) {
                node.add(key, full.get(key));
            }
        }
        node.addProperty("thumbnail_src", displayUrl(post));
        node.add("edge_media_to_caption", full.get("edge_media_to_caption"));
        return node;
    }

    private String displayUrl(SocialServer.Post post) {
        if (post == null || post.items.isEmpty()) {
            return "";
        }
        return social.mediaUrl(post.items.get(0).display);
    }

    private static JsonObject edge(JsonObject node) {
        JsonObject edge = new JsonObject();
        edge.add("node", node);
        return edge;
    }

    private static JsonObject pageInfo(String endCursor) {
        JsonObject info = new JsonObject();
        info.addProperty("has_next_page", endCursor != null);
        if (endCursor != null) {
            info.addProperty("end_cursor", endCursor);
        } else {
            info.add("end_cursor", JsonNull.INSTANCE);
        }
        return info;
    }

    private static int index(String cursor) {
        if (cursor == null || cursor.isEmpty()) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(cursor));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> list = new ArrayList<>();
        JsonElement value = object.get(key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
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

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.addProperty("status", status);
        return answer;
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
