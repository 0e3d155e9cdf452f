/*
 * Stand-in for a media server (a small working local replacement, not the real server). Every
 * answer is computed from the library in library.json next to this file: library sections with
 * their locations, a section's categories, listings with sort, filters, paging and their Meta,
 * secondary filter values, item metadata and children with media parts and streams, popular
 * tracks, continue watching and recently added, the :/timeline that stores view offsets, folder
 * listings built from the file paths, and a small PNG for any thumb or art path. Each instance
 * keeps its own copy of the data. It answers only to the tokens it was handed through allow(),
 * which SignInStandIn does for the access tokens it lists in resources.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class MediaServerStandIn extends HttpStandIn {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR42mOIyuuBIwacHAA0pg/xcjG8pgAAAABJRU5ErkJggg==");
    private static final List<String> TYPES = Arrays.asList(
            null, "movie", "show", "season", "episode", null, null, null, "artist", "album", "track");
    private static final Map<String, String[]> SECTION_TYPES = new HashMap<>();
    private static final Map<String, String> CHILDREN = new HashMap<>();
    private static final Set<String> NOT_COPIED = new TreeSet<>(Arrays.asList("seasons", "episodes", "albums", "tracks", "file", "resolution"));
    private static final String[][] SORTS = {{"titleSort", "Title", "asc"}, {"year", "Year", "desc"},
            {"addedAt", "Date Added", "desc"}, {"lastViewedAt", "Date Viewed", "desc"}, {"viewCount", "Plays", "desc"}};
    private static final String[][] FILTERS = {{"unwatched", "Unwatched", "boolean"}, {"genre", "Genre", "string"}, {"year", "Year", "integer"}};
    private static final String[][] CATEGORIES = {{"all", "All"}, {"onDeck", "On Deck"}, {"recentlyAdded", "Recently Added"},
            {"folder", "By Folder"}, {"genre", "By Genre", "secondary"}, {"year", "By Year", "secondary"}};

    static {
        SECTION_TYPES.put("movie", new String[]{"movie"});
        SECTION_TYPES.put("show", new String[]{"show", "season", "episode"});
        SECTION_TYPES.put("artist", new String[]{"artist", "album", "track"});
        CHILDREN.put("show", "seasons");
        CHILDREN.put("season", "episodes");
        CHILDREN.put("artist", "albums");
        CHILDREN.put("album", "tracks");
    }

    private static final class Section {
        String key, type, title, location, uuid;
        List<JsonObject> items;
    }

    private static final class Node {
        final String id, type;
        final JsonObject src;
        final Node parent;
        final Section sec;
        final int index;
        final List<Node> kids = new ArrayList<>();

        Node(String id, String type, JsonObject src, Node parent, Section sec, int index) {
            this.id = id;
            this.type = type;
            this.src = src;
            this.parent = parent;
            this.sec = sec;
            this.index = index;
        }
    }

    private final String name;
    private final String clientIdentifier;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<Section> sections;
    private final Map<String, Node> nodes = new LinkedHashMap<>();

    public MediaServerStandIn(String name) {
        this.name = name;
        clientIdentifier = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        try (Reader r = new InputStreamReader(MediaServerStandIn.class.getResourceAsStream("library.json"), StandardCharsets.UTF_8)) {
            sections = GSON.fromJson(r, Library.class).sections;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Section s : sections) {
            s.uuid = UUID.nameUUIDFromBytes((clientIdentifier + s.key).getBytes(StandardCharsets.UTF_8)).toString();
            for (JsonObject item : s.items) {
                add(s, item, s.type, null, 0);
            }
        }
    }

    private static final class Library {
        List<Section> sections;
    }

    private void add(Section s, JsonObject src, String type, Node parent, int index) {
        Node n = new Node(String.valueOf(nodes.size() + 1), type, src, parent, s, index);
        nodes.put(n.id, n);
        if (parent != null) {
            parent.kids.add(n);
        }
        String list = CHILDREN.get(type);
        for (int i = 0; list != null && i < src.getAsJsonArray(list).size(); i++) {
            add(s, src.getAsJsonArray(list).get(i).getAsJsonObject(), TYPES.get(TYPES.indexOf(type) + 1), n, i + 1);
        }
    }

    public String name() {
        return name;
    }

    public String clientIdentifier() {
        return clientIdentifier;
    }

    /** Accepts this token from now on (the sign-in service hands it out as the server's access token). */
    public void allow(String token) {
        tokens.add(token);
    }

    // ---- values worked out from the data ----

    /** A number of the item; a parent's is the sum (plays, duration) or the latest (dates) of its children. */
    private static double num(Node n, String field) {
        JsonElement v = n.src.get(field);
        if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
            return v.getAsDouble();
        }
        if (field.equals("year") && n.kids.isEmpty() && n.parent != null) {
            return num(n.parent, field);
        }
        double r = 0;
        for (Node k : n.kids) {
            double x = num(k, field);
            r = field.equals("viewCount") || field.equals("duration") ? r + x : Math.max(r, x);
        }
        return r;
    }

    private static List<String> genres(Node n) {
        JsonArray a = n.src.getAsJsonArray("Genre");
        if (a == null) {
            return n.parent == null ? Collections.<String>emptyList() : genres(n.parent);
        }
        return StreamSupport.stream(a.spliterator(), false).map(g -> g.getAsJsonObject().get("tag").getAsString()).collect(Collectors.toList());
    }

    private static List<Node> leaves(Node n) {
        return n.kids.isEmpty() ? Collections.singletonList(n)
                : n.kids.stream().flatMap(k -> leaves(k).stream()).collect(Collectors.toList());
    }

    private static boolean unwatched(Node n) {
        return leaves(n).stream().anyMatch(l -> num(l, "viewCount") == 0);
    }

    private static String title(Node n) {
        return n.src.get("title").getAsString();
    }

    /** The items of the section (all if null) of the type (with a file if null) that pass the test. */
    private List<Node> select(Section s, String type, Predicate<Node> test) {
        return nodes.values().stream().filter(n -> (s == null || n.sec == s) && (type == null ? n.src.has("file") : n.type.equals(type))
                && test.test(n)).collect(Collectors.toList());
    }

    private static List<Node> sorted(List<Node> list, String sort) {
        String[] kd = sort.split(":");
        Comparator<Node> c = kd[0].equals("titleSort")
                ? Comparator.comparing((Node n) -> title(n).toLowerCase())
                : Comparator.comparingDouble((Node n) -> num(n, kd[0]));
        list.sort(kd.length > 1 && kd[1].equals("desc") ? c.reversed() : c);
        return list;
    }

    private static String typeOf(Section s, Map<String, String> q) {
        return q.containsKey("type") ? TYPES.get(Integer.parseInt(q.get("type"))) : SECTION_TYPES.get(s.type)[0];
    }

    // ---- JSON shapes ----

    private JsonObject metadata(Node n, Map<String, String> q) {
        String base = "/library/metadata/" + n.id;
        long added = (long) num(n, "addedAt");
        JsonObject m = obj("ratingKey", n.id, "key", n.kids.isEmpty() ? base : base + "/children", "type", n.type,
                "librarySectionID", n.sec.key, "librarySectionTitle", n.sec.title, "librarySectionUUID", n.sec.uuid,
                "thumb", base + "/thumb/" + added, "art", base + "/art/" + added, "addedAt", added,
                "index", n.index > 0 ? n.index : null);
        for (String f : new String[]{"year", "duration", "lastViewedAt"}) {
            m.add(f, GSON.toJsonTree(num(n, f) > 0 ? (long) num(n, f) : null));
        }
        for (Map.Entry<String, JsonElement> e : n.src.entrySet()) {
            if (!NOT_COPIED.contains(e.getKey()) && !m.has(e.getKey())) {
                m.add(e.getKey(), e.getValue());
            }
        }
        String[] prefixes = {"parent", "grandparent"};
        Node p = n.parent;
        for (int i = 0; i < 2 && p != null; i++, p = p.parent) {
            String pb = "/library/metadata/" + p.id;
            m.addProperty(prefixes[i] + "RatingKey", p.id);
            m.addProperty(prefixes[i] + "Key", pb);
            m.addProperty(prefixes[i] + "Title", title(p));
            m.addProperty(prefixes[i] + "Thumb", pb + "/thumb/" + (long) num(p, "addedAt"));
            m.addProperty(prefixes[i] + "Art", pb + "/art/" + (long) num(p, "addedAt"));
            if (p.index > 0) {
                m.addProperty(prefixes[i] + "Index", p.index);
            }
        }
        if (!n.kids.isEmpty()) {
            m.addProperty("childCount", n.kids.size());
            m.addProperty("leafCount", leaves(n).size());
            m.addProperty("viewedLeafCount", leaves(n).stream().filter(l -> num(l, "viewCount") > 0).count());
        }
        if (n.src.has("file")) {
            m.add("Media", media(n, q.containsKey("checkFiles")));
        }
        return m;
    }

    private static JsonArray media(Node n, boolean checkFiles) {
        String file = n.src.get("file").getAsString();
        String ext = file.substring(file.lastIndexOf('.') + 1);
        boolean video = !n.type.equals("track");
        String resolution = n.src.has("resolution") ? n.src.get("resolution").getAsString() : "1080";
        String videoCodec = resolution.equals("4k") ? "hevc" : "h264";
        String audioCodec = video ? "aac" : ext;
        long duration = (long) num(n, "duration");
        long bitrate = video ? (resolution.equals("4k") ? 20000 : 8000) : (ext.equals("flac") ? 1000 : 320);
        JsonArray streams = new JsonArray();
        if (video) {
            streams.add(obj("id", n.id + "1", "streamType", 1, "codec", videoCodec,
                    "displayTitle", (resolution.equals("4k") ? "4K" : resolution + "p") + " (" + videoCodec.toUpperCase() + ")"));
        }
        streams.add(obj("id", n.id + "2", "streamType", 2, "codec", audioCodec, "channels", 2,
                "displayTitle", audioCodec.toUpperCase() + " (Stereo)"));
        JsonObject part = obj("id", Long.parseLong(n.id), "key", "/library/parts/" + n.id + "/" + (long) num(n, "addedAt") + "/file." + ext,
                "file", n.sec.location + "/" + file, "size", duration * bitrate / 8, "duration", duration, "container", ext,
                "exists", checkFiles ? true : null, "accessible", checkFiles ? true : null, "Stream", streams);
        JsonObject media = obj("id", Long.parseLong(n.id), "duration", duration, "bitrate", bitrate, "container", ext,
                "audioCodec", audioCodec, "audioChannels", 2, "Part", arr(part));
        if (video) {
            media.addProperty("videoCodec", videoCodec);
            media.addProperty("videoResolution", resolution);
            media.addProperty("videoFrameRate", "24p");
        }
        return arr(media);
    }

    private static JsonObject container(Section s) {
        return s == null ? new JsonObject() : obj("librarySectionID", s.key, "librarySectionTitle", s.title, "librarySectionUUID", s.uuid);
    }

    /** Puts the page asked by X-Plex-Container-Start/Size (query or header) of the list into the container. */
    private void fill(HttpExchange ex, Map<String, String> q, JsonObject mc, List<Node> list) throws IOException {
        String start = param(ex, q, "X-Plex-Container-Start");
        String size = param(ex, q, "X-Plex-Container-Size");
        int from = start == null ? 0 : Math.min(Integer.parseInt(start), list.size());
        int to = size == null ? list.size() : Math.min(list.size(), from + Integer.parseInt(size));
        mc.addProperty("offset", from);
        mc.addProperty("totalSize", list.size());
        mc.addProperty("size", to - from);
        JsonArray a = new JsonArray();
        for (Node n : list.subList(from, to)) {
            a.add(metadata(n, q));
        }
        mc.add("Metadata", a);
        reply(ex, mc, null, null);
    }

    private static JsonObject meta(Section s, String activeType, String sort) {
        String[] active = sort.split(":");
        JsonArray types = new JsonArray();
        for (String t : SECTION_TYPES.get(s.type)) {
            String tq = "?type=" + TYPES.indexOf(t);
            JsonArray filters = new JsonArray();
            for (String[] f : FILTERS) {
                filters.add(obj("filter", f[0], "filterType", f[2], "key", "/library/sections/" + s.key + "/" + f[0] + tq,
                        "title", f[1], "type", "filter"));
            }
            JsonArray sorts = new JsonArray();
            for (String[] so : SORTS) {
                boolean on = t.equals(activeType) && so[0].equals(active[0]);
                sorts.add(obj("key", so[0], "descKey", so[0] + ":desc", "title", so[1], "defaultDirection", so[2], "active", on,
                        "activeDirection", on ? (active.length > 1 ? active[1] : "asc") : null));
            }
            JsonObject type = obj("key", "/library/sections/" + s.key + "/all" + tq, "type", t,
                    "title", Character.toUpperCase(t.charAt(0)) + t.substring(1) + "s", "active", t.equals(activeType),
                    "Filter", filters, "Sort", sorts);
            types.add(type);
        }
        return obj("Type", types, "FieldType", new JsonArray());
    }

    private static void reply(HttpExchange ex, JsonObject mc, String listName, JsonArray list) throws IOException {
        if (list != null) {
            mc.addProperty("size", list.size());
            mc.add(listName, list);
        }
        JsonObject root = new JsonObject();
        root.add("MediaContainer", mc);
        json(ex, 200, root);
    }

    // ---- routes ----

    @Override
    protected void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (!tokens.contains(String.valueOf(param(ex, q, "X-Plex-Token")))) {
            text(ex, 401, "<html><body><h1>401 Unauthorized</h1></body></html>");
            return;
        }
        String[] p = path.split("/");
        if (path.matches(".*/(thumb|art)(/\\d+)?") || path.endsWith(".png")) {
            send(ex, 200, "image/png", PNG);
        } else if (path.equals("/library/sections")) {
            JsonArray list = new JsonArray();
            for (Section s : sections) {
                list.add(obj("key", s.key, "title", s.title, "uuid", s.uuid, "type", s.type, "thumb", "/:/resources/" + s.type + ".png",
                        "Location", arr(obj("id", Integer.parseInt(s.key), "path", s.location))));
            }
            reply(ex, container(null), "Directory", list);
        } else if (path.matches("/library/sections/[^/]+(/[^/]+)?") && section(p[3]) != null) {
            section(ex, section(p[3]), p.length > 4 ? p[4] : null, q);
        } else if (path.matches("/library/metadata/\\d+(/children|/popular)?") && nodes.containsKey(p[3])) {
            Node n = nodes.get(p[3]);
            JsonObject mc = container(n.sec);
            JsonArray list = new JsonArray();
            if (p.length == 4) {
                JsonObject m = metadata(n, q);
                if ("1".equals(q.get("includePopularLeaves")) && n.type.equals("artist")) {
                    m.add("PopularLeaves", obj("size", popular(n).size(), "key", "/library/metadata/" + n.id + "/popular"));
                }
                list.add(m);
            } else {
                List<Node> kids = p[4].equals("children") ? n.kids : popular(n);
                for (Node k : kids) {
                    list.add(metadata(k, q));
                }
                mc.addProperty("key", n.id);
                mc.addProperty("parentTitle", title(n));
                mc.addProperty("viewGroup", kids.isEmpty() ? null : kids.get(0).type);
            }
            reply(ex, mc, "Metadata", list);
        } else if (path.equals("/hubs/home/continueWatching")) {
            List<Node> list = select(null, null, n -> !n.type.equals("track") && num(n, "viewOffset") > 0);
            fill(ex, q, container(null), sorted(list, "lastViewedAt:desc"));
        } else if (path.equals("/hubs/home/recentlyAdded")) {
            String type = "8".equals(q.get("type")) ? "album" : TYPES.get(Integer.parseInt(q.get("type")));
            fill(ex, q, container(null), sorted(select(null, type, n -> true), "addedAt:desc"));
        } else if (path.equals("/:/timeline") && nodes.containsKey(q.get("ratingKey"))) {
            JsonObject src = nodes.get(q.get("ratingKey")).src;
            long time = Long.parseLong(q.get("time"));
            long duration = Long.parseLong(q.get("duration"));
            if (duration > 0 && time > duration * 0.9) {
                if (src.remove("viewOffset") != null || !src.has("viewCount")) {
                    src.addProperty("viewCount", (src.has("viewCount") ? src.get("viewCount").getAsLong() : 0) + 1);
                }
            } else {
                src.addProperty("viewOffset", time);
            }
            src.addProperty("lastViewedAt", System.currentTimeMillis() / 1000);
            reply(ex, container(null), "Metadata", new JsonArray());
        } else {
            notFound(ex);
        }
    }

    private static void notFound(HttpExchange ex) throws IOException {
        text(ex, 404, "<html><body><h1>404 Not Found</h1></body></html>");
    }

    private Section section(String key) {
        for (Section s : sections) {
            if (s.key.equals(key)) {
                return s;
            }
        }
        return null;
    }

    /** Tracks of the artist that were played, most played first. */
    private static List<Node> popular(Node artist) {
        return sorted(leaves(artist).stream().filter(l -> num(l, "viewCount") > 0).collect(Collectors.toList()), "viewCount:desc");
    }

    private void section(HttpExchange ex, Section s, String category, Map<String, String> q) throws IOException {
        JsonObject mc = container(s);
        mc.addProperty("title1", s.title);
        if (category == null) {
            JsonArray list = new JsonArray();
            for (String[] c : CATEGORIES) {
                list.add(obj("key", c[0], "title", c[1], "secondary", c.length > 2 ? true : null));
            }
            list.add(obj("key", "search?type=" + TYPES.indexOf(SECTION_TYPES.get(s.type)[0]), "title", "Search...", "search", true));
            mc.addProperty("viewGroup", "secondary");
            reply(ex, mc, "Directory", list);
        } else if (category.equals("all")) {
            String type = typeOf(s, q);
            String sort = q.containsKey("sort") ? q.get("sort") : "titleSort";
            List<Node> list = select(s, type, n -> (!"1".equals(q.get("unwatched")) || unwatched(n))
                    && (!q.containsKey("genre") || genres(n).contains(q.get("genre")))
                    && (!q.containsKey("year") || num(n, "year") == Double.parseDouble(q.get("year"))));
            mc.addProperty("viewGroup", type);
            if ("1".equals(q.get("includeMeta"))) {
                mc.add("Meta", meta(s, type, sort));
            }
            fill(ex, q, mc, sorted(list, sort));
        } else if (category.equals("onDeck") || category.equals("recentlyAdded")) {
            List<Node> list = select(s, null, n -> category.equals("recentlyAdded") || num(n, "viewOffset") > 0);
            mc.addProperty("viewGroup", list.isEmpty() ? null : list.get(0).type);
            fill(ex, q, mc, sorted(list, category.equals("onDeck") ? "lastViewedAt:desc" : "addedAt:desc"));
        } else if (category.equals("genre") || category.equals("year")) {
            TreeSet<String> values = new TreeSet<>();
            for (Node n : select(s, typeOf(s, q), n -> true)) {
                if (category.equals("genre")) {
                    values.addAll(genres(n));
                } else if (num(n, "year") > 0) {
                    values.add(String.valueOf((long) num(n, "year")));
                }
            }
            JsonArray list = new JsonArray();
            for (String v : values) {
                list.add(obj("key", v, "title", v));
            }
            reply(ex, mc, "Directory", list);
        } else if (category.equals("folder")) {
            String prefix = q.containsKey("parent") ? q.get("parent") + "/" : "";
            TreeSet<String> dirs = new TreeSet<>();
            List<Node> here = new ArrayList<>();
            for (Node n : select(s, null, n -> true)) {
                String file = n.src.get("file").getAsString();
                if (file.startsWith(prefix)) {
                    String rest = file.substring(prefix.length());
                    if (rest.contains("/")) {
                        dirs.add(rest.substring(0, rest.indexOf('/')));
                    } else {
                        here.add(n);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (String d : dirs) {
                list.add(obj("key", "/library/sections/" + s.key + "/folder?parent=" + URLEncoder.encode(prefix + d, "UTF-8"), "title", d));
            }
            here.sort(Comparator.comparing((Node n) -> n.src.get("file").getAsString()));
            for (Node n : here) {
                list.add(metadata(n, q));
            }
            reply(ex, mc, "Metadata", list);
        } else {
            notFound(ex);
        }
    }
}
