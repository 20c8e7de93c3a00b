package com.privavik.quablo;

/**
 * Interface for objects that offer information about the current orientation
 * of an associated scope.
 */
public interface OrientationSource {

    /**
     * @return active orientation
     */
    ModeKind getOrientation();
}
