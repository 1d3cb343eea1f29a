package com.lorvano.common.utils.reflect;

import java.lang.reflect.Field;

public class ClassUtil {

    /**
     * Finds the field declared on the class or one of its superclasses and makes it accessible;
     * null when no class declares it.
     */
    public static Field getAccessibleField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
