/*
 * Turns a Retrofit response body into an object using a Gson type adapter. It then passes the
 * result and its class to an optional listener before returning it.
 */
package com.evterex.mewpay.di.module;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final GsonResponseListener listener;
    private final Class clsType;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type, GsonResponseListener listener) {
        this.gson = gson;
        this.adapter = adapter;
        this.listener = listener;
        // The target class is resolved once here, so each convert call reuses it instead of
        // resolving the type again.
        this.clsType = Util.typeToClass(type);
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            // A null listener just skips the notification; the parsed result is still returned.
            if (this.listener != null) {
                this.listener.onCacheableResponse(this.clsType, result);
            }
            return result;
        } finally {
            value.close();
        }
    }
}
