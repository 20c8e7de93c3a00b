/*
 * Six plain constants with no fields: two actions and four control toggles.
 */
package com.privavik.quablo;

/**
 * What an {@link UndoStateEvent} asks for: undo or redo the last edit, or enable or disable the undo and
 * redo controls.
 */
public enum UndoRedoAction {
    UNDO, REDO, ENABLE_UNDO, DISABLE_UNDO, ENABLE_REDO, DISABLE_REDO
}
