/*
 * Builds Gson instances with the BigDecimal and Date adapters registered for those exact types;
 * each call returns a new Gson, while the two adapter instances are shared by all of them.
 */
package com.netease.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class GsonFactory {

    /**
     * The adapters have no fields, so one instance of each can serve every Gson this factory
     * makes.
     */
    private static final TypeAdapter<Date> dateAdapter = new DateAdapter();
    private static final TypeAdapter<BigDecimal> decimalAdapter = new BigDecimalAdapter();

    public static Gson create() {
        return new GsonBuilder()
                .registerTypeAdapter(BigDecimal.class, decimalAdapter)
                .registerTypeAdapter(Date.class, dateAdapter)
                .create();
    }
}
