/*
 * Runs the app once from its splash screen under Robolectric, with native graphics on a 360×640 dp
 * xhdpi screen. The printed texts and the saved screenshot therefore reflect that screen size.
 */
package start;

import com.privevia.xunjituoke.AppRun;
import com.privevia.xunjituoke.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): launches the manifest's launcher activity as Android would, lets the
 * app run against the server stand-in, prints the activity in front and its texts, and saves the
 * screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun app = new AppRun();
        app.launch(SplashActivity.class, null);
        System.out.println("In front: " + app.front.getClass().getSimpleName());
        for (String text : app.texts()) {
            System.out.println("  " + text);
        }
        File png = new File("target/screen.png");
        // "target/screen.png" is a relative path, so the file is written under the working
        // directory the test runs in.
        app.screenshot(png);
        System.out.println("Screen saved to " + png.getAbsolutePath());
        app.stop();
    }
}
