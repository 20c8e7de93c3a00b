package com.privavik.quablo;

final class ResultDispatcher2 extends EventDispatcher3<ParameterEvent> {
	@Override
	public void applyTo(EventDispatcher d, ParameterEvent param) {
		d.handle(param);
	}

}
