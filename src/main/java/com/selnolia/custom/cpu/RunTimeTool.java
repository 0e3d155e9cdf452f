package com.selnolia.custom.cpu;

import java.lang.reflect.Method;

public class RunTimeTool {

    /**
     * Reads a system property through the hidden android.os.SystemProperties class. Returns "" when
     * the property is unset or cannot be read.
     */
    public static String getSystemProperties(String key) {
        String value = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the class object passed as receiver is ignored.
            // The second argument is the value returned for an unset key.
            value = (String) (get.invoke(c, key, ""));
        } catch (Exception e) {
            // A failed lookup is only printed, so callers cannot tell it apart from an unset
            // property.
            e.printStackTrace();
        }
        return value;
    }
}
