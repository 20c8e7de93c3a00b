/*
 * Contract for a handler that processes project files, page states and grid layers under an
 * extraction mode, takes value maps, and can be reset and finished; only apply declares the
 * checked AppException.
 */
package com.privavik.quablo;

public interface ActionHandler {

	void reset();

	void apply(ProjectFile file, ExtractionMode mode, Checkable state) throws AppException;

	void applyTo(ProjectFile file, PageState pageState, ExtractionMode mode);

	void applyWith(PageState pageState, GridLayer grid, ExtractionMode mode);

	void accept(ValueMap valueMap);

	void finish();

}
