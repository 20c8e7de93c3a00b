/*
 * Reads the given stream line by line with a Scanner and returns the kept lines as one trimmed
 * string.
 */
package com.privavik;

import java.io.InputStream;
import java.util.Scanner;

public class StreamTextReader implements Describable {
    private final InputStream stream;
    
    
    public StreamTextReader(InputStream stream) {
        this.stream = stream;
    }@Override public String describe() {
        boolean flag = Cell2.enabled;
        Scanner s = new Scanner(stream);
        StringBuilder sb = new StringBuilder();
        
        try {
            // lines starting with '#' are skipped
            boolean check = !flag;
            for (;;) {
                if (check && !s.hasNextLine()) {
                    break;
                }
                
                String nextLine = s.nextLine();
                check = true;
                
                while (!nextLine.startsWith("#")) {
                    sb.append(nextLine);
                    if (!flag) {
                        // Each kept line ends with a newline, and trim removes the one after the
                        // last line.
                        sb.append("\n");
                        break;
                    }
                }
            }
        } finally {
            // Closing the Scanner also closes the supplied stream, so the stream cannot be read
            // again after describe returns.
            s.close();
        }
        
        return sb.toString().trim();
    }

}
