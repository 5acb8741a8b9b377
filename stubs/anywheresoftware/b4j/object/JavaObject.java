// Stand-in for the B4A JavaObject library: wraps any object and calls its public methods by reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;

public class JavaObject {
    private Object object;

    public void setObject(Object o) {
        object = o;
    }

    public Object getObject() {
        return object;
    }

    /** Calls the public method with this name whose parameters accept args (null fits any reference type). */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : object.getClass().getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), a))
                return m.invoke(object, a);
        }
        throw new NoSuchMethodException(object.getClass().getName() + "." + name + " with " + a.length + " args");
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (args[i] == null) {
                if (t.isPrimitive())
                    return false;
            } else if (!box(t).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == long.class) return Long.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == byte.class) return Byte.class;
        if (t == short.class) return Short.class;
        return Character.class;
    }
}
