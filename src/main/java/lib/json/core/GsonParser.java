package lib.json.core;

import com.google.gson.Gson;

/**
 * The app's JSON reader: Gson with its default settings.
 */
public class GsonParser {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
