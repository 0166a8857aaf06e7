/*
 * Stand-in for the sign-in library's token reader: the claims in a JWT's payload.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class w82 {
    public static Map<String, Object> c(String token) throws g22 {
        String[] parts = token == null ? new String[0] : token.split("\\.", -1);
        if (parts.length < 2) {
            throw new g22("Invalid token (too few subsections):\n" + token, null);
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return toMap(new JSONObject(new String(payload, StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException | JSONException exception) {
            throw new g22("Unable to parse token payload", exception);
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                list.add(toValue(array.get(index)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
