/*
 * Exposes the platform class android.os.storage.MountManager through the RK3399Mount interface. A
 * dynamic proxy forwards each interface call by reflection to the MountManager singleton, finding
 * the target method by name and parameter types and caching it. getProxy builds one shared proxy
 * lazily.
 */
package selnolia.tool;

import android.util.SparseArray;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 代理sdk中android.os.storage.MountManager类实现的方法
 */
public class Rk3399MountProxy implements InvocationHandler {
    private Object mountManager;
    private SparseArray<Method> methods = new SparseArray<>();
    private static RK3399Mount sRK3399MountProxy = null;
    /**
     * Fetches the singleton through its static getInstance; if that fails, mountManager stays null
     * and every proxied call throws.
     */
    private Rk3399MountProxy() {
        try {
            Class<?> cls = Class.forName("android.os.storage.MountManager");
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            mountManager = getInstanceMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument only supplies the class loader for the proxy, and only on the first call that
     * creates it.
     */
    public static RK3399Mount getProxy(Object object) {
        if (sRK3399MountProxy == null) {
            try {
                sRK3399MountProxy = (RK3399Mount) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                        new Class[]{RK3399Mount.class}, new Rk3399MountProxy());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sRK3399MountProxy;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        Method med;
        // Method.hashCode combines the declaring class name and method name, so overloads of one
        // name share a cache slot.
        int keyHash = method.hashCode();
        med = methods.get(keyHash);
        if (med == null) {
            Class<?> mountManagerClass = Class.forName("android.os.storage.MountManager");
            // Throws NoSuchMethodException when MountManager lacks a method with this name and
            // these parameter types.
            med = mountManagerClass.getDeclaredMethod(method.getName(), method.getParameterTypes());
            methods.put(keyHash, med);
        }
        if (med != null && mountManager != null) {
            return med.invoke(mountManager, args);
        }
        throw new Exception("Not find MountManager");
    }

}
