/*
 * Carries one boolean, boxed to Boolean, as the payload of an application event.
 */
package com.privavik.quablo;

public final class BooleanValue2 extends ApplicationEvent<Boolean>  {
    
    public BooleanValue2(boolean value) {
        super(value);
    }
    
}
