/*
 * Wraps a Class or a value so calls can be chained by reflection. reflect loads a class with no
 * receiver. Each method call searches the wrapped type and then its superclasses for a declared
 * method whose name, static flag and arguments fit. It invokes the first one found and wraps the
 * result under the result's runtime class. A missing class, a missing method or a failing call
 * comes back as a RuntimeException around the cause.
 */
package com.fast.mixsdk.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Chained reflection: reflect(className).method("getInstance").method("x", args). A method is
 * static when the wrapped value is a Class, an instance method otherwise; parameters match by
 * assignability. A void method keeps the receiver wrapped so the chain goes on.
 */
public class ReflectUtils {
    private final Object object;
    private final Class<?> type;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public ReflectUtils method(String name, Object... args) {
        // A null receiver selects static methods, so a chain started by reflect begins with a
        // static call such as getInstance.
        boolean isStatic = object == null;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) == isStatic
                        && matches(m.getParameterTypes(), args)) {
                    try {
                        // setAccessible lets private and package-private methods found in the
                        // search be invoked too.
                        m.setAccessible(true);
                        Object result = m.invoke(object, args);
                        if (m.getReturnType() == void.class) {
                            return this;
                        }
                        // The next step searches the result's runtime class rather than the
                        // declared return type, so subclass methods are reachable.
                        return new ReflectUtils(result == null ? Object.class : result.getClass(), result);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
    }

    /**
     * A null argument fits any parameter type. A primitive parameter rejects a boxed argument,
     * since isInstance on a primitive class answers false.
     */
    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
