/*
 * Dispatches a FileArrayEvent by calling the dispatcher's finish; the event value itself is not
 * read.
 */
package com.privavik.quablo;

final class FileArrayWriter extends EventDispatcher3<FileArrayEvent> {
    @Override
    public void dispatch(final EventDispatcher dispatcher, final FileArrayEvent value) {
        dispatcher.finish();
    }
}
