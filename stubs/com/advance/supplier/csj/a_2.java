// Stand-in for an R8-merged helper class (name a_2) that ended up in the Advance CSJ supplier package:
// s(path) tells whether a file exists at the path.
package com.advance.supplier.csj;

import java.io.File;

public class a_2 {
    public static boolean s(String path) {
        return path != null && new File(path).exists();
    }
}
