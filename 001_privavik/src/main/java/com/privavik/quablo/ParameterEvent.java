package com.privavik.quablo;

import java.util.List;

public final class ParameterEvent extends ApplicationEvent<List<PdfWorkspace>> {
	private final ParameterOwner owner;

	public ParameterEvent(ParameterOwner owner, List<PdfWorkspace> list) {
		super(list);
		this.owner = owner;
	}

	public ParameterOwner getOwner() {
		return owner;
	}
}
