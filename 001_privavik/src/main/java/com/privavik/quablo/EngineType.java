/*
 * Holds one engine constant, DATALOGICS, and no behaviour.
 */
package com.privavik.quablo;

/**
 * The engines that can read page elements out of a PDF.
 */
public enum EngineType {
	DATALOGICS
}
