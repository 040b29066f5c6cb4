// Stand-in for the app's API server: serves each endpoint that Config names, from what the app sends
// and reads, and keeps users, coins, transactions, payouts, feedback and referral codes in memory
// while it runs. Start: java -cp <gson jar> stubs/server/stub/ApiServer.java [port]  (default 18765)
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ApiServer {
    static final String APP_PACKAGE = "com.example.cashMaster";
    static final int DAILY_BONUS = 5;
    static final int MIN_PAYOUT = 1000;
    static final int COINS_PER_DOLLAR = 1000;
    static final int REFERRAL_BONUS = 50;
    // A one-pixel blue PNG: the payout methods' logo.
    static final String LOGO = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    static class User {
        String name, email, refCode, lastBonusDay;
        int coins;
        final List<Map<String, Object>> transactions = new ArrayList<>();
        final List<Map<String, Object>> payouts = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
    }

    static final Gson GSON = new Gson();
    final Map<String, User> users = new LinkedHashMap<>();
    final Random random = new Random();
    int nextId = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("Stub API server on http://127.0.0.1:" + port + "/codecanyon/CashMaster");
    }

    public static HttpServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host")
                + path.substring(0, path.lastIndexOf('/')).replaceAll("/api$", "");
        String body;
        try {
            body = answer(endpoint, p, base);
        } catch (NumberFormatException e) {
            body = "Bad request";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        boolean page = endpoint.equals("privacy-policy.php") || endpoint.equals("visit.php");
        exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8"
                : body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(body.equals("Not found") ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String endpoint, Map<String, String> p, String base) {
        String email = p.getOrDefault("email", "");
        User user = users.get(email);
        switch (endpoint) {
            case "register.php": {
                String name = p.getOrDefault("name", "").trim();
                if (name.isEmpty() || email.trim().isEmpty()) return "Missing name or email";
                if (user == null) {
                    user = new User();
                    user.email = email;
                    user.refCode = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
                    users.put(email, user);
                }
                user.name = name;
                return json(map("name", user.name, "email", user.email, "coins", user.coins));
            }
            case "leaderboard.php": {
                List<User> ranked = new ArrayList<>(users.values());
                ranked.sort((a, b) -> Integer.compare(b.coins, a.coins));
                List<Object> leader = new ArrayList<>();
                for (int i = 0; i < Math.min(ranked.size(), 20); i++)
                    leader.add(map("id", i + 1, "name", ranked.get(i).name, "bestScore", ranked.get(i).coins));
                return json(map("leader", leader));
            }
            case "payout-list.php":
                return json(map("payouts", List.of(map("id", 1, "method_name", "PayPal", "method_image", LOGO),
                        map("id", 2, "method_name", "Bank transfer", "method_image", LOGO))));
            case "web-visits.php":
                return json(map("visits", List.of(
                        map("id", 1, "web_title", "Visit our news page", "web_url", base + "/visit.php?id=1", "coins", "5", "type", "0"),
                        map("id", 2, "web_title", "Visit our partner's shop", "web_url", base + "/visit.php?id=2", "coins", "3", "type", "0"),
                        map("id", 3, "web_title", "Watch the app's tour", "web_url", base + "/visit.php?id=3", "coins", "8", "type", "1"),
                        map("id", 4, "web_title", "Watch how payouts work", "web_url", base + "/visit.php?id=4", "coins", "6", "type", "1"))));
            case "privacy-policy.php":
                return "<html><body><h1>Privacy policy</h1><p>We keep your name, email and coins to pay you out.</p></body></html>";
            case "visit.php":
                return "<html><body><h1>Page " + p.getOrDefault("id", "") + "</h1><p>Thanks for visiting.</p></body></html>";
            default:
        }
        if (!endpoint.matches("(profile|daily-bonus|points|rewards|withdrawal|payment-history|transaction-history|feedback|referral)\\.php"))
            return "Not found";
        if (user == null) return "Not Verified";
        switch (endpoint) {
            case "profile.php":
                if (!APP_PACKAGE.equals(p.get("app"))) return "Contact me";
                return json(map("name", user.name, "email", user.email, "coins", user.coins, "bestScore", user.coins));
            case "daily-bonus.php": {
                String today = LocalDate.now().toString();
                if (today.equals(user.lastBonusDay)) return "Already Claimed";
                user.lastBonusDay = today;
                credit(user, "Daily Bonus", DAILY_BONUS);
                return json(map("bonus", DAILY_BONUS, "coins", user.coins));
            }
            case "points.php": {
                int coins = Integer.parseInt(p.getOrDefault("coins", "0"));
                if (coins < 0) return "Bad request";
                credit(user, p.getOrDefault("type", ""), coins);
                return json(map("coins", user.coins));
            }
            case "rewards.php":
                return json(map("withMin", MIN_PAYOUT, "coins", user.coins,
                        "coinsConvert", String.format("$%.2f", user.coins / (double) COINS_PER_DOLLAR)));
            case "withdrawal.php": {
                String account = p.getOrDefault("account", "").trim();
                if (account.isEmpty()) return "Missing account";
                if (user.coins < MIN_PAYOUT) return "Not enough coins";
                user.coins -= MIN_PAYOUT;
                user.payouts.add(map("id", nextId++, "method", p.getOrDefault("method", ""), "account", account,
                        "coins", MIN_PAYOUT, "status", "Pending", "created_at", now()));
                return json(map("coins", user.coins));
            }
            case "payment-history.php":
                return user.payouts.isEmpty() ? "Nothing" : json(map("history", user.payouts));
            case "transaction-history.php":
                return user.transactions.isEmpty() ? "Nothing" : json(map("history", user.transactions));
            case "feedback.php": {
                String text = p.getOrDefault("feedback", "").trim();
                if (text.isEmpty()) return "Empty feedback";
                user.feedback.add(text);
                return "Success";
            }
            default: // referral.php
                return json(map("refCode", user.refCode, "refBonus", REFERRAL_BONUS));
        }
    }

    void credit(User user, String action, int coins) {
        user.coins += coins;
        user.transactions.add(map("id", nextId++, "user_action", action, "coins", coins, "created_at", now()));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String json(Object value) {
        return GSON.toJson(value);
    }
}
