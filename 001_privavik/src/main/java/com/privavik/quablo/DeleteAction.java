/*
 * Builds a base result with the DELETE format for a token's target.
 */
package com.privavik.quablo;

public class DeleteAction extends BaseResult {
	public DeleteAction(Token orig, DelegatingWrapper target, int targetIndex) {
		super(orig, target, targetIndex, ResultFormat.DELETE);
	}
}
