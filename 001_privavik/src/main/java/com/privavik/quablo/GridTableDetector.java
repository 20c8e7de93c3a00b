/*
 * Groups a page's text around grid lines and into line zones. Each grid item becomes a line event,
 * and clusterLines splits every textual line token by token into a cluster attached to a nearby
 * grid line or a leftover cluster. applyTo then merges each leftover with the following lines
 * whose start lies within the interline tolerance, and adds the grid lines and merged zones to the
 * page as events. Both tolerances come from evaluate with configuration keys.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GridTableDetector extends PageProcessor
{
  private static final String lookupKey = decode(toChars(""));

  /**
   * Cluster spanning copies of the token's start and end points; callers add the items.
   */
  private static NewLineToken newCluster(Token token)
  {
    return new NewLineToken(new GridPoint(token.getStart()), new GridPoint(token.getEnd()));
  }

  /**
   * The same distance d is passed for both tolerance arguments of GeometryUtils.intersects.
   */
  private static boolean isCloseTo(Token token, Token other, double d)
  {
    return GeometryUtils.intersects(other, token, d, d);
  }

  /**
   * The map entry is kept after removal, so the token still counts as already placed in
   * outsideByToken; an emptied cluster is dropped from the list.
   */
  private static void removeFromCluster(Token token, List<Token> list,
                                        Map<TextToken, NewLineToken> map)
  {
    NewLineToken cluster = map.get(token);
    if (cluster != null)
    {
      cluster.removeItem(token);
      if (cluster.isEmpty())
        list.remove(cluster);
    }
  }

  public GridTableDetector(ErrorDetails values)
  {
    super(values);
  }

  @Override
  public void applyTo(ProjectFile projectFile, PageState pageState, ExtractionMode extractionMode)
  {
    int mode = ExternalRunner.mode;
    List cells = getGridCells(pageState);
    List textualLines;
    // Without grid items, and with ExternalRunner.mode zero, the page's LINE zones are merged
    // directly and cells holds only the resulting zones.
    if (cells == null || cells.isEmpty())
    {
      cells = new ArrayList<>();
      textualLines = GeometryUtils.toList(pageState.lookup(DocumentZone.LINE));
      if (mode != 0)
        textualLines = clusterLines(pageState, cells);
    }
    else
      textualLines = clusterLines(pageState, cells);

    // State 1 checks for remaining lines, state 0 takes the first one, and state 2 emits the
    // cells; a null line list goes straight to emitting.
    int state;
    if (textualLines != null)
    {
      if (mode != 0)
        state = 0;
      else
        state = 1;
    }
    else
      state = 2;

    while (true)
    {
      Object next;
      switch (state)
      {
        case 0:
          next = textualLines.remove(0);
          break;

        case 1:
          if (textualLines.isEmpty())
          {
            state = 2;
            continue;
          }
          state = 0;
          continue;

        default:
          // Grid line events come first, then the merged zones in the order they were built.
          next = cells.iterator();
          if (mode == 0)
          {
            Iterator iterator = (Iterator) next;
            while (iterator.hasNext())
              pageState.addEvent((Token) iterator.next());
            return;
          }
          break;
      }

      // merge every following line that lies within the tolerance into one zone
      Token token = (Token) next;
      GridPoint start = new GridPoint(token.getStart());
      GridPoint end = new GridPoint(token.getEnd());
      DocumentLineZone zone = new DocumentLineZone(start, end);
      zone.addItem(token);
      int i = 0;
      int inner;
      if (mode != 0)
        inner = 0;
      else
        inner = 1;
      while (true)
      {
        Object candidate;
        if (inner != 0)
        {
          if (i < textualLines.size())
          {
            inner = 0;
            continue;
          }
          candidate = cells;
          if (mode == 0)
          {
            // Every remaining line has been tested, so the zone is complete and the outer loop
            // seeds the next zone from the first unmerged line.
            cells.add(zone);
            state = 1;
            break;
          }
        }
        else
          candidate = textualLines.get(i);
        NewLineToken line = (NewLineToken) candidate;
        if (isWithinTolerance(line, zone))
        {
          zone.addItem(line);
          GeometryUtils.mergeInto(zone, line);
          // Removing merged lines keeps them from seeding a zone of their own; the decrement
          // cancels the following increment so the line shifted into slot i is tested next.
          textualLines.remove(i--);
        }
        i++;
        inner = 1;
      }
    }
  }

  @Override
  public void applyWith(PageState pageState, GridLayer gridLayer, ExtractionMode extractionMode)
  {
    // The grid layer doubles as the interval, so the line spans the layer's own start and end.
    addLine(pageState, gridLayer, gridLayer);
  }

  /**
   * The new line collects nearby page tokens through clusterLines before it is added to the page
   * and returned.
   */
  public PageEvent addLine(PageState pageState, GridLayer gridLayer, Interval interval)
  {
    PageEvent line = createLine(gridLayer, interval);
    clusterLines(pageState, Arrays.asList(new Token[]{line}));
    pageState.addEvent(line);
    return line;
  }

  /**
   * Example: zone end row 50, line start row 48 and tolerance 5 give a gap of 2, which passes; a
   * line starting at or past the end row passes whenever the tolerance is not negative.
   */
  private boolean isWithinTolerance(Token token, DocumentLineZone zone)
  {
    if (zone.getEnd().getRow() - token.getStart().getRow() <= evaluate(ConfigKey.TEXTUAL_LINE_INTERDISTANCE_TOLERANCE))
      return true;
    return false;
  }

  private PageEvent createLine(GridLayer gridLayer, Interval interval)
  {
    GridPoint start = new GridPoint(interval.getStart());
    GridPoint end = new GridPoint(interval.getEnd());
    PageEvent line = new PageEvent(start, end, gridLayer);
    line.attach(gridLayer);
    return line;
  }

  /**
   * Each grid item is cast both to GridLayer and to Interval and yields one line event.
   */
  private List<Token> collectCells(SortedItemSet gridItems)
  {
    int mode = ExternalRunner.mode;
    List<Token> list = new ArrayList<>();
    Iterator iterator = gridItems.iterator();
    int state;
    if (mode != 0)
      state = 0;
    else
      state = 1;
    while (true)
    {
      Object next;
      if (state != 0)
      {
        if (iterator.hasNext())
        {
          state = 0;
          continue;
        }
        next = list;
        if (mode == 0)
          return list;
      }
      else
        next = iterator.next();
      Token cell = (Token) next;
      list.add(createLine((GridLayer) cell, (Interval) cell));
      state = 1;
    }
  }

  /**
   * The leftover list and both token maps are shared across all grid lines, so placements made for
   * one grid line affect the next; the leftover clusters are returned.
   */
  private List<Token> clusterLines(PageState pageState, List<Token> list)
  {
    int mode = ExternalRunner.mode;
    List textualLines = GeometryUtils.toList(pageState.lookup(DocumentZone.LINE));
    ArrayList clusters = new ArrayList<>();
    HashMap outsideByToken = new HashMap<>();
    HashMap insideByToken = new HashMap<>();
    Iterator iterator = list.iterator();
    int state;
    if (mode != 0)
      state = 0;
    else
      state = 1;
    while (true)
    {
      Object next;
      if (state != 0)
      {
        if (iterator.hasNext())
        {
          state = 0;
          continue;
        }
        next = clusters;
        if (mode == 0)
          return clusters;
      }
      else
        next = iterator.next();
      assignLine(textualLines, clusters, outsideByToken, insideByToken, (PageEvent) (Token) next);
      state = 1;
    }
  }

  /**
   * Null, not an empty list, when the page has no GRID items; applyTo handles both cases alike.
   */
  private List<Token> getGridCells(PageState pageState)
  {
    List<Token> cells = null;
    SortedItemSet gridItems = pageState.lookup(DocumentZone.GRID);
    if (!gridItems.isEmpty())
      cells = collectCells(gridItems);
    return cells;
  }

  private void assignLine(List<Token> list, List<Token> clusters,
                          Map<TextToken, NewLineToken> outsideByToken,
                          Map<TextToken, NewLineToken> insideByToken,
                          PageEvent gridLine)
  {
    int mode = ExternalRunner.mode;
    Iterator iterator = list.iterator();
    int state;
    if (mode != 0)
      state = 0;
    else
      state = 1;
    while (true)
    {
      if (state != 0)
      {
        if (!iterator.hasNext())
          return;
        state = 0;
        continue;
      }
      assignCell(clusters, outsideByToken, insideByToken, gridLine,
              (NewLineToken) (Token) iterator.next());
      state = 1;
    }
  }

  // tokens close to the grid line go to a cluster attached to it, the others to a cluster of leftovers
  private void assignCell(List<Token> clusters, Map<TextToken, NewLineToken> outsideByToken,
                          Map<TextToken, NewLineToken> insideByToken, PageEvent gridLine,
                          NewLineToken line)
  {
    // Within one call a token lands in at most one of the two clusters: the inside cluster spans
    // the first matching token, the outside one the whole line.
    int mode = ExternalRunner.mode;
    double d = evaluate(ConfigKey.OUT_OF_TABLE_GRID_TOLERANCE);
    NewLineToken insideCluster = null;
    NewLineToken outsideCluster = null;
    for (Token token : line)
    {
      boolean matched = isCloseTo(token, gridLine, d);
      while (true)
      {
        if (matched)
        {
          // A close token is pulled out of any leftover cluster it was recorded in before joining
          // the inside cluster.
          removeFromCluster(token, clusters, outsideByToken);
          if (insideCluster == null)
            insideCluster = newCluster(token);
          insideCluster.addItem(token);
          insideByToken.put((TextToken) token, insideCluster);
          if (mode == 0)
            break;
        }
        // A token already left over, or already claimed as inside by an earlier grid line, is not
        // added to this line's leftover cluster.
        if (outsideByToken.containsKey(token))
          break;
        matched = insideByToken.containsKey(token);
        if (mode == 0)
        {
          if (!matched)
          {
            if (outsideCluster == null)
              outsideCluster = newCluster(line);
            outsideCluster.addItem(token);
            outsideByToken.put((TextToken) token, outsideCluster);
          }
          break;
        }
      }
    }

    // Only non-empty clusters are published: leftovers go to the shared list, and the inside
    // cluster becomes an item of the grid line.
    if (outsideCluster != null)
      clusters.add(outsideCluster);
    if (insideCluster != null)
      gridLine.addItem(insideCluster);
  }

  @Override
  protected String getLabel()
  {
    return Messages.getMessage(lookupKey);
  }

  private static char[] toChars(String s)
  {
    char[] arr = s.toCharArray();
    if (arr.length == 1)
    {
      arr[0] = (char) (arr[0] ^ 61);
      return arr;
    }
    return arr;
  }

  private static String decode(char[] arr)
  {
    int n = arr.length;
    for (int i = 0; n > i; i++)
    {
      arr[i] = (char) (arr[i] ^ (i % 5 > 3 ? 61 : i % 5 > 2 ? 102 : i % 5 > 1
              ? 101 : i % 5 > 0 ? 3 : 102));
    }
    return new String(arr).intern();
  }
}
