/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

import java.io.File;
import java.io.IOException;
import java.util.EnumSet;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;

/** A PDF document, held open as a PDFBox {@link PDDocument}. */
public class Document {
    private final File file;
    final PDDocument pdDocument;
    private PDFRenderer renderer;

    /** A new, empty document. */
    public Document() {
        this.file = null;
        this.pdDocument = new PDDocument();
    }

    /** Opens the document at {@code path} without a password. */
    public Document(String path) {
        this(path, "", PermissionRequestOperation.OPEN, false);
    }

    /** Opens the document at {@code path} with a user or owner password. */
    public Document(String path, String password, PermissionRequestOperation operation, boolean repair) {
        this.file = new File(path);
        try {
            this.pdDocument = Loader.loadPDF(file, password == null ? "" : password);
        } catch (IOException e) {
            throw LibraryException.wrap(e);
        }
    }

    public int getNumPages() {
        return pdDocument.getNumberOfPages();
    }

    public Page getPage(int index) {
        if (index < 0 || index >= pdDocument.getNumberOfPages()) {
            throw new LibraryException(LibraryException.GENERAL_ERROR, "No page " + index, null);
        }
        return new Page(this, index, pdDocument.getPage(index));
    }

    /** Whether the document opened as it is allows {@code operation}. */
    public boolean permRequest(PermissionRequestOperation operation) {
        return allows(pdDocument.getCurrentAccessPermission(), operation);
    }

    /** Whether the document allows {@code operation} as opened, or else when opened with {@code password}. */
    public boolean permRequest(String password, PermissionRequestOperation operation) {
        if (file == null || permRequest(operation)) {
            return permRequest(operation);
        }
        try (PDDocument other = Loader.loadPDF(file, password == null ? "" : password)) {
            return allows(other.getCurrentAccessPermission(), operation);
        } catch (InvalidPasswordException e) {
            return false;
        } catch (IOException e) {
            throw LibraryException.wrap(e);
        }
    }

    private static boolean allows(AccessPermission permission, PermissionRequestOperation operation) {
        if (operation == PermissionRequestOperation.COPY) {
            return permission.isOwnerPermission() || permission.canExtractContent();
        }
        return true;
    }

    /**
     * Inserts {@code count} pages of {@code source} from {@code start} after page {@code after}
     * (-1: before the first page; a count of -2: all pages). The source must stay open until save.
     */
    public void insertPages(int after, Document source, int start, int count, EnumSet<PageInsertFlags> flags) {
        int end = count == -2 ? source.getNumPages() : Math.min(source.getNumPages(), start + count);
        int at = after + 1;
        try {
            for (int i = start; i < end; i++, at++) {
                org.apache.pdfbox.pdmodel.PDPage copy = pdDocument.importPage(source.pdDocument.getPage(i));
                if (at < pdDocument.getNumberOfPages() - 1) {
                    pdDocument.getPages().remove(copy);
                    pdDocument.getPages().insertBefore(copy, pdDocument.getPage(at));
                }
            }
        } catch (IOException e) {
            throw LibraryException.wrap(e);
        }
    }

    /** Deletes the pages {@code first} to {@code last}, both included. */
    public void deletePages(int first, int last) {
        for (int i = last; i >= first; i--) {
            pdDocument.removePage(i);
        }
    }

    /** Saves the document; PDFBox cannot linearize, so that flag is ignored. */
    public void save(EnumSet<SaveFlags> flags, String path) {
        try {
            pdDocument.save(new File(path));
        } catch (IOException e) {
            throw LibraryException.wrap(e);
        }
    }

    PDFRenderer getRenderer() {
        if (renderer == null) {
            renderer = new PDFRenderer(pdDocument);
        }
        return renderer;
    }

    public void close() {
        try {
            pdDocument.close();
        } catch (IOException e) {
            throw LibraryException.wrap(e);
        }
    }

    /**
     * Does nothing in this stub, whereas in the PDFL Java bindings delete() frees the native
     * object behind the wrapper; here the PDFBox document is released only by close().
     */
    public void delete() {
    }
}
