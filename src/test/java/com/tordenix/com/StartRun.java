/*
 * Runs once under Robolectric at 360x640 dp mdpi with native graphics, following the launcher to
 * home with the bank.url property StartApp sets, then prints the decor view's tree and saves it as
 * home.png.
 */
package com.tordenix.com;

import android.view.View;

import com.tordenix.com.android.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** What StartApp runs under Robolectric: launcher to home screen, then its view tree and a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartRun {
    @Test
    public void launcherToHome() throws Exception {
        MainActivity home = AppStart.toHome(System.getProperty("bank.url"));
        View root = home.getWindow().getDecorView();
        System.out.println(Screens.tree(root));
        // screenshot.dir, set from StartApp's first argument when one is given, overrides
        // target/screenshots.
        File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), "home.png");
        Screens.writePng(root, png);
        System.out.println("wrote " + png.getAbsolutePath());
    }
}
