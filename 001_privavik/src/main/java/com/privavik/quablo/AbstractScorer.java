/*
 * Base for scorers: subclasses look up the numeric value of a ConfigKey through the ErrorDetails
 * given at construction.
 */
package com.privavik.quablo;

public abstract class AbstractScorer {
    protected final ErrorDetails evaluator;

    protected AbstractScorer(ErrorDetails evaluator) {
        this.evaluator = evaluator;
    }

    protected final double evaluate(ConfigKey id) {
        return this.evaluator.getValue(id);
    }
}
