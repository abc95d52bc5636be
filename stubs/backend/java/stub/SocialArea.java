/* Stand-in backend, Social area (not part of the app): topic types and applications for new ones, topics with likes and
   replies, posting, the sensitive-word filter, report reasons and reports, and the file upload the post's photos use. */
package stub;

import static stub.StubServer.arr;
import static stub.StubServer.empty;
import static stub.StubServer.env;
import static stub.StubServer.ok;
import static stub.StubServer.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SocialArea implements StubServer.Area {

    /** A posted topic; likes maps a user id to the name shown in the like list. */
    static class Topic {
        long id;
        int topicId;
        String content, images, userId, userName, avatar, time;
        final Map<String, String> likes = new LinkedHashMap<>();
        final List<Map<String, Object>> replies = new ArrayList<>();
    }

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final StubServer server;
    private final List<JsonObject> types = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private final List<String> words = new ArrayList<>();
    private final List<Map<String, Object>> reasons = new ArrayList<>(), applications = new ArrayList<>(),
            reports = new ArrayList<>(), uploads = new ArrayList<>();

    SocialArea(StubServer server) { this.server = server; }

    /** JSON {topicTypes:[{id,topicTypeName}], topics:[{topicId,topicContent,publisher(phone),publisherImages?}],
     *  reportReasons:[text], sensitiveWords:[word]} */
    @Override
    public void seed(JsonObject o) {
        for (JsonElement e : arr(o, "topicTypes")) types.add(e.getAsJsonObject());
        for (JsonElement e : arr(o, "topics")) {
            JsonObject t = e.getAsJsonObject();
            add(server.user(s(t, "publisher")), t.get("topicId").getAsInt(), s(t, "topicContent"), s(t, "publisherImages"));
        }
        for (JsonElement e : arr(o, "reportReasons")) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", reasons.size() + 1); r.put("reportReason", e.getAsString()); r.put("isChecked", false);
            reasons.add(r);
        }
        for (JsonElement e : arr(o, "sensitiveWords")) words.add(e.getAsString());
    }

    @Override
    public Object route(String m, String path, JsonObject p, StubServer.User me) {
        if (path.startsWith("/api/topicReply/delete/")) return login(me, () -> deleteReply(path.substring(23), me));
        if (path.startsWith("/api/topicContent/delete/")) return login(me, () -> deleteTopic(path.substring(25), me));
        switch (m + " " + path) {
            case "GET /__stub/social": return ok(Map.of("applications", applications, "reports", reports, "uploads", uploads));
            case "GET /api/topic/list": return ok(types);
            case "POST /api/topicApply/insert": return login(me, () -> apply(p, me));
            case "GET /api/topicContent/list": return rows(list(p, me), p, me);
            case "POST /api/topicContent/imReply": return login(me, () -> rows(replied(me), p, me));
            case "POST /api/topicLike/insertAndUpdate": return login(me, () -> like(p, me));
            case "GET /api/topicContent/userPulisherTopicContentList": return detail(p, me);
            case "POST /api/topicReply/insert": return login(me, () -> reply(p, me));
            case "POST /api/topicContent/insert": return login(me, () -> post(p, me));
            case "POST /manage/words/word/filter": return ok(matches(s(p, "text")));
            case "GET /api/topicReason/list": return ok(reasons);
            case "POST /api/topicReport/insert": return login(me, () -> report(p, me));
            case "POST /api/file/api/uploadFile": return upload(p);
        }
        return null;
    }

    private static Object login(StubServer.User me, java.util.function.Supplier<Object> then) {
        return me == null ? env(401, "请先登录", null) : then.get();
    }

    private Topic add(StubServer.User u, int topicId, String content, String images) {
        Topic t = new Topic();
        t.id = server.newId(); t.topicId = topicId; t.content = content; t.images = images == null ? "" : images;
        t.time = now();
        if (u != null) { t.userId = String.valueOf(u.id); t.userName = u.nickName; t.avatar = avatar(u); }
        topics.add(0, t);
        return t;
    }

    private Topic topic(String id) {
        for (Topic t : topics) if (String.valueOf(t.id).equals(id)) return t;
        return null;
    }

    private boolean typeExists(int id) {
        for (JsonObject t : types) if (t.get("id").getAsInt() == id) return true;
        return false;
    }

    private List<String> matches(String text) {
        List<String> found = new ArrayList<>();
        for (String w : words) if (text != null && text.contains(w)) found.add(w);
        return found;
    }

    private List<Topic> list(JsonObject p, StubServer.User me) {
        List<Topic> out = new ArrayList<>();
        String topicId = s(p, "topicId");
        boolean mine = "1".equals(s(p, "isMe"));
        for (Topic t : topics) {
            if (topicId != null && !topicId.equals(String.valueOf(t.topicId))) continue;
            if (mine && (me == null || !String.valueOf(me.id).equals(t.userId))) continue;
            out.add(t);
        }
        return out;
    }

    private List<Topic> replied(StubServer.User me) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : topics) {
            for (Map<String, Object> r : t.replies) {
                if (String.valueOf(me.id).equals(r.get("toUserId"))) { out.add(t); break; }
            }
        }
        return out;
    }

    /** Page pageNum (from 1) of pageSize items; no size given, all. */
    private static <T> List<T> page(List<T> all, JsonObject p) {
        int size = empty(s(p, "pageSize")) ? all.size() : Integer.parseInt(s(p, "pageSize"));
        int from = empty(s(p, "pageNum")) ? 0 : (Integer.parseInt(s(p, "pageNum")) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(Math.max(0, from), Math.min(all.size(), from + size)));
    }

    private Object rows(List<Topic> all, JsonObject p, StubServer.User me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Topic t : page(all, p)) {
            Map<String, Object> row = view(t, me);
            row.put("topicContentReplyList", t.replies);
            rows.add(row);
        }
        Map<String, Object> r = ok(null);
        r.put("rows", rows);
        r.put("total", all.size());
        return r;
    }

    private Map<String, Object> view(Topic t, StubServer.User me) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", t.id); v.put("topicId", t.topicId); v.put("topicContent", t.content); v.put("publisherImages", t.images);
        v.put("publisherUserId", t.userId); v.put("publisherUserName", t.userName); v.put("publisherUserAvatar", t.avatar);
        v.put("createTime", t.time);
        v.put("isLike", me != null && t.likes.containsKey(String.valueOf(me.id)) ? 1 : -1);
        v.put("likeNum", t.likes.size());
        List<Map<String, Object>> likes = new ArrayList<>();
        t.likes.forEach((id, name) -> {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("userId", id); l.put("userAccount", name);
            likes.add(l);
        });
        v.put("likeUserNameList", likes);
        v.put("totalReplyNum", t.replies.size());
        return v;
    }

    private Object detail(JsonObject p, StubServer.User me) {
        Topic t = topic(s(p, "topicContentId"));
        if (t == null) return env(500, "话题不存在", null);
        Map<String, Object> r = ok(Map.of("topicContentObj", view(t, me)));
        r.put("rows", page(t.replies, p));
        r.put("total", t.replies.size());
        return r;
    }

    private Object like(JsonObject p, StubServer.User me) {
        Topic t = topic(s(p, "likeTopicContentId"));
        if (t == null) return env(500, "话题不存在", null);
        if ("1".equals(s(p, "isLike"))) t.likes.put(String.valueOf(me.id), me.nickName);
        else t.likes.remove(String.valueOf(me.id));
        return ok(null);
    }

    private Object reply(JsonObject p, StubServer.User me) {
        Topic t = topic(s(p, "topicContentId"));
        String text = s(p, "toContent");
        if (t == null) return env(500, "话题不存在", null);
        if (empty(text)) return env(500, "评论内容不能为空", null);
        if (!matches(text).isEmpty()) return env(500, "评论中包含敏感词汇", null);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", server.newId()); r.put("topicContentId", t.id); r.put("toContent", text);
        r.put("toUserId", String.valueOf(me.id)); r.put("toUserName", me.nickName); r.put("toUserAvatar", avatar(me));
        r.put("toUserAccount", me.phone);
        r.put("fromUserName", s(p, "fromUserName")); r.put("fromUserAvatar", s(p, "fromUserAvatar"));
        r.put("fromUserAccount", s(p, "fromUserAccount")); r.put("fromUserId", s(p, "fromUserId"));
        r.put("createTime", now()); r.put("updateTime", now()); r.put("isRemove", 0);
        t.replies.add(r);
        return env(200, "评论成功", null);
    }

    private Object deleteReply(String id, StubServer.User me) {
        for (Topic t : topics) {
            for (Map<String, Object> r : t.replies) {
                if (!String.valueOf(r.get("id")).equals(id)) continue;
                if (!String.valueOf(me.id).equals(r.get("toUserId"))) return env(500, "只能删除自己的评论", null);
                t.replies.remove(r);
                return env(200, "删除成功", null);
            }
        }
        return env(500, "评论不存在", null);
    }

    private Object deleteTopic(String id, StubServer.User me) {
        Topic t = topic(id);
        if (t == null) return env(500, "话题不存在", null);
        if (!String.valueOf(me.id).equals(t.userId)) return env(500, "只能删除自己发布的话题", null);
        topics.remove(t);
        return env(200, "删除成功", null);
    }

    private Object post(JsonObject p, StubServer.User me) {
        String content = s(p, "topicContent"), topicId = s(p, "topicId");
        if (empty(topicId) || !typeExists(Integer.parseInt(topicId))) return env(500, "请选择话题类型", null);
        if (empty(content)) return env(500, "请输入话题内容", null);
        if (!matches(content).isEmpty()) return env(500, "你发布的内容中包含敏感词汇", null);
        add(me, Integer.parseInt(topicId), content, s(p, "publisherImages"));
        return ok(null);
    }

    private Object apply(JsonObject p, StubServer.User me) {
        String name = s(p, "topicTypeName"), reason = s(p, "reasonContent");
        if (empty(name) || empty(reason)) return env(500, "请填写话题名称和申请原因", null);
        for (JsonObject t : types) if (name.equals(s(t, "topicTypeName"))) return env(500, "该话题已存在", null);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", server.newId()); a.put("topicTypeName", name); a.put("reasonContent", reason);
        a.put("userId", me.id); a.put("createTime", now());
        applications.add(a);
        return ok(null);
    }

    private Object report(JsonObject p, StubServer.User me) {
        Map<String, Object> reason = null;
        for (Map<String, Object> r : reasons) if (String.valueOf(r.get("id")).equals(s(p, "reportTypeId"))) reason = r;
        if (reason == null) return env(500, "请选择举报原因", null);
        if (empty(s(p, "reportContent"))) return env(500, "请填写举报原因", null);
        if (topic(s(p, "topicContentId")) == null) return env(500, "举报的话题不存在", null);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", server.newId()); r.put("reportTypeId", reason.get("id")); r.put("reportName", s(p, "reportName"));
        r.put("reportContent", s(p, "reportContent")); r.put("reportUserId", s(p, "reportUserId"));
        r.put("topicContentId", s(p, "topicContentId")); r.put("userId", me.id); r.put("createTime", now());
        reports.add(r);
        return ok(null);
    }

    /** The multipart part "file": its name is kept and a URL for it answered (msg and data); the bytes are not kept. */
    private Object upload(JsonObject p) {
        String name = null;
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            Matcher f = FILE_NAME.matcher(e.getKey() + "=" + (e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : ""));
            if (f.find()) name = f.group(1);
        }
        if (empty(name)) return env(500, "上传失败", null);
        long id = server.newId();
        String url = server.baseUrl() + "files/" + id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        uploads.add(new LinkedHashMap<>(Map.of("id", id, "name", name, "url", url)));
        return env(200, url, url);
    }

    /** A user without an avatar has "" (the detail screen parses it as a URI). */
    private static String avatar(StubServer.User u) { return u.avatar == null ? "" : u.avatar; }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()); }
}
