/*
 * Wraps another Runnable so that it runs inside a per-thread context. Before the delegate runs,
 * PdfPageTools is initialized and ThreadBoundExecutor.flag is set to true; afterwards the tools
 * are released and the flag is removed. Teardown sits in a finally block, so it also happens when
 * the delegate throws.
 */
package com.privavik.quablo;

final class ContextRunnable implements Runnable {
    private static final String errorMessage;
    private final Runnable delegate;

    ContextRunnable(final Runnable delegate) {
        this.delegate = delegate;
    }

    public void run() {
        this.enterContext();
        try {
            this.delegate.run();
        }
        finally {
            this.exitContext();
        }
    }

    private void enterContext() {
        PdfPageTools.initialize(null);
        ThreadBoundExecutor.flag.set(true);
    }

    private void exitContext() {
        try {
            PdfPageTools.release();
        }
        catch (final Exception e) {
            // A failure while releasing is rethrown as AppException4 with the fixed message, and
            // the inner finally still removes the flag, so the thread is not left marked.
            throw new AppException4(ContextRunnable.errorMessage, e);
        }
        finally {
            ThreadBoundExecutor.flag.remove();
        }
    }

    static {
        errorMessage = xorDecode(xorToChars(""));
    }

    private static char[] xorToChars(String input) {
        char[] arr = input.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char)(arr[0] ^ ',');
        }
        return arr;
    }

    private static String xorDecode(char[] data) {
        char[] arr = data;
        int len = data.length;
        for (int i = 0; i < len; ++i) {
            arr[i] = (char)(arr[i] ^ ((int)(i % 5) == 0 ? 98 : ((int)(i % 5) == 1 ? 29 : ((int)(i % 5) == 2 ? 85 : ((int)(i % 5) == 3 ? 21 : 44)))));
        }
        return new String(arr).intern();
    }
}
