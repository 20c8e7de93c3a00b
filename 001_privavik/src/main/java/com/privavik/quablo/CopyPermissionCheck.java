package com.privavik.quablo;

import com.datalogics.PDFL.Document;
import com.datalogics.PDFL.PermissionRequestOperation;

import java.util.concurrent.Callable;

/**
 * Checks the permission to copy content from active document.
 */
class CopyPermissionCheck implements Callable<Boolean> {

    /**
     * Creates a new instance.
     * @param password password to check
     */
    CopyPermissionCheck(final PasswordSubmitListener outer,
            final String password) {
        this.outer = outer;
        this.password = password;
    }
    // ------------ //
    // Callable API //
    // ------------ //
    @Override
    public Boolean call() throws Exception {
        Document doc = null;
        try {
            doc = PdfPageTools.openDocument(
                    outer.account.getCanonicalPath(),
                    outer.account.getPath());
            return doc.permRequest(password, PermissionRequestOperation.COPY);
        } finally {
            if (doc != null) {
                doc.close();
                doc.delete();
            }
        }
    }

    /**
     * Password to check.
     */
    private final String password;
    final PasswordSubmitListener outer;
}
