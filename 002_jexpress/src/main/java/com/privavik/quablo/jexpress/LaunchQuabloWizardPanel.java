package com.privavik.quablo.jexpress;

import com.valbeza.ui.WizardPanel;
import com.valbeza.util.PropertyList;

/**
 * WizardPanel that moves on to the next panel as soon as it is entered.
 */
public class LaunchQuabloWizardPanel extends WizardPanel {

    /**
     * Creates a new wizard panel.
     *
     * @param properties a property list
     */
    public LaunchQuabloWizardPanel(PropertyList properties) {
        // nothing to do
        super(properties);
    }

    @Override
    public synchronized void enter() {
        super.enter();

        // No user interaction; entering the panel immediately moves to the next one.
        showNextPanel();
    }

    @Override
    public String getName() {
        // Fixed name, independent of any name set on the component.
        return "LaunchQuabloWizardPanel";
    }
}
