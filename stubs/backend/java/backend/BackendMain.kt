// Stand-in for the app's backend, for tests and local runs: starts it on 127.0.0.1 and keeps it
// running. The first argument, when given, is the port; otherwise a free one is taken.
package backend

fun main(args: Array<String>) {
    val backend = Backend()
    val baseUrl = backend.start(args.firstOrNull()?.toInt() ?: 0)
    println("Backend REST base URL: $baseUrl")
    println("Backend STOMP WebSocket URL: ${backend.webSocketUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { backend.shutdown() })
    Thread.currentThread().join()
}
