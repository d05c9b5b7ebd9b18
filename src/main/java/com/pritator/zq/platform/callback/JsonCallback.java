package com.pritator.zq.platform.callback;

import b.z;

import com.a.a.e;
import com.pritator.zq.platform.util.GsonUtils;

import java.lang.reflect.ParameterizedType;

/*解析json字符串，转换为泛型参数指定的model类*/
public abstract class JsonCallback<T> extends com.d.a.a.b.a_2<T> {
    /**
     * T is read from the generic superclass of the runtime class. It must be a direct subclass
     * with a concrete type argument, such as new JsonCallback<VersionBean>() {}.
     */
    @Override
    public T a(z response, int id) {
        //根据泛型参数判断要解析成的类型
        Class<T> f = (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];

        //获得服务返回的所有数据
        String json = response.h().d();

        // For String the raw body is returned without parsing.
        if (f == String.class) {//如果字符串
            return (T) json;
        } else {
            e.b(json);
            return (T) GsonUtils.fromJson(json, (Class<T>) f);
        }
    }
}
