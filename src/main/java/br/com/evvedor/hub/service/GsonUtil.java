/*
 * Converts between JSON text, Gson tree types and Java objects. createGsonObject builds a new Gson
 * on each call with lenient Boolean reading, exact BigDecimal reading, byte[] read from Base64 or
 * from a number array, and UTC dates, and each helper that maps to or from objects calls it.
 * Target types come from the runtime class of a passed-in instance, which serves only as a type
 * token. Most parse helpers wrap failures in CommonsException, while
 * parseHashMapsStringToObjectType returns the caught exception instead.
 */
package br.com.evvedor.hub.service;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import br.com.evvedor.hub.service.exception.CommonsException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class GsonUtil {
    /**
     * This pattern is shared by the Date reader and writer; its 'Z' is quoted, so it is literal
     * text and not a zone offset.
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static GsonUtil gsonUtil;
    private static String TAG = "GSON_UTILS";
    /**
     * This encodes byte[] as Base64 text. Gson instances from createGsonObject read byte[] from
     * Base64 text too, or from the array of numbers that they write themselves.
     */
    public static final Gson customGson = new GsonBuilder()
            .registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter())
            .create();

    /**
     * Each call builds a new Gson, so no instance is shared between calls; only customGson is a
     * single shared instance.
     */
    public static Gson createGsonObject() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The Gson built by this create() is discarded, and only the date format stays set on the
        // builder.
        gsonBuilder.setDateFormat(FORMAT_DATE).create();
        gsonBuilder.registerTypeAdapter(Boolean.class, new JsonBooleanDeserializer());
        gsonBuilder.registerTypeAdapter(java.math.BigDecimal.class, new JsonBigDecimalDeserializer());
        gsonBuilder.registerTypeAdapter(byte[].class, new JsonByteArrayDeserializer());
        // Reading and writing of Date are registered separately, and both use FORMAT_DATE with
        // Locale.US, in UTC.
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDateDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDateSerializer());
        return gsonBuilder.create();
    }

    /**
     * The passed object only supplies its runtime class, and its fields are not filled. The input
     * must be a JSON object or getAsJsonObject throws; that error and any mapping error are
     * rethrown as a CommonsException that carries the original message.
     */
    public static Object parseJsonToObject(String json, Object object) throws CommonsException {
        Object item = null;
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
            Gson gson = GsonUtil.createGsonObject();
            item = gson.fromJson(jsonObject, object.getClass());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            throw new CommonsException("Sistema em atualização", "Tente novamente em alguns instantes..." + e.getMessage());
        }
        return item;
    }

    /**
     * This works like parseJsonToObject, but the class is resolved again through
     * parseJsonObjectToObject, and a CommonsException from there is wrapped a second time here.
     */
    public static Object parseStringJsonToObject(String json, Object object) throws CommonsException {
        Object item = null;
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
            item = GsonUtil.parseJsonObjectToObject(jsonObject, object);
        } catch (Exception e) {
            throw new CommonsException("Sistema em atualização", "Tente novamente em alguns instantes..." + e.getMessage());
        }
        return item;
    }

    public static JsonObject parseStringToObjectJson(String json) throws CommonsException {
        JsonObject jsonObject = null;
        try {
            JsonParser jsonParser = new JsonParser();
             jsonObject = jsonParser.parse(json).getAsJsonObject();
            return jsonObject;
        } catch (Exception e) {
            // On failure the exception carries the raw input text, not the parser's message.
            throw new CommonsException("JSON PARSE",json);

        }
    }

    /**
     * A null object yields the JSON text null.
     */
    public static String parseObjectToJson(Object object) throws CommonsException {
        String json = null;
        Gson gson = GsonUtil.createGsonObject();
        json = gson.toJson(object);
        return json;
    }

    public static JsonArray parseStringToArrayObjectJson(String json) throws CommonsException {
        JsonArray jsonArray = null;
        try {
            JsonParser jsonParser = new JsonParser();
            // getAsJsonArray throws when the top-level value is not an array, and that becomes a
            // CommonsException.
            jsonArray = jsonParser.parse(json).getAsJsonArray();
            return jsonArray;
        } catch (Exception e) {
            throw new CommonsException("JSON PARSE", e.getMessage());

        }
    }

    public static Object parseJsonObjectToObject(JsonObject jsonObject, Object object) throws CommonsException {
        Object item = null;
        try {
            Gson gson = GsonUtil.createGsonObject();
            // The target class is looked up again by its canonical name and instantiated once, so
            // it needs a nullary constructor that Class.newInstance can call; the new instance is
            // used only for its class.
            item = gson.fromJson(jsonObject, createObject(object.getClass().getCanonicalName().toString()).getClass());

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            throw new CommonsException(e.getLocalizedMessage(), e.getMessage());
        }
        return item;
    }



    public static <T> List<T> parseJsonArrayToList(JsonArray json, Class<T> t) throws CommonsException {
        List<T> items = null;
        try {
            Gson gson = GsonUtil.createGsonObject();
            // The Type given to Gson is built from t, so each element is read with this Gson's
            // custom adapters.
            items = gson.fromJson(json, new ListOfJSon<T>(t));
        } catch (Exception e) {
            throw new CommonsException(e.getLocalizedMessage(), e.getMessage());
        }
        return items;
    }

    /**
     * HashMap values are all strings, so booleans and decimals arrive as text, which
     * JsonBooleanDeserializer and JsonBigDecimalDeserializer both read. On failure the caught
     * exception is returned instead of thrown, so callers must check whether the result is an
     * Exception.
     */
    @SuppressLint("NewApi")
    public static Object parseHashMapsStringToObjectType(HashMap<String, String> hashMap, Object object) {
        try {
            // org.json turns the map into JSON text, which is then parsed again into a Gson
            // JsonObject.
            JSONObject json = new JSONObject(hashMap);
            JsonObject jsonObject = GsonUtil.parseStringToObjectJson(json.toString());
            Gson gson = GsonUtil.createGsonObject();
            object = gson.fromJson(jsonObject, createObject(object.getClass().getCanonicalName().toString()).getClass());
        } catch (Exception e) {
            return e ;
        }
        return object;
    }

    /**
     * This is registered for byte[] in createGsonObject, so it reads both forms that a default
     * Gson or customGson may have written.
     */
    private static class JsonByteArrayDeserializer implements JsonDeserializer<byte[]> {
        @Override
        public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Gson writes byte[] as an array of numbers; text is Base64, as customGson writes it.
            if (json.isJsonArray()) {
                // A plain Gson is used instead of the context, so this deserializer is not entered
                // again for the same byte[] type.
                return new Gson().fromJson(json, byte[].class);
            }
            JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
            String stringByte = jsonPrimitive.getAsString();
            return Base64.decode(stringByte, Base64.NO_WRAP);
        }
    }

    /**
     * Serializes byte arrays as Base64 strings without line wrapping.
     */
    public static class ByteArrayToBase64TypeAdapter implements
            JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

        /*
         * (non-Javadoc)
         *
         * @see com.google.gson.JsonDeserializer#deserialize(com.google.gson.JsonElement,
         * java.lang.reflect.Type,
         * com.google.gson.JsonDeserializationContext)
         */
        public byte[] deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
            return Base64.decode(json.getAsString(), Base64.NO_WRAP);
        }

        /*
         * (non-Javadoc)
         *
         * @see com.google.gson.JsonSerializer#serialize(java.lang.Object,
         * java.lang.reflect.Type,
         * com.google.gson.JsonSerializationContext)
         */
        public JsonElement serialize(byte[] src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // For example, the bytes 1, 2 and 3 become "AQID".
            return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
        }
    }

    /**
     * The value is read as text, so a number such as 0.10 keeps its digits and scale with no
     * rounding through double.
     */
    private static class JsonBigDecimalDeserializer implements JsonDeserializer<java.math.BigDecimal> {
        /*
         * (non-Javadoc)
         *
         * @see com.google.gson.JsonDeserializer#deserialize(com.google.gson.JsonElement,
         * java.lang.reflect.Type,
         * com.google.gson.JsonDeserializationContext)
         */
        public java.math.BigDecimal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String value = "";
            JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
            value = jsonPrimitive.getAsString();
            // Text that is not a decimal number makes the BigDecimal constructor throw
            // NumberFormatException.
            return new java.math.BigDecimal(value);
        }
    }

    /**
     * Accepts "1" or "true" (any case) as true.
     */
    private static class JsonBooleanDeserializer implements JsonDeserializer<Boolean> {
        /*
         * (non-Javadoc)
         *
         * @see com.google.gson.JsonDeserializer#deserialize(com.google.gson.JsonElement,
         * java.lang.reflect.Type,
         * com.google.gson.JsonDeserializationContext)
         */
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String value = "";
            try {
                JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
                value = jsonPrimitive.getAsString();
                // For example, "TRUE" and "1" give true, while "0", "yes" and "" give false; a
                // JSON true primitive reads as the string "true".
                return value.toLowerCase().equals("1") || value.toLowerCase().equalsIgnoreCase("true");
            } catch (ClassCastException e) {
                throw new JsonParseException("Cannot parse json Boolean '" + json.toString() + "'", e);
            }
        }
    }

    private static class JsonDateDeserializer implements JsonDeserializer<Date> {
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Calendar calendar = Calendar.getInstance();
            // The 'Z' in FORMAT_DATE is a literal, so the text is read in UTC, whatever the
            // device's time zone. For example, "2020-01-01T10:00:00.000Z" is 10:00 UTC. A
            // new formatter is built per call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_DATE, Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // A string that lacks the milliseconds or the trailing Z fails here, is logged,
                // and is rethrown as JsonParseException.
                calendar.setTime(simpleDateFormat.parse(json.getAsString()));
            } catch (ParseException e) {
                Log.e(TAG, "Cannot parse json Date '" + json.toString() + "'" + e);
                throw new JsonParseException("Cannot parse json Date '" + json.toString() + "'", e);
            }
            return json == null ? null : calendar.getTime();
        }
    }

    /**
     * This is registered alongside JsonDateDeserializer, so dates written by createGsonObject read
     * back to the same instant.
     */
    private static class JsonDateSerializer implements JsonSerializer<Date> {
        public JsonElement serialize(Date date, Type typeOfT, JsonSerializationContext context) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // This writes in UTC with a literal 'Z', which matches what JsonDateDeserializer
            // reads back.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_DATE, Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // For example, local time 07:00 on a device at UTC-3 is written as 10:00:00.000Z.
            return date == null ? null : new JsonPrimitive(simpleDateFormat.format(calendar.getTime()).toString());
        }
    }

    /**
     * Loads the class by name and calls its nullary constructor; a missing class, an abstract
     * class or an inaccessible constructor throws one of the declared exceptions.
     */
    public static Object createObject(String className) throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Class<?> cls = Class.forName(className);
        return cls.newInstance();
    }

}
