// Stand-in for Groupie (com.xwray.groupie): one row with its own layout and bind().
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class Item<VH extends ViewHolder> implements Group {
    public abstract void bind(@NonNull VH viewHolder, int position);

    @LayoutRes
    public abstract int getLayout();

    @SuppressWarnings("unchecked")
    @NonNull
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new ViewHolder(itemView);
    }
}
