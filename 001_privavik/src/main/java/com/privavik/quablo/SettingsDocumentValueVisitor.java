/*
 * Forwards each SettingsDocumentValue to the given handler's handle overload for that type.
 */
package com.privavik.quablo;

final class SettingsDocumentValueVisitor
        extends ListItemProcessor<SettingsDocumentValue> {

    @Override
    public void dispatch(ActionHandler2 h, SettingsDocumentValue evt) {
        h.handle(evt);
    }

}
