/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in this project.
 * Locates files on the class path and creates directories.
 */
package com.cynoro.util.utils;

import com.cynoro.util.exceptions.InternalErrorException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * The absolute path in the file system of the named resource of the class path (for a web
     * application, ".../WEB-INF/classes/" + fileName).
     *
     * @throws InternalErrorException when the resource is missing or not a plain file
     */
    public static String getPathFile(String fileName) throws InternalErrorException {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader == null) {
            classLoader = FileUtils.class.getClassLoader();
        }
        URL url = classLoader.getResource(fileName);
        if (url == null) {
            throw new InternalErrorException(new FileNotFoundException(fileName + " is not on the class path"));
        }
        try {
            return new File(url.toURI()).getAbsolutePath();
        } catch (URISyntaxException | IllegalArgumentException e) {
            throw new InternalErrorException(e);
        }
    }

    /**
     * Creates the directory and any missing parent; an existing directory is left as it is.
     *
     * @throws InternalErrorException when the directory can't be created
     */
    public static void createDir(String path) throws InternalErrorException {
        File directory = new File(path);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new InternalErrorException(new IOException("Can not create directory " + path));
        }
    }
}
