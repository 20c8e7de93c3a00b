/*
 * Routes a FieldRequest event to the handler's handle overload for that type.
 */
package com.privavik.quablo;

@SuppressWarnings("rawtypes")
final class ReportEventHandler extends ListItemProcessor<FieldRequest> {

	@Override
	public void dispatch(ActionHandler2 ha, FieldRequest er) {
		ha.handle(er);
	}

}
