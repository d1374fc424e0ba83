/*
 * Pins down how JsonUtils parses. toObj accepts only a JSON object, throws BadNetworkException for
 * an array, truncated JSON or HTML, and returns null for empty or null text. The getters tolerate
 * a null object, a missing key, JSON null and a value of another type, returning null, 0 or false;
 * strings and numbers convert where the target type asks.
 */
package com.melneza.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.melneza.common.exception.BadNetworkException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void onlyAnObjectIsAcceptedAndAnEmptyBodyGivesNull() throws Exception {
        for (String bad : new String[]{"[{\"id\":1}]", "{\"id\":", "<html>"}) {
            try {
                JsonUtils.toObj(bad);
                fail(bad);
            } catch (BadNetworkException expected) {
            }
        }
        assertNull(JsonUtils.toObj(""));
        assertNull(JsonUtils.toObj(null));
        // A null object reads as 0, so toObj and getInt can be chained.
        assertEquals(0, JsonUtils.getInt(JsonUtils.toObj(""), "sections"));
        assertNull(JsonUtils.getString(null, "id"));
    }

    @Test
    public void fieldsReadLeniently() throws Exception {
        JSONObject o = JsonUtils.toObj("{\"id\":5,\"sections\":\"12\",\"hot\":5000000000,\"name\":null,\"list\":{},\"ok\":true}");
        assertEquals("5", JsonUtils.getString(o, "id"));
        assertEquals(12, JsonUtils.getInt(o, "sections"));
        // 5000000000 exceeds the int range, so it must be read as a long.
        assertEquals(5000000000L, JsonUtils.getLong(o, "hot"));
        assertNull(JsonUtils.getString(o, "name"));
        assertNull(JsonUtils.getString(o, "missing"));
        assertEquals(0, JsonUtils.getInt(o, "missing"));
        // The value under list is an object, not an array, so the result is null.
        assertNull(JsonUtils.getJSONArray(o, "list"));
        assertNull(JsonUtils.getJSONObject(o, "name"));
        assertEquals(true, JsonUtils.getBoolean(o, "ok"));
        assertFalse(JsonUtils.getBoolean(o, "missing"));
        assertNull(JsonUtils.toString(null));
    }
}
