/*
 * Writes the entries of an int-keyed map of RangeSet values into a caller's StringBuilder as
 * tab-indented "code=range" text, one visited pair per execute call.
 */
package com.privavik.quablo;

import com.privavik.Action2;
import com.privavik.Joiner2;

import gnu.trove.TIntObjectProcedure;

class EntryAppender
	implements TIntObjectProcedure<RangeSet>
{
	private final Action2 lineWriter;
	private final StringBuilder builder;
	
	EntryAppender(final StringBuilder builder)
	{
		this.builder = builder;
		this.lineWriter = Joiner2.appenderFor(builder, "\n");
	}
	
	@Override
	public boolean execute(final int code, final RangeSet range)
	{
		lineWriter.reset();
		builder.append("\t");
		builder.append(code);
		builder.append("=");
		builder.append(range);
		// Returning true tells the Trove iteration to go on, so every entry gets appended.
		return true;
	}
}
