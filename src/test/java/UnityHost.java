import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.EvmeNex.Pay.Agent;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The example, in Unity's part: starts Agent as Android launches it, then calls by name each of
 * Agent's methods that the property calls lists ("Init Shop OnPay;Billing 1"), printing what each
 * gives back and what Unity receives. Run only when asked: mvn test -Dtest=UnityHost -Dcalls=...
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void play() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Agent agent = Robolectric.setupActivity(Agent.class);
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split(" ");
			for (Method method : Agent.class.getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				if (method.getName().equals(words[0]) && types.length == words.length - 1) {
					Object[] args = new Object[types.length];
					for (int i = 0; i < args.length; i++) {
						String word = words[i + 1];
						args[i] = types[i] == int.class ? Integer.valueOf(word)
								: types[i] == boolean.class ? (Object) Boolean.valueOf(word) : word;
					}
					ShadowLog.clear();
					Object result = method.invoke(agent, args);
					shadowOf(Looper.getMainLooper()).idle();
					System.out.println(call.trim() + " -> " + result);
					for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
						System.out.println("  Unity received " + item.msg);
					}
				}
			}
		}
	}
}
