package com.torverio.base.ccretrofit;

import android.content.Context;

import com.billy.cc.core.component.CC;

import com.torverio.base.ccretrofit.annotation.Param;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.WeakHashMap;

public class CCRetrofit implements InvocationHandler {
    private WeakHashMap<String,Object> weakHashMap = new WeakHashMap<>();

    public static CCRetrofit ccRetrofit;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static CCRetrofit getInstance(){

        if(null == ccRetrofit){
            ccRetrofit = new CCRetrofit();
        }

        return ccRetrofit;
    }


    public <T> T create(final Class<T> service){
        // Proxies are cached by fully qualified interface name, so repeated create calls return
        // the same proxy while the entry remains.
        if(!weakHashMap.containsKey(service.getName())) {
            Object proxy = Proxy.newProxyInstance(service.getClassLoader(),
                    new Class<?>[]{service},
                    this);
            weakHashMap.put(service.getName(),proxy);
        }

        return (T) weakHashMap.get(service.getName());
    }

    /**
     *
     * @param proxy 代理对象
     * @param method 被代理的方法
     * @param args 被代理的方法的参数
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> componentClass = method.getDeclaringClass();

        // Only the simple name is used, so same-named interfaces in different packages produce the
        // same component name.
        String componentName = componentClass.getSimpleName();

        String actionName = method.getName();

        CC.Builder builder = CC.obtainBuilder(componentName);
        builder.setActionName(actionName);

        //必须从方法参数对象上进行获取
        Annotation[][] annotations = method.getParameterAnnotations();
        // A method with no arguments passes null here, so only the names are set.
        if(null != args){
            for(int i = 0 ; i < args.length ; i++){
                Object arg = args[i];
                if(annotations.length > i){
                    // Every parameter must carry @Param as its first annotation, or this throws.
                    Param param = (Param) annotations[i][0];
                    // Only a Context under the key "context" goes through builder.setContext;
                    // anything else is added as a keyed value.
                    if("context".equals(param.value()) && arg instanceof Context){
                        builder.setContext((Context)arg);
                        continue;
                    }
                    builder.addParam(param.value(),arg);
                }
            }

        }

        // The declared return type must accept this result, or the proxy call fails with a cast
        // error.
        return builder.build().call();
    }
}
