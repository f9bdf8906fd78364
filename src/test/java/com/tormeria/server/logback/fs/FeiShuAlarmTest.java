/*
 * Attaches an in-memory logback appender to FeiShuAlarm's logger, calls alarm, then waits for the
 * asynchronously logged message and checks its thread name and text.
 */
package com.tormeria.server.logback.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.slf4j.LoggerFactory;

public class FeiShuAlarmTest {

    @Test
    public void alarmLogsTextMessageOnPoolThread() throws Exception {
        // Thread-safe list, since the pool thread appends while the test thread polls and reads.
        List<String> events = new CopyOnWriteArrayList<>();
        AppenderBase<ILoggingEvent> appender = new AppenderBase<>() {
            @Override
            protected void append(ILoggingEvent event) {
                events.add(event.getThreadName() + " " + event.getFormattedMessage());
            }
        };
        appender.start();
        ((Logger) LoggerFactory.getLogger(FeiShuAlarm.class)).addAppender(appender);
        FsAlarmService service = new FeiShuAlarm("http://localhost/hook");
        assertTrue(service.alarm("disk full"));
        // Polls at most 500 times at 10 ms, about five seconds, and stops as soon as one event
        // arrives.
        for (int i = 0; events.isEmpty() && i < 500; i++) {
            Thread.sleep(10);
        }
        // Expects the first pool thread's name and Lombok's toString of FeiShuMessage with
        // msg_type text.
        assertEquals("feishu-thread-executor-1 消息发送：FeiShuMessage(msg_type=text, content={\"text\":\"disk full\"})",
                events.get(0));
    }
}
