package com.api.bean;

/**
 * The server's answer to cancelling the account; its arrival is all the app reads.
 */
public class CancleLoginBean {
}
