package com.mivaro.openplatform.sdk.net.request;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 网络请求回调, 返回结果按泛型参数类型解析
 *
 * @param <T> 成功回调的结果类型
 */
public abstract class NetCallback<T> {

    /**
     * 返回结果类型: the type argument given to NetCallback (or to the first generic subclass), the
     * erasure Object when the callback is raw or the argument is still a type variable.
     */
    public Type responseType;

    public NetCallback() {
        responseType = resolveResponseType(getClass());
    }

    private static Type resolveResponseType(Class<?> clazz) {
        Class<?> current = clazz;
        while (current != null && current != NetCallback.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType || arg instanceof GenericArrayType) {
                    return arg;
                }
                if (arg instanceof TypeVariable && ((TypeVariable) arg).getBounds()[0] instanceof Class) {
                    return ((TypeVariable) arg).getBounds()[0];
                }
                return Object.class;
            }
            current = current.getSuperclass();
        }
        return Object.class;
    }

    /**
     * 请求成功
     */
    public void onSuccess(T t) {
    }

    /**
     * 请求出错 (RequestManager and FileDownloadTask report here); passes the error on to onFailure.
     */
    public void onError(VolleyNetError error) {
        onFailure(error);
    }

    /**
     * 请求失败
     */
    public void onFailure(VolleyNetError error) {
    }

    /**
     * 下载进度
     */
    public void onProgress(long total, long current) {
    }
}
