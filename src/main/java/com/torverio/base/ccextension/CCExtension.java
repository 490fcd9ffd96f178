/*
 * Turns a CC call into a reflective call on the component, using the action name as the method
 * name and the call's params as the arguments. When a call succeeds, a success result is sent for
 * the call id, and then the method's Boolean result is returned.
 */
package com.torverio.base.ccextension;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class CCExtension {
    /**
     * Invokes the first declared method of component named cc.getActionName(); returns false if no name
     * matches, params is null, or invocation fails.
     */
    public static boolean onCall(IComponent component, CC cc) {
        String actionName = cc.getActionName();
        // Only methods declared on the component's own class are searched; inherited ones are not
        // matched.
        Method[] methods = component.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals(actionName)) {
                boolean isCcSupport = false;
                Map<String, Object> params = cc.getParams();
                if (params != null) {
                    // 这么做是保证cc会作为第一参数
                    Object[] args = new Object[params.size() + 1];
                    args[0] = cc;
                    int length = params.size();
                    // Entries fill the array from the last slot down, so params land in reverse
                    // iteration order: with two entries, the first iterated goes to args[2] and
                    // the second to args[1].
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        args[length] = entry.getValue();
                        length--;
                    }
                    try {
                        isCcSupport = (Boolean) m.invoke(component, args);
                        CC.sendCCResult(cc.getCallId(),CCResult.success());
                        return isCcSupport;
                    } catch (IllegalAccessException e) {
                        // A failed call only prints the trace; the loop then tries any later
                        // method with the same name, and false is returned if none succeeds.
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
