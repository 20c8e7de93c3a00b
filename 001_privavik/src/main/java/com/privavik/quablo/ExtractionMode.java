/*
 * Six constants with no fields or methods, OTHER last.
 */
package com.privavik.quablo;

/**
 * Why the pipeline runs over a document.
 */
public enum ExtractionMode {
	AUTOMATIC_RECOGNITION, ENTITIES_EXTRACTION, TEMPLATE_APPLICATION, GRIDS_UPDATING, FIELDS_EXTRACTION, OTHER
}
