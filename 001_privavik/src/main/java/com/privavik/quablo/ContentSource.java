/*
 * Gives access to a source's name, layout pair, configuration descriptor and result cell.
 */
package com.privavik.quablo;

import com.privavik.Cell2;
import com.privavik.Descriptor;

public interface ContentSource {

    String getName();

    KeyValuePair getLayout();

    Descriptor getConfig();

    Cell2 getResult();
}
