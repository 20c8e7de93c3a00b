/*
 * Stand-in for the commercial PDF library com.datalogics.PDFL, which cannot be had:
 * only the members the project calls, handing their work on to Apache PDFBox.
 */
package com.datalogics.PDFL;

/** An error of the library; wraps PDFBox's IOExceptions. */
public class LibraryException extends RuntimeException {

    /** The code of a document that needs a (right) password. */
    public static final int PASSWORD_REQUIRED = 0x40030027;

    /** The code of any other failure. */
    public static final int GENERAL_ERROR = 0x40000001;

    private final int errorCode;

    public LibraryException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    static LibraryException wrap(Exception e) {
        int code = e instanceof org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
                ? PASSWORD_REQUIRED : GENERAL_ERROR;
        return new LibraryException(code, e.getMessage(), e);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
