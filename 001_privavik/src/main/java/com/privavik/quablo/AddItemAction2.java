/*
 * Swing action that, when fired, sends a DocumentEvent built from the panel's model to every
 * listener on the panel's controller, then shows a message whose two texts are label lookups. Both
 * label keys are computed once at class load by the local toChars and decode helpers. Afterwards
 * it may raise the shared static TolerancePanel.initCount when NamedValue2.counter is nonzero.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddItemAction2 extends AbstractAction {

    private static final long serialVersionUID=1l;

    /**
     * Both entries are passed through Labels.getLabel before display: index 1 is the first
     * argument of showMessageWithTitle and index 0 the second.
     */
    private static final String[] TEXTS=new String[] {
        decode(
        toChars(
              "")),
        decode(
        toChars(
              ""))
      };

    final TolerancePanel panel;

    AddItemAction2(TolerancePanel panel, String text) {
      super(text);
      this.panel=panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      int count;
      count=TolerancePanel.initCount;
      // The event is built on each click from the panel's current model, so it carries the state
      // at the moment of the action.
      DocumentEvent ev=new DocumentEvent(
              panel.getModel());
      panel.controller.dispatchAll(ev);
      UiHelper.showMessageWithTitle(
            Labels.getLabel(TEXTS[1]),
            Labels.getLabel(
                  TEXTS[0]),
            1);
      // The new value is the initCount read before the dispatch and the message plus one, so a
      // change made to initCount during either of them is overwritten.
      if(NamedValue2.counter!=0) {
        count++;
        TolerancePanel.initCount=count;
      }
    }

    private static char[] toChars(String text) {
      char[] chars=text.toCharArray();
      // A one-character input gets an extra XOR with 7 before decode runs.
      if(chars.length == 1) {
        chars[0]^=7;
      }
      return chars;
    }

    private static String decode(char[] chars) {
      // The key cycles every five positions, so positions 0 and 5 both use 96 and position 6 uses
      // 42.
      for(int pos=0; pos<chars.length; pos++) {
        int key;
        switch(pos%5) {
          case 0:
            key=96;
            break;
          case 1:
            key=42;
            break;
          case 2:
            key=32;
            break;
          case 3:
            key=107;
            break;
          default:
            key=7;
            break;
        }
        chars[pos]=(char)(chars[pos]^key);
      }
      // intern makes equal results share one String instance.
      return new String(chars).intern();
    }
  }
