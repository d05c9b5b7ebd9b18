/*
 * Turns an HTTP response body into the type argument of the concrete subclass, such as new
 * JsonCallback<VersionBean>() {...}: String gets the raw body and any other class is logged and
 * mapped by GsonUtils.
 */
package com.pritator.zq.platform.callback;

import okhttp3.Response;

import com.orhanobut.logger.Logger;

import com.pritator.zq.platform.util.GsonUtils;

import java.lang.reflect.ParameterizedType;

/*解析json字符串，转换为泛型参数指定的model类*/
public abstract class JsonCallback<T> extends com.zhy.http.okhttp.callback.Callback<T> {
    /**
     * The type is read from the subclass's generic superclass, so this only works when the
     * subclass names a concrete class as its type argument.
     */
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        //根据泛型参数判断要解析成的类型
        Class<T> f = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];

        //获得服务返回的所有数据
        String json = response.body().string();

        if (f == String.class) {//如果字符串
            return (T) json;
        } else {
            Logger.json(json);
            return (T) GsonUtils.fromJson(json, (Class<T>) f);
        }
    }
}
