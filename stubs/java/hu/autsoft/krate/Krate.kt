// Stand-in for hu.autsoft:krate (SharedPreferences property delegates), which no registry reachable
// here serves. Only the members this project calls are written; see the README's "Stand-ins" section.
package hu.autsoft.krate

import android.content.SharedPreferences

/**
 * Holds the SharedPreferences that the delegates below read and write.
 */
interface Krate {
    val sharedPreferences: SharedPreferences
}
