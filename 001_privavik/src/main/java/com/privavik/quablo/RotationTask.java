package com.privavik.quablo;

import java.util.concurrent.Callable;

class RotationTask implements Callable<Void> {

	/**
	 * The start index.
	 */
	private final int from;

	/**
	 * The end index.
	 */
	private final int to;

	/**
	 * The document to rotate.
	 */
	private final ProjectFile pdfDocument;

	/**
	 * The rotation direction.
	 */
	private final Direction rotationDirection;

	/**
	 * Initializes a new {@code RotationTask} instance.
	 * 
	 * @param pageRotiser
	 *            The present {@code FileImportController} instance.
	 * @param fromIndex
	 *            The start index.
	 * @param toIndex
	 *            The end index.
	 * @param document
	 *            The document to rotate.
	 * @param direction
	 *            The rotation direction.
	 */
	RotationTask(
			final FileImportController pageRotiser,
			final int fromIndex,
			final int toIndex,
			final ProjectFile document,
			final Direction direction) {
		this.outer = pageRotiser;
		this.from = fromIndex;
		this.to = toIndex;
		this.pdfDocument = document;
		this.rotationDirection = direction;
	}

	@Override
	public Void call() throws Exception {

		for (int i = this.from; i < this.to; i++) {

			// rotate
			this.outer.renderState.extractWithRotation(this.pdfDocument,
					this.pdfDocument.getEntry(i), this.rotationDirection);
		}
		return null;

	}

	final FileImportController outer;

}
