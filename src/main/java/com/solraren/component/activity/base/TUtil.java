/*
 * Reflection helpers that load a class by name, or create an instance of a type argument that a
 * subclass fixed on its direct superclass; both return null when loading or creating fails.
 */
package com.solraren.component.activity.base;

import com.solraren.component.BayesLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TUtil {

    public static Class<?> forName(String className) {
        Class<?> classType = null;
        try {
            classType = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return classType;
    }

    public static <T> T getT(Object o, int i) {
        // Only the immediate generic superclass is read, so a class extending a parameterized
        // subclass without restating type arguments gets null.
        Type type = o.getClass().getGenericSuperclass();
        if (type != null && type instanceof ParameterizedType) {
            Class<?> tClass =
                    (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[i];
            if (tClass != null) {
                try {
                    return (T) tClass.newInstance();
                } catch (Exception e) {
                    BayesLogger.error("bayes_log",  e.getMessage());
                    return null;
                }
            }
        }
        return null;
    }
}
