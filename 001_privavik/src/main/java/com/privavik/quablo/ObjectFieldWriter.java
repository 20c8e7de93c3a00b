package com.privavik.quablo;

final class ObjectFieldWriter extends ListItemProcessor<ElementBinding> {

@Override
public void process(final ActionHandler2 handler, final ElementBinding e) {
	handler.handle(e);
}

}
