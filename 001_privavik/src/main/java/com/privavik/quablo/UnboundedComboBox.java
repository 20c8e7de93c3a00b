/*
 * Combo box over the CountMode values that starts on UNBOUNDED and then attaches a SpinnerEnabler
 * for the given field, so the initial selection does not fire it. The RangeDialog is only stored.
 */
package com.privavik.quablo;

import javax.swing.JComboBox;
import javax.swing.JComponent;

class UnboundedComboBox extends JComboBox {

    final RangeDialog owner;

    public UnboundedComboBox(RangeDialog owner, JComponent field) {

        super(CountMode.values());

        this.owner = owner;

        setSelectedItem(CountMode.UNBOUNDED);

        addActionListener(new SpinnerEnabler(this, field));
    }
}
