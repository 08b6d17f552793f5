/*
 * Unwraps the "consumer" member of a consumer endpoint's answer; the mapper fills it through the
 * setter, and getConsumer() returns null when the answer has no such member, so callers must check
 * it.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of the consumer endpoints' answers: {"consumer": {...}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsumerResourceWrapper {
    private ConsumerResource consumer;

    public ConsumerResourceWrapper() {
    }

    public ConsumerResource getConsumer() {
        return consumer;
    }

    public void setConsumer(ConsumerResource consumer) {
        this.consumer = consumer;
    }
}
