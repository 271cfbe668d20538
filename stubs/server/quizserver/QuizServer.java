// Stands in for the app's quiz server, which cannot be had: it serves every endpoint the app calls.
package quizserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 推理答题服务器的替身：settings.json 给出应用配置、任务和更新，questions.json 按顺序给出关卡题目，
 * 用户状态按登录发出的 session_id 保存在内存里。参数取自查询串或表单体；sign 不校验
 * （各处签名用的 key 只是占位）。回答都是 {result, message, data}，result "1" 为成功。
 */
public class QuizServer {

    /** 关卡列表每页的关数，客户端按 all_num/40 算页数。 */
    private static final int LEVELS_PER_PAGE = 40;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject settings;
    private final List<JsonObject> questions = new ArrayList<>();
    /** q_id → gk_id（关卡号 = 在 questions.json 中的位置，从 1 开始） */
    private final Map<Integer, Integer> levelOf = new HashMap<>();
    private final Map<String, User> usersByImei = new HashMap<>();
    private final Map<String, User> usersBySession = new HashMap<>();
    private final byte[] apk;
    /**
     * Ids start at 10001; login sends the id as user_name and "u" + id as cuid.
     */
    private int nextUserId = 10001;
    /**
     * One counter for every award of every user, so log ids never repeat within a run.
     */
    private int nextLogId = 1;

    private static class User {
        /**
         * progress is the highest level passed, right the correct answers, answered the questions
         * answered at least once.
         */
        int id, iq, progress, right, answered, logins;
        String session;
        /** q_id → 用户的答案，有记录即已作答 */
        final Map<Integer, String> answers = new HashMap<>();
        final Set<Integer> collect = new LinkedHashSet<>(), wrong = new LinkedHashSet<>();
        /** task_id → 领取奖励的日期 */
        final Map<Integer, String> tasksDone = new HashMap<>();
        final List<Map<String, Object>> clicks = new ArrayList<>();
        /** 最近一次答错、尚未复活或认输的题，revive 针对它 */
        Integer lastWrong;
    }

    /** A refusal the app shows as a toast: {"result":"0","message":…}. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** Starts the server on the port (0 = a free one) with the data files of the folder. */
    public static QuizServer start(int port, File dataDir) throws IOException {
        return new QuizServer(port, dataDir);
    }

