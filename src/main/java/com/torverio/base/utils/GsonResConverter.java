/*
 * Turns a Retrofit response body into T with a Gson adapter. When parsing fails because an array
 * appeared where an object was expected, it retries once with the data field removed, and it
 * returns null on failure.
 */
package com.torverio.base.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义一个Gson的解析器，当data为数组而无法解析时，将data置空后重新解析，失败时返回null
 *
 * @param <T>
 */
final class GsonResConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) {
        String json = null;
        try {
            json = value.string();
            return adapter.fromJson(json);
        } catch (Exception e) {
            // The retry is chosen by matching Gson's error text, so any other failure goes
            // straight to returning null.
            if (String.valueOf(e.getMessage()).contains("Expected BEGIN_OBJECT but was BEGIN_ARRAY")) {
                try {
                    //   data为数组时无法解析，所以将data置空后再解析
                    JSONObject jsonObject = new JSONObject(json);
                    // Putting null removes the data key, so the retried parse leaves that field
                    // unset.
                    jsonObject.put("data", null);
                    String message = jsonObject.toString();
                    return adapter.fromJson(message);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
            return null;
        } finally {
            // Closes the body on every path, including after a successful return.
            value.close();
        }
    }
}
