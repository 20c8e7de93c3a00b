/*
 * Runs PdfDocumentHolder, PageScaleCalculator and PermissionCheckTask on PDFs that PDFBox writes
 * into a temporary directory, with every task executed on one shared Controller. writePdf builds a
 * two-page file that can be encrypted, and view builds the ReportView the holder reads out of
 * dynamic proxies. The password test first runs the permission check without the password, then
 * runs it with the password, and finally opens the file with that password.
 */
package com.privavik.quablo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PDF documents opened, counted and unlocked on the program's task pool, as the page view and the import do. */
class PdfDocumentTest {

    /**
     * Static, so all tests send their tasks through executeAndGet on the same pool.
     */
    private static final Controller executor = new Controller();

    @TempDir
    Path dir;

    /** A 300 x 200 pt page and an A4 page, protected by {@code policy} when it is given. */
    private File writePdf(String name, StandardProtectionPolicy policy) throws Exception {
        File file = dir.resolve(name).toFile();
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage(new PDRectangle(300, 200)));
            doc.addPage(new PDPage(PDRectangle.A4));
            // The policy is applied before saving so that the file on disk is encrypted.
            if (policy != null) {
                doc.protect(policy);
            }
            doc.save(file);
        }
        return file;
    }

    /** The document node the page view is given: its file and user password, pages unrotated. */
    private static ReportView view(File file, String userPassword) {
        // The page proxy answers only getRoot, with ROTATION_0; every other method returns null.
        DocumentModel page = (DocumentModel) Proxy.newProxyInstance(PdfDocumentTest.class.getClassLoader(),
                new Class<?>[] {DocumentModel.class}, (p, m, a) -> m.getName().equals("getRoot") ? Layout.ROTATION_0 : null);
        // The view proxy answers four methods from the arguments and returns null for every other
        // call.
        return (ReportView) Proxy.newProxyInstance(PdfDocumentTest.class.getClassLoader(),
                new Class<?>[] {ReportView.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getPath": return file.getPath();
                        case "getUserPassword": return userPassword;
                        // isProtected follows the password, so passing null describes an
                        // unprotected file.
                        case "isProtected": return userPassword != null;
                        case "getPage": return page;
                        default: return null;
                    }
                });
    }

    @Test
    void pageCountAndFitPageZoomComeFromTheDocument() throws Exception {
        File file = writePdf("two.pdf", null);
        PdfDocumentHolder holder = new PdfDocumentHolder(file, executor, view(file, null));
        assertEquals(2, holder.getPageCount());
        // the 300 x 200 first page fitted into 600 x 600 is shown at 200 %
        assertEquals(200.0, executor.executeAndGet(new PageScaleCalculator(600, 600, 0, holder)), 0.01);
    }

    @Test
    void protectedPdfAsksForItsPasswordThenOpensWithIt() throws Exception {
        // Content extraction is denied, so the saved file carries restricted permissions under
        // separate owner and user passwords.
        AccessPermission noCopy = new AccessPermission();
        noCopy.setCanExtractContent(false);
        File file = writePdf("locked.pdf", new StandardProtectionPolicy("owner", "user", noCopy));
        ProjectFile project = new ProjectFile(file, FileStatus.EXIST);
        Holder<Boolean> asked = new Holder<>();
        // With no password the check returns false and sets asked to TRUE.
        assertFalse(executor.executeAndGet(new PermissionCheckTask(asked, project)));
        assertEquals(Boolean.TRUE, asked.getValue());

        // the password dialog stores the user password as the project file's path
        project.setPath("user");
        // Reset, so the second run shows whether it asks again.
        asked.setValue(null);
        // With the user password stored, the check still returns false, but asked stays null and
        // the project file ends up hidden.
        assertFalse(executor.executeAndGet(new PermissionCheckTask(asked, project)));
        assertNull(asked.getValue());
        assertTrue(project.isHidden());
        assertEquals(2, new PdfDocumentHolder(file, executor, view(file, "user")).getPageCount());
    }
}
