// Stand-in for the session-recording SDK imported as com.cyvazo.android.core, which no registry
// reachable here serves. Only the members this project calls are written; see
// /work/notes/stubs.md.
package com.cyvazo.android.core.video.annotation

enum class RenderingMode {
    NATIVE,
}
