/*
 * Retrofit converter factory that sends every response body through
 * ErrorGsonResponseBodyConverter, which checks the server's common result envelope before decoding
 * the declared type. Request bodies are handed to Retrofit's standard Gson converter. Both
 * directions use the single Gson instance given at creation, so type adapters and settings match
 * for requests and responses.
 */
package com.zalmevik.juconnect.hismart.networks.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ErrorGsonConverterFactory extends Converter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static ErrorGsonConverterFactory create() {
        // Builds a new Gson instance for each call, so factories made this way do not share one.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static ErrorGsonConverterFactory create(Gson gson) {
        return new ErrorGsonConverterFactory(gson);
    }

    private final Gson gson;

    private ErrorGsonConverterFactory(Gson gson) {
        // The Gson instance is checked at construction, so a null fails here and not later during
        // a network call.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up for the exact type the API method declares, for example a
        // generic list type, and passed to the converter with the shared Gson.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ErrorGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are plain JSON, written by Gson's own request converter.
        return GsonConverterFactory.create(gson)
                .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
