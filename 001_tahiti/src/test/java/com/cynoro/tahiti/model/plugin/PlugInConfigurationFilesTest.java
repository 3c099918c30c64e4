/*
 * Writes a plug-in configuration and its dependency file under a temporary server folder, then
 * points the thread's context class loader at that folder's WEB-INF/classes. Every configuration
 * is then read through the file DAO. The check is that blank lines in the dependency file still
 * let the corelib and jsdk versions be read.
 */
package com.cynoro.tahiti.model.plugin;

import static org.junit.Assert.assertEquals;

import com.cynoro.tahiti.model.plugin.pluginconfiguration.dao.SQLFilePlugInConfigurationDAOFactory;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plug-in configurations read from the files of a server folder made for each test, through the
 * file DAO factory as registration reads them.
 */
public class PlugInConfigurationFilesTest {

    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    /**
     * Creates any missing parent folders, so paths may be nested below the rule's root, and
     * overwrites an existing file.
     */
    private void write(String path, String text) throws IOException {
        File file = new File(server.getRoot(), path);
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    /** A blank line in a dependency file, such as a trailing one, is skipped. */
    @Test
    public void blankDependencyLineIsSkipped() throws Exception {
        write("WEB-INF/classes/dummyfile.xml", "<dummy/>");
        write("stbserver/plugins/configuration/weather.xml",
                "<pluginConfiguration pluginConfigurationId=\"weather\" applicationId=\"weather\"/>");
        // Blank lines sit between the two entries and at the end. The expected versions are the
        // second word of each entry line.
        write("stbserver/plugins/configuration/weather.depends", "vodkatv_corelib 2.1\n\njsdk 1.4\n\n");

        Thread thread = Thread.currentThread();
        ClassLoader classLoader = thread.getContextClassLoader();
        // A null parent leaves out the test's own class path, so resources are found only in this
        // WEB-INF/classes folder and through the bootstrap loader.
        thread.setContextClassLoader(new URLClassLoader(
                new URL[] {new File(server.getRoot(), "WEB-INF/classes").toURI().toURL()}, null));
        try {
            Collection<PlugInConfigurationTO> plugInConfigurationTOs =
                    SQLFilePlugInConfigurationDAOFactory.getFileDAO().findAll();
            assertEquals(1, plugInConfigurationTOs.size());
            PlugInConfigurationTO plugInConfigurationTO = plugInConfigurationTOs.iterator().next();
            assertEquals("2.1", plugInConfigurationTO.getCorelibVersion());
            assertEquals("1.4", plugInConfigurationTO.getJsdkVersion());
        } finally {
            // Restores the loader so later tests on this thread see their normal class path.
            thread.setContextClassLoader(classLoader);
        }
    }
}
