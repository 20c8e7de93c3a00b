package com.privavik.quablo;

/**
 * abstraction for changes to the active document corpus
 */
public abstract class DocumentCorpusEvent<T> extends NamedValue2<T>
{
	/**
	 * initializes the event
	 *
	 * @param payload the payload
	 */
	protected DocumentCorpusEvent(final T payload)
	{
		super(payload);
	}

	/**
	 * initializes the event
	 *
	 * @param payload the payload
	 * @param message a message
	 */
	protected DocumentCorpusEvent(final T payload, final String message)
	{
		super(payload, message);
	}

	/**
	 * @return the kind
	 */
	@Override
	public final EventType getKind()
	{
		return EventType.DOCUMENT_CORPUS_EVENT;
	}
}
