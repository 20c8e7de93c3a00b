package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Stack;

/**
 * This class generates all permutations of a set through swaps.
 * This class uses a stack as a continuation and opens a stack frame for each position.
 * Each stack frame maintains a position, an end and a level. The permutation is generated
 * position by position, recursing till the position reaches the end.
 */
final class PermutationIterator<T> extends DecodedIterator<Collection<T>>
{

	private final List<T> items;	
	/**
	 * Is an element of the permutation available 
	 */
	private boolean ready=false;

	private final Stack<IntTriple> stack=new Stack<IntTriple>();

	PermutationIterator(Set<T> set)
	{
		boolean flag=IterableUtils.enabled;
		stack.push(new IntTriple(0,set.size(),-1));
		items=new ArrayList<T>(set);
		if(NamedValue2.counter!=0)
			IterableUtils.enabled=!flag;
	}

	@Override
	public boolean hasNext()
	{
		if(!ready)
			advance();
		return ready;
	}

	@Override
	public Collection<T> next()
	{
		if(!ready)
			throw new NoSuchElementException(exhaustedMessage);
		ready=false;
		return currentView();
	}

	private Collection<T> currentView(){return Collections.unmodifiableList(items);}

	private void advance(){
	 boolean flag=IterableUtils.enabled;
	 ready=false;
	 while(true){
		if(stack.isEmpty()){
		 if(flag)
			 continue;
		 if(!flag)
			 return;
		}
		final IntTriple t=stack.peek();
		if(t.row==0 && !flag)
			return;
		if(t.column == t.row-1)
		{
		 ready=true;
		 stack.pop();
		 if(!flag)
			 return;
		}
		if(t.level>=0){
		 Collections.swap(items,t.level,t.column);
		 // Increment after swapping.
		 t.level++;
		 if(t.level<t.row)
		 {
		   Collections.swap(items,t.level,t.column);
		   stack.push(new IntTriple(t.column+1,t.row,-1));
		   if(!flag)
		    continue;
		 }
		 stack.pop();
		 stack.pop();
		 if(!stack.isEmpty())
			 continue;
		 if(!flag)
			 return;
		}
		int c=t.column;
		int r=t.row;
		Collections.swap(items,c,c);
		stack.push(new IntTriple(c,r,c));
		stack.push(new IntTriple(c+1,r,-1));
		if(flag)
			break;
	 }
	}
	
	private static final String exhaustedMessage;
	
	static{
		exhaustedMessage = decodeString(decodeChars(
		""
		));
	}

	
	private static char[] decodeChars(String str) {
    	char[] carr = str.toCharArray();
    	if (carr.length == 1) {
    		carr[0] = (char) (((int) carr[0]) ^ 0x49);
    	}
    	return carr;
      }
    private static String decodeString(char[] input) {
        for (int i = 0, in = input.length; i < in; i++) {
            char ch = input[i];
        	byte x1 = 0;
        	switch (i % 5) {
            case 0: {
                x1 = 0x51;
                break;
            }
            case 1: {
                x1 = 0x7C;
                break;
            }
            case 2: {
                x1 = 0x25;
                break;
            }
            case 3: {
                x1 = 0x47;
                break;
            }
            default: {
                x1 = 0x49;
                break;
            }
        }
            input[i] = (char) (x1 ^ ch);
        }
        return new String(input).intern();
    }
}
