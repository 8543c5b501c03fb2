package com.jalveno.oversea.himit2.testing;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

/**
 * Robolectric has no dex files: a DexFile opened on the app's APK lists nothing, so libraries that find
 * their generated classes by scanning the dex (ARouter's ClassUtils.getFileNameByPackageName) find none.
 * This shadow makes every DexFile list the classes of the scanned packages that are on the test class path.
 * Configured in src/test/resources/robolectric.properties (shadows=...). It extends Robolectric's own
 * ShadowDexFile so that shadow's behaviour (isDexOptNeeded) is kept.
 */
@Implements(DexFile.class)
public class ClassPathDexFileShadow extends ShadowDexFile {

  /** Packages listed; a system property (comma-separated) can add more. */
  private static final String[] DEFAULT_PACKAGES = {"com.alibaba.android.arouter.routes"};

  private static volatile List<String> cached;

  @Implementation
  protected void __constructor__(String fileName) {}

  @Implementation
  protected void __constructor__(File file) {}

  @Implementation
  protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags)
      throws IOException {
    return new DexFile(sourcePathName);
  }

  @Implementation
  protected Enumeration<String> entries() {
    return Collections.enumeration(classNames());
  }

  @Implementation
  protected void close() {}

  static List<String> classNames() {
    List<String> names = cached;
    if (names == null) {
      Set<String> packages = new LinkedHashSet<>();
      Collections.addAll(packages, DEFAULT_PACKAGES);
      String extra = System.getProperty("dexfile.shadow.packages", "");
      for (String p : extra.split(",")) {
        if (!p.trim().isEmpty()) packages.add(p.trim());
      }
      Set<String> found = new TreeSet<>();
      for (File root : classPathRoots()) {
        for (String pkg : packages) {
          scan(root, pkg, found);
        }
      }
      names = cached = new ArrayList<>(found);
    }
    return names;
  }

  private static List<File> classPathRoots() {
    Set<File> roots = new LinkedHashSet<>();
    for (ClassLoader cl = ClassPathDexFileShadow.class.getClassLoader(); cl != null; cl = cl.getParent()) {
      if (cl instanceof URLClassLoader) {
        for (URL url : ((URLClassLoader) cl).getURLs()) {
          if ("file".equals(url.getProtocol())) {
            try {
              roots.add(new File(url.toURI()));
            } catch (Exception ignored) {
              roots.add(new File(url.getPath()));
            }
          }
        }
      }
    }
    for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
      if (!entry.isEmpty()) roots.add(new File(entry));
    }
    return new ArrayList<>(roots);
  }

  private static void scan(File root, String pkg, Set<String> out) {
    String path = pkg.replace('.', '/');
    if (root.isDirectory()) {
      File[] files = new File(root, path).listFiles();
      if (files == null) return;
      for (File f : files) {
        String n = f.getName();
        if (f.isFile() && n.endsWith(".class")) out.add(pkg + "." + n.substring(0, n.length() - 6));
      }
    } else if (root.isFile() && root.getName().endsWith(".jar")) {
      try (JarFile jar = new JarFile(root)) {
        String prefix = path + "/";
        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
          String n = e.nextElement().getName();
          if (n.startsWith(prefix) && n.endsWith(".class") && n.indexOf('/', prefix.length()) < 0) {
            out.add(n.substring(0, n.length() - 6).replace('/', '.'));
          }
        }
      } catch (IOException ignored) {
        // not a readable jar: nothing to list
      }
    }
  }
}
