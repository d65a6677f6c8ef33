package com.tencent.lbssearch.httpresponse;

/** Stand-in for the Tencent LBS search SDK's BaseObject: the status and message every answer has. */
public class BaseObject {
    public int status;
    public String message;
}
