package com.privavik.quablo;

/**
 * Factory of analyser engines.
 * 
 */
public final class EngineFactory {

  /**
   * Creates analyser of the specified type.
   * 
   * @param type The type to create an analyser for.
   * @param prog The table passed to the analyser.
   * @return The created analyser, or <code>null</code> for other types.
   */
  public static ActionHandler createEngine(EngineType type, ErrorDetails prog) {
    switch (type) {
      case DATALOGICS:
        return new PageEntityExtractor(prog, true);
    }
    return null;
  }

  /** Private constructor - class cannot be instantiated. */
  private EngineFactory() {
    // Do nothing.
  }
}
