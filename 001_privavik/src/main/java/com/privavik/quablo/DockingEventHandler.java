/*
 * Reacts to event-bus events for the document docking area. A ReportViewEvent opens the report in
 * a new DocumentPanel wrapped in a DefaultDockable, which is registered with the controller's
 * close handling and stored in dockablesByKey. A report that is already open is brought to the
 * front instead, and with MainController.mode zero nothing more is done. An ArrayValue closes the
 * dockable of each listed report, and a DockEvent is ignored.
 */
package com.privavik.quablo;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;

import java.io.File;

final class DockingEventHandler extends NoOpVisitor {

    private final Object lock = new Object();
    final MainController controller;

    private DockingEventHandler(MainController controller) {
        this.controller = controller;
    }

    @Override
    public void handle(DockEvent event) {
    }

    @Override
    public void handle(ReportViewEvent event) {
        int flag = MainController.mode;
        ReportView report = event.getValue();
        if (controller.dockablesByKey.get(report) != null) {
            Dockable dockable = controller.dockablesByKey.get(report);
            if (dockable == null || dockable.getDockParent() == null) {
                return;
            }
            dockable.getDockParent().setFrontDockable(dockable);
            if (flag == 0) {
                return;
            }
        }
        DocumentPanel documentPanel =
            new DocumentPanel(report, controller.eventBus, controller.dataSource, controller.navigatorPanel, true);
        // The dockable is built and registered under a lock so two events handled by this instance
        // at once do not interleave their updates to dockablesByKey. initializeView runs after the
        // lock is released.
        synchronized (lock) {
            String name = report.getName();
            // For OCR reports the title keeps only the part after the last path separator, so
            // "dir/scan.pdf" on Unix shows as "scan.pdf". Other reports keep their full name.
            int index = name.lastIndexOf(File.separator);
            if (report.isOcr() && index != -1) {
                name = name.substring(index + 1);
            }
            // OCR reports get the FROM_OCR icon only when mode is zero; every other case uses
            // PDFICON.
            IconId iconId = report.isOcr() ? (flag == 0 ? IconId.FROM_OCR : IconId.PDFICON) : IconId.PDFICON;
            DefaultDockable dockable = new DefaultDockable(documentPanel, name, IconLoader.loadIcon(iconId));
            controller.addCloseActions(dockable);
            controller.addPreviewCheck(dockable, UiHelper.getFlagOne());
            controller.closeLater(dockable);
            controller.dockablesByKey.put(report, dockable);
            documentPanel.setDockable(dockable);
            controller.guidePanel.setDockable(controller.guideDockable);
        }
        documentPanel.initializeView();
    }

    @Override
    public void handle(ArrayValue event) {
        for (ReportView report : event.getValue()) {
            controller.closeDockableByKey(report);
        }
    }

    /**
     * Package-visible constructor that delegates to the private one with the controller.
     */
    DockingEventHandler(MainController controller, DockingEventHandler dockingEventHandler) {
        this(controller);
    }

}
