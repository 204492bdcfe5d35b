/* Part of the server stand-in: the chat's contacts, its message notices and its attachments. */
package com.evrito.sonyAcademy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.evrito.sonyAcademy.server.CoreApi.db;
import static com.evrito.sonyAcademy.server.Db.num;
import static com.evrito.sonyAcademy.server.Db.obj;
import static com.evrito.sonyAcademy.server.Db.str;

public class ChatApi {
    /** Whom a user can start a chat with: the students of a class, faculty and section, or the teachers. */
    public static String FriendList(Req r) {
        Db db = db();
        JsonArray friends = new JsonArray();
        if (r.get("OtherType").equals("Student")) {
            for (JsonObject s : db.rows("students", "ClassId", r.get("ClassId"), "FacultyId", r.get("FacultyId"), "SectionId", r.get("SectionId"))) {
                friends.add(obj("Sid", str(s, "SID"), "Srno", str(s, "SrNo"), "StuName", str(s, "StuName"),
                        "FatherName", str(s, "FatherName"), "MobileNo", str(s, "MobileNo"), "Image", str(s, "PhotoPath")));
            }
        } else if (r.get("OtherType").equals("Teacher")) {
            for (JsonObject e : db.rows("employees", "Type", "Teacher")) {
                friends.add(obj("Id", num(e, "Id"), "Empid", str(e, "Empid"), "Ename", str(e, "Ename"),
                        "Father", str(e, "Father"), "Photo", str(e, "EImage")));
            }
        } else {
            return Db.response("Unknown contact type");
        }
        return friends.toString();
    }

    /** The notice of a chat message to its recipients (by their chat ids), kept for them. */
    public static String SendMessageBulk(Req r) {
        if (r.get("Msg").isEmpty() || r.list("UserId").isEmpty()) return Db.response("Message and recipients are required");
        for (String user : r.list("UserId")) {
            db().insert("chatNotices", "FromId", r.get("Id"), "Subject", r.get("Subject"), "Msg", r.get("Msg"), "UserId", user,
                    "Date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        }
        return Db.response("Pass");
    }

    /** Keeps a chat's attached files and answers with the address of each: {"AttechFile":[{"File":url}]}. */
    public static String rest_MsgAttetchFile(Req r) {
        if (r.files.isEmpty() || r.get("id").isEmpty()) return Db.response("No file");
        List<JsonObject> files = new ArrayList<>();
        for (Req.Part file : r.files) {
            JsonObject row = db().insert("chatFiles", "UserId", r.get("id"), "Name", file.name,
                    "Data", Base64.getEncoder().encodeToString(file.data));
            files.add(obj("File", "http://app.school-portal.example/ChatFiles/" + str(row, "Id") + "_" + file.name));
        }
        return Db.list("AttechFile", files);
    }

    /** A file sent in a chat, by the name its URL ends with (<Id>_<file name>). */
    public static Object rest_ChatFiles(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        JsonObject file = db().row("chatFiles", "Id", name.substring(0, Math.max(0, name.indexOf('_'))));
        return file == null ? Db.response("No such file") : Base64.getDecoder().decode(str(file, "Data"));
    }

    /**
     * A user's conversations (by the user's login Id), from the chat's notices: the other side, the last message and
     * how many the other side sent since the user last wrote; newest first.
     */
    public static String Inbox2(Req r) {
        Db db = db();
        JsonObject me = byLoginId(r.get("Id"));
        if (me == null) return Db.response("Unknown user");
        Map<String, JsonObject> conversations = new LinkedHashMap<>();
        for (JsonObject notice : db.rows("chatNotices")) {
            boolean mine = str(notice, "FromId").equals(r.get("Id"));
            JsonObject other = mine ? byChatId(str(notice, "UserId"))
                    : str(notice, "UserId").equals(chatId(me)) ? byLoginId(str(notice, "FromId")) : null;
            if (other == null) continue;
            JsonObject row = conversations.remove(chatId(other));
            int unread = mine || row == null ? 0 : num(row, "Unread");
            conversations.put(chatId(other), obj("OtherId", chatId(other), "OtherType", other.has("SID") ? "Student" : str(other, "Type"),
                    "Name", str(other, other.has("SID") ? "StuName" : "Ename"), "Photo", str(other, other.has("SID") ? "PhotoPath" : "EImage"),
                    "Heading", str(notice, "Msg"), "Date", str(notice, "Date"), "Unread", mine ? 0 : unread + 1));
        }
        List<JsonObject> newestFirst = new ArrayList<>(conversations.values());
        Collections.reverse(newestFirst);
        JsonArray answer = new JsonArray();
        newestFirst.forEach(answer::add);
        return answer.toString();
    }

    /** The id a person chats under: a student's SID, a teacher's Empid, another employee's Id. */
    private static String chatId(JsonObject person) {
        return person.has("SID") ? str(person, "SID") : str(person, str(person, "Type").equals("Teacher") ? "Empid" : "Id");
    }

    private static JsonObject byChatId(String id) {
        for (JsonObject e : db().rows("employees")) if (chatId(e).equals(id)) return e;
        return db().row("students", "SID", id);
    }

    /** A student by the Id a student's login keeps, else an employee by theirs. */
    private static JsonObject byLoginId(String id) {
        JsonObject student = db().row("students", "Id", id);
        return student != null ? student : db().row("employees", "Id", id);
    }
}
