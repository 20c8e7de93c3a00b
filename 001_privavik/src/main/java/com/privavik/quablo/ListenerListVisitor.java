package com.privavik.quablo;

import java.util.Iterator;
import java.util.List;

public abstract class ListenerListVisitor<E extends DocumentCorpusEvent<?>> implements RelationListener<E, ViewEventListener> {

	@Override
	public void dispatch(E anEvent, List<ViewEventListener> aCollection) {
		boolean skipCheck = Controller2.verbose;
		Iterator<ViewEventListener> iterator = aCollection.iterator();
		// with the flag set, the first element is taken without checking hasNext
		while (skipCheck || iterator.hasNext()) {
			skipCheck = false;
			ViewEventListener currentItem = iterator.next();
			dispatch(currentItem, anEvent);
		}

	}

}
