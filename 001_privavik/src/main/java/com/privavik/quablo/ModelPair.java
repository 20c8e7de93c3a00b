package com.privavik.quablo;

/**
 * Holder of a model and two views.
 */
public class ModelPair {

    /**
     * Model.
     */
    private final Direction2 model;
    /**
     * Left view.
     */
    private final Position leftView;

    private final Position rightView;

    /**
     * Constructor.
     *
     * @param model     Model.
     * @param rightView Right view.
     * @param leftView  Left view.
     */
    public ModelPair(final Direction2 model, final Position rightView, final Position leftView) {
        this.model = model;
        this.rightView = rightView;
        this.leftView = leftView;
    }

    /**
     * Returns the model.
     *
     * @return Model.
     */
    public Direction2 getModel() {
        return model;
    }

    /**
     * Returns the left view.
     *
     * @return Left view.
     */
    public Position getLeftView() {
        return leftView;
    }

    public Position getRightView() {
        return rightView;
    }

}
