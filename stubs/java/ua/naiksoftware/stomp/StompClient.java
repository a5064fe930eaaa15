// Stand-in for the STOMP-over-WebSocket client ua.naiksoftware:stomp, which no registry reachable
// here serves. A small working STOMP 1.2 client over OkHttp's WebSocket. Only the members this
// project calls are written; see the README's "Stand-ins" section.
package ua.naiksoftware.stomp;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * One WebSocket at a time. Frames sent through send() and topic() wait until the server has
 * answered CONNECT with CONNECTED. No heart-beats are offered or asked for (heart-beat:0,0), so
 * FAILED_SERVER_HEARTBEAT is never emitted.
 */
public class StompClient {

    private final OkHttpClient okHttpClient;
    private final String uri;

    private final Subject<LifecycleEvent> lifecycle = PublishSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<StompMessage> messages = PublishSubject.<StompMessage>create().toSerialized();
    private final Subject<Boolean> connectedStream = BehaviorSubject.createDefault(false).toSerialized();

    private WebSocket webSocket;
    private volatile boolean connected;

    public StompClient(OkHttpClient okHttpClient, String uri) {
        this.okHttpClient = okHttpClient;
        this.uri = uri;
    }

    /**
     * Opens the WebSocket and sends CONNECT with headers once it is open. Does nothing while a
     * socket is already open or opening.
     */
    public synchronized void connect(List<StompHeader> headers) {
        if (webSocket != null) {
            return;
        }
        Request request = new Request.Builder().url(uri).build();
        List<StompHeader> connectHeaders = new ArrayList<>();
        connectHeaders.add(new StompHeader("accept-version", "1.2"));
        connectHeaders.add(new StompHeader("host", request.url().host()));
        connectHeaders.add(new StompHeader("heart-beat", "0,0"));
        if (headers != null) {
            connectHeaders.addAll(headers);
        }
        webSocket = okHttpClient.newWebSocket(request, new SocketListener(connectHeaders));
    }

    /**
     * Sends DISCONNECT when connected and closes the socket. The client counts as disconnected at
     * once, so connect() may open a new socket right after; CLOSED follows when the close completes.
     */
    public synchronized void disconnect() {
        WebSocket socket = webSocket;
        if (socket == null) {
            return;
        }
        if (connected) {
            socket.send(new StompMessage("DISCONNECT", Collections.emptyList(), null).compile());
        }
        socket.close(1000, null);
        socketGone(socket);
    }

    /**
     * True from the server's CONNECTED frame until the socket closes or disconnect() is called.
     */
    public boolean isConnected() {
        return connected;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    public Completable send(String destination) {
        return send(destination, null);
    }

    public Completable send(String destination, String data) {
        List<StompHeader> headers = Collections.singletonList(new StompHeader("destination", destination));
        return sendWhenConnected(new StompMessage("SEND", headers, data));
    }

    /**
     * Subscribes to destination on subscription and emits each MESSAGE for it. Cancelling sends
     * UNSUBSCRIBE while connected.
     */
    public Flowable<StompMessage> topic(String destination) {
        return Flowable.defer(() -> {
            String id = UUID.randomUUID().toString();
            StompMessage subscribe = new StompMessage("SUBSCRIBE", Arrays.asList(
                    new StompHeader("id", id),
                    new StompHeader("destination", destination),
                    new StompHeader("ack", "auto")), null);
            // Messages are listened to before SUBSCRIBE goes out, so none is missed.
            return messages
                    .filter(message -> "MESSAGE".equals(message.getCommand()) && id.equals(message.findHeader("subscription")))
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .mergeWith(sendWhenConnected(subscribe))
                    .doOnCancel(() -> {
                        if (connected) {
                            sendNow(new StompMessage("UNSUBSCRIBE",
                                    Collections.singletonList(new StompHeader("id", id)), null));
                        }
                    });
        });
    }

    private Completable sendWhenConnected(StompMessage frame) {
        return connectedStream
                .filter(isConnected -> isConnected)
                .firstElement()
                .ignoreElement()
                .andThen(Completable.fromAction(() -> {
                    if (!sendNow(frame)) {
                        throw new IllegalStateException("STOMP connection is closed");
                    }
                }));
    }

    private synchronized boolean sendNow(StompMessage frame) {
        return webSocket != null && webSocket.send(frame.compile());
    }

    /**
     * Forgets socket if it is the current one. The state change is announced outside the lock, so
     * waiting sends run without holding it.
     */
    private void socketGone(WebSocket socket) {
        synchronized (this) {
            if (webSocket != socket) {
                return;
            }
            webSocket = null;
            connected = false;
        }
        connectedStream.onNext(false);
    }

    private void socketConnected(WebSocket socket) {
        synchronized (this) {
            if (webSocket != socket) {
                return;
            }
            connected = true;
        }
        connectedStream.onNext(true);
    }

    private final class SocketListener extends WebSocketListener {

        private final List<StompHeader> connectHeaders;

        SocketListener(List<StompHeader> connectHeaders) {
            this.connectHeaders = connectHeaders;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
            socket.send(new StompMessage("CONNECT", connectHeaders, null).compile());
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            onFrames(socket, text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            onFrames(socket, bytes.toByteArray());
        }

        private void onFrames(WebSocket socket, byte[] data) {
            for (StompMessage frame : StompMessage.parse(data)) {
                switch (frame.getCommand()) {
                    case "CONNECTED":
                        socketConnected(socket);
                        break;
                    case "MESSAGE":
                        messages.onNext(frame);
                        break;
                    case "ERROR":
                        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                                new Exception(frame.findHeader("message"))));
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            socketGone(socket);
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            socketGone(socket);
            Exception exception = t instanceof Exception ? (Exception) t : new Exception(t);
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, exception));
        }
    }
}
