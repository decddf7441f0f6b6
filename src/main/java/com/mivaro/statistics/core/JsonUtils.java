/*
 * Serializes an object graph to a JSON string with org.json's JSONStringer. writeValue picks a
 * writer from the runtime class: null and JSONObject.NULL become JSON null, arrays and collections
 * become JSON arrays, maps become objects, and booleans, numbers, strings and characters are
 * written as values. Any other object is treated as a bean read through its getters. Writers
 * recurse into writeValue for each element, and JSON errors are printed and swallowed, not thrown.
 */
package com.mivaro.statistics.core;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class JsonUtils {

    private static String TAG = "JSONUtils";

    public static String toJson(Object obj) {
        JSONStringer json = new JSONStringer();
        writeValue(json, obj);
        return json.toString();
    }

    private static void writeValue(JSONStringer json, Object obj) {
        if (isNullValue(obj)) {
            try {
                json.value(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Class<?> type = obj.getClass();
            // isBeanType excludes every other category, so testing it first shadows none of them;
            // the final else is reached only for the value types isPrimitiveType accepts.
            if (isBeanType(type)) {
                writeBean(json, obj);
            } else if (isArrayType(type)) {
                writeArray(json, obj);
            } else if (isCollectionType(type)) {
                writeCollection(json, (Collection<?>) obj);
            } else if (isMapType(type)) {
                writeMap(json, (Map<?, ?>) obj);
            } else {
                try {
                    json.value(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private static void writeArray(JSONStringer json, Object obj) {
        try {
            json.array();
            int len = Array.getLength(obj);
            for (int i = 0; i < len; i++) {
                writeValue(json, Array.get(obj, i));
            }
            json.endArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeCollection(JSONStringer json, Collection<?> obj) {
        try {
            json.array();
            Iterator<?> it = obj.iterator();
            while (it.hasNext()) {
                writeValue(json, it.next());
            }
            json.endArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeMap(JSONStringer json, Map<?, ?> obj) {
        try {
            json.object();
            Iterator<?> it = obj.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
                // Keys are written in their string form, so non-String keys are accepted.
                json.key(String.valueOf(entry.getKey()));
                writeValue(json, entry.getValue());
            }
            json.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeBean(JSONStringer json, Object obj) {
        try {
            json.object();
            Class<?> cls = obj.getClass();
            // Only members declared on the runtime class itself are read, so inherited fields are
            // not serialized.
            Method methods[] = cls.getDeclaredMethods();
            Field fields[] = cls.getDeclaredFields();
            for (Field field : fields) {
                try {
                    String fieldType = field.getType().getSimpleName();
                    String fieldGetName = prefixName(field.getName(), "get");

                    // A field is written only if a method named get plus the capitalized field
                    // name is declared, matched by name alone; getMethod then needs a public
                    // no-argument version, or the exception skips the field.
                    if (!hasMethod(methods, fieldGetName)) {
                        continue;
                    }
                    Method fieldGetMet = cls.getMethod(fieldGetName);
                    Object fieldVal = fieldGetMet.invoke(obj);
                    String result = null;
                    // Dates are formatted as yyyy-MM-dd HH:mm:ss in the default time zone; a null
                    // Date makes format throw, so that field is left out.
                    if ("Date".equals(fieldType)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        result = sdf.format((Date) fieldVal);
                    } else {
                        if (null != fieldVal) {
                            // Every other non-null value, nested objects included, is written as
                            // its String.valueOf text, so an int field count=3 appears as
                            // "count":"3".
                            result = String.valueOf(fieldVal);
                        }
                    }

                    // The key is written only after the value is ready, so a failure above leaves
                    // no dangling key.
                    json.key(field.getName());
                    writeValue(json, result);
                } catch (Exception e) {
                    //ignore
                }
            }
            json.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean hasMethod(Method[] methods, String methodName) {
        for (Method method : methods) {
            if (methodName.equals(method.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: name count with prefix get gives getCount; null or empty names give null.
     */
    private static String prefixName(String name, String perfix) {
        if (name != null && !"".equals(name)) {
            name = perfix + name.substring(0, 1).toUpperCase() + name.substring(1);
            return name;
        } else {
            return null;
        }
    }

    private static boolean isNullValue(Object obj) {
        // JSONObject.NULL is handled exactly like a Java null.
        return obj == null || JSONObject.NULL.equals(obj);
    }

    private static boolean isBeanType(Class<?> cls) {
        return (null != cls) && !isPrimitiveType(cls) && !isArrayType(cls) && !isCollectionType(cls)
                && !isMapType(cls);
    }

    private static boolean isArrayType(Class<?> cls) {
        return ((null != cls) && cls.isArray());
    }

    private static boolean isCollectionType(Class<?> cls) {
        return ((null != cls) && Collection.class.isAssignableFrom(cls));
    }

    private static boolean isMapType(Class<?> cls) {
        return ((null != cls) && Map.class.isAssignableFrom(cls));
    }

    /**
     * Values arrive through getClass(), so in practice the boxed classes match: Boolean, any
     * Number subclass, String and Character.
     */
    private static boolean isPrimitiveType(Class<?> cls) {
        return ((null != cls)
                && (boolean.class.isAssignableFrom(cls) || Boolean.class.isAssignableFrom(cls)))
                ||
                ((null != cls) && (byte.class.isAssignableFrom(cls)
                        || short.class.isAssignableFrom(cls) || int.class.isAssignableFrom(cls)
                        || long.class.isAssignableFrom(cls) || float.class.isAssignableFrom(cls)
                        || double.class.isAssignableFrom(cls) || Number.class
                        .isAssignableFrom(cls)))
                ||
                ((null != cls) && (String.class.isAssignableFrom(cls)
                        || char.class.isAssignableFrom(cls) || Character.class
                        .isAssignableFrom(cls)));
    }
}
