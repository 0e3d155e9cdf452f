/*
 * Stand-in for plex.tv's sign-in service (a plain local replacement, not the real service):
 * PIN sign-in (POST pins, GET pins/{id}, linked through link(code) or the /link page, what a user
 * does on another device), the Home users (an admin and a PIN-protected user), switching user and
 * the account's resources, listing the media-server stand-ins it is given. It answers only to the
 * tokens it handed out, and hands each media server the access tokens it lists for it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps all sign-in state in concurrent maps: pins by id, users by a random 16-character uuid, and
 * two maps linking each user token to its uuid both ways, so the token on any other request
 * resolves to its owner before the Home and resources routes answer. A user token exists only once
 * tokenOf makes it, through linking, switching or a direct call. The resources route makes one
 * access token per user and server and passes it to that server's allow.
 */
public class SignInStandIn extends HttpStandIn {

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final SecureRandom random = new SecureRandom();
    private final List<MediaServerStandIn> servers;
    private final AtomicLong pinIds = new AtomicLong(1000);
    private final Map<Long, JsonObject> pins = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokenOwner = new ConcurrentHashMap<>(); // user token -> uuid
    private final Map<String, String> userTokens = new ConcurrentHashMap<>(); // uuid -> user token
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>(); // uuid/server -> token
    private final JsonObject admin;
    private final JsonObject kid;

    public SignInStandIn(MediaServerStandIn... servers) {
        this.servers = Arrays.asList(servers);
        admin = user(1, "Admin", "admin", null, true, null);
        kid = user(2, "Kid", "kid", "little_kid", false, "1234");
    }

    private JsonObject user(long id, String title, String username, String restriction, boolean isAdmin, String pin) {
        JsonObject u = obj("id", id, "uuid", UUID.randomUUID().toString().replace("-", "").substring(0, 16), "title", title,
                "username", username, "restrictionProfile", restriction, "admin", isAdmin, "protected", pin != null, "home", true, "pin", pin);
        users.put(u.get("uuid").getAsString(), u);
        return u;
    }

    public JsonObject admin() {
        return admin;
    }

    /** The protected Home user; its switch needs pin 1234. */
    public JsonObject protectedUser() {
        return kid;
    }

    /** The user's token, made on first use. */
    public String tokenOf(JsonObject user) {
        String uuid = user.get("uuid").getAsString();
        return userTokens.computeIfAbsent(uuid, k -> {
            String t = randomToken();
            tokenOwner.put(t, k);
            return t;
        });
    }

    /** What the user does on the link page of another device: enters the PIN's code; false if no PIN has it. */
    public boolean link(String code) {
        for (JsonObject pin : pins.values()) {
            if (pin.get("code").getAsString().equalsIgnoreCase(code.trim())) {
                pin.addProperty("auth_token", tokenOf(admin));
                return true;
            }
        }
        return false;
    }

    private String randomToken() {
        return new BigInteger(80, random).toString(16);
    }

    @Override
    protected void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String method = ex.getRequestMethod();
        if (path.equals("/pins") && method.equals("POST")) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            JsonObject pin = obj("id", pinIds.incrementAndGet(), "code", code.toString(),
                    "client_identifier", param(ex, q, "X-Plex-Client-Identifier"));
            pins.put(pin.get("id").getAsLong(), pin);
            json(ex, 201, obj("pin", pin));
        } else if (path.matches("/pins/\\d+") && method.equals("GET")) {
            JsonObject pin = pins.get(Long.parseLong(path.substring(6)));
            if (pin == null) {
                json(ex, 404, error("Not Found"));
            } else {
                json(ex, 200, obj("pin", pin));
            }
        } else if (path.equals("/link")) {
            String code = q.get("code");
            if (method.equals("POST")) {
                code = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("code");
            }
            if (code == null) {
                text(ex, 200, "<html><body><form method=\"post\" action=\"/link\">Code: <input name=\"code\">"
                        + "<button type=\"submit\">Link</button></form></body></html>");
            } else if (link(code)) {
                text(ex, 200, "<html><body>Linked.</body></html>");
            } else {
                text(ex, 404, "<html><body>Unknown code.</body></html>");
            }
        } else {
            String owner = tokenOwner.get(String.valueOf(param(ex, q, "X-Plex-Token")));
            if (owner == null) {
                json(ex, 401, error("Unauthorized"));
            } else if (path.equals("/api/v2/home/users") && method.equals("GET")) {
                JsonArray list = new JsonArray();
                for (JsonObject u : new JsonObject[]{admin, kid}) {
                    JsonObject shown = u.deepCopy();
                    shown.remove("pin");
                    list.add(shown);
                }
                json(ex, 200, obj("id", 1, "name", "Home", "users", list));
            } else if (path.matches("/api/v2/home/users/[^/]+/switch") && method.equals("POST")) {
                JsonObject u = users.get(path.split("/")[5]);
                if (u == null) {
                    json(ex, 404, error("User not found"));
                } else if (u.get("protected").getAsBoolean() && !u.get("pin").getAsString().equals(q.get("pin"))) {
                    json(ex, 403, error("Invalid PIN"));
                } else {
                    JsonObject shown = u.deepCopy();
                    shown.remove("pin");
                    shown.addProperty("authToken", tokenOf(u));
                    json(ex, 201, shown);
                }
            } else if (path.equals("/api/v2/resources") && method.equals("GET")) {
                JsonArray list = new JsonArray();
                for (MediaServerStandIn s : servers) {
                    String token = accessTokens.computeIfAbsent(owner + "/" + s.clientIdentifier(), k -> randomToken());
                    s.allow(token);
                    JsonObject c = obj("protocol", "http", "address", "127.0.0.1", "port", s.port(), "uri", s.uri(), "local", true);
                    list.add(obj("name", s.name(), "product", "Plex Media Server", "provides", "server",
                            "owned", users.get(owner).get("admin").getAsBoolean(), "presence", true,
                            "clientIdentifier", s.clientIdentifier(), "accessToken", token, "httpsRequired", false,
                            "connections", arr(c)));
                }
                json(ex, 200, list);
            } else {
                json(ex, 404, error("Not Found"));
            }
        }
    }

    private static JsonObject error(String message) {
        return obj("errors", arr(obj("message", message)));
    }
}
