/*
 * Exception carrying an HTTP response code and an error body, both shown by toString; getMessage
 * returns null because no message is passed to Exception.
 */
package com.sellaren.ips.internal.obfuscated;

public class HttpResponseException extends Exception {

    private final String errorBody;
    private int responseCode;

    public HttpResponseException(int responseCode, String errorBody) {
        this.responseCode = responseCode;
        this.errorBody = errorBody;
    }

    @Override
    public String toString() {
        return "SimpleHttpException{" +
                "responseCode=" + responseCode +
                ", errorBody='" + errorBody + '\'' +
                '}';
    }
}
