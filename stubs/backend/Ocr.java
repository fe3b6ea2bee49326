// Stand-in for the object storage the app uploads photographed compositions to and for the OCR
// host: getCompositionImageInfo hands out an upload form pointing at oss/upload, which keeps the
// uploaded file under its key; EnglishOCR and EnglishOcrByUrl hand a kept file to tesseract
// (Debian's tesseract-ocr, English) and answer with the text it recognises on the photo.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.Call;
import backend.Backend.Fail;

import static backend.Account.str;

public class Ocr {

    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** Recognitions a user has; each type "1" EnglishOcrByUrl uses one. */
    private static final int TRIES = 5;
    private static final Map<String, Integer> USED = new ConcurrentHashMap<>();

    static void register() {
        FILES.clear();
        USED.clear();
        Backend.HANDLERS.put("getCompositionImageInfo", Ocr::uploadForm);
        Backend.HANDLERS.put("oss/upload", Ocr::upload);
        Backend.HANDLERS.put("EnglishOCR", Ocr::read);
        Backend.HANDLERS.put("Practice/compositionUploadImg", Ocr::uploadImg);
        Backend.HANDLERS.put("Composition/uploadTestImg", Ocr::uploadImg);
        Backend.HANDLERS.put("EnglishOcrByUrl", Ocr::readByUrl);
    }

    private static JsonElement uploadForm(Call c) throws Fail {
        String key = "composition/" + str(Account.user(c), "uid") + "/" + System.nanoTime() + "." + c.str("suffix");
        JsonObject info = new JsonObject();
        info.addProperty("accessid", "stand-in");
        info.addProperty("host", Backend.base() + "oss/upload");
        info.addProperty("policy", "stand-in");
        info.addProperty("signature", "stand-in");
        info.addProperty("dir", key.substring(0, key.lastIndexOf('/') + 1));
        info.addProperty("key", key);
        info.addProperty("expire", (int) (System.currentTimeMillis() / 1000) + 3600);
        info.addProperty("filename", key);
        JsonObject out = new JsonObject();
        out.add("fileInfo", info);
        return out;
    }

    /** A multipart form: the field "key" names the file, the part "file" holds it. */
    private static JsonElement upload(Call c) throws Fail {
        Map<String, byte[]> parts = parts(c);
        // Only the presence of key and file is checked here. The fixed policy and signature from
        // uploadForm and its expire time are never verified, whereas an object store's form upload
        // refuses a post whose signature does not match its policy or whose policy has expired.
        if (!parts.containsKey("key") || !parts.containsKey("file")) {
            throw new Fail("key and file are required");
        }
        FILES.put(new String(parts.get("key"), StandardCharsets.UTF_8), parts.get("file"));
        return new JsonPrimitive("");
    }

    /** The student site's photo uploads (compositions and own compositions): the part "file" is kept and its URL answered (plain, not enciphered). */
    private static JsonElement uploadImg(Call c) throws Fail {
        byte[] file = parts(c).get("file");
        if (file == null) {
            throw new Fail("file is required");
        }
        String name = "composition/" + System.nanoTime() + ".jpg";
        FILES.put(name, file);
        JsonObject info = new JsonObject();
        info.addProperty("url", Backend.base() + name);
        info.addProperty("file", name);
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.addProperty("info", info.toString());
        return out;
    }

    /** Type "2" answers the recognitions left (one used by each type "1"), type "1" the page's text. */
    private static JsonElement readByUrl(Call c) throws Fail {
        String uid = str(Account.user(c), "uid");
        String url = c.str("img_url");
        byte[] file = url.startsWith(Backend.base()) ? FILES.get(url.substring(Backend.base().length())) : null;
        if (file == null) {
            throw new Fail("图片不存在");
        }
        JsonObject result = new JsonObject();
        if ("2".equals(c.str("type"))) {
            result.addProperty("last_count", String.valueOf(TRIES - USED.getOrDefault(uid, 0)));
            return result;
        }
        USED.merge(uid, 1, Integer::sum);
        String text = text(file);
        if (text != null) {
            result.addProperty("text", text);
        } else {
            result.addProperty("message", "未识别到文字，请重新拍照");
        }
        return result;
    }

    static Map<String, byte[]> parts(Call c) throws Fail {
        String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=(\\S+)").matcher(type == null ? "" : type);
        if (!b.find()) {
            throw new Fail("not a multipart form");
        }
        byte[] sep = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new ConcurrentHashMap<>();
        int at = indexOf(c.body, sep, 0);
        while (at >= 0) {
            int next = indexOf(c.body, sep, at + sep.length);
            if (next < 0) {
                break;
            }
            int head = indexOf(c.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            String headers = new String(c.body, at, head - at, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(c.body, head + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), value);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    private static JsonElement read(Call c) throws Fail {
        Account.user(c);
        byte[] file = FILES.get(c.str("filename"));
        if (file == null) {
            throw new Fail("图片不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("imageUrl", Backend.base() + c.str("filename"));
        result.addProperty("status", 1);
        String text = text(file);
        if (text != null) {
            result.addProperty("text", text);
        } else {
            result.addProperty("message", "未识别到文字，请重新拍照");
        }
        JsonObject out = new JsonObject();
        out.add("result", result);
        return out;
    }

    /** The English text tesseract recognises on the photo, or null where it finds none. */
    private static String text(byte[] file) throws Fail {
        try {
            Process tesseract = new ProcessBuilder("tesseract", "stdin", "stdout", "-l", "eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = tesseract.getOutputStream()) {
                in.write(file);
            }
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (tesseract.waitFor() != 0) {
                throw new Fail("tesseract could not read the photo");
            }
            return text.isEmpty() ? null : text;
        } catch (IOException | InterruptedException e) {
            throw new Fail(e.toString());
        }
    }
}
