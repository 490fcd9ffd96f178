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
            Object o = Proxy.newProxyInstance(service.getClassLoader(),
                    new Class<?>[]{service},
                    this);
            weakHashMap.put(service.getName(),o);
        }

        return (T) weakHashMap.get(service.getName());
    }

    /**
     *
     * @param o 代理对象
     * @param method 被代理的方法
     * @param objects 被代理的方法的参数
     */
    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        Class<?> class_comp = method.getDeclaringClass();

        // Only the simple name is used, so same-named interfaces in different packages produce the
        // same c.
        String c = class_comp.getSimpleName();

        String m = method.getName();

        CC.Builder build = CC.obtainBuilder(c);
        build.setActionName(m);

        //必须从方法参数对象上进行获取
        Annotation[][] annotations = method.getParameterAnnotations();
        // A method with no arguments passes null here, so only c and m are set.
        if(null != objects){
            for(int i = 0 ; i < objects.length ; i++){
                Object arg = objects[i];
                if(annotations.length > i){
                    // Every parameter must carry @Param as its first annotation, or this throws.
                    Param pa = (Param) annotations[i][0];
                    // Only a Context under the key "context" goes through build.setContext; anything else
                    // is added as a keyed value.
                    if("context".equals(pa.value()) && arg instanceof Context){
                        build.setContext((Context)arg);
                        continue;
                    }
                    build.addParam(pa.value(),arg);
                }
            }

        }

        // The declared return type must accept this result, or the proxy call fails with a cast
        // error.
        return build.build().call();
    }
}
