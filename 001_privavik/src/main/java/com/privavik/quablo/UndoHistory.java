package com.privavik.quablo;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;

public abstract class UndoHistory implements ReportView
{
	// Stacks
	private final Stack<BaseResult> undoStack;
	private final Stack<BaseResult> redoStack;

	// Current
	private DelegatingWrapper current;

	// Sent on for processing
	private boolean pending;

	// Type fields
	private final int type;
	private final ProjectFile model;

	protected UndoHistory(int type, ProjectFile model)
	{
		// Create stacks
		this.undoStack = new Stack<BaseResult>();
		this.redoStack = new Stack<BaseResult>();

		// Assign fields
		this.type = type;
		this.model = model;
	}

	@Override
	public void reset()
	{
		clearRedo();
		clearUndo();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		UndoHistory other = (UndoHistory) obj;
		if (model == null)
		{
			if (other.model != null)
			{
				return false;
			}
		}
		else
		{
			if (!model.equals(other.model))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public final String getTitle()
	{
		return getModel().getBaseName();
	}

	@Override
	public final FileStatus getStatus()
	{
		return getModel().getStatus();
	}

	@Override
	public final int getCurrentPage()
	{
		return type;
	}

	@Override
	public String getDescription()
	{
		return getModel().getSummary();
	}

	@Override
	public final String getName()
	{
		return getModel().getName();
	}

	@Override
	public final String getPath()
	{
		return getModel().getCanonicalPath();
	}

	@Override
	public DelegatingWrapper getNode()
	{
		return current;
	}

	// hashCode
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((model == null) ? 0 : model.hashCode());
		return result;
	}

	@Override
	public boolean isUndoEmpty()
	{
		return undoStack.isEmpty();
	}

	@Override
	public boolean isRedoEmpty()
	{
		return redoStack.isEmpty();
	}

	@Override
	public boolean isMarked()
	{
		return model.isShared();
	}

	@Override
	public void addOperation(final AddOperation operation)
	{
		// Clear history
		clearUndo();

		// Push to history
		pushRedo(operation);
	}

	@Override
	public void applyOperation(final RangedOperation operation)
	{
		// Clear history
		clearUndo();

		// Push to history
		pushRedo(operation);
	}

	@Override
	public boolean undo()
	{
		try
		{
			BaseResult result = popUndo();

			switch (result.getFormat())
			{
				case ADD:
					addElement(result);
					if (ProjectFile.strict)
					{
						break;
					}
					return true;
				case DELETE:
					break;
				case MOVE:
					adjustBounds(result);
					return true;
				default:
					return true;
			}
			return removeElement(result);
		}
		catch (EmptyStackException ese)
		{
			return false;
		}
	}

	@Override
	public String toString()
	{
		return model.toString();
	}

	@Override
	public boolean redo()
	{
		try
		{
			BaseResult result = popRedo();

			switch (result.getFormat())
			{
				case ADD:
					break;
				case DELETE:
					addElement(result);
					if (ProjectFile.strict)
					{
						break;
					}
					return true;
				case MOVE:
					adjustBounds(result);
					return true;
				default:
					return true;
			}
			return removeElement(result);
		}
		catch (EmptyStackException ese)
		{
			return false;
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// Model manipulating helper methods:
	// /////////////////////////////////////////////////////////////////////////
	private void adjustBounds(BaseResult input)
	{
		// Get output
		RangedOperation output = (RangedOperation) input;

		// Get orphan
		Token shape = input.getSource();

		// Store agnostic
		GridPoint A = new GridPoint(shape.getStart());
		GridPoint B = new GridPoint(shape.getEnd());

		// Set agnostic
		shape.getStart().setLocation(output.getRangeD());
		shape.getEnd().setLocation(output.getRangeA());

		shapes:
		{
			// Validate type
			if (shape instanceof LineShape)
			{
				// Set model
				current = input.getOutput();

				// Store line
				GridPoint C = new GridPoint(((LineShape) shape).getEndPoint());
				GridPoint D = new GridPoint(((LineShape) shape).getStartPoint());

				// Set ranged
				((LineShape) shape).getEndPoint().setLocation(output.getRangeC());
				((LineShape) shape).getStartPoint().setLocation(output.getRangeB());

				// Store
				output.setRangeC(C);
				output.setRangeB(D);

				// Strict check
				if (!ProjectFile.strict)
				{
					break shapes;
				}
			}

			// Check Grid
			if (shape instanceof GridLayer)
			{
				// Retrieve grid
				GridLayer grid = (GridLayer) shape;

				// Set model
				current = input.getOutput();

				// Border lines of the grid
				LineShape T = grid.getFirstHorizontal();
				LineShape U = grid.getLastHorizontal();
				LineShape L = grid.getFirstVertical();
				LineShape R = grid.getLastVertical();

				// Scope section
				scope: 
				{
					// In strict mode each case falls through to the next one
					switch (output.getCount2())
					{
						case 8:
						{
							// Move the edge line and stretch the crossing lines
							int y = output.getRangeD().getRow() - A.getRow();
							T.moveBy(0, y, true);
							L.getStartPoint().translate(0, y);
							L.getStart().translate(0, y);
							R.getStartPoint().translate(0, y);
							R.getStart().translate(0, y);

							// Strict check
							if (!ProjectFile.strict)
							{
								break scope;
							}
						}
						case 9:
						{
							// Move the edge line and stretch the crossing lines
							int y = output.getRangeA().getRow() - B.getRow();
							U.moveBy(0, y, true);
							L.getEndPoint().translate(0, y);
							L.getEnd().translate(0, y);
							R.getEndPoint().translate(0, y);
							R.getEnd().translate(0, y);

							// Strict check
							if (!ProjectFile.strict)
							{
								break scope;
							}
						}
						case 10:
						{
							// Move the edge line and stretch the crossing lines
							int x = output.getRangeD().getColumn() - A.getColumn();
							L.moveBy(x, 0, true);
							T.getStartPoint().translate(x, 0);
							T.getStart().translate(x, 0);
							U.getStartPoint().translate(x, 0);
							U.getStart().translate(x, 0);

							// Strict check
							if (!ProjectFile.strict)
							{
								break scope;
							}
						}
						case 11:
						{
							// Move the edge line and stretch the crossing lines
							int x = output.getRangeA().getColumn() - B.getColumn();
							R.moveBy(x, 0, true);
							T.getEndPoint().translate(x, 0);
							T.getEnd().translate(x, 0);
							U.getEndPoint().translate(x, 0);
							U.getEnd().translate(x, 0);

							// Strict check
							if (!ProjectFile.strict)
							{
								break scope;
							}
						}
						case 13:
						{
							// Move the whole grid
							int y = output.getRangeD().getRow() - A.getRow();
							int x = output.getRangeD().getColumn() - A.getColumn();

							// Move every horizontal line
							for (LineShape horizontal : grid
									.getLines(Orientation2.HORIZONTAL))
							{
								horizontal.moveBy(x, y, false);
							}

							// Move every vertical line
							for (Iterator<LineShape> i = grid.getLines(
									Orientation2.VERTICAL).iterator(); i.hasNext();)
							{
								// Retrieve line
								LineShape vertical = i.next();

								// Move
								vertical.moveBy(x, y, false);
							}
						}
					}
				}
			}
		}

		// Set input
		output.setRangeD(A);
		output.setRangeA(B);
	}

	private boolean removeElement(BaseResult element)
	{
		// Check type
		if (element.getSource() instanceof GridLayer)
		{
			// Remove the grid
			getModel().getEntry(element.getCount()).contains(
					element.getSource());

			// Remove copy
			return getModel().getEntry(element.getCount()).contains(
					element.getSource().copy());
		}

		// Check type
		if (element.getSource() instanceof LineShape)
		{
			// Get line
			LineShape line = (LineShape) element.getSource();

			// Check if has model
			if (element.getOutput() != null)
			{
				// Remove
				return element.getOutput().removeLine(line);
			}
			else
			{
				// Remove from container
				getPage(element.getCount()).contains(line);
			}
		}

		// Default
		return true;
	}

	private void addElement(BaseResult element)
	{
		// Check type
		if (element.getSource() instanceof GridLayer)
		{
			// Clear model
			current = null;

			// Add item and copy
			getModel().getEntry(element.getCount()).addEvent(
					element.getSource());
			getModel().getEntry(element.getCount()).addEvent(
					element.getSource().copy());

			// Strict check
			if (!ProjectFile.strict)
			{
				return;
			}
		}

		// Check type
		if (element.getSource() instanceof LineShape)
		{
			// Get line
			LineShape line = (LineShape) element.getSource();

			// Check if has model
			if (element.getOutput() != null)
			{
				// Catch exception
				try
				{
					// Set model
					current = element.getOutput();
				}
				catch (IllegalArgumentException iae)
				{
					// Clear on error
					current = null;
				}

				// Add
				element.getOutput().addLine(line);

				// Strict check
				if (!ProjectFile.strict)
				{
					return;
				}
			}
			// Add to container
			getPage(element.getCount()).addItem(line);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// Stack helper methods:
	// /////////////////////////////////////////////////////////////////////////
	// Clear lists
	protected void clearUndo()
	{
		undoStack.clear();
	}

	// Clear lists
	protected void clearRedo()
	{
		redoStack.clear();
	}

	// Get model
	protected final ProjectFile getModel()
	{
		// Return model
		return model;
	}

	// Get top child
	protected BaseResult popUndo()
	{
		// Retrieve result
		BaseResult item = undoStack.pop();

		// Push to redo
		pushRedo(item);

		// Return result
		return item;
	}

	// Get top child
	protected BaseResult popRedo()
	{
		// Retrieve result
		BaseResult item = redoStack.pop();

		// Push to undo
		pushUndo(item);

		// Return result
		return item;
	}

	// Push child
	protected void pushUndo(BaseResult element)
	{
		// Push to list
		undoStack.push(element);
	}

	// Push child
	protected void pushRedo(BaseResult element)
	{
		// Push to list
		redoStack.push(element);
	}

	@Override
	public final String getBaseName()
	{
		return getModel().getBaseName();
	}

	@Override
	public final String getFileName()
	{
		return getModel().getName();
	}

	@Override
	public final boolean hasOriginalPath()
	{
		return getModel().getPath() != null;
	}

	@Override
	public final String getOriginalPath()
	{
		return getModel().getPath();
	}

	@Override
	public boolean hasWarnings()
	{
		return getModel().hasWarnings();
	}

	@Override
	public String getLocalPath()
	{
		return getPath();
	}

	@Override
	public boolean isPending()
	{
		return pending;
	}

	@Override
	public void markPending()
	{
		pending = true;
	}

	// No state of the project file stands behind these
	@Override
	public boolean useShortName()
	{
		return false;
	}

	@Override
	public boolean isOcr()
	{
		return false;
	}

	@Override
	public boolean isRemote()
	{
		return false;
	}

	@Override
	public boolean isLocal()
	{
		return false;
	}

	@Override
	public String getRemotePath()
	{
		return null;
	}

	@Override
	public boolean isOpened()
	{
		return false;
	}

	@Override
	public boolean isGroup()
	{
		return false;
	}

	@Override
	public boolean isProcessed()
	{
		return false;
	}

	@Override
	public boolean usesPrimaryState()
	{
		return false;
	}
}
