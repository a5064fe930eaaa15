// Stand-in for the STOMP-over-WebSocket client ua.naiksoftware:stomp, which no registry reachable
// here serves. Only the members this project calls are written; see the README's "Stand-ins" section.
package ua.naiksoftware.stomp.dto;

public class StompHeader {

    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
