/*
 * Runs after an update. Entering the panel rewrites the run properties file from the classpath
 * file, invokes a post-update action class from a separate jar, and cleans the libraries folder
 * against the same classpath string. It moves to the next panel whether these steps succeed or
 * not.
 */
package com.privavik.quablo.jexpress;

import com.valbeza.JExpress.Installer.InstallPropertyNames;
import com.valbeza.JExpress.JExpressConstants;
import com.valbeza.JExpress.Updater.UpdatePropertyNames;
import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;

/**
 * Panel used by the custom application installer JExpress to launch scripts
 * after the update has completed.
 */
public class CustomUpdater extends WizardPanel implements InstallPropertyNames, UpdatePropertyNames, JExpressConstants {

    private static final long serialVersionUID = 1L;

    /**
     * Create the panel.
     *
     * @param propertyList property list
     */
    public CustomUpdater(PropertyList propertyList) {
        super(propertyList);
    }

    @Override
    public synchronized void enter() {
        super.enter();
        try {
            // Read once and passed to both updatePropertiesFile and cleanLibs, so both steps work
            // from the same classpath.
            String classpathString = Utils.getClasspathString(Utils.CLASSPATH_FILE);
            Utils.updatePropertiesFile(classpathString, Utils.QUABLO_RUN_PROPERTIES_FILE);
            try {
                // A failing post-update action is only printed, and the library clean-up below
                // still runs.
                Utils.invokeUpdateAction("com.privavik.quablo.jexpress.PostUpdateAction", "quablo-jexpress-postupdate.jar");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Utils.cleanLibs(classpathString, Utils.LIBS_FOLDER);
        } catch (Exception e) {
            // Failures in the other steps are wrapped and rethrown, but the finally block still
            // calls showNextPanel before the exception leaves enter.
            throw new RuntimeException("Error while executing post update actions.", e);
        } finally {
            showNextPanel();
        }
    }
}
