/*
 * Keeps PanelOwner's controls and flags in step with incoming events. It syncs the deletion
 * checkbox, enables confirm and disables cancel, refreshes state when a cropped page spec arrives,
 * and recomputes the selection flags and settings from a context source.
 */
package com.privavik.quablo;

import java.util.Collection;

final class DeletionModeListener extends NoOpVisitor {

	final PanelOwner	outer;

	private DeletionModeListener(PanelOwner aPanelOwner) {
		outer = aPanelOwner;
	}

	/**
	 * The second argument is ignored; this constructor only exposes the private one inside the
	 * package.
	 */
	DeletionModeListener(PanelOwner aPanelOwner, DeletionModeListener unused) {
		this(aPanelOwner);
	}

	@Override
	public void handle(BooleanContext anEvent) {
		if (anEvent.getTarget() == DeletionKind.TOGGLE_DELETION_MODE) {
			outer.deletionModeBox.setSelected(anEvent.getValue());
			// When guardFlag is zero, handling ends here once the checkbox is synced.
			if (DocumentPanel.guardFlag == 0) {
				return;
			}
		}
		if (anEvent.getTarget() == DeletionKind.DELETION_CONFIRMED) {
			outer.confirmButton.setEnabled(true);
			outer.cancelButton.setEnabled(false);
		}
	}

	@Override
	public void handle(CroppedPageSpec aViewTransformer) {
		outer.refreshState();
	}

	@Override
	public void handle(ContextSourceEvent anEvent) {

		Collection<LookupKey> selectedItems = ((ContextSource) anEvent.getValue()).getItems();
		// A null selection and an empty selection are treated the same and clear both flags.
		if (null == selectedItems || selectedItems.isEmpty()) {
			outer.hasSelection = false;
			outer.canDelete = false;
		}
		else {
			outer.hasSelection = true;
			outer.canDelete = true;
			// A nonzero guardFlag clears both flags again, even though items are selected.
			if (DocumentPanel.guardFlag != 0) {
				outer.hasSelection = false;
				outer.canDelete = false;
			}
		}
		// The settings are copied in every case, including an empty selection.
		outer.selectionSettings = anEvent.getValue().getSettings();
	}

}
