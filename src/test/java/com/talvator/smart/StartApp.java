package com.talvator.smart;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: boots the stand-in cloud and runs the app under Robolectric (AppLauncher), driven by
 * lines on standard input. Robolectric leaves a non-daemon main thread behind, hence System.exit.
 * <pre>mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.talvator.smart.StartApp</pre>
 */
public class StartApp {

    public static void main(String[] args) {
        // Surefire's argLine does not apply to exec:java
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
