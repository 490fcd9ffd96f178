package com.torverio.base.ccextension;

import c.b.b.a.a.a;
import c.b.b.a.a.c_2;
import c.b.b.a.a.j_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class CCExtension {
    /**
     * Invokes the first declared method of component named cc.r(); returns false if no name
     * matches, params is null, or invocation fails.
     */
    public static boolean onCall(j_2 component, a cc) {
        String method = cc.r();
        Method[] methods = component.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals(method)) {
                boolean isCcSupport = false;
                Map<String, Object> params = cc.A();
                if (params != null) {
                    // 这么做是保证cc会作为第一参数
                    Object[] arg = new Object[params.size() + 1];
                    arg[0] = cc;
                    int length = params.size();
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        // Values fill the array from the end, so map order is reversed: entries A,
                        // B give {cc, B, A}.
                        arg[length] = entry.getValue();
                        length--;
                    }
                    try {
                        // The target must take params.size()+1 arguments and return a Boolean; an
                        // access or invocation failure falls through to the next same-named
                        // method.
                        isCcSupport = (Boolean) m.invoke(component, arg);
                        a.S(cc.t(),c_2.p());
                        return isCcSupport;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return false;
    }
}
