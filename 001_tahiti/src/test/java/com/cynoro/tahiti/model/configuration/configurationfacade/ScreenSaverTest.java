/*
 * Creates a screen saver through the configuration facade and checks that a lookup by the new id
 * returns the same name and URL. It then updates both fields and checks the lookup again. The
 * screen saver is deleted in a finally block whatever the outcome.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;

import static junit.framework.Assert.assertEquals;

import org.junit.Test;

/**
 * A screen saver is created and updated with its name and URL.
 */
public class ScreenSaverTest {

    @Test
    public void testCreateAndUpdateScreenSaver() throws Exception {
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        ScreenSaverTO created = configurationFacadeDelegate.createScreenSaver(
                new ScreenSaverTO(null, "Aquarium", "http://localhost/aquarium.html"));
        try {
            // The expected TO is built from the generated id and the values that were sent, so the
            // test checks both the id and the stored fields.
            assertEquals(new ScreenSaverTO(created.getId(), "Aquarium", "http://localhost/aquarium.html"),
                    configurationFacadeDelegate.findScreenSaverById(created.getId()));
            ScreenSaverTO updated = new ScreenSaverTO(created.getId(), "Fireplace", "http://localhost/fireplace.html");
            // The update sends a complete TO carrying the id of the stored screen saver, with both
            // the name and the URL changed.
            configurationFacadeDelegate.updateScreenSaver(updated);
            assertEquals(updated, configurationFacadeDelegate.findScreenSaverById(created.getId()));
        } finally {
            configurationFacadeDelegate.deleteScreenSaver(created.getId());
        }
    }
}
