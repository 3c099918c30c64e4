package com.cynoro.tahiti.model.provisioning.stbremotefacade;

import com.cynoro.tahiti.model.provisioning.stbremotefacade.amino.AminoSTBRemoteFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

import static junit.framework.Assert.fail;

import org.junit.Test;

/**
 * A reboot of an Amino STB whose telnet console can't be reached fails.
 */
public class AminoRebootTest {

    @Test
    public void testRebootWithoutConsoleFails() {
        // Nothing listens on the telnet port of this machine, so the connection is refused.
        try {
            new AminoSTBRemoteFacadeDelegate().reboot("127.0.0.1");
            fail("reboot returned although the STB was not reached");
        } catch (InternalErrorException e) {
            // expected
        }
    }
}
