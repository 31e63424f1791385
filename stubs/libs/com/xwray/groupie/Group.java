// Stand-in for Groupie (com.xwray.groupie): a row group; here only an Item is one.
package com.xwray.groupie;

public interface Group {
}
