/*
 * Final subclass handing a PdfWorkspace to ForwardingFacade, adding no behaviour of its own.
 */
package com.privavik.quablo;

public final class BaseViewImpl extends ForwardingFacade {

	public BaseViewImpl(PdfWorkspace view) {
		super(view);
	}

}
