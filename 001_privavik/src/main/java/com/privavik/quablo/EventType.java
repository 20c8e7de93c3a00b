/*
 * Five families; Controller2 registers no listener for DOCUMENTS_PROCESSING_EVENT, so its events
 * are dropped there.
 */
package com.privavik.quablo;

/**
 * The families of events; the dispatcher keeps one registry for each family
 * it delivers.
 */
public enum EventType {
	APPLICATION_EVENT,
	PDF_DOCUMENT_EVENT,
	DOCUMENT_CORPUS_EVENT,
	APPLICATION_ERROR_EVENT,
	DOCUMENTS_PROCESSING_EVENT
}
