/*
 * Click callback that receives the pressed view, the whole ModuleEntity list and a position, so
 * the receiver looks up the item itself.
 */
package com.talvoria.nova.ui.componentadapter;

import android.view.View;

import com.talvoria.nova.bean.entity.ModuleEntity;

import java.util.List;

public interface OnModelItemClickListener {
    public void onModelItemClickListener(View item, List<ModuleEntity> moduleEntities, int position);
}
