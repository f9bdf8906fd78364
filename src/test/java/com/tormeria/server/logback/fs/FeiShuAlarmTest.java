package com.tormeria.server.logback.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import org.junit.Test;
import org.slf4j.LoggerFactory;

public class FeiShuAlarmTest {

    @Test
    public void alarmLogsTextMessageOnPoolThread() throws Exception {
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        ((Logger) LoggerFactory.getLogger(FeiShuAlarm.class)).addAppender(appender);
        FsAlarmService service = new FeiShuAlarm("http://localhost/hook");
        assertTrue(service.alarm("disk full"));
        long deadline = System.currentTimeMillis() + 5000;
        while (appender.list.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        ILoggingEvent event = appender.list.get(0);
        assertTrue(event.getThreadName().startsWith("feishu-thread-executor-"));
        assertEquals("消息发送：FeiShuMessage(msg_type=text, content={\"text\":\"disk full\"})", event.getFormattedMessage());
    }
}
