/*
 * Registered on Retrofit by BNetEngine, it turns response bodies into the declared return type
 * through GsonResConverter, with one Gson shared by every converter of a factory.
 */
package com.torverio.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands Retrofit a GsonResConverter for every answer.
 */
public final class GsonResConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static GsonResConverterFactory create() {
        return new GsonResConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // It checks neither type nor annotations, so it claims every body; a converter factory
        // added after it is never asked for responses.
        return new GsonResConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
