/*
 * Gson adapter that stores a Date as epoch milliseconds in a JSON number and reads it back from
 * one. A null Date is written as JSON null, but reading accepts only a number token, so any other
 * token, null included, throws IllegalStateException.
 */
package com.netease.util.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

final class DateAdapter extends TypeAdapter {

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeDate(out, (Date) value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readDate(in);
    }

    public void writeDate(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            out.value(date.getTime());
        }
    }

    public Date readDate(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NUMBER: {
                // A fractional number such as 1.5 makes nextLong throw NumberFormatException.
                long timestamp = in.nextLong();
                return new Date(timestamp);
            }
            default: {
                throw new IllegalStateException("Excepted long timestamp but was: " + token);
            }
        }
    }
}
