package com.calverex.smart.plugin.tuniaudiodetectmanager.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies a bean of the recording services into the plugin's bean of the same shape: each field of the target takes
 * the value of the source's field of the same name and type (fields of superclasses included).
 */
public final class ClassSwitchUtil
{
    private ClassSwitchUtil()
    {
    }

    public static void copyFields(Object source, Object target)
    {
        for (Class<?> t = target.getClass(); t != Object.class; t = t.getSuperclass())
        {
            for (Field to : t.getDeclaredFields())
            {
                if (Modifier.isStatic(to.getModifiers()))
                {
                    continue;
                }
                Field from = find(source.getClass(), to.getName());
                if (from == null || !to.getType().isAssignableFrom(from.getType()))
                {
                    continue;
                }
                try
                {
                    from.setAccessible(true);
                    to.setAccessible(true);
                    to.set(target, from.get(source));
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Field find(Class<?> type, String name)
    {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
        {
            for (Field f : c.getDeclaredFields())
            {
                if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers()))
                {
                    return f;
                }
            }
        }
        return null;
    }
}
