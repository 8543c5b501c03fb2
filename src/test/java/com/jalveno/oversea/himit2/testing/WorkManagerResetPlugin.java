package com.jalveno.oversea.himit2.testing;

import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * WorkManager keeps its instance in statics, which Robolectric keeps from one test to the next:
 * forgetting it before each test's Application is created lets that Application start its own
 * WorkManager on demand (it is WorkManager's Configuration.Provider). Registered in META-INF/services.
 */
public class WorkManagerResetPlugin implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    try {
      Class<?> impl = Class.forName("androidx.work.impl.WorkManagerImpl");
      for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
        Field f = impl.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
      }
    } catch (ClassNotFoundException e) {
      // WorkManager not on the class path: nothing to reset
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot reset WorkManager", e);
    }
  }
}
