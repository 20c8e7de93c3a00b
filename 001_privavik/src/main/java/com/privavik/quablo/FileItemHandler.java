/*
 * Dispatches a FileItem by handing it to the dispatcher's handle overload for that type.
 */
package com.privavik.quablo;

final class FileItemHandler extends EventDispatcher3<FileItem>
{
	@Override
	public void dispatch(EventDispatcher eventDispatcher, FileItem item)
	{
		eventDispatcher.handle(item);
	}
}
