/*
 * Click callback that receives the pressed view together with the CardEntity passed along with it.
 */
package com.talvoria.nova.ui.componentadapter;

import android.view.View;

import com.talvoria.nova.bean.entity.CardEntity;

public interface OnCardMoreClickListener {
    public void onModelItemClickListener(View item, CardEntity cardEntity);
}
