// Stand-in for Groupie (com.xwray.groupie): row click callback, given the row's itemView.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {
    void onItemClick(@NonNull Item<ViewHolder> item, @NonNull View view);
}
