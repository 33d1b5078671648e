/*
 * Gson adapter that writes BigDecimal values as JSON strings and reads them from strings or
 * numbers, rounding each non-null value read to two decimal places, half up. Both token kinds are
 * parsed from their text by BigDecimal's string constructor, so no double conversion happens. JSON
 * null maps to null in both directions.
 */
package com.netease.util.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

final class BigDecimalAdapter extends TypeAdapter {

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeDecimal(out, (BigDecimal) value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readDecimal(in);
    }

    public void writeDecimal(JsonWriter out, BigDecimal decimal) throws IOException {
        if (decimal == null) {
            out.nullValue();
        } else {
            // Written as a string, not a JSON number; toString may use exponent notation, so a
            // value of 1000 with scale -3 is written as 1E+3.
            out.value(decimal.toString());
        }
    }

    public BigDecimal readDecimal(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        BigDecimal amount;
        switch (token) {
            case STRING: {
                String value = in.nextString();
                // A non-numeric string throws NumberFormatException.
                amount = new BigDecimal(value);
                break;
            }
            case NUMBER: {
                // Numbers are read as their literal text, so 1.005 rounds to 1.01, the same as
                // the string "1.005".
                String value = in.nextString();
                amount = new BigDecimal(value);
                break;
            }
            case NULL: {
                in.nextNull();
                return null;
            }
            default: {
                // Booleans, arrays and objects all end here.
                throw new IllegalStateException("Excepted boolean or number but was: " + token);
            }
        }
        // Example: "2.345" becomes 2.35, "-2.345" becomes -2.35 because half up rounds away from
        // zero, and "3" becomes 3.00.
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
