/*
 * Routes a DocumentSession to the recipient's handle overload for sessions.
 */
package com.privavik.quablo;

final class SessionVisitor extends ListItemProcessor<DocumentSession> {

	@Override
	public void dispatch(ActionHandler2 anEventRecipient, DocumentSession aSettings) {
		anEventRecipient.handle(aSettings);
	}

}
