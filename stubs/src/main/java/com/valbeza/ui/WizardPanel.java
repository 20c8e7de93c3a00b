/*
 * Stand-in for the installer program's wizard panel base class (the host that loads 002's panels
 * can't be had). The host builds a panel with its property list, calls enter() when it shows it,
 * asks isNextButtonEnabled/isPreviousButtonEnabled for its buttons, isOk() when Next is pressed and
 * userCanceled() on Cancel; the panel calls showNextPanel() to move the wizard on. WizardRunner is
 * the host here.
 */
package com.valbeza.ui;

import javax.swing.JPanel;

import com.valbeza.util.PropertyList;

public class WizardPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final PropertyList propertyList;

    private boolean nextButtonEnabled = true;

    Runnable nextPanelShower;

    public WizardPanel(PropertyList propertyList) {
        this.propertyList = propertyList;
    }

    public void enter() {
    }

    public boolean isOk() {
        return true;
    }

    public boolean isNextButtonEnabled() {
        return nextButtonEnabled;
    }

    public boolean isPreviousButtonEnabled() {
        return true;
    }

    public void userCanceled() {
    }

    public PropertyList getPropertyList() {
        return propertyList;
    }

    public void setNextButtonEnabled(boolean enabled) {
        nextButtonEnabled = enabled;
    }

    public void showNextPanel() {
        if (nextPanelShower != null) {
            nextPanelShower.run();
        }
    }
}
