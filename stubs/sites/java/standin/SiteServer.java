// Stand-in for the four sites the app reads and these machines cannot reach: the news site, the
// full-text feed service, the fixtures site and the table and scorers site. stubs/hosts points
// their names at 127.0.0.1, where this server answers on port 80 with pages computed from the
// made-up data in stubs/sites/data (news.txt, matches.txt, names.txt), read at start.
// Tests may set the system property standin.fault: "down" answers every request with an HTTP error,
// "maintenance" with a page that holds none of the content, "noheadings" with news pages without
// day headings, "partial" with pages that each leave one piece out: the news times, the links of
// matches to come, the last table row's goal difference, the last scorer's goals.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class SiteServer {

    /** Items on one page of the news feed. */
    static final int PAGE_SIZE = 6;
    /** Items under each heading of the top stories. */
    static final int TOP_PER_TOPIC = 3;
    static final String FEED_FOOTER = "<p><strong><a href=\"https://blockads.fivefilters.org\">Let's block ads!</a></strong>"
            + " <a href=\"https://blockads.fivefilters.org/acceptable.html\">(Why?)</a></p>";

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.ENGLISH);
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yy");

    static final class Article {
        String id, topic, headline;
        LocalDateTime published;
        List<String> paragraphs = new ArrayList<>();

        long time() {
            return published.toEpochSecond(ZoneOffset.UTC);
        }
    }

    static final class Match {
        String competition, home, away;
        LocalDateTime kickoff;
        List<String> homeScorers, awayScorers; // null for a match to come
    }

    private final List<Article> articles = new ArrayList<>(); // newest first
    private final List<Match> matches = new ArrayList<>();
    private final Map<String, String> names = new HashMap<>();

    /** Starts the server once per JVM; the flag is a system property, which every class loader sees. */
    public static synchronized void start() throws IOException {
        if (System.getProperty("standin.started") != null) {
            return;
        }
        SiteServer sites = new SiteServer(Paths.get("stubs/sites/data"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", sites::handle);
        // The feed service fetches pages from this same server, so requests need threads of their own.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "site-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.setProperty("standin.started", "true");
    }

    SiteServer(Path data) throws IOException {
        Article article = null;
        for (String line : lines(data.resolve("news.txt"))) {
            if (line.isEmpty()) {
                article = null;
            } else if (article == null) {
                String[] f = line.split("\\|", 4);
                article = new Article();
                article.id = f[0];
                article.published = LocalDateTime.parse(f[1], MINUTE);
                article.topic = f[2];
                article.headline = f[3];
                articles.add(article);
            } else {
                article.paragraphs.add(line);
            }
        }
        articles.sort(Comparator.comparing((Article a) -> a.published).reversed());
        for (String line : lines(data.resolve("matches.txt"))) {
            String[] f = line.split("\\|");
            Match match = new Match();
            match.competition = f[0];
            match.kickoff = LocalDateTime.parse(f[1], MINUTE);
            match.home = f[2];
            match.away = f[3];
            if (f.length > 4) {
                String[] sides = f[4].split("/", -1);
                match.homeScorers = scorers(sides[0]);
                match.awayScorers = scorers(sides[1]);
            }
            matches.add(match);
        }
        matches.sort(Comparator.comparing((Match m) -> m.kickoff));
        for (String line : lines(data.resolve("names.txt"))) {
            String[] f = line.split("\\|");
            names.put(f[0], f[1]);
        }
    }

    /** The file's lines, trimmed, without # comments. */
    private static List<String> lines(Path file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    private static List<String> scorers(String side) {
        List<String> list = new ArrayList<>();
        for (String name : side.split(",")) {
            if (!name.isBlank()) {
                list.add(name.trim());
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "text/html";
        String body;
        try {
            if (fault("down")) {
                throw new IOException("down");
            } else if (fault("maintenance")) {
                send(exchange, 200, type, page("Maintenance", "<p>This site is being updated.</p>"));
                return;
            }
            URI uri = exchange.getRequestURI();
            Map<String, String> query = query(uri.getRawQuery());
            String path = uri.getPath();
            String[] parts = path.split("/");
            if (path.startsWith("/h/") && "ln".equals(query.get("type"))) {
                body = newsPage(exchange.getRequestHeaders().getFirst("Host"), query.get("d"));
            } else if (path.startsWith("/h/") && "ts".equals(query.get("type"))) {
                body = topStories(exchange.getRequestHeaders().getFirst("Host"));
            } else if (path.startsWith("/A/")) {
                // An article is addressed as /A/<id> or as /A/?id=<id>.
                body = articlePage(path.length() > 3 ? path.substring(3) : query.get("id"));
            } else if (path.equals("/makefulltextfeed.php")) {
                // Every url is read as one HTML page and answered with a one-item feed, whereas
                // the public Full-Text RSS service also expands each item of a feed url and reads
                // parameters that are ignored here.
                body = fullTextFeed(query.get("url"));
                type = "application/rss+xml";
            } else if (parts.length == 4 && parts[1].equals("teams")) {
                body = fixtures(names.get(parts[3]));
            } else if (parts.length == 4 && parts[3].equals("table")) {
                body = table(names.get(parts[1]));
            } else if (parts.length == 5 && path.endsWith("/statistics/scorers")) {
                body = scorersPage(names.get(parts[1]));
            } else {
                body = null;
            }
            if (body == null) {
                status = 404;
                body = "<html><body><h1>Not found</h1></body></html>";
            }
        } catch (IOException e) {
            // The feed service could not fetch the page it was given, or the site is down.
            status = 502;
            body = "<html><body><h1>Could not fetch the page</h1></body></html>";
        }
        send(exchange, status, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean fault(String name) {
        return name.equals(System.getProperty("standin.fault"));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>\n";
    }

    private static String link(String host, Article a) {
        return "<a class=\"hll\" href=\"http://" + host + "/A/" + a.id + "\">" + escape(a.headline) + "</a>";
    }

    /**
     * One page of the feed, newest first: the items older than the cursor (all without one), each
     * day's heading before its first item; the oldest item of the feed has an empty data-time.
     */
    String newsPage(String host, String cursor) {
        StringBuilder feed = new StringBuilder("<div class=\"newsfeed\">\n");
        long before = cursor == null ? Long.MAX_VALUE : Long.parseLong(cursor);
        String slot = null;
        int count = 0;
        for (int i = 0; i < articles.size() && count < PAGE_SIZE; i++) {
            Article a = articles.get(i);
            if (a.time() >= before) {
                continue;
            }
            String day = SLOT.format(a.published);
            if (!day.equals(slot) && !fault("noheadings")) {
                slot = day;
                feed.append("<div class=\"rs-time-slot js-time-slot--server\">").append(day).append("</div>\n");
            }
            String time = i == articles.size() - 1 ? "" : String.valueOf(a.time());
            feed.append("<div class=\"hl\">").append(link(host, a));
            if (!fault("partial")) {
                feed.append(" <span class=\"time\" data-time=\"").append(time).append("\">").append(CLOCK.format(a.published)).append("</span>");
            }
            feed.append("</div>\n");
            count++;
        }
        return page("Barcelona news", "<header><h1>Barcelona</h1></header>" + feed + "</div>");
    }

    /** The newest items of each topic under a span.dis heading, topics in the order of their newest item. */
    String topStories(String host) {
        Map<String, List<Article>> topics = new LinkedHashMap<>();
        for (Article a : articles) {
            List<Article> topic = topics.computeIfAbsent(a.topic, t -> new ArrayList<>());
            if (topic.size() < TOP_PER_TOPIC) {
                topic.add(a);
            }
        }
        StringBuilder feed = new StringBuilder("<div class=\"newsfeed\">\n");
        for (Map.Entry<String, List<Article>> topic : topics.entrySet()) {
            feed.append("<span class=\"dis\">").append(escape(topic.getKey())).append("</span>\n");
            for (Article a : topic.getValue()) {
                feed.append("<div class=\"hl\">").append(link(host, a)).append("</div>\n");
            }
        }
        return page("Barcelona top stories", feed + "</div>");
    }

    /** The article among the furniture of a news page: navigation, a most-read list and a footer. */
    String articlePage(String id) {
        StringBuilder mostRead = new StringBuilder();
        Article found = null;
        for (Article a : articles) {
            if (a.id.equals(id)) {
                found = a;
            } else if (mostRead.length() < 400) {
                mostRead.append("<li>").append(escape(a.headline)).append("</li>");
            }
        }
        if (found == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (String paragraph : found.paragraphs) {
            text.append("<p>").append(paragraph).append("</p>\n");
        }
        return page(found.headline, "<header><nav><a href=\"/\">Home</a> <a href=\"/h/Sport/Football\">Football</a></nav></header>"
                + "<main><article><h1>" + escape(found.headline) + "</h1><div class=\"byline\">" + escape(found.topic)
                + ", " + MINUTE.format(found.published) + "</div>\n" + text + "</article>"
                + "<aside><h2>Most read</h2><ul>" + mostRead + "</ul></aside></main>"
                + "<footer><p>Stand-in news</p></footer>");
    }

    /**
     * Fetches the page at url and answers RSS 2.0 with one item whose description is the page's
     * article: the paragraphs of the element holding the most paragraph text, then the footer.
     */
    String fullTextFeed(String url) throws IOException {
        Document doc = Jsoup.connect(url).get();
        Map<Element, Integer> weight = new HashMap<>();
        Element best = doc.body();
        for (Element p : doc.select("p")) {
            // The article is the element whose child paragraphs hold the most text, a far simpler
            // rule than the service's own extraction.
            int w = weight.merge(p.parent(), p.text().length(), Integer::sum);
            if (w > weight.getOrDefault(best, 0)) {
                best = p.parent();
            }
        }
        Element h1 = doc.selectFirst("h1");
        String title = h1 != null ? h1.text() : doc.title();
        String content = best.select("> p").outerHtml() + "\n" + FEED_FOOTER;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
                + "<title>" + escape(title) + "</title><link>" + escape(url) + "</link><description>Full-text feed</description>"
                + "<item><title>" + escape(title) + "</title><link>" + escape(url) + "</link>"
                + "<description>" + escape(content) + "</description></item></channel></rss>\n";
    }

    private static String cell(String cls, String text) {
        return "<td class=\"" + cls + "\">" + escape(text) + "</td>";
    }

    /** The team's matches by date: the score of a played one, the kick-off time of one to come. */
    String fixtures(String team) {
        if (team == null) {
            return null;
        }
        StringBuilder rows = new StringBuilder();
        for (Match m : matches) {
            if (!m.home.equals(team) && !m.away.equals(team)) {
                continue;
            }
            String score = m.homeScorers == null ? CLOCK.format(m.kickoff)
                    : m.homeScorers.size() + " - " + m.awayScorers.size();
            rows.append("<tr>")
                    .append(cell("day no-repetition", m.kickoff.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)))
                    .append(cell("full-date", DATE.format(m.kickoff)))
                    .append("<td class=\"competition\"><a href=\"#\">").append(escape(m.competition)).append("</a></td>")
                    .append("<td class=\"team team-a\"><a href=\"#\">").append(escape(m.home)).append("</a></td>")
                    .append(m.homeScorers == null && fault("partial") ? cell("score-time", score)
                            : "<td class=\"score-time\"><a href=\"#\">" + score + "</a></td>")
                    .append("<td class=\"team team-b\"><a href=\"#\">").append(escape(m.away)).append("</a></td>")
                    .append("</tr>\n");
        }
        return page(team + " matches", "<h1>" + escape(team) + "</h1><div class=\"table-container\"><table class=\"matches\"><tbody>\n"
                + rows + "</tbody></table></div>");
    }

    /** Standings from the league's played matches: 3 points a win, 1 a draw; points, then goal difference, then goals for. */
    String table(String league) {
        if (league == null) {
            return null;
        }
        Map<String, int[]> teams = new HashMap<>(); // played, won, drawn, lost, for, against, points
        for (Match m : matches) {
            if (m.competition.equals(league) && m.homeScorers != null) {
                record(teams.computeIfAbsent(m.home, t -> new int[7]), m.homeScorers.size(), m.awayScorers.size());
                record(teams.computeIfAbsent(m.away, t -> new int[7]), m.awayScorers.size(), m.homeScorers.size());
            }
        }
        List<String> order = new ArrayList<>(teams.keySet());
        order.sort(Comparator.comparingInt((String t) -> teams.get(t)[6])
                .thenComparingInt(t -> teams.get(t)[4] - teams.get(t)[5])
                .thenComparingInt(t -> teams.get(t)[4]).reversed()
                .thenComparing(Comparator.naturalOrder()));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < order.size(); i++) {
            int[] s = teams.get(order.get(i));
            int gd = s[4] - s[5];
            rows.append("<tr>").append(cell("pos", String.valueOf(i + 1))).append(cell("team", order.get(i)))
                    .append(cell("space", "")).append(cell("groupA", String.valueOf(s[0])))
                    .append(cell("groupA", String.valueOf(s[1]))).append(cell("groupA", String.valueOf(s[2])))
                    .append(cell("groupA", String.valueOf(s[3])))
                    .append(i == order.size() - 1 && fault("partial") ? "" : cell("gd", (gd > 0 ? "+" : "") + gd))
                    .append(cell("pts", String.valueOf(s[6]))).append("</tr>\n");
        }
        return page(league + " table", "<h1>" + escape(league) + "</h1><table><thead><tr><th>POS</th><th>TEAM</th><th></th>"
                + "<th>P</th><th>W</th><th>D</th><th>L</th><th>GD</th><th>PTS</th></tr></thead><tbody>\n"
                + rows + "</tbody></table>");
    }

    private static void record(int[] s, int scored, int conceded) {
        s[0]++;
        s[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        s[4] += scored;
        s[5] += conceded;
        s[6] += scored > conceded ? 3 : scored == conceded ? 1 : 0;
    }

    /** The league's scorers by goals, most first; equal goals share a rank. */
    String scorersPage(String league) {
        if (league == null) {
            return null;
        }
        Map<String, String> club = new HashMap<>();
        Map<String, Integer> goals = new HashMap<>();
        for (Match m : matches) {
            if (m.competition.equals(league) && m.homeScorers != null) {
                count(m.homeScorers, m.home, club, goals);
                count(m.awayScorers, m.away, club, goals);
            }
        }
        List<String> players = new ArrayList<>(goals.keySet());
        players.sort(Comparator.comparingInt((String p) -> goals.get(p)).reversed().thenComparing(Comparator.naturalOrder()));
        StringBuilder rows = new StringBuilder();
        int rank = 0;
        for (int i = 0; i < players.size(); i++) {
            String p = players.get(i);
            if (i == 0 || !goals.get(p).equals(goals.get(players.get(i - 1)))) {
                rank = i + 1;
            }
            rows.append("<tr><td>").append(rank).append("</td><td>").append(escape(p)).append("</td><td>")
                    .append(escape(club.get(p))).append("</td>")
                    .append(i == players.size() - 1 && fault("partial") ? "" : "<td>" + goals.get(p) + "</td>").append("</tr>\n");
        }
        return page(league + " scorers", "<h1>" + escape(league) + " top scorers</h1><table><thead><tr><th>RK</th>"
                + "<th>PLAYER</th><th>TEAM</th><th>G</th></tr></thead><tbody>\n" + rows + "</tbody></table>");
    }

    private static void count(List<String> scorers, String team, Map<String, String> club, Map<String, Integer> goals) {
        for (String player : scorers) {
            club.put(player, team);
            goals.merge(player, 1, Integer::sum);
        }
    }
}
