/*
 * Stand-in for the Aliyun SLS Android producer SDK. The log service is a cloud analytics service
 * that can't be had here: logs are kept on the device (in memory) with the config's tags, and each
 * one is reported to the callback as accepted.
 */
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<Map<String, String>> logs = new ArrayList<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public synchronized LogProducerResult addLog(Log log) {
        Map<String, String> record = new LinkedHashMap<>(config.tags);
        record.putAll(log.getContent());
        logs.add(record);
        if (callback != null) {
            int size = record.toString().length();
            callback.onCall(LogProducerResult.LOG_PRODUCER_OK.ordinal(), String.valueOf(logs.size()), "", size, size);
        }
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
