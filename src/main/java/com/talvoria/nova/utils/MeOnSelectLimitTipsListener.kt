/*
 * Picture-selector limit hook that shows a custom toast with the video limit when limitType equals
 * maxCount.
 */
package com.talvoria.nova.utils

import android.content.Context
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener
import com.luck.picture.lib.utils.ToastUtils
import com.talvoria.nova.R

internal class MeOnSelectLimitTipsListener(val maxCount: Int) : OnSelectLimitTipsListener {
    override fun onSelectLimitTips(context: Context, config: PictureSelectionConfig, limitType: Int): Boolean {
        // Returning true consumes the event so the library shows no tip of its own; any other
        // limitType returns false.
        return when (limitType) {
            this.maxCount -> {//视频数量达到上限时
                ToastUtils.showToast(context, context.getString(R.string.ps_message_video_max_num, config.maxVideoSelectNum.toString()))
                true //拦截事件
            }
            else -> {
                false
            }
        }
    }

}
