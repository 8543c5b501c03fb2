package com.jalveno.oversea.himit2.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * ARouter keeps its state in statics (ARouter.hasInit, _ARouter.hasInit/mContext, Warehouse maps), and Robolectric
 * reuses one sandbox (one set of statics) for every test with the same SDK: without a reset, ARouter.init(app)
 * is a no-op from the second test on and navigation() starts activities on the first test's Application.
 * Robolectric calls this plugin (registered in META-INF/services) in the sandbox before it creates each test's
 * Application, so App.onCreate's ARouter.init(this) starts from scratch every time. SPUtils likewise keeps each
 * store's SharedPreferences of the first test in a static map: it is emptied so settings don't pass to the next test.
 * EventBus's default bus is dropped too, so the screens of earlier tests no longer receive this test's events.
 */
public class ARouterResetPlugin implements TestEnvironmentLifecyclePlugin {
  @Override
  public void onSetupApplicationState() {
    try {
      setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
      setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
      Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
      clear.setAccessible(true);
      clear.invoke(null);
      Field stores = Class.forName("com.blankj.utilcode.util.SPUtils").getDeclaredField("SP_UTILS_MAP");
      stores.setAccessible(true);
      ((java.util.Map<?, ?>) stores.get(null)).clear();
      setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
    } catch (ClassNotFoundException e) {
      // ARouter not on the class path: nothing to reset
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot reset ARouter", e);
    }
  }

  private static void setStatic(String className, String field, Object value) throws ReflectiveOperationException {
    Field f = Class.forName(className).getDeclaredField(field);
    f.setAccessible(true);
    f.set(null, value);
  }
}
