// Stand-in for the Umeng social SDK, which can't be had here.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
    public SocializeException(String message) {
        super(message);
    }
}
