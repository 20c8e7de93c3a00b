/*
 * Backs a toolbar popup button that starts recognition through Controller2.dispatchAll.
 * runRecognition shows a RangeDialog that fills three holders (rule, scope, confirmation) and then
 * dispatches requests based on them. sendSelection dispatches an ALL request and shows
 * AppException2 failures in an error dialog. createPopupMenu builds a menu with the supplied
 * listener and three actions, each constructed with this button.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

final class RecognitionPopupButton extends PopupButton2 
{
    final Controller2 owner;
    final MainToolBar host;
    /**
     * Filled by RangeDialog and read after it closes.
     */
    private final Holder<ValueRule> selection = new Holder<>();
    private final ActionListener listener;
    /**
     * Target scope chosen in RangeDialog; decides which requests runRecognition sends.
     */
    final Holder<SelectionTarget> scope = new Holder<>();
    
    private static final String[] strings = {xorChars(toChars("")), xorChars(toChars("")),
        xorChars(toChars("")), xorChars(toChars("")),          
        xorChars(toChars("")), xorChars(toChars("")), xorChars(toChars(""))};
    
    RecognitionPopupButton(JButton button, int mask, ActionListener listener, Controller2 owner, MainToolBar host)
    {
        super(button, mask);
        this.listener = listener;
        this.owner = owner;
        this.host = host;
    }

    final void runRecognition()
    {
        // Nothing happens when the host has no document.
        if(host.getDocument()!=null)
        {
            final Holder<Boolean> confirmed = new Holder<>();
            // Starts as false, so nothing is dispatched unless the dialog sets it to true.
            confirmed.setValue(false);
            final RangeDialog dialog = new RangeDialog(selection, scope, confirmed, ExportMode.RECOGNITION, host.getUser(), false, host.getPageIndex());
            dialog.setVisible(true);
            if(confirmed.getValue())
            {
                // Current-document scope first dispatches a SELECTED request that includes the
                // document. With activeFlag 0 it stops there; otherwise it also sends the ALL
                // request. Every other scope sends only the ALL request.
                if(scope.getValue()==SelectionTarget.CURRENT_DOCUMENT)
                {
                    owner.dispatchAll(new ItemsRequest(SelectionScope.SELECTED, selection.getValue(), host.getDocument()));
                    if(MainToolBar.activeFlag==0) 
                        return;
                }
                sendSelection(selection.getValue());
            }
        }
    }

    final void sendSelection(ValueRule document)
    {
        try
        {
            owner.dispatchAll(new ItemsRequest(SelectionScope.ALL, document));
        }
        catch(AppException2 ex)
        {
            // Only AppException2 is caught; the error dialog's parent is the host's parent, and
            // its title comes from strings[6].
            JOptionPane.showMessageDialog(host.getParent(), ex.getMessage(), Labels.getLabel(strings[6]), JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected JPopupMenu createPopupMenu()
    {
        JPopupMenu recognizeMenu = new JPopupMenu();
        // The item text joins strings[5], a looked-up label and strings[4], in that order.
        JMenuItem recognizeItem = new JMenuItem(new StringBuilder(strings[5]).append(Labels.getLabel(strings[1])).append(strings[4]).toString());
        recognizeItem.addActionListener(listener);
        recognizeMenu.add(recognizeItem);
        recognizeMenu.add(new DefaultSettingsAction(this, Labels.getLabel(strings[0])));
        recognizeMenu.add(new SelectAction(this, Labels.getLabel(strings[2])));
        recognizeMenu.add(new DelegateAction(this, Labels.getLabel(strings[3])));
        return recognizeMenu;
    }
    
    // XOR-decodes a string constant
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        // A one-character input is XORed with 0x14 here and then again by position in xorChars.
        if(chars.length == 1)
            chars[0] = (char) (chars[0] ^ 0x14);
        return chars;
    }

    private static String xorChars(char[] chars)
    {
        // The XOR key is chosen by index modulo 5, and the result is interned.
        for(int i = 0, k = chars.length; i < k; i++)
        {
            switch(i % 5)
            {
                case 1:
                    chars[i] = (char) (chars[i] ^ 0x17);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 0x3e);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 0x33);
                    break;
                case 4:
                    chars[i] = (char) (chars[i] ^ 0x14);
                    break;
                case 0:
                    chars[i] = (char) (chars[i] ^ 0x37);
                    break;
                default:
            }
        }
        return new String(chars).intern();
    }
}
