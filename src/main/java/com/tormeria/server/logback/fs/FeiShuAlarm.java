/*
 * Turns alarm text into a text-type chat message and passes the work to a cached thread pool. The
 * caller gets true at once, before the task has run.
 */
package com.tormeria.server.logback.fs;

import com.alibaba.fastjson.JSONObject;
import com.tormeria.server.logback.TextMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;

public class FeiShuAlarm implements FsAlarmService {

    private static final Logger log = LoggerFactory.getLogger(FeiShuAlarm.class);


    private String webHookUrl;


    /**
     * The cached pool creates threads as needed, reuses idle ones, and names each with the
     * feishu-thread-executor- prefix.
     */
    private ExecutorService executor;

    public FeiShuAlarm() {
        this(null);
    }

    public FeiShuAlarm(String webHookUrl) {
        this.webHookUrl = webHookUrl;
        this.executor = Executors.newCachedThreadPool(new CustomizableThreadFactory("feishu-thread-executor-"));
    }

    private FeiShuMessage buildParam(String messageText) {
        FeiShuMessage message = new FeiShuMessage();
        message.setMsg_type("text");
        TextMessage textMessage = new TextMessage();
        textMessage.setText(messageText);
        // Serializing to a JSON string and parsing it back makes the content a JSONObject holding
        // TextMessage's serialized properties, rather than the TextMessage instance.
        JSONObject text = JSONObject.parseObject(JSONObject.toJSONString(textMessage));
        message.setContent(text);
        return message;
    }

    @Override
    public boolean alarm(String messageText) {
        // The message is built and logged asynchronously; it is not sent to the webhook.
        executor.execute(() -> {
            try {
                FeiShuMessage message = this.buildParam(messageText);
                log.info("消息发送：{}", message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // This is true even if the task later fails. Any exception is printed on the pool thread
        // and never reaches the caller.
        return true;
    }

}
