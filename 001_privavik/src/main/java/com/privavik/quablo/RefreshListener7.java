/*
 * A property-change listener that can also be told to refresh.
 */
package com.privavik.quablo;

import java.beans.PropertyChangeListener;

interface RefreshListener7 extends PropertyChangeListener {
    void refresh();
}
