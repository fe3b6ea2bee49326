// Stand-in for the app's speech host (Mp3/newAsr, Mp3/uploadMp3, Mp3/recognize): a task holds the
// reference text, the uploads are 16 kHz 16-bit PCM chunks, and the score is the share of the
// expected speaking time (about 0.3 s a word) that the uploads fill with voiced 20 ms frames.
// It does not recognise speech; every word gets the sentence score.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import backend.Backend.Call;
import backend.Backend.Fail;

class Speech {
    /** One recognition task: the reference text and the voiced milliseconds of each upload. */
    static class Task {
        final String content;
        final Map<String, Long> voicedMs = new ConcurrentHashMap<>();
        long bytes;

        Task(String content) {
            this.content = content;
        }
    }

    static final Map<String, Task> TASKS = new ConcurrentHashMap<>();
    private static volatile String lastTask;

    static void register() {
        Backend.HANDLERS.put("Mp3/newAsr", Speech::newTask);
        Backend.HANDLERS.put("Mp3/uploadMp3", Speech::upload);
        Backend.HANDLERS.put("Mp3/recognize", Speech::recognize);
    }

    /** {apiVersion, type, content} -> {status 1, id}. */
    private static JsonElement newTask(Call c) {
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject req = body(c);
        TASKS.put(id, new Task(req.has("content") ? req.get("content").getAsString() : ""));
        lastTask = id;
        JsonObject out = ok();
        out.addProperty("id", id);
        return out;
    }

    /** Body: one PCM chunk; header Pcm-Data: {apiVersion, id, index} -> {status 1, id, name, position}. */
    private static JsonElement upload(Call c) throws Fail {
        JsonObject info = parse(c.exchange.getRequestHeaders().getFirst("Pcm-Data"));
        String id = info.has("id") ? info.get("id").getAsString() : lastTask;
        Task task = id == null ? null : TASKS.get(id);
        if (task == null) {
            throw new Fail("任务不存在");
        }
        String name = id + "_" + (info.has("index") ? info.get("index").getAsString() : task.voicedMs.size());
        task.voicedMs.put(name, voicedMs(c.body));
        task.bytes += c.body.length;
        JsonObject out = ok();
        out.addProperty("id", id);
        out.addProperty("name", name);
        out.addProperty("position", task.bytes);
        return out;
    }

    /** {apiVersion, id, audio: [names], type} -> {status 1, mp3, result {count, score, text}}. */
    private static JsonElement recognize(Call c) throws Fail {
        JsonObject req = body(c);
        String id = req.has("id") ? req.get("id").getAsString() : "";
        Task task = TASKS.get(id);
        if (task == null) {
            throw new Fail("任务不存在");
        }
        long voiced = 0;
        if (req.has("audio")) {
            for (JsonElement name : req.getAsJsonArray("audio")) {
                voiced += task.voicedMs.getOrDefault(name.getAsString(), 0L);
            }
        } else {
            for (long ms : task.voicedMs.values()) {
                voiced += ms;
            }
        }
        String[] words = task.content.replaceAll("[\\p{P}]", " ").trim().split("\\s+");
        int wordCount = task.content.trim().isEmpty() ? 1 : words.length;
        int score = (int) Math.round(100 * Math.min(1.0, voiced / (300.0 * wordCount)));
        JsonArray wordList = new JsonArray();
        for (String w : words) {
            if (!w.isEmpty()) {
                JsonObject word = new JsonObject();
                word.addProperty("content", w);
                word.addProperty("score", String.valueOf(score));
                wordList.add(word);
            }
        }
        JsonObject sentence = new JsonObject();
        sentence.addProperty("sen", task.content);
        sentence.addProperty("score", String.valueOf(score));
        sentence.addProperty("index", "0");
        sentence.add("word", wordList);
        JsonArray text = new JsonArray();
        text.add(sentence);
        JsonObject result = new JsonObject();
        result.addProperty("count", voiced == 0 ? "0" : String.valueOf(wordList.size()));
        result.addProperty("score", String.valueOf(score));
        result.add("text", text);
        JsonObject out = ok();
        out.addProperty("mp3", id);
        out.add("result", result);
        return out;
    }

    /** Milliseconds of 20 ms frames (320 samples, little-endian) whose RMS is above 300. */
    static long voicedMs(byte[] pcm) {
        long voiced = 0;
        for (int start = 0; start + 640 <= pcm.length; start += 640) {
            double sum = 0;
            for (int i = start; i < start + 640; i += 2) {
                short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                sum += (double) s * s;
            }
            if (Math.sqrt(sum / 320) > 300) {
                voiced += 20;
            }
        }
        return voiced;
    }

    /** The JSON request: sent as application/json (already parsed) or as a raw form body. */
    private static JsonObject body(Call c) {
        return c.json.size() > 0 ? c.json : parse(new String(c.body, StandardCharsets.UTF_8));
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = text == null || text.trim().isEmpty() ? null : JsonParser.parseString(text.trim());
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        return out;
    }
}
