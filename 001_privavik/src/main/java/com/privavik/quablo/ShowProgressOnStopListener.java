package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

class ShowProgressOnStopListener implements ActionListener {
    final ItemRowPanel owner;
    private final Plotter additionalProgressReport;
    private final JButton stopButton;
    private static final String[] labels;

    ShowProgressOnStopListener(final ItemRowPanel owner, final Plotter additionalProgressReport, final JButton stopButton) {
        this.owner = owner;
        this.additionalProgressReport = additionalProgressReport;
        this.stopButton = stopButton;
    }

    public void actionPerformed(final ActionEvent e) {
        this.additionalProgressReport.finish();
        this.stopButton.setEnabled(false);
        this.owner.removeAll();
        final JLabel messageLabel = new JLabel(new StringBuilder(ShowProgressOnStopListener.labels[2]).append(Labels.getLabel(ShowProgressOnStopListener.labels[4])).append(ShowProgressOnStopListener.labels[0]).toString());
        messageLabel.setBorder(BorderFactory.createEmptyBorder(40, 30, 30, 30));
        this.owner.add(messageLabel, ShowProgressOnStopListener.labels[3]);
        final JProgressBar pb = new JProgressBar();
        pb.setIndeterminate(true);
        pb.setForeground(UiHelper.accentColor);
        this.owner.add(pb, ShowProgressOnStopListener.labels[1]);
        this.owner.updateUI();
    }

    static {
        labels = new String[]{xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars("")), xorDecode(xorToChars(""))};
    }

    private static char[] xorToChars(String input) {
        char[] arr = input.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char)(arr[0] ^ 58);
        }
        return arr;
    }

    private static String xorDecode(char[] data) {
        char[] arr = data;
        int len = data.length;
        for (int i = 0; i < len; ++i) {
            arr[i] = (char)(arr[i] ^ ((int)(i % 5) == 0 ? '\u0002' : ((int)(i % 5) == 1 ? 'N' : ((int)(i % 5) == 2 ? '\u000b' : ((int)(i % 5) == 3 ? 'T' : 58)))));
        }
        return new String(arr).intern();
    }
}
