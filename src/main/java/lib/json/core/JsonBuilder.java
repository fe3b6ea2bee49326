package lib.json.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Builds the JSON object of a request's parameters; toString gives its JSON text.
 */
public class JsonBuilder {

    private final JsonObject json = new JsonObject();

    public JsonBuilder put(String key, Number value) {
        json.addProperty(key, value);
        return this;
    }

    public JsonBuilder putString(String key, String value) {
        json.addProperty(key, value);
        return this;
    }

    public JsonBuilder putArray(String key, JsonArray value) {
        json.add(key, value);
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
