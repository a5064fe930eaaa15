// Stand-in for the session-recording SDK imported as com.cyvazo.android.core, which no registry
// reachable here serves. Only the members this project calls are written; see
// the README's "Stand-ins" section.
package com.cyvazo.android.core.video.annotation

enum class RenderingMode {
    NATIVE,
}
