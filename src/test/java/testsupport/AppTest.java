package testsupport;

import android.app.Application;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.syrifen.liblibrary.utils.LibUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests. Robolectric keeps the app's static fields from one test to the
 * next, while each test gets a new Application: the singletons that hold a context or a test's
 * state are cleared here, and the library is set up on this test's Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final String[][] SINGLETONS = {
            {"com.syrifen.liblibrary.utils.LibUtils", "context"},
            {"com.syrifen.liblibrary.helper.DataHelper", "instance"},
            {"com.syrifen.liblibrary.http.rx.RxBus", "instance"},
            {"com.syrifen.liblibrary.update.UpdateManager", "instance"},
            {"com.syrifen.liblibrary.update.NotifyManager", "instance"},
            {"com.mitebex.compress.helper.db.DbHelper", "INSTANCE"},
            {"com.login.UserManager", "instance"},
            {"com.login.VipManager", "instance"},
            {"com.login.pay.Pay", "instance"},
            {"com.umeng.socialize.UMShareAPI", "instance"},
    };

    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        for (String[] singleton : SINGLETONS) {
            try {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ClassNotFoundException e) {
                // not in this build
            }
        }
        // the support library's FileProvider keeps the folders of the first test it served
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Field lastClick = Class.forName("com.syrifen.liblibrary.utils.Utils").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        app = RuntimeEnvironment.getApplication();
        LibUtils.init(app);
    }

    /** Runs the main looper's due tasks. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock pass the library's double-click guard, then runs what became due. */
    protected static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        idle();
    }

    /** Lets time pass, the main looper's and the real one, until the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
