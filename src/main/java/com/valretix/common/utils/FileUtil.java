package com.valretix.common.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileUtil {
    private FileUtil() {
    }

    /** The files and folders in the folder (and below it, where recursive); null where it is none. */
    public static List<File> listFilesInDir(File dir, boolean recursive) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            list.add(file);
            if (recursive && file.isDirectory()) {
                list.addAll(listFilesInDir(file, true));
            }
        }
        return list;
    }
}
