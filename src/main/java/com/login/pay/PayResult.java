/*
 * Copies three entries of Alipay's result map into fields; a missing key leaves its field null,
 * and toString joins all three on one line.
 */
package com.login.pay;

import java.util.Map;

/**
 * Alipay's PayTask.payV2 answer; resultStatus "9000" means paid.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * rawResult must not be null; its values are read once and the map is not kept.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
