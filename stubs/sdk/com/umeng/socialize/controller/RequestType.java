// Stand-in for the Umeng social SDK, which can't be had here.
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
