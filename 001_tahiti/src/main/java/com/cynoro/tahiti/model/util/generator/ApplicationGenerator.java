/*
 * Creates application transfer objects whose text fields all share one random number, singly or as
 * a list of a requested size.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.application.application.to.ApplicationExecType;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

public class ApplicationGenerator {

    public static ApplicationTO generateApplicationTO() {

        Random rand = new Random();
        // One long per call suffixes every string, so the fields of a single application match,
        // e.g. "appId-42" and "appName-42".
        long l = rand.nextLong();

        String appId = "appId-" + l;
        String appName = "appName-" + l;
        String iconPathEnabled = "iconPathEnabled-" + l;
        String iconPathDisabled = "iconPathDisabled-" + l;
        String installerPath = "installerPath-" + l;
        ApplicationExecType execType = ApplicationExecType.DEFAULT;
        String version = "version-" + l;

        // appId is passed for both of the first two constructor arguments, so they always carry
        // the same value.
        return new ApplicationTO(appId, appId, appName, iconPathEnabled,
                iconPathDisabled, installerPath, true, execType, version);
    }

    /**
     * Calls the single generator n times, each with its own Random; n of zero or less yields an
     * empty list.
     */
    public static Collection<ApplicationTO> generateApplicationTO(int n) {
        Collection<ApplicationTO> result = new ArrayList<ApplicationTO>();
        for (int i = 0; i < n; i++) {
            result.add(generateApplicationTO());
        }
        return result;
    }
}
