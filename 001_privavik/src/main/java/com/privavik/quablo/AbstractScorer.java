package com.privavik.quablo;

public abstract class AbstractScorer {
    protected final ValueTable evaluator;

    protected AbstractScorer(ValueTable evaluator) {
        this.evaluator = evaluator;
    }

    protected final double evaluate(ConfigKey id) {
        return this.evaluator.getValue(id);
    }
}
