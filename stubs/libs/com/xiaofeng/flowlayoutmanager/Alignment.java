// Stand-in for xiaofeng FlowLayoutManager (com.xiaofeng.flowlayoutmanager): the side rows are aligned to.
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT, RIGHT
}
