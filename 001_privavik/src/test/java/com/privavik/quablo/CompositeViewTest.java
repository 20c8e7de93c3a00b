package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The statistics of a recognition and the composite view, from the main toolbar (needs a display: xvfb-run).
 */
class CompositeViewTest {

    @TempDir
    Path dir;

    @Test
    void recognitionShowsItsStatisticsAndTheCompositeButtonSwitchesTheView() throws Exception {
        final MainController window = Ui.startWindow(TestPdfs.ruledTable(dir.resolve("t.pdf").toFile(), 2));
        final MainToolBar bar = Ui.find(window.getContentPane(), MainToolBar.class).get(0);
        assertTrue(Ui.waitFor(() -> bar.document2 != null && bar.recognizeButton.isEnabled()), "the document is ready");
        bar.recognizeButton.doClick();
        assertTrue(Ui.waitFor(() -> !Ui.find(window.reportPanel, DataTablePanel.class).isEmpty()), "the statistics show");
        final JTable statistics = (JTable) ((JScrollPane) Ui.find(window.reportPanel, DataTablePanel.class).get(0)
                .getComponent(0)).getViewport().getView();
        assertEquals(1, statistics.getRowCount());
        assertEquals("t.pdf", statistics.getValueAt(0, 0));
        assertEquals("2", statistics.getValueAt(0, 2), "processed pages");
        assertEquals("2", statistics.getValueAt(0, 3), "pages");
        assertEquals("0", statistics.getValueAt(0, 5), "errors");

        final CellTablePanel composite = Ui.find(window.getContentPane(), CellTablePanel.class).get(0);
        final PanelOwner tableBar = Ui.find(window.getContentPane(), PanelOwner.class).get(0);
        // A document whose pages hold tables opens in the composite mode; the button switches it off and on.
        assertTrue(Ui.waitFor(() -> composite.enabled && tableBar.compositeToggle.isSelected()), "the composite view is on");
        bar.compositeButton.doClick();
        assertTrue(Ui.waitFor(() -> !composite.enabled && tableBar.defaultToggle.isSelected()), "off");
        bar.compositeButton.doClick();
        assertTrue(Ui.waitFor(() -> composite.enabled && tableBar.compositeToggle.isSelected()), "on again");
    }
}
