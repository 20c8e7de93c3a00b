/*
 * Presents a PageState through the DocumentModel interface. Most queries forward straight to
 * source.lookup by DocumentZone or to source getters. Grids, tables and text areas are wrapped as
 * they are read. An identity-based set holds the LineShape items given to addItem. Grid wrappers
 * are cached in two maps, grid to wrapper and wrapper to grid, so links() hands back the same
 * wrapper for a grid across calls until addLink drops it. findLink makes a fresh wrapper and
 * overwrites the cached one.
 */
package com.privavik.quablo;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Collection of objects in a document (graphic lines, grids etc)
 * 
 */
public final class LayoutElements implements Iterable<Token>, DocumentModel
{
    /**
     * Identity-based, so two distinct but equal lines are both kept, and removal matches only the
     * same instance.
     */
    private final Set<LineShape> items = Sets.newSetFromMap(new IdentityHashMap<LineShape, Boolean>());
    /**
     * Filled together with sourceByWrapper in links and findLink; addLink removes from both.
     */
    private final Map<GridLayer, DelegatingWrapper> wrappers = new HashMap<GridLayer, DelegatingWrapper>();
    private final PageState source;
    private final Map<DelegatingWrapper, GridLayer> sourceByWrapper = new HashMap<DelegatingWrapper, GridLayer>();
    
    private static final String ERROR_MESSAGE = xorChars(toChars(""));
    
    /**
     * 
     * Constructor
     * 
     * @param source document the objects belong to
     * 
     */
    public LayoutElements(PageState source)
    {
        this.source = source;
    }
    
    @Override
    public void addItem(LineShape line)
    {
        items.add(line);
    }
    
    /**
     * 
     * Returns the graphic lines of the underlying source
     *
     */
    @Override
    public Iterable<Token> items()
    {
        // Reads the source's graphic lines, not the items set, so lines added through addItem are
        // not part of this result; iterator() reads the same zone.
        return source.lookup(DocumentZone.GRAPHIC_LINE);
    }
    
    @Override
    public Collection<LineShape> itemSet()
    {
        return Collections.unmodifiableSet(items);
    }
    
    @Override
    public int count()
    {
        return source.getHeight();
    }

    @Override
    public int height()
    {
        return source.getWidth();
    }

    @Override
    public Layout getRoot()
    {
        return source.getOrientation();
    }

    @Override
    public List<DelegatingWrapper> links()
    {
        SortedItemSet gridCollection = source.lookup(DocumentZone.GRID);
        List<DelegatingWrapper> toReturn = new ArrayList<DelegatingWrapper>();
        // Each grid gets a wrapper on first sight, and later calls reuse it from the cache; the
        // returned list cannot be modified.
        for(Token node: gridCollection)
        {
            GridLayer grid = (GridLayer) node;
            if(!wrappers.containsKey(grid))
            {
                DelegatingWrapper wrapper = new DelegatingWrapper(grid);
                sourceByWrapper.put(wrapper, grid);
                wrappers.put(grid, wrapper);
            }
            toReturn.add(wrappers.get(grid));
        }
        return Collections.unmodifiableList(toReturn);
    }
    
    @Override
    public List<CellGrid> labels()
    {
        List<CellGrid> tables = new ArrayList<CellGrid>();
        SortedItemSet tableCollection = source.lookup(DocumentZone.TABLE);
        // A null table lookup gives an empty list.
        if(tableCollection!=null)
        {
            for(Token node: tableCollection)
            {
                // Cells are rebuilt from each table on every call, so each call returns new
                // CellGrid objects.
                PageSpec[][] cells = ((TableGrid) node).buildCells();
                tables.add(new CellGrid(cells));
            }
        }
        return Collections.unmodifiableList(tables);
    }
    
    @Override
    public List<StringCollector> ports()
    {
        List<StringCollector> toReturn = new ArrayList<StringCollector>();
        SortedItemSet textAreaCollection = source.lookup(DocumentZone.TEXT_AREA);
        for(Token node: textAreaCollection)
        {
            // Each text area is cast to TextAreaNewlineSpec and wrapped in a new StringCollector
            // on every call.
            toReturn.add(new StringCollector((TextAreaNewlineSpec) node));
        }
        return Collections.unmodifiableList(toReturn);
    }

    @Override
    public SortedItemSet options()
    {
        return source.lookup(DocumentZone.TOKEN);
    }
    
    @Override
    public int weight()
    {
        return source.getRotation();
    }
    
    @Override
    public Iterator<Token> iterator()
    {
        return source.lookup(DocumentZone.GRAPHIC_LINE).iterator();
    }
    
    @Override
    public boolean contains(LineShape graphic)
    {
        return items.remove(graphic);
    }

    @Override
    public void addLink(DelegatingWrapper linkable)
    {
        Token node = linkable.getModel();
        // Both the grid mapped to this wrapper and the wrapper's model are passed to
        // source.contains. The wrapper is then dropped from both maps, so a later links() call
        // builds a new one for that grid.
        source.contains(sourceByWrapper.get(linkable));
        source.contains(node);
        wrappers.remove(sourceByWrapper.get(linkable));
        sourceByWrapper.remove(linkable);
    }

    @Override
    public DelegatingWrapper findLink(GridLayer grid)
    {
        // Only a grid present in the source's GRID set gets a wrapper; any other grid raises
        // IllegalArgumentException with the stored message.
        if(source.lookup(DocumentZone.GRID).contains((Token) grid))
        {
            DelegatingWrapper toReturn = new DelegatingWrapper(grid);
            sourceByWrapper.put(toReturn, grid);
            wrappers.put(grid, toReturn);
            return toReturn;
        }
        else
            throw new IllegalArgumentException(ERROR_MESSAGE);
    }
   
    // XOR-decodes a string constant
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        // A one-character input is XORed with 0x11 here and then again by position in xorChars.
        if(chars.length == 1)
            chars[0] = (char) (chars[0] ^ 0x11);
        return chars;
    }

    private static String xorChars(char[] chars)
    {
        // The XOR key is chosen by index modulo 5, and the result is interned.
        for(int i = 0, k = chars.length; i < k; i++)
        {
            switch(i % 5)
            {
                case 1:
                    chars[i] = (char) (chars[i] ^ 0x33);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 0x75);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 0x4d);
                    break;
                case 4:
                    chars[i] = (char) (chars[i] ^ 0x11);
                    break;
                case 0:
                    chars[i] = (char) (chars[i] ^ 0x63);
                    break;
                default:
            }
        }
        return new String(chars).intern();
    }
}
