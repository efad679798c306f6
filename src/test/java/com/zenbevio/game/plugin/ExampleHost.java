/*
 * Example host: plays Unity's part under Robolectric. It is no test (mvn test leaves it out); the
 * README's start command selects it. It inits SdkManager as Unity's activity does, then makes each
 * call of a calls file by method name, as Unity's AndroidJavaObject.Call does: one call a line,
 * the method name, an int argument where the method takes one, then the rest of the line as the
 * JSON string argument. The file is the system property "calls", by default example-calls.txt.
 */
package com.zenbevio.game.plugin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().init(activity);
        String calls = System.getProperty("calls", "src/test/resources/example-calls.txt");
        for (String line : Files.readAllLines(Paths.get(calls))) {
            if (!line.isBlank()) {
                call(line.trim());
            }
        }
    }

    static void call(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        for (Method method : SdkManager.class.getMethods()) {
            if (method.getName().equals(words[0])) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == int.class) {
                        String[] split = rest.split(" ", 2);
                        args[i] = Integer.parseInt(split[0]);
                        rest = split.length > 1 ? split[1] : "";
                    } else {
                        args[i] = rest;
                    }
                }
                System.out.println("> " + line);
                method.invoke(SdkManager.getInstance(), args);
                return;
            }
        }
        throw new NoSuchMethodException(words[0]);
    }
}
