/*
 * Parses a payment result string of semicolon-separated key={value} pairs into resultStatus,
 * result and memo, and prints the three back in the same form.
 */
package com.netease.vstore.helper;

import android.text.TextUtils;

public class PayResult {
   
    public PayResult(String rawResult) {
        // A null or empty string leaves all three fields null, so isSuccess returns false.
        if (!TextUtils.isEmpty(rawResult)) {
            String[] items = rawResult.split(";");
            for (String pair : items) {
                if (pair.startsWith("resultStatus")) {
                    resultStatus = extractField(pair, "resultStatus");
                }
                if (pair.startsWith("result")) {
                    result = extractField(pair, "result");
                }
                if (pair.startsWith("memo")) {
                    memo = extractField(pair, "memo");
                }
            }
        }
    }
    
    @Override
    public String toString() {
        // The output order is always resultStatus, memo, result, whatever order the input had.
        StringBuilder builder = new StringBuilder("resultStatus={");
        builder.append(resultStatus).append("};memo={")
            .append(memo).append("};result={")
            .append(result).append("}");
        return builder.toString();
    }
      
    /**
     * Takes the text between "name={" and the pair's last "}". For "memo={paid}", the flag is 6
     * characters long at index 0 and the brace sits at 10, so the result is substring(6, 10) =
     * "paid".
     */
    private String extractField(String source, String fieldName) {
        StringBuilder fieldFlag = new StringBuilder(fieldName);
        fieldFlag.append("={");
        int startIndex = source.indexOf(fieldFlag.toString());
        String quitFlag = "}";
        int endIndex = source.lastIndexOf(quitFlag);
        return source.substring(startIndex + fieldFlag.length(), endIndex);
    }
      
    /**
     * 9000 resultStatus represent success
     */
    public boolean isSuccess() {
        return resultStatus != null && resultStatus.equals("9000");
    }
      
    private String resultStatus;
    private String result;
    private String memo;
}
