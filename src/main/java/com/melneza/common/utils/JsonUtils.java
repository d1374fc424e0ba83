/*
 * Null-tolerant accessors over org.json objects, plus parse and serialize helpers. The key-based
 * getters return a fixed default (false, 0 or null) when the object is null or the key is missing
 * or JSON null, so callers need no isNull checks of their own. Parsing turns malformed text into
 * BadNetworkException, while null or empty text yields null, and toString serializes any object
 * through Gson.
 */
package com.melneza.common.utils;

import com.melneza.common.exception.BadNetworkException;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static boolean getBoolean(JSONObject json, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so both give false;
        // a value that cannot be coerced, such as "abc", also falls back to false.
        return json!=null && !json.isNull(key) ? json.optBoolean(key,false) :false;
    }

    public static int getInt(JSONObject json, String key) {
        // optInt coerces numbers and numeric strings, truncating fractions, so "44" gives 44 and
        // 3.9 gives 3; non-numeric text falls back to 0.
        return json!=null && !json.isNull(key) ? json.optInt(key,0) :0;
    }


    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json!=null && !json.isNull(key) ? json.optJSONArray(key) :null;
    }


    /**
     * The array must not be null; an out-of-range index or an element that is not an object is
     * logged and gives null.
     */
    public static JSONObject getJSONObject(JSONArray jsonArray, int index) {
         JSONObject item = null;
        try {
            item = jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json != null && !json.isNull(key) ? json.optJSONObject(key) : null;
    }


    public static long getLong(JSONObject json, String key) {
        return json != null && !json.isNull(key) ? json.optLong(key, 0) : 0;
    }

    public static String getString(JSONObject json, String key) {
        // Because the fallback is null, a key holding a number or boolean still comes back in
        // string form, so 44 gives "44".
        return json!=null && !json.isNull(key) ? json.optString(key,null) :null;
    }


    public static void main(String[] args) throws BadNetworkException {
        System.out.println(JsonUtils.toArrayObj("[{\"key\":\"GD\",\"name\":\"广东省\",\"num\":\"44\"},{\"key\":\"SH\",\"name\":\"上海市\",\"num\":\"43\"},{\"key\":\"UB\",\"name\":\"湖北省\",\"num\":\"10\"},{\"key\":\"BJ\",\"name\":\"北京市\",\"num\":\"8\"},{\"key\":\"AH\",\"name\":\"安徽省\",\"num\":\"3\"},{\"key\":\"TJ\",\"name\":\"天津市\",\"num\":\"2\"},{\"key\":\"ZJ\",\"name\":\"浙江省\",\"num\":\"2\"},{\"key\":\"CQ\",\"name\":\"重庆市\",\"num\":\"2\"},{\"key\":\"SC\",\"name\":\"四川省\",\"num\":\"2\"},{\"key\":\"GZ\",\"name\":\"贵州省\",\"num\":\"0\"},{\"key\":\"YN\",\"name\":\"云南省\",\"num\":\"0\"},{\"key\":\"XZ\",\"name\":\"西  藏\",\"num\":\"0\"},{\"key\":\"AX\",\"name\":\"陕西省\",\"num\":\"0\"},{\"key\":\"GS\",\"name\":\"甘肃省\",\"num\":\"0\"},{\"key\":\"QH\",\"name\":\"青海省\",\"num\":\"0\"},{\"key\":\"NX\",\"name\":\"宁  夏\",\"num\":\"0\"},{\"key\":\"XJ\",\"name\":\"新  疆\",\"num\":\"0\"},{\"key\":\"TW\",\"name\":\"台湾省\",\"num\":\"0\"},{\"key\":\"XG\",\"name\":\"香  港\",\"num\":\"0\"},{\"key\":\"AM\",\"name\":\"澳  门\",\"num\":\"0\"},{\"key\":\"GX\",\"name\":\"广  西\",\"num\":\"0\"},{\"key\":\"HN\",\"name\":\"海南省\",\"num\":\"0\"},{\"key\":\"EB\",\"name\":\"河北省\",\"num\":\"0\"},{\"key\":\"SX\",\"name\":\"山西省\",\"num\":\"0\"},{\"key\":\"NM\",\"name\":\"内蒙古\",\"num\":\"0\"},{\"key\":\"LN\",\"name\":\"辽宁省\",\"num\":\"0\"},{\"key\":\"JL\",\"name\":\"吉林省\",\"num\":\"0\"},{\"key\":\"HL\",\"name\":\"黑龙江\",\"num\":\"0\"},{\"key\":\"FJ\",\"name\":\"福建省\",\"num\":\"0\"},{\"key\":\"JX\",\"name\":\"江西省\",\"num\":\"0\"},{\"key\":\"SD\",\"name\":\"山东省\",\"num\":\"0\"},{\"key\":\"EN\",\"name\":\"河南省\",\"num\":\"0\"},{\"key\":\"UN\",\"name\":\"湖南省\",\"num\":\"0\"},{\"key\":\"JS\",\"name\":\"江苏省\",\"num\":\"0\"}]"));

        Map<String,Object> map = new HashMap<>();
        map.put("ttt",1);
        map.put("fdsaf", Lists.newArrayList("fdsafds","fdsafdsa"));
        System.out.println(Lists.newArrayList("fdsafds","fdsafdsa"));
    }

    public static JSONArray toArrayObj(String json) throws BadNetworkException {
        JSONArray obj = null;
        // Null or empty text skips parsing and returns null rather than throwing, so callers must
        // check the result for null.
        if(!Strings.isNullOrEmpty(json)){
            try {
                obj = new JSONArray(json);
            } catch (Exception e) {
                e.printStackTrace();
                throw new BadNetworkException(e);
            }
        }
        return obj;
    }

    public static JSONObject toObj(String json) throws BadNetworkException {
        JSONObject obj = null;
        if(!Strings.isNullOrEmpty(json)){
            try {
                obj = new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
                throw new BadNetworkException(e);
            }
        }
        return obj;
    }

    /**
     * 对象转换为json串
     */
    public static String toString(Object obj){
        // Builds a new Gson on each call; null input returns null instead of the string "null"
        // that Gson would otherwise produce.
        return obj==null ? null : new Gson().toJson(obj);
    }

}
