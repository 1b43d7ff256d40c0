import com.talromex.palmmall.Phone;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the app here as a phone would: the stand-in mall server on a free loopback port (unless
 * -Dpalmmall.server is given), then the app under Robolectric from its launcher activity. Then it
 * reads commands, one per line, and prints the screen after each:
 * show | type ID TEXT | click ID-OR-TEXT | long ID-OR-TEXT | pick FILE | back | wait | shot FILE.png | quit
 * (ID-OR-TEXT#N names the n-th such view on screen).
 */
public class Start {

    public static void main(String[] args) throws Exception {
        // as in the tests' argLine: Robolectric instruments android-all here, on Arm and x86 alike
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {

        @Test
        public void run() throws Exception {
            // started here, under Robolectric, so that the Phone which waits for it is the one it answers
            Phone.startServer();
            System.out.println("server: " + System.getProperty("palmmall.server"));
            Phone phone = new Phone();
            phone.launch();
            phone.await();
            System.out.print(phone.show());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                String[] w = line.trim().split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "show":
                            break;
                        case "type":
                            phone.type(w[1], w.length > 2 ? w[2] : "");
                            break;
                        case "click":
                            phone.click(line.trim().substring(6).trim());
                            break;
                        case "long":
                            phone.find(line.trim().substring(5).trim()).performLongClick();
                            phone.settle();
                            break;
                        case "pick":
                            phone.pick(new java.io.File(line.trim().substring(5).trim()));
                            break;
                        case "back":
                            phone.back();
                            break;
                        case "wait":
                            phone.await();
                            break;
                        case "shot":
                            phone.shot(w[1]);
                            break;
                        case "quit":
                            return;
                        case "":
                            continue;
                        default:
                            System.out.println("commands: show, type ID TEXT, click ID-OR-TEXT, long ID-OR-TEXT, pick FILE, back, wait, shot FILE.png, quit");
                            continue;
                    }
                } catch (Throwable e) {
                    System.out.println("error: " + e);
                }
                System.out.print(phone.show());
                System.out.println("> ");
            }
        }
    }
}
