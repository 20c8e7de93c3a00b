/*
 * Declares adding and removing of java.beans property-change and vetoable-change listeners, the
 * registration side of bound and constrained properties.
 */
package com.privavik.quablo;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

public interface ListenerRegistry {

    void addPropertyChangeListener(PropertyChangeListener pListener);

    void addVetoableChangeListener(VetoableChangeListener pListener);

    void removePropertyChangeListener(PropertyChangeListener pListener);

    void removeVetoableChangeListener(VetoableChangeListener pListener);

}
