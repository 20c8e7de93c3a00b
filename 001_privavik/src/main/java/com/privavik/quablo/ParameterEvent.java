/*
 * Application event carrying a list of workspaces together with the request type it belongs to,
 * which getOwner returns.
 */
package com.privavik.quablo;

import java.util.List;

public final class ParameterEvent extends ApplicationEvent<List<PdfWorkspace>> {
	private final RequestType owner;

	public ParameterEvent(RequestType owner, List<PdfWorkspace> list) {
		super(list);
		this.owner = owner;
	}

	public RequestType getOwner() {
		return owner;
	}
}
