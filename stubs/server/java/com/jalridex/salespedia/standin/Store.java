/*
 * Stand-in of the app's API server, written for local runs and tests (not the real backend).
 * Store: the sample data loaded from data.json, everything the app changes (kept in memory),
 * and the logic of each endpoint. Not thread-safe: ApiServer calls it while holding its lock.
 */
package com.jalridex.salespedia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.function.Function;
import java.util.function.ToIntFunction;

final class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("yyyy-M-d");
    static final int PAGE = 10, RANK_MAX = 20, PREVIEW = 60;
    /** memberInfo profile fields, in answer order ("stickers" goes after "newspaper"). */
    static final List<String> PROFILE = List.of("nickname", "birth", "lineID", "email", "newspaper",
            "serviceLocation", "workExperience", "certificates", "jobTitleHistory", "awards", "title", "bcphone", "bcdivision");
    static final List<String> FOLDER_OPS = List.of("list", "add", "rename", "del", "order",
            "bookmarkAdd", "bookmarkDelete", "bookmarkOrder", "bookmarkCopy");

    /** Answered as code 495 with a message for the user. */
    static final class Refused extends RuntimeException {
        Refused(String msg) { super(msg); }
    }

    /** Answered as code 305. */
    static final class BadToken extends RuntimeException {
        BadToken() { super("token invalid"); }
    }

    record Res(String type, byte[] body) {}
    record Bookmark(String id, String clipping) {}
    record Person(String name, String img) {}

    static final class MainType { String id, name; final List<SubType> subs = new ArrayList<>(); }
    static final class SubType { String val, name; MainType main; }
    static final class Clipping { String id, title, content, media, space; SubType sub; LocalDate date; int hot, share, download, order; boolean haveCn; }
    static final class Folder { String id, name; final List<Bookmark> marks = new ArrayList<>(); }
    static final class Post { String clipping; LocalDateTime time; final List<Person> people = new ArrayList<>(); }
    static final class Member {
        String sn, country, mobile, pwd, account, name, token, stickersType;
        boolean isNew, shinkong;
        byte[] stickers;
        int stickersVersion;
        JsonObject company = new JsonObject();
        final Map<String, String> profile = new LinkedHashMap<>();
        final Map<String, String> mailCodes = new HashMap<>();
        final List<Folder> folders = new ArrayList<>();
    }

    final List<String> outbox = new ArrayList<>();
    /** The fields of each call, by API path, oldest first. */
    final Map<String, List<Map<String, String>>> calls = new HashMap<>();
    private final Path dir;
    private final String host;
    private final SecureRandom random = new SecureRandom();
    private final JsonArray countries;
    private final List<String> locations = new ArrayList<>();
    private final Map<String, MainType> mainTypes = new LinkedHashMap<>();
    private final Map<String, SubType> subTypes = new LinkedHashMap<>();
    private final Map<String, String> medias = new LinkedHashMap<>();
    private final Map<String, Clipping> clippings = new LinkedHashMap<>();
    private final List<Member> members = new ArrayList<>();
    private final List<Post> wall = new ArrayList<>(); // newest first
    final Map<String, String[]> devices = new LinkedHashMap<>(); // _device -> {device_id, push_token, mb_sn}
    private int folderSeq, bookmarkSeq, deviceSeq;

    /** Loads dir/data.json; host is e.g. "http://127.0.0.1:8080" (for the URLs handed out). */
    Store(Path dir, String host) throws IOException {
        this.dir = dir;
        this.host = host;
        JsonObject d = JsonParser.parseString(Files.readString(dir.resolve("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        countries = d.getAsJsonArray("countryCodes");
        d.getAsJsonArray("serviceLocations").forEach(e -> locations.add(e.getAsString()));
        for (JsonObject o : objects(d, "mainTypes")) {
            MainType t = new MainType();
            t.id = str(o, "_mainType");
            t.name = str(o, "mainType");
            for (JsonObject so : objects(o, "subTypes")) {
                SubType s = new SubType();
                s.val = str(so, "subTypeVal");
                s.name = str(so, "subTypeCht");
                s.main = t;
                t.subs.add(s);
                subTypes.put(s.val, s);
            }
            mainTypes.put(t.id, t);
        }
        for (JsonObject o : objects(d, "medias")) medias.put(str(o, "mediaVal"), str(o, "mediaCht"));
        LocalDate today = LocalDate.now();
        for (JsonObject o : objects(d, "clippings")) {
            Clipping c = new Clipping();
            c.id = str(o, "_clipping");
            c.title = str(o, "title");
            c.content = str(o, "content");
            c.media = str(o, "media");
            c.space = str(o, "mediaSpace");
            c.sub = subTypes.get(str(o, "subType"));
            if (c.sub == null || !medias.containsKey(c.media)) throw new IllegalStateException("data.json: clipping " + c.id + " has an unknown subType or media");
            c.date = today.minusDays(num(o, "daysAgo"));
            c.hot = num(o, "hotCnt");
            c.share = num(o, "shareCnt");
            c.download = num(o, "downloadCnt");
            c.haveCn = o.has("haveCn") && (o.get("haveCn").getAsString().equals("true") || o.get("haveCn").getAsString().equals("1"));
            c.order = clippings.size();
            clippings.put(c.id, c);
        }
        for (JsonObject o : objects(d, "members")) {
            Member m = new Member();
            m.sn = str(o, "mb_sn");
            m.country = str(o, "countryCode");
            m.mobile = str(o, "mobile");
            m.pwd = str(o, "password");
            m.account = o.has("account") ? str(o, "account") : m.mobile;
            m.name = str(o, "name");
            m.shinkong = o.has("isShinkong") && o.get("isShinkong").getAsBoolean();
            m.isNew = !o.has("isNew") || o.get("isNew").getAsBoolean();
            for (String k : PROFILE) m.profile.put(k, k.equals("newspaper") ? "0" : "");
            if (o.has("profile")) o.getAsJsonObject("profile").entrySet().forEach(e -> m.profile.put(e.getKey(), e.getValue().getAsString()));
            if (o.has("companyInfo")) m.company = o.getAsJsonObject("companyInfo");
            for (String k : List.of("compName", "officeName", "jobTitle", "startDate", "endDate")) if (!m.company.has(k)) m.company.addProperty(k, "");
            for (JsonObject fo : objects(o, "folders")) {
                Folder f = newFolder(str(fo, "name"));
                fo.getAsJsonArray("clippings").forEach(e -> addMark(f, clipping(e.getAsString()).id));
                m.folders.add(f);
            }
            members.add(m);
        }
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject o : objects(d, "wall")) {
            Post p = new Post();
            p.clipping = clipping(str(o, "_clipping")).id;
            p.time = now.minusMinutes(num(o, "minutesAgo"));
            o.getAsJsonArray("members").forEach(e -> p.people.add(new Person(e.getAsString(), host + "/avatar/avatar.png")));
            wall.add(p);
        }
        wall.sort(Comparator.comparing((Post p) -> p.time).reversed());
    }

    // ---------------------------------------------------------------- API

    /** The answer to POST /api{path}, or null when the path is unknown. */
    JsonObject answer(String path, Map<String, String> f, Map<String, byte[]> files, Map<String, String> types) {
        calls.computeIfAbsent(path, k -> new ArrayList<>()).add(new LinkedHashMap<>(f));
        JsonObject r = new JsonObject();
        r.addProperty("code", 500);
        try {
            return route(path, f, files, types, r) ? r : null;
        } catch (Refused e) {
            return obj("code", 495, "msg", e.getMessage());
        } catch (BadToken e) {
            return obj("code", 305);
        }
    }

    private boolean route(String path, Map<String, String> f, Map<String, byte[]> files, Map<String, String> types, JsonObject r) {
        switch (path) {
            case "/device/register" -> {
                String id = String.valueOf(++deviceSeq);
                devices.put(id, new String[] {f.getOrDefault("device_id", ""), f.getOrDefault("push_token", ""), ""});
                r.addProperty("_device", id);
            }
            case "/device/update" -> {
                String[] dev = devices.get(f.getOrDefault("_device", ""));
                if (dev == null) throw new Refused("查無此裝置");
                dev[0] = f.getOrDefault("device_id", dev[0]);
                dev[1] = f.getOrDefault("push_token", dev[1]);
            }
            case "/basic/basicData" -> r.add("countryCode", countries.deepCopy());
            case "/basic/urls" -> {
                r.addProperty("lineUrl", host + "/line");
                r.addProperty("privacyUrl", host + "/privacy");
                r.addProperty("shareUrl", host + "/share?c=[_clipping]&m=[mb_sn]");
            }
            case "/basic/selectItems" -> {
                auth(f);
                r.add("clippingTypes", clippingTypes());
                r.add("clippingMedias", clippingMedias());
            }
            case "/basic/serviceLocations" -> {
                auth(f);
                JsonArray a = new JsonArray();
                locations.forEach(a::add);
                r.add("serviceLocations", a);
            }
            case "/member/login" -> {
                // The app sends a cell number or a 6-character account as mbMobile.
                Member m = members.stream().filter(a -> a.account.equals(f.get("mbMobile"))).findFirst().orElseGet(() -> byPhone(f));
                if (!m.pwd.equals(f.getOrDefault("mbPwd", ""))) throw new Refused("密碼錯誤");
                m.token = HexFormat.of().formatHex(randomBytes());
                String[] dev = devices.get(f.getOrDefault("_device", ""));
                if (dev != null) dev[2] = m.sn;
                r.add("memberData", obj("mb_sn", m.sn, "token", m.token));
                r.addProperty("isNew", m.isNew);
            }
            case "/member/forget" -> {
                Member m = byPhone(f);
                m.pwd = String.format("%06d", random.nextInt(1_000_000));
                send("SMS to " + m.mobile + ": 新密碼 " + m.pwd);
                r.addProperty("msg", "新密碼已寄送至您的手機");
            }
            case "/member/changePwd" -> {
                Member m = auth(f);
                if (!m.pwd.equals(f.getOrDefault("oldPwd", ""))) throw new Refused("舊密碼錯誤");
                String pwd = f.getOrDefault("newPwd", "");
                if (pwd.isEmpty()) throw new Refused("請輸入新密碼");
                m.pwd = pwd;
                r.addProperty("msg", "密碼已變更");
            }
            case "/member/sendEmail" -> {
                Member m = auth(f);
                String email = f.getOrDefault("email", "").trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refused("電子郵件格式錯誤");
                String code = String.format("%06d", random.nextInt(1_000_000));
                m.mailCodes.put(email.toLowerCase(Locale.ROOT), code);
                send("Mail to " + email + ": 驗證碼 " + code);
                r.addProperty("msg", "驗證碼已寄送至 " + email);
            }
            case "/member/checkEmail" -> {
                Member m = auth(f);
                String email = f.getOrDefault("email", "").trim();
                String code = m.mailCodes.get(email.toLowerCase(Locale.ROOT));
                if (code == null || !code.equals(f.getOrDefault("verifyCode", "").trim())) throw new Refused("驗證碼錯誤");
                m.mailCodes.remove(email.toLowerCase(Locale.ROOT));
                m.profile.put("email", email);
            }
            case "/member/modify" -> {
                Member m = auth(f);
                for (String k : PROFILE) if (!k.equals("email") && !k.equals("newspaper") && f.containsKey(k)) m.profile.put(k, f.get(k));
                m.profile.put("newspaper", "1".equals(f.get("newspaper")) ? "1" : "0");
                byte[] img = files.get("stickers");
                if (img != null && img.length > 0) {
                    m.stickers = img;
                    m.stickersType = types.getOrDefault("stickers", imageType(img));
                    m.stickersVersion++;
                }
                m.isNew = false;
            }
            case "/member/info" -> {
                Member m = auth(f);
                JsonObject o = obj("account", m.account, "phone", m.mobile, "name", m.name);
                for (String k : PROFILE) {
                    o.addProperty(k, m.profile.get(k));
                    if (k.equals("newspaper")) o.addProperty("stickers", m.stickers == null ? "" : stickersUrl(m));
                }
                o.addProperty("isShinkong", m.shinkong);
                r.add("memberInfo", o);
                r.add("companyInfo", m.company.deepCopy());
            }
            case "/clipping/list" -> {
                auth(f);
                r.add("clippingList", newsList(list(f)));
            }
            case "/clipping/detail" -> {
                auth(f);
                Clipping c = clipping(f.get("_clipping"));
                c.hot++;
                r.add("clipping", detail(c));
            }
            case "/clipping/rank" -> {
                auth(f);
                r.add("rankList", newsList(rank(f)));
            }
            case "/clipping/wall" -> {
                auth(f);
                r.add("wallList", wallPage(offset(f)));
            }
            case "/clipping/share" -> share(auth(f), clipping(f.get("_clipping")));
            case "/clipping/download" -> {
                auth(f);
                clipping(f.get("_clipping")).download++;
            }
            default -> {
                if (!path.startsWith("/myfolder/") || !FOLDER_OPS.contains(path.substring(10))) return false;
                Member m = auth(f);
                folderOp(m, path.substring(10), f);
                r.add("myfolderlist", folders(m));
            }
        }
        return true;
    }

    private byte[] randomBytes() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return b;
    }

    private Member auth(Map<String, String> f) {
        String sn = f.get("mb_sn"), token = f.get("token");
        for (Member m : members) if (m.sn.equals(sn) && m.token != null && m.token.equals(token)) return m;
        throw new BadToken();
    }

    private Member byPhone(Map<String, String> f) {
        String cc = digits(f.get("countryCode")), mobile = digits(f.get("mbMobile")).replaceFirst("^0+", "");
        for (Member m : members) {
            if (!mobile.isEmpty() && digits(m.mobile).replaceFirst("^0+", "").equals(mobile)
                    && (cc.isEmpty() || digits(m.country).equals(cc))) return m;
        }
        throw new Refused("查無此手機號碼");
    }

    private void send(String message) {
        outbox.add(message);
        System.out.println("[outbox] " + message);
    }

    private Clipping clipping(String id) {
        Clipping c = clippings.get(id == null ? "" : id.trim());
        if (c == null) throw new Refused("查無此剪報");
        return c;
    }

    // ---------------------------------------------------------------- clippings

    private JsonArray clippingTypes() {
        JsonArray a = new JsonArray();
        for (MainType t : mainTypes.values()) {
            JsonArray subs = new JsonArray();
            for (SubType s : t.subs) {
                subs.add(obj("subTypeCht", s.name, "subTypeVal", s.val,
                        "subTypeCnt", clippings.values().stream().filter(c -> c.sub == s).count()));
            }
            a.add(obj("_mainType", t.id, "mainType", t.name, "subType", subs));
        }
        return a;
    }

    private JsonArray clippingMedias() {
        JsonArray a = new JsonArray();
        medias.forEach((val, name) -> a.add(obj("mediaCht", name, "mediaVal", val,
                "mediaCnt", clippings.values().stream().filter(c -> c.media.equals(val)).count())));
        return a;
    }

    private static final Comparator<Clipping> NEWEST = Comparator.comparing((Clipping c) -> c.date).reversed().thenComparingInt(c -> c.order);

    private List<Clipping> list(Map<String, String> f) {
        Set<String> subs = new HashSet<>(csv(f.get("subTypeVal"))), meds = new HashSet<>(csv(f.get("mediaVal")));
        LocalDate day = date(f.get("clippingDate"));
        LocalDate from = day != null ? day : date(f.get("startDate")), to = day != null ? day : date(f.get("endDate"));
        String kw = f.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
        Comparator<Clipping> order = switch (f.getOrDefault("orderby", "").trim()) {
            case "dateAsc" -> Comparator.comparing((Clipping c) -> c.date).thenComparingInt(c -> c.order);
            case "hot" -> Comparator.comparingInt((Clipping c) -> -c.hot).thenComparing(NEWEST);
            default -> NEWEST;
        };
        return clippings.values().stream()
                .filter(c -> subs.isEmpty() || subs.contains(c.sub.val))
                .filter(c -> meds.isEmpty() || meds.contains(c.media))
                .filter(c -> (from == null || !c.date.isBefore(from)) && (to == null || !c.date.isAfter(to)))
                .filter(c -> kw.isEmpty() || c.title.toLowerCase(Locale.ROOT).contains(kw) || c.content.toLowerCase(Locale.ROOT).contains(kw))
                .sorted(order).skip(offset(f)).limit(PAGE).toList();
    }

    /** rankType = (week|month|season)(Hot|Share|Collection|Download); clippings of the last 7/30/90 days. */
    private List<Clipping> rank(Map<String, String> f) {
        String type = f.getOrDefault("rankType", "weekHot").trim();
        int days = type.startsWith("month") ? 30 : type.startsWith("season") ? 90 : 7;
        ToIntFunction<Clipping> key = type.endsWith("Share") ? c -> c.share
                : type.endsWith("Collection") ? this::collected
                : type.endsWith("Download") ? c -> c.download : c -> c.hot;
        String main = f.getOrDefault("_mainType", "").trim();
        LocalDate since = LocalDate.now().minusDays(days); // exclusive: daysAgo 0 .. days-1
        return clippings.values().stream()
                .filter(c -> c.date.isAfter(since))
                .filter(c -> main.isEmpty() || main.equals("0") || c.sub.main.id.equals(main))
                .sorted(Comparator.comparingInt(key).reversed().thenComparing(NEWEST))
                .limit(RANK_MAX).toList();
    }

    private int collected(Clipping c) {
        int n = 0;
        for (Member m : members) for (Folder f : m.folders) for (Bookmark b : f.marks) if (b.clipping().equals(c.id)) n++;
        return n;
    }

    private String imgUrl(Clipping c) {
        return host + "/img/" + c.id + ".png?mb_sn=[mb_sn]&token=[token]";
    }

    private static String preview(String s) {
        return s.codePointCount(0, s.length()) <= PREVIEW ? s : s.substring(0, s.offsetByCodePoints(0, PREVIEW));
    }

    private JsonArray newsList(List<Clipping> list) {
        JsonArray a = new JsonArray();
        for (Clipping c : list) {
            a.add(obj("_clipping", c.id, "title", c.title, "media", medias.get(c.media), "previewContent", preview(c.content),
                    "imgUrl", imgUrl(c), "hotCnt", c.hot, "shareCnt", c.share));
        }
        return a;
    }

    private JsonObject detail(Clipping c) {
        return obj("_clipping", c.id, "title", c.title, "clippingDate", DAY.format(c.date), "mediaSpace", c.space,
                "mediaCh", medias.get(c.media), "mainTypeCh", c.sub.main.name, "subTypeCh", c.sub.name, "hotCnt", c.hot,
                "collectionCnt", collected(c), "shareCnt", c.share, "imgUrl", imgUrl(c), "content", c.content,
                "haveCn", c.haveCn ? "1" : "0");
    }

    // ---------------------------------------------------------------- wall

    private JsonArray wallPage(int offset) {
        JsonArray a = new JsonArray();
        for (Post p : wall.stream().skip(offset).limit(PAGE).toList()) {
            Clipping c = clippings.get(p.clipping);
            JsonArray people = new JsonArray();
            for (Person person : p.people) people.add(obj("name", person.name(), "imgUrl", person.img()));
            a.add(obj("_clipping", c.id, "postTime", TIME.format(p.time), "content", "分享了【" + c.title + "】",
                    "imgUrl", imgUrl(c), "memberData", people, "hotCnt", c.hot, "cpTitle", c.title));
        }
        return a;
    }

    private void share(Member m, Clipping c) {
        c.share++;
        Post post = wall.stream().filter(p -> p.clipping.equals(c.id)).findFirst().orElse(null);
        if (post == null) {
            post = new Post();
            post.clipping = c.id;
        } else {
            wall.remove(post);
        }
        String name = m.profile.get("nickname").isBlank() ? m.name : m.profile.get("nickname");
        post.people.removeIf(p -> p.name().equals(name));
        post.people.add(0, new Person(name, m.stickers != null ? stickersUrl(m) : host + "/avatar/avatar.png"));
        post.time = LocalDateTime.now();
        wall.add(0, post);
    }

    // ---------------------------------------------------------------- folders

    private Folder newFolder(String name) {
        Folder f = new Folder();
        f.id = String.valueOf(++folderSeq);
        f.name = name;
        return f;
    }

    private void addMark(Folder f, String clippingId) {
        if (f.marks.stream().noneMatch(b -> b.clipping().equals(clippingId))) f.marks.add(new Bookmark(String.valueOf(++bookmarkSeq), clippingId));
    }

    private Folder folder(Member m, String id) {
        for (Folder f : m.folders) if (f.id.equals(id == null ? "" : id.trim())) return f;
        throw new Refused("查無此資料夾");
    }

    private List<Folder> folders(Member m, String csv) {
        List<Folder> list = csv(csv).stream().map(id -> folder(m, id)).toList();
        if (list.isEmpty()) throw new Refused("請選擇資料夾");
        return list;
    }

    private static String folderName(Map<String, String> f) {
        String name = f.getOrDefault("folderName", "").trim();
        if (name.isEmpty()) throw new Refused("請輸入資料夾名稱");
        return name;
    }

    private void folderOp(Member m, String op, Map<String, String> f) {
        switch (op) {
            case "add" -> m.folders.add(newFolder(folderName(f)));
            case "rename" -> {
                Folder x = folder(m, f.get("_myfolder"));
                x.name = folderName(f);
            }
            case "del" -> m.folders.remove(folder(m, f.get("_myfolder")));
            case "order" -> reorder(m.folders, csv(f.get("myfolderList")), x -> x.id);
            case "bookmarkAdd" -> {
                Clipping c = clipping(f.get("_clipping"));
                for (Folder x : folders(m, f.get("myfolderList"))) addMark(x, c.id);
            }
            case "bookmarkDelete" -> {
                Set<String> ids = new HashSet<>(csv(f.get("bookmarkList")));
                folder(m, f.get("_myfolder")).marks.removeIf(b -> ids.contains(b.id()));
            }
            case "bookmarkOrder" -> reorder(folder(m, f.get("_myfolder")).marks, csv(f.get("bookmarkList")), Bookmark::id);
            case "bookmarkCopy" -> {
                List<Clipping> list = csv(f.get("clippingList")).stream().map(this::clipping).toList();
                for (Folder x : folders(m, f.get("myfolderList"))) for (Clipping c : list) addMark(x, c.id);
            }
            default -> { } // list
        }
    }

    /** The listed items first, in the listed order; the rest after them, as they were. */
    private static <T> void reorder(List<T> list, List<String> ids, Function<T, String> key) {
        List<T> out = new ArrayList<>();
        for (String id : ids) for (T t : list) if (key.apply(t).equals(id) && !out.contains(t)) out.add(t);
        for (T t : list) if (!out.contains(t)) out.add(t);
        list.clear();
        list.addAll(out);
    }

    private JsonArray folders(Member m) {
        JsonArray a = new JsonArray();
        for (Folder f : m.folders) {
            JsonArray cps = new JsonArray();
            for (Bookmark b : f.marks) {
                Clipping c = clippings.get(b.clipping());
                cps.add(obj("_bookmark", b.id(), "_clipping", c.id, "title", c.title, "previewContent", preview(c.content),
                        "hotCnt", c.hot, "shareCnt", c.share, "clippingDate", DAY.format(c.date), "imgUrl", imgUrl(c),
                        "downloadUrl", host + "/download/" + c.id + ".jpg?mb_sn=[mb_sn]&token=[token]"));
            }
            a.add(obj("_myfolder", f.id, "myfolderCh", f.name, "cpList", cps));
        }
        return a;
    }

    // ---------------------------------------------------------------- GET resources

    private String stickersUrl(Member m) {
        return host + "/stickers/" + m.sn + "?v=" + m.stickersVersion;
    }

    /** The answer to a GET outside /api (images, the three small pages), or null for 404. */
    Res resource(String path, Map<String, String> q) throws IOException {
        String last = path.substring(path.lastIndexOf('/') + 1), base = last.replaceFirst("\\.[^.]*$", "");
        if (path.startsWith("/img/") || path.startsWith("/download/")) {
            return clippings.containsKey(base) ? new Res("image/png", Files.readAllBytes(dir.resolve("clipping.png"))) : null;
        }
        if (path.startsWith("/avatar/")) {
            Path p = dir.resolve(last);
            return last.matches("[\\w-]+\\.png") && Files.isRegularFile(p) ? new Res("image/png", Files.readAllBytes(p)) : null;
        }
        if (path.startsWith("/stickers/")) {
            for (Member m : members) if (m.sn.equals(base) && m.stickers != null) return new Res(m.stickersType, m.stickers);
            return null;
        }
        switch (path) {
            case "/line" -> { return page("LINE 官方帳號", "<p>這是 LINE 官方帳號的替代頁面（本機測試用）。</p>"); }
            case "/privacy" -> { return page("隱私權政策", "<p>這是隱私權政策的替代頁面（本機測試用）。</p>"); }
            case "/share" -> {
                Clipping c = clippings.get(q.getOrDefault("c", ""));
                Member by = members.stream().filter(m -> m.sn.equals(q.get("m"))).findFirst().orElse(null);
                if (c == null) return page("剪報分享", "<p>查無此剪報</p>");
                return page(c.title, "<p>" + esc(DAY.format(c.date) + " " + medias.get(c.media) + " " + c.space) + "</p>"
                        + "<img src=\"/img/" + esc(c.id) + ".png\" alt=\"\"><p>" + esc(c.content) + "</p>"
                        + (by == null ? "" : "<p>分享者：" + esc(by.name) + "</p>"));
            }
            default -> { return null; }
        }
    }

    private static Res page(String title, String body) {
        String html = "<!DOCTYPE html><html lang=\"zh-Hant\"><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Res("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 11 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        return "application/octet-stream";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A comma list; tolerates spaces, brackets and quotes ("[1, 2]"). */
    private static List<String> csv(String s) {
        if (s == null) return List.of();
        return Arrays.stream(s.replaceAll("[\\[\\]\"\\s]", "").split(",")).filter(x -> !x.isEmpty()).toList();
    }

    private static LocalDate date(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            return LocalDate.parse(s.trim().replace('/', '-'), DAY_IN);
        } catch (DateTimeParseException e) {
            throw new Refused("日期格式錯誤");
        }
    }

    private static int offset(Map<String, String> f) {
        try {
            return Math.max(0, Integer.parseInt(f.getOrDefault("offset", "0").trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** A JSON object from name, value pairs (values: JsonElement, Number, Boolean or text). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement e) o.add(k, e);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }
}
