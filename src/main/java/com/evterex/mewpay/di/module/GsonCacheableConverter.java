/*
 * Plugs into Retrofit as a converter factory. For each response type it builds a
 * GsonResponseBodyConverter from the adapter Gson holds for that type and passes the listener
 * along. Request bodies go to Retrofit's Gson converter built on the same Gson, so both directions
 * share one configuration.
 */
package com.evterex.mewpay.di.module;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter factory whose response converter hands every decoded body to a listener; request
 * bodies are written as JSON by Retrofit's Gson converter.
 */
public final class GsonCacheableConverter extends Converter.Factory {
    private final Gson gson;
    private final GsonResponseListener listener;

    private GsonCacheableConverter(Gson gson, GsonResponseListener listener) {
        this.gson = gson;
        this.listener = listener;
    }

    /**
     * Always starts from new Gson(), so only Gson's default settings apply in both directions.
     */
    public static GsonCacheableConverter create(GsonResponseListener listener) {
        return new GsonCacheableConverter(new Gson(), listener);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Never returns null, so Retrofit, which takes the first factory that answers, uses this
        // one for every response type it reaches.
        return new GsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)), type, listener);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // The request side also always answers, so later converter factories never receive request
        // bodies either.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
