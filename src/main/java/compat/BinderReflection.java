package compat;

import java.lang.reflect.Method;

/**
 * Bundle.putIBinder found by reflection on platforms before API 18, looked up once per process.
 */
public final class BinderReflection {
    public static Method putIBinderMethod;
    /**
     * Tells "not yet looked up" apart from "looked up and absent", since the method may stay null.
     */
    public static boolean putIBinderMethodFetched;
}
