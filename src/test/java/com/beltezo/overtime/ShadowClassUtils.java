/*
 * Lists the classes directly inside a package by asking the class loader for every class-path root
 * that holds the package folder, then collecting the .class files in each folder.
 */
package com.beltezo.overtime;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of ARouter's start: on a device it reads the class names of a package from the
 * app's dex files; under Robolectric they are read from the class path's folders.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // getResources returns every root that holds the folder, so classes split across several
        // output folders are all found.
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            // Only file URLs are read, so a package inside a jar gives no names; listFiles may
            // return null, which the loop treats as an empty folder.
            File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
            for (File file : files == null ? new File[0] : files) {
                // Subfolders are not entered, and nested or anonymous classes are listed under
                // their file names, $ included.
                if (file.getName().endsWith(".class")) {
                    names.add(packageName + "." + file.getName().replace(".class", ""));
                }
            }
        }
        return names;
    }
}
