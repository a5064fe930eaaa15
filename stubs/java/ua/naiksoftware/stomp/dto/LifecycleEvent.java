// Stand-in for the STOMP-over-WebSocket client ua.naiksoftware:stomp, which no registry reachable
// here serves. Only the members this project calls are written; see the README's "Stand-ins" section.
package ua.naiksoftware.stomp.dto;

/**
 * A change of the WebSocket under a StompClient. ERROR carries the exception that caused it.
 */
public class LifecycleEvent {

    public enum Type {
        OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
    }

    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type) {
        this(type, null);
    }

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }
}
