package com.netease.pushservice.event;

/**
 * Outcome handed to an EventListener: whether it succeeded and, if not, why.
 */
public class Event {
    private final boolean success;
    private final String errorMessage;

    public Event(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
