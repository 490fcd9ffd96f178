/*
 * Stand-in for the CC component caller, which no registry serves: a call is built with a
 * component name, an action and keyed values, and reaches the component registered under that
 * name. Components are the program's j_2 classes named in META-INF/services/c.b.b.a.a.j_2, the
 * way the caller's own build step registers them.
 */
package c.b.b.a.a;

import android.content.Context;
import android.util.Log;

import core.component.caller.base.config.ComponentConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class a {
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Map<String, c_2> results = new ConcurrentHashMap<>();
    private static Map<String, j_2> components;

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final String callId;

    private a(b_2 builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        context = builder.context;
        params = builder.params;
        callId = componentName + ":" + ids.incrementAndGet();
    }

    /** Starts building a call to the component registered under componentName. */
    public static b_2 Q(String componentName) {
        return new b_2(componentName);
    }

    /** The action name. */
    public String r() {
        return actionName;
    }

    /** The keyed values, in the order they were added. */
    public Map<String, Object> A() {
        return params;
    }

    /** The call id that a result is sent for. */
    public String t() {
        return callId;
    }

    /** The caller's context, or the application's when the call gave none. */
    public Context getContext() {
        if (context != null) {
            return context;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Sends the result of the call callId. */
    public static void S(String callId, c_2 result) {
        results.put(callId, result);
    }

    /** Calls the component on this thread and returns its result. */
    public c_2 j() {
        j_2 component = components().get(componentName);
        if (component == null) {
            return c_2.error("no component " + componentName);
        }
        if (ComponentConfig.isLogEnabled()) {
            Log.d("CC", "call " + componentName + "." + actionName + " " + params);
        }
        component.onCall(this);
        c_2 result = results.remove(callId);
        return result != null ? result : c_2.error(componentName + " sent no result for " + actionName);
    }

    private static synchronized Map<String, j_2> components() {
        if (components == null) {
            components = new HashMap<>();
            for (j_2 component : ServiceLoader.load(j_2.class, a.class.getClassLoader())) {
                components.put(component.getName(), component);
            }
        }
        return components;
    }

    public static class b_2 {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new LinkedHashMap<>();

        b_2(String componentName) {
            this.componentName = componentName;
        }

        /** Sets the action name. */
        public b_2 g(String actionName) {
            this.actionName = actionName;
            return this;
        }

        /** Sets the context handed to the component. */
        public b_2 i(Context context) {
            this.context = context;
            return this;
        }

        /** Adds a keyed value. */
        public b_2 c(String key, Object value) {
            params.put(key, value);
            return this;
        }

        /** Builds the call. */
        public a e() {
            return new a(this);
        }
    }
}
