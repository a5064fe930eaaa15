// Stand-in for the STOMP-over-WebSocket client ua.naiksoftware:stomp, which no registry reachable
// here serves. Only the members this project calls are written, plus the STOMP 1.2 frame
// encoding and decoding the client needs; see the README's "Stand-ins" section.
package ua.naiksoftware.stomp.dto;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One STOMP 1.2 frame: a command, headers and a text body.
 */
public class StompMessage {

    private final String command;
    private final List<StompHeader> headers;
    private final String payload;

    public StompMessage(String command, List<StompHeader> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getCommand() {
        return command;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * The value of the first header named key (STOMP 1.2: a repeated header keeps its first
     * value), or null.
     */
    public String findHeader(String key) {
        for (StompHeader header : headers) {
            if (header.getKey().equals(key)) {
                return header.getValue();
            }
        }
        return null;
    }

    /**
     * The frame as sent on the wire. Header names and values are escaped except in CONNECT and
     * CONNECTED frames; a body gets a content-length header.
     */
    public String compile() {
        boolean escape = !"CONNECT".equals(command) && !"CONNECTED".equals(command);
        StringBuilder frame = new StringBuilder(command).append('\n');
        for (StompHeader header : headers) {
            frame.append(escape ? escapeHeader(header.getKey()) : header.getKey())
                    .append(':')
                    .append(escape ? escapeHeader(header.getValue()) : header.getValue())
                    .append('\n');
        }
        if (payload != null && !payload.isEmpty()) {
            frame.append("content-length:").append(payload.getBytes(StandardCharsets.UTF_8).length).append('\n');
        }
        frame.append('\n');
        if (payload != null) {
            frame.append(payload);
        }
        return frame.append('\u0000').toString();
    }

    /**
     * Every frame in data, in order. Heart-beat end-of-lines between frames are skipped, so a
     * heart-beat alone gives an empty list. A body is read up to content-length bytes when that
     * header is present, else up to the NUL that ends the frame.
     */
    public static List<StompMessage> parse(byte[] data) {
        List<StompMessage> frames = new ArrayList<>();
        int position = 0;
        while (true) {
            while (position < data.length && (data[position] == '\n' || data[position] == '\r')) {
                position++;
            }
            if (position >= data.length) {
                return frames;
            }
            int lineEnd = indexOf(data, (byte) '\n', position);
            String command = line(data, position, lineEnd);
            position = lineEnd + 1;
            boolean unescape = !"CONNECT".equals(command) && !"CONNECTED".equals(command);
            List<StompHeader> headers = new ArrayList<>();
            while (true) {
                lineEnd = indexOf(data, (byte) '\n', position);
                String header = line(data, position, lineEnd);
                position = lineEnd + 1;
                if (header.isEmpty()) {
                    break;
                }
                int colon = header.indexOf(':');
                String key = header.substring(0, colon);
                String value = header.substring(colon + 1);
                headers.add(unescape
                        ? new StompHeader(unescapeHeader(key), unescapeHeader(value))
                        : new StompHeader(key, value));
            }
            StompMessage withoutBody = new StompMessage(command, headers, null);
            String contentLength = withoutBody.findHeader("content-length");
            int bodyEnd = contentLength != null
                    ? position + Integer.parseInt(contentLength.trim())
                    : indexOf(data, (byte) 0, position);
            frames.add(new StompMessage(command, headers,
                    new String(data, position, bodyEnd - position, StandardCharsets.UTF_8)));
            // Skips the NUL that ends the frame.
            position = bodyEnd + 1;
        }
    }

    private static int indexOf(byte[] data, byte value, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        throw new IllegalArgumentException("Incomplete STOMP frame");
    }

    /**
     * The text from start up to end, without a carriage return before the line feed.
     */
    private static String line(byte[] data, int start, int end) {
        int length = end - start;
        if (length > 0 && data[end - 1] == '\r') {
            length--;
        }
        return new String(data, start, length, StandardCharsets.UTF_8);
    }

    private static String escapeHeader(String text) {
        return text.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescapeHeader(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                switch (next) {
                    case 'r': result.append('\r'); break;
                    case 'n': result.append('\n'); break;
                    case 'c': result.append(':'); break;
                    default: result.append(next); break;
                }
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