    public QuizServer(int port, File dataDir) throws IOException {
        // The parsed tree is kept and served live, so changes made through getSettings show in
        // later replies.
        settings = read(new File(dataDir, "settings.json")).getAsJsonObject();
        for (JsonElement question : read(new File(dataDir, "questions.json")).getAsJsonArray()) {
            questions.add(question.getAsJsonObject());
            // The level is the position after adding, so the first question is level 1; a repeated
            // q_id keeps its last position.
            levelOf.put(question.getAsJsonObject().get("q_id").getAsInt(), questions.size());
        }
        // Built once at start: a later change to update.version_name does not change the package
        // served.
        apk = makeApk(settings.getAsJsonObject("update").get("version_name").getAsString());
        // Bound to loopback only, so only this machine (or an emulator forwarding to it) can reach
        // it.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // No executor is set, so requests run one at a time on the server's own thread; the plain
        // maps and counters depend on that.
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL for the app's serverUrl setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The settings served, read on each request: a test may change them. */
    public JsonObject getSettings() {
        return settings;
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: port (default 8080), data folder (default stubs/server). */
    public static void main(String[] args) throws IOException {
        QuizServer quizServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("Quiz server at " + quizServer.getUrl());
    }

    private static JsonElement read(File file) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** The package offered by the update: a small zip naming its version. */
    private static byte[] makeApk(String versionName) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(versionName.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Leading and trailing slashes are stripped, so "/tuili/user/login/" matches
        // "tuili/user/login".
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        // The package is served for any method and before parameters are read.
        if (path.equals("apk/" + settings.getAsJsonObject("update").get("apk_name").getAsString())) {
            send(exchange, HttpURLConnection.HTTP_OK, "application/vnd.android.package-archive", apk);
            return;
        }
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        // Only form bodies are read; body fields override query fields of the same name because
        // they are put later.
        if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        Object reply;
        try {
            reply = reply(path, params, exchange);
        } catch (Refused e) {
            reply = fail(e.getMessage());
        } catch (RuntimeException e) {
            reply = fail("参数错误");
        }
        int status = HttpURLConnection.HTTP_OK;
        // Only an unknown path gives null, the one case answered with 404.
        if (reply == null) {
            status = HttpURLConnection.HTTP_NOT_FOUND;
            reply = fail("接口不存在");
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object reply(String path, Map<String, String> params, HttpExchange exchange) {
        // Null when session_id is absent or unknown; login, appConfig and update work without a
        // user.
        User user = usersBySession.get(params.get("session_id"));
        switch (path) {
            case "tuili/user/login":
                String imei = params.get("imei");
                // A missing imei becomes empty, which makes a new user on every login.
                return login(imei == null ? "" : imei, exchange.getRequestHeaders().getFirst("App-Refer"));
            case "tuili/api/appConfig":
                return ok(settings.get("app_config"));
            case "tuili/api/update":
                return ok(update(exchange.getRequestHeaders().getFirst("Host")));
            case "tuili/index/getUserTuiliInfo":
                user = signedIn(user);
                return ok(map("right_num", user.right, "total_num", user.progress, "all_num", questions.size()));
            case "tuili/index/getQuestionIds":
                signedIn(user);
                int page = Integer.parseInt(params.get("page"));
                List<Object> levels = new ArrayList<>();
                // Page 1 gives levels 1 to 40, page 2 levels 41 to 80; with 45 questions page 2
                // stops at 45, and page 0 or below gives an empty list.
                for (int gk = Math.max(1, (page - 1) * LEVELS_PER_PAGE + 1);
                     gk <= Math.min(page * LEVELS_PER_PAGE, questions.size()); gk++) {
                    levels.add(level(gk));
                }
                return ok(levels);
            case "tuili/index/getQuestionDetail":
                return detail(signedIn(user), Integer.parseInt(params.get("q_id")), Integer.parseInt(params.get("gk_id")));
            case "tuili/index/getAnswer":
                return answer(signedIn(user), params.get("uq_id"), params.get("answer"));
            case "tuili/index/revive":
                return revive(signedIn(user), Integer.parseInt(params.get("type")));
            case "tuili/user/actionCollect":
                user = signedIn(user);
                int questionId = Integer.parseInt(params.get("q_id"));
                // Refuses an unknown q_id before the set is touched.
                question(questionId);
                // A toggle: a collected question is removed, any other one added at the end.
                if (!user.collect.remove(questionId)) {
                    user.collect.add(questionId);
                }
                return ok(map("is_collect", user.collect.contains(questionId) ? 1 : 0));
            case "tuili/user/userCollectError":
                user = signedIn(user);
                return collectErrorList("1".equals(params.get("flag")) ? user.collect : user.wrong,
                        Integer.parseInt(params.get("page")),
                        params.containsKey("pageSize") ? Integer.parseInt(params.get("pageSize")) : 10);
            case "tuili/task/userTaskList":
                user = signedIn(user);
                List<Object> tasks = new ArrayList<>();
                for (JsonElement task : settings.getAsJsonArray("tasks")) {
                    tasks.add(taskItem(user, task.getAsJsonObject()));
                }
                return ok(map("list", tasks));
            case "tuili/user/actionSign":
                // Sign-in uses the first task of type 1; its reply names the fields il_id and
                // award_iq, the others pl_id and operate_iq.
                return award(signedIn(user), taskOfType(1), "il_id", "award_iq");
            case "tuili/user/iqOperation":
                return award(signedIn(user), taskOfType(2), "pl_id", "operate_iq");
            case "tuili/task/getTaskAward":
                return award(signedIn(user), task(Integer.parseInt(params.get("task_id"))), "pl_id", "operate_iq");
            case "tuili/user/getQq":
                signedIn(user);
                return ok(settings.get("qq_group"));
            case "tuili/user/getShareInfo":
                signedIn(user);
                return ok(settings.get("share"));
            case "tuili/api/clickLog":
                // Click logs are kept in memory only; no endpoint returns them.
                signedIn(user).clicks.add(map("type", params.get("type"), "is_new", params.get("is_new"),
                        "time", params.get("time")));
                // With Gson's default of dropping null map values, this reply has no data field at
                // all.
                return ok(null);
            default:
                return null;
        }
    }

    private static User signedIn(User user) {
        if (user == null) {
            throw new Refused("登录已失效，请重新打开应用");
        }
        return user;
    }

    /** 按 imei 找到或新建用户（imei 为空时每次都是新用户），发给它 session_id。 */
    private Object login(String imei, String appRefer) {
        // An empty imei is never looked up or stored.
        User user = imei.isEmpty() ? null : usersByImei.get(imei);
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.id = nextUserId++;
            user.iq = settings.get("start_iq").getAsInt();
            // A random UUID without dashes: 32 hex digits.
            user.session = UUID.randomUUID().toString().replace("-", "");
            usersBySession.put(user.session, user);
            if (!imei.isEmpty()) {
                usersByImei.put(imei, user);
            }
        }
        // Counts every login, the first included.
        user.logins++;
        return ok(map("session_id", user.session, "user_name", String.valueOf(user.id), "cuid", "u" + user.id,
                "iq_num", user.iq, "is_new", isNew ? 1 : 0,
                "register_tips", isNew ? settings.get("register_tips").getAsString() : "",
                "is_bind_wx", settings.get("is_bind_wx").getAsInt(),
                "can_sign", status(user, taskOfType(1)) == 0 ? 1 : 0, "avatar", "", "nickname", "",
                "app_refer", appRefer == null ? 0 : Integer.parseInt(appRefer), "login_num", user.logins,
                "cur_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date())));
    }

    /** The update offered, its apk_url on this server as the app reached it. */
    private JsonObject update(String host) {
        // A copy, so adding apk_url and apk_size leaves the settings unchanged.
        JsonObject update = settings.getAsJsonObject("update").deepCopy();
        // The Host header carries the address the app used, so the link also works through an
        // emulator's forwarded address.
        update.addProperty("apk_url", "http://" + (host != null ? host : "127.0.0.1:" + getPort())
                + "/apk/" + update.get("apk_name").getAsString());
        // Size in MiB with two decimals: 1048576 bytes give "1.00", this small zip "0.00".
        update.addProperty("apk_size", String.format(Locale.ROOT, "%.2f", apk.length / 1048576.0));
        return update;
    }

    /** {gk_id, q_id} of a level; q_id 0 outside the levels. */
    private Map<String, Object> level(int gk) {
        // Level 0 and levels past the last give q_id 0, which is what last and next carry at
        // either end.
        return map("gk_id", gk, "q_id", gk >= 1 && gk <= questions.size()
                ? questions.get(gk - 1).get("q_id").getAsInt() : 0);
    }

    private JsonObject question(int questionId) {
        Integer gk = levelOf.get(questionId);
        if (gk == null) {
            throw new Refused("题目不存在");
        }
        return questions.get(gk - 1);
    }

    /** gk_id 为 0 时按 q_id 看题（收藏、错题集），否则看第 gk_id 关的题。 */
    private Object detail(User user, int questionId, int gk) {
        // gk_id 0 or below passes both checks and looks the question up by q_id instead.
        if (gk > questions.size()) {
            throw new Refused("已经是最后一关了");
        }
        // Levels open in order: with progress 3, level 4 is shown and level 5 is refused.
        if (gk > user.progress + 1) {
            throw new Refused("请先通过第" + (gk - 1) + "关");
        }
        JsonObject question = gk > 0 ? questions.get(gk - 1) : question(questionId);
        // Taken from the question itself, since a level request may carry any q_id.
        questionId = question.get("q_id").getAsInt();
        List<Object> selects = new ArrayList<>();
        for (JsonElement option : question.getAsJsonArray("options")) {
            // Options are lettered by position: A, B, C and so on.
            selects.add(map("key", String.valueOf((char) ('A' + selects.size())), "value", option.getAsString()));
        }
        String given = user.answers.get(questionId);
        Map<String, Object> detail = map("is_answer", given == null ? 0 : 1,
                "is_collect", user.collect.contains(questionId) ? 1 : 0, "q_id", questionId,
                "uq_id", user.id + "_" + questionId, "title", question.get("title").getAsString(),
                "tag", question.get("tag").getAsString(), "select_list", selects,
                "last", level(gk > 0 ? gk - 1 : 0), "next", level(gk > 0 ? gk + 1 : 0));
        // The right answer and explanation are sent only once the user has answered.
        if (given != null) {
            detail.put("question_answer", question.get("answer").getAsString());
            detail.put("user_answer", given);
            detail.put("jiexi", question.get("jiexi").getAsString());
        }
        return ok(detail);
    }

    /** 判题并计数：答对推进关卡，答错（未选为 N）记入错题集并等待复活或认输。再次提交同一题时按原答案回答。 */
    private Object answer(User user, String userQuestionId, String given) {
        // An uq_id with no "_" or a missing one fails here and is answered as "参数错误".
        String[] ids = userQuestionId.split("_");
        // An uq_id made for another user is refused as if the question did not exist.
        if (!ids[0].equals(String.valueOf(user.id))) {
            throw new Refused("题目不存在");
        }
        int questionId = Integer.parseInt(ids[1]);
        JsonObject question = question(questionId);
        String right = question.get("answer").getAsString();
        // Only the first answer counts; a repeat changes nothing and is judged by the stored
        // answer.
        if (!user.answers.containsKey(questionId)) {
            user.answers.put(questionId, given);
            user.answered++;
            if (given.equals(right)) {
                user.right++;
                // max keeps progress from dropping when an earlier level is answered again.
                user.progress = Math.max(user.progress, levelOf.get(questionId));
            } else {
                user.wrong.add(questionId);
                user.lastWrong = questionId;
            }
        }
        // res_code is 1 for right and 2 for wrong.
        Map<String, Object> result = map("answer", right, "res_code", user.answers.get(questionId).equals(right) ? 1 : 2,
                "total_num", user.progress, "right_num", user.right);
        // Every entry of answer_dialog is copied in, replacing any field of the same name set
        // above.
        for (Map.Entry<String, JsonElement> entry : settings.getAsJsonObject("answer_dialog").entrySet()) {
            result.put(entry.getKey(), entry.getValue());
        }
        return ok(result);
    }

    /** type 1 复活：最近答错的题重新作答；type 2 认输：扣 need_num 智力值并算作过关（重复请求不再扣）。 */
    private Object revive(User user, int type) {
        if (user.lastWrong != null && type == 1) {
            // Removing the stored answer lets the question be answered again; answered and the
            // wrong list keep their earlier counts.
            user.answers.remove(user.lastWrong);
            user.lastWrong = null;
        } else if (user.lastWrong != null && type == 2) {
            // No floor: intelligence can go below zero.
            user.iq -= settings.getAsJsonObject("app_config").get("need_num").getAsInt();
            user.progress = Math.max(user.progress, levelOf.get(user.lastWrong));
            user.lastWrong = null;
        } else if (type == 1) {
            throw new Refused("没有可复活的题目");
        }
        return ok(map("total_num", user.progress, "user_point", user.iq));
    }

    private Object collectErrorList(Set<Integer> questionIds, int page, int pageSize) {
        // Insertion order, so a question collected again after removal comes last.
        List<Integer> ids = new ArrayList<>(questionIds);
        List<Object> list = new ArrayList<>();
        // Page 1 of size 10 covers indices 0 to 9; a page past the end is empty.
        for (int i = Math.max(0, (page - 1) * pageSize); i < Math.min(page * pageSize, ids.size()); i++) {
            list.add(map("q_id", ids.get(i), "title", question(ids.get(i)).get("title").getAsString()));
        }
        // Rounded up: 11 ids at size 10 give 2 pages, none give 0.
        return ok(map("list", list, "totalPage", (ids.size() + pageSize - 1) / pageSize));
    }

    private JsonObject task(int taskId) {
        // The first task with the id wins.
        for (JsonElement task : settings.getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("task_id").getAsInt() == taskId) {
                return task.getAsJsonObject();
            }
        }
        throw new Refused("任务不存在");
    }

    private JsonObject taskOfType(int type) {
        for (JsonElement task : settings.getAsJsonArray("tasks")) {
            if (task.getAsJsonObject().get("type").getAsInt() == type) {
                return task.getAsJsonObject();
            }
        }
        throw new Refused("任务不存在");
    }

    /** 任务已做的数量：count 为 right 数答对的题，answered 数答过的题。 */
    private static int done(User user, JsonObject task) {
        if (!task.has("count")) {
            return 0;
        }
        int done = "right".equals(task.get("count").getAsString()) ? user.right : user.answered;
        // Capped at target, so done_num never shows more than the goal.
        return Math.min(done, task.get("target").getAsInt());
    }

    /**
     * 0 未完成（签到、看视频两类为可领取），1 可领取，2 已领取。签到、看视频每天一次，其他任务只领一次。
     */
    private static int status(User user, JsonObject task) {
        String day = user.tasksDone.get(task.get("task_id").getAsInt());
        if (task.get("type").getAsInt() <= 2) {
            // Daily tasks compare ISO dates by the server's default time zone: claimed today gives
            // 2, otherwise 0.
            return LocalDate.now().toString().equals(day) ? 2 : 0;
        }
        // Once claimed, always 2; a task without target never becomes claimable.
        return day != null ? 2 : task.has("target") && done(user, task) >= task.get("target").getAsInt() ? 1 : 0;
    }

    private static Map<String, Object> taskItem(User user, JsonObject task) {
        return map("task_id", task.get("task_id").getAsInt(), "type", task.get("type").getAsInt(),
                "title", task.get("title").getAsString(), "desc", task.get("desc").getAsString(),
                "status", status(user, task), "right_num", task.has("target") ? task.get("target").getAsInt() : 0,
                "done_num", done(user, task), "award_num", task.get("award").getAsString(),
                "show_ad", task.get("show_ad").getAsInt());
    }

    /** 领取任务奖励：加智力值并记下领取日期。 */
    private Object award(User user, JsonObject task, String idKey, String amountKey) {
        int status = status(user, task);
        int type = task.get("type").getAsInt();
        // Daily tasks need status 0, the others status 1; a second claim on the same day is
        // refused.
        if (status != (type <= 2 ? 0 : 1)) {
            throw new Refused(status != 2 ? "任务未完成" : type == 1 ? "今天已签到" : "奖励已领取");
        }
        int award = task.get("award").getAsInt();
        user.iq += award;
        // The claim date is what status reads to block a repeat.
        user.tasksDone.put(task.get("task_id").getAsInt(), LocalDate.now().toString());
        return ok(map(idKey, nextLogId++, amountKey, award, "user_iq", user.iq));
    }

    private static Map<String, Object> ok(Object data) {
        return map("result", "1", "message", "", "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("result", "0", "message", message);
    }

    /**
     * Arguments alternate key and value; keys must be Strings and an odd count throws. Insertion
     * order sets the field order of the JSON.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void parse(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no "=" or an empty name are skipped; a later pair replaces an earlier
            // one, and "+" decodes to a space.
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // HttpServer treats length 0 as chunked; every body sent here has at least one byte.
        exchange.sendResponseHeaders(status, body.length);
        // Closing the body ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
