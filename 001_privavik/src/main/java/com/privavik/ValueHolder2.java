/*
 * Container2 that holds a value of type NV, which is read and replaced as a LinkedValue.
 */
package com.privavik;

public interface ValueHolder2<NV> extends Container2
{
	public LinkedValue<NV> getValue();
	
	public LinkedValue<NV> setValue( final NV value );
}
