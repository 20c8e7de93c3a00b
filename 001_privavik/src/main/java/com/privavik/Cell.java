package com.privavik;

/**
 * Access methods for reading and writing a cell.
 *
 * @param <S> The type of data to be written to the cell.
 * @param <R> The type of data to be read from the cell.
 */
public 
interface Cell<S, R>
{	
	public void
    set(S i);

	public R
	get();
	
	public void
    clear();
}
