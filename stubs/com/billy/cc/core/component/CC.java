/*
 * Stand-in for the CC component caller, which no registry serves: a call is built with a
 * component name, an action and keyed values, and reaches the component registered under that
 * name. Components are the program's IComponent classes named in
 * META-INF/services/com.billy.cc.core.component.IComponent, the
 * way the caller's own build step registers them.
 */
package com.billy.cc.core.component;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {
    private static boolean verboseLog;
    private static boolean debug;
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Map<String, CCResult> results = new ConcurrentHashMap<>();
    private static Map<String, IComponent> components;

    private final String componentName;
    private final String actionName;
    private final Context context;
    private final Map<String, Object> params;
    private final String callId;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        context = builder.context;
        params = builder.params;
        callId = componentName + ":" + ids.incrementAndGet();
    }

    /** Starts building a call to the component registered under componentName. */
    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    /** The action name. */
    public String getActionName() {
        return actionName;
    }

    /** The keyed values, in the order they were added. */
    public Map<String, Object> getParams() {
        return params;
    }

    /** The call id that a result is sent for. */
    public String getCallId() {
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

    /** Logs each call when enabled. */
    public static void enableVerboseLog(boolean enabled) {
        verboseLog = enabled;
    }

    /** Debug mode, which the stand-in keeps but has no use for. */
    public static void enableDebug(boolean enabled) {
        debug = enabled;
    }

    /** Sends the result of the call callId. */
    public static void sendCCResult(String callId, CCResult result) {
        results.put(callId, result);
    }

    /** Calls the component on this thread and returns its result. */
    public CCResult call() {
        IComponent component = components().get(componentName);
        if (component == null) {
            return CCResult.error("no component " + componentName);
        }
        if (verboseLog) {
            Log.d("CC", "call " + componentName + "." + actionName + " " + params);
        }
        component.onCall(this);
        CCResult result = results.remove(callId);
        return result != null ? result : CCResult.error(componentName + " sent no result for " + actionName);
    }

    private static synchronized Map<String, IComponent> components() {
        if (components == null) {
            components = new HashMap<>();
            for (IComponent component : ServiceLoader.load(IComponent.class, CC.class.getClassLoader())) {
                components.put(component.getName(), component);
            }
        }
        return components;
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private Context context;
        private final Map<String, Object> params = new LinkedHashMap<>();

        Builder(String componentName) {
            this.componentName = componentName;
        }

        /** Sets the action name. */
        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        /** Sets the context handed to the component. */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** Adds a keyed value. */
        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        /** Builds the call. */
        public CC build() {
            return new CC(this);
        }
    }
}
