// Stand-in for androidx.room:room-rxjava3, which no registry reachable here serves at the Room
// version in use (2.8.4). Only the members this project and Room's generated code call are
// written; see the README's "Stand-ins" section.
package androidx.room.rxjava3;

/**
 * The error of a Single query that found no row.
 */
public final class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
