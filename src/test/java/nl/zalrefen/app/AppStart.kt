package nl.zalrefen.app

import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn test -Dtest=AppStart`): plays Android's part and no more. It builds DokterApp and
 * MainActivity, lets the splash finish, prints the destination and the texts on the screen and saves
 * target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        val controller = AppRobolectric.launch()
        AppRobolectric.settle()
        val activity = controller.get()
        println("Destination: " + AppRobolectric.currentDestination(activity))
        println("Back stack: " + AppRobolectric.backStack(activity))
        println("Screen texts: " + AppRobolectric.texts(activity.window.decorView))
        AppRobolectric.shownDialog()?.let { println("Dialog texts: " + AppRobolectric.texts(it)) }
        val png = File("target/app-start.png")
        AppRobolectric.screenshot(activity, png)
        println("Screenshot: " + png.absolutePath)
    }
}
