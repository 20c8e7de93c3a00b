/*
 * Event visitor that adds the collection value of RESPONSE result events to the ActionMenu's items
 * and ignores results from any other source.
 */
package com.privavik.quablo;

import java.util.Collection;

class ResponseCollector extends NullEventVisitor {
    final ActionMenu owner;

    ResponseCollector(final ActionMenu owner) {
        this.owner = owner;
    }

    @Override
    public void handle(final ResultEvent responseEvent) {
        if (responseEvent.getSource() == RequestType.RESPONSE) {
            this.owner.items.addAll((Collection) responseEvent.getValue());
        }
    }
}
