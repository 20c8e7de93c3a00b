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
    private final GridPoint leftView;

    private final GridPoint rightView;

    /**
     * Constructor.
     *
     * @param model     Model.
     * @param rightView Right view.
     * @param leftView  Left view.
     */
    public ModelPair(final Direction2 model, final GridPoint rightView, final GridPoint leftView) {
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
    public GridPoint getLeftView() {
        return leftView;
    }

    public GridPoint getRightView() {
        return rightView;
    }

}
