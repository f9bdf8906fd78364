/*
 * Single-method alarm contract: pass message text, get back a boolean status.
 */
package com.tormeria.server.logback.fs;

public interface FsAlarmService {

    boolean alarm(String messageText);
}
