/*
 * A column-type item: it reports DocumentZone.COLUMN, admits only CELL children and has no text of
 * its own. When its first child is Labelled, its string form is the inherited one followed by a
 * separator and that child's label.
 */
package com.privavik.quablo;

/**
 * Item of column type that accepts cells.
 */
final class CellItem extends ItemList {

    /**
     * Built once at class load by passing the literal through toChars and then decode.
     */
    private static final String separator = decode(toChars(""));

    CellItem(GridPoint start, GridPoint end) {
        super(start, end);
    }

    @Override
    public DocumentZone type() {
        return DocumentZone.COLUMN;
    }

    @Override
    public String text() {
        return null;
    }

    @Override
    public String toString() {
        // Only a Labelled first child adds a suffix. String.valueOf turns a null result from super
        // into the text null before the suffix is appended.
        if (items.first() instanceof Labelled) {
            return new StringBuilder(String.valueOf(super.toString())).append(separator).append(((Labelled) items.first())
                            .getLabel())
                            .toString();
        }
        return super.toString();
    }

    @Override
    protected boolean accepts(DocumentZone type) {
        return type == DocumentZone.CELL;
    }
    private static char[] toChars(String str){
        char[] x = str.toCharArray();
        if(x.length == 1){
            x[0] ^= 123;
        }
        return x;
    }
    private static String decode(char[] x){
        char[] chars = x;
        int len = chars.length;
        // Each char is XORed with one of five keys chosen by index mod 5, so index 7 uses key 32.
        for(int i=0;!(i>=len);i++)
        {
            switch(i % 5)
            {
                case 0:
                    chars[i] ^= 17;
                    break;
                case 1:
                    chars[i] ^= 25;
                    break;
                case 2:
                    chars[i] ^= 32;
                    break;
                case 3:
                    chars[i] ^= 114;
                    break;
                default:
                    chars[i] ^= 123;
            }
        }
        return new String(chars).intern();
    }
}
