/*
 * Turns a request model into a string map of parameters by reflection. toMaps reads the object's
 * public fields and keeps one only when it is non-null, is not an Integer of -1, and has a public
 * setter whose parameter type getClazz derives from the value.
 */
package com.torverio.base.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class RequestModelUtils {

    public static Class<?> getClazz(Object temp) {
        Class<?> clazz = null;
        // Wrapper values map to the primitive setter parameter types, String stays String, and any
        // other value type gives null.
        if (temp instanceof Integer) {
            clazz = int.class;
        } else if (temp instanceof String) {
            clazz = String.class;
        } else if (temp instanceof Float) {
            clazz = float.class;
        } else if (temp instanceof Double) {
            clazz = double.class;
        }
        return clazz;
    }

    /**
     * 如果继承情况下 getFields 才会把父类的列出来
     * getField 只会取到当前类
     */
    public static HashMap<String, String> toMaps(Object request) {
        HashMap<String, String> maps = new HashMap<>();

        // getFields lists public fields, inherited ones too, and getMethod finds their public
        // setters wherever they are declared.
        for (Field field : request.getClass().getFields()) {
            try {
                Object temp = field.get(request);

                if (temp != null) {
                    if (temp instanceof Integer) {
                        // -1 marks an unset int field, so it is left out of the map.
                        int tempTypeInt = ((Integer) temp).intValue();
                        //默认值
                        if (tempTypeInt == -1) {
                            continue;
                        }
                    }
                    Class<?> clazz = getClazz(temp);
                    //如果Model里面有字段但是没有对应的Set方法将不会被当做参数发送
                    try {
                        // Example: a public field page holding 2, with a public setter taking int
                        // and named through StringUtil.setterName, yields the entry page=2.
                        Method t = request.getClass().getMethod("set" + StringUtil.setterName(field.getName()), clazz);
                        if (t != null)
                            maps.put(field.getName(), temp + "");
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return maps;
    }
}
