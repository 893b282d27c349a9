/*
 * Replaces DexFile under Robolectric, so that ARouter.init can find its generated route classes.
 * The constructor and close do nothing. entries ignores the file it was given: it collects class
 * names under ARouter's routes package from every class-path root that holds it. A root can be a
 * directory or a jar, and each class path is turned into a dotted class name.
 */
package com.sytenia.videoparsemusic;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import dalvik.system.DexFile;

/**
 * Under Robolectric there is no dex file for ARouter.init to scan for its generated route classes:
 * this shadow lists the classes of ARouter's routes package found on the class path instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    /**
     * The routes package in slash form, which is how both class-path resources and jar entries
     * name it.
     */
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        List<String> names = new ArrayList<>();
        // getResources returns every root that holds the package, so route classes from
        // directories and from jars are all found.
        Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                try {
                    File[] files = new File(url.toURI()).listFiles();
                    // listFiles returns null when the path cannot be listed as a directory; that
                    // root is skipped.
                    if (files == null) continue;
                    for (File f : files) add(names, ROUTES + "/" + f.getName());
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            } else if ("jar".equals(url.getProtocol())) {
                String path = url.getPath();
                // A jar URL's path looks like
                // file:/libs/x.jar!/com/alibaba/android/arouter/routes; the part before "!/" is
                // the jar's own file URL.
                try (JarFile jar = new JarFile(new File(new URL(path.substring(0, path.indexOf("!/"))).toURI()))) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(ROUTES + "/")) add(names, name);
                    }
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            }
        }
        return Collections.enumeration(names);
    }

    private static void add(List<String> names, String path) {
        // Only .class files are kept: the 6-character suffix is cut off and slashes become dots,
        // so "com/alibaba/android/arouter/routes/X.class" becomes
        // "com.alibaba.android.arouter.routes.X".
        if (path.endsWith(".class")) names.add(path.substring(0, path.length() - 6).replace('/', '.'));
    }

    @Implementation
    protected void close() {
    }
}
