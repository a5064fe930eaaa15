// Stand-in for the STOMP-over-WebSocket client ua.naiksoftware:stomp, which no registry reachable
// here serves. Only the members this project calls are written; see the README's "Stand-ins" section.
package ua.naiksoftware.stomp;

import okhttp3.OkHttpClient;

public class Stomp {

    public enum ConnectionProvider {
        OKHTTP
    }

    /**
     * A client for the STOMP endpoint at uri (ws:// or wss://); it connects only on connect().
     */
    public static StompClient over(ConnectionProvider connectionProvider, String uri) {
        return new StompClient(new OkHttpClient(), uri);
    }
}
