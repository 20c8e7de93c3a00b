/*
 * Abstract base that implements ValueHolder2 for the type parameter NV and adds no members.
 */
package com.privavik;

public abstract class AbstractValueBase<NV> implements ValueHolder2<NV> {
}
