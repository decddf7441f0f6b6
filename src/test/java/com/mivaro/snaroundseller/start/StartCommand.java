package com.mivaro.snaroundseller.start;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (README, "Start"): launches the app's launcher activity under Robolectric with the
 * stand-ins running, follows the screens the app opens along the route named by -Dstart.route
 * (first, login or main; see StartRoutes), prints the screen it ends on and writes it as a PNG
 * (-Dstart.png, default target/start-ROUTE.png). Surefire keeps a test's output in its report
 * file, so the screen is also written to target/start-ROUTE.txt for the command line to show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    @BeforeClass
    public static void standIns() throws Exception {
        StartRoutes.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        StartRoutes.stopStandIns();
    }

    @Test
    public void start() throws Exception {
        String route = System.getProperty("start.route", "first");
        StartRoutes routes = new StartRoutes(route);
        Activity screen = routes.run();
        File png = new File(System.getProperty("start.png", "target/start-" + route + ".png")).getAbsoluteFile();
        StartRoutes.writePng(screen, png);
        String report = "route:   " + route + " (" + String.join(" -> ", routes.visited) + ")\n"
                + "screen:  " + screen.getClass().getName() + "\n"
                + "texts:   " + String.join(" | ", StartRoutes.visibleTexts(screen)) + "\n"
                + "picture: " + png.getAbsolutePath() + "\n";
        System.out.print(report);
        routes.close();
        Files.write(new File(png.getParentFile(), "start-" + route + ".txt").toPath(), report.getBytes(StandardCharsets.UTF_8));
    }
}
