// Stand-in for androidx.room:room-rxjava3, which no registry reachable here serves at the Room
// version in use (2.8.4). Room's annotation processor accepts RxJava 3 return types in a @Dao
// only when this class is on the class path; see the README's "Stand-ins" section.
package androidx.room.rxjava3;

public final class Rx3RoomArtifactMarker {

    private Rx3RoomArtifactMarker() {
    }
}
