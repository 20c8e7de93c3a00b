/*
 * Stand-in for the installer program's part in running one wizard panel (the host that loads 002's
 * panels can't be had). Usage: WizardRunner PANEL_CLASS [name=value ...]. It builds the panel with
 * the given properties, shows it with Previous, Next and Cancel, calls enter(), keeps the buttons
 * enabled as the panel says, and ends when the panel moves on (Next accepted by isOk(), or
 * showNextPanel()), goes back, or is cancelled; it prints which.
 */
package com.valbeza.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import com.valbeza.util.PropertyList;

public class WizardRunner {

    public static void main(final String[] args) throws Exception {
        final PropertyList properties = new PropertyList();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            properties.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        final WizardPanel panel = (WizardPanel) Class.forName(args[0])
                .getConstructor(PropertyList.class).newInstance(properties);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                show(panel);
            }
        });
    }

    static void show(final WizardPanel panel) {
        final JFrame frame = new JFrame(panel.getClass().getSimpleName());
        final JButton previous = new JButton("< Previous");
        final JButton next = new JButton("Next >");
        final JButton cancel = new JButton("Cancel");
        final Timer buttons = new Timer(200, e -> {
            previous.setEnabled(panel.isPreviousButtonEnabled());
            next.setEnabled(panel.isNextButtonEnabled());
        });
        final Runnable[] end = new Runnable[1];
        end[0] = () -> {
            buttons.stop();
            frame.dispose();
        };
        panel.nextPanelShower = () -> {
            System.out.println("next panel");
            end[0].run();
        };
        previous.addActionListener(e -> {
            System.out.println("previous panel");
            end[0].run();
        });
        next.addActionListener(e -> {
            if (panel.isOk()) {
                panel.showNextPanel();
            }
        });
        cancel.addActionListener(e -> {
            panel.userCanceled();
            System.out.println("cancelled");
            end[0].run();
        });
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bar.add(previous);
        bar.add(next);
        bar.add(cancel);
        frame.getContentPane().add(panel, BorderLayout.CENTER);
        frame.getContentPane().add(bar, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        panel.enter();
        if (frame.isDisplayable()) { // else the panel moved on in enter(), and the runner has ended
            buttons.getActionListeners()[0].actionPerformed(null);
            buttons.start();
        }
    }
}
