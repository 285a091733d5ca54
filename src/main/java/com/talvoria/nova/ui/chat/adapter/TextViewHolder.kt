/*
 * Binds one text row of a chat list and makes a tap on its text close the host screen. The click
 * waits half a second on a coroutine scope taken from the clicked view, then shows a fixed toast
 * and finishes the activity.
 */
package com.talvoria.nova.ui.chat.adapter

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.talvoria.nova.databinding.SimpleTextItemBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TextViewHolder(val binding: SimpleTextItemBinding) : RecyclerView.ViewHolder(binding.root){

    init {
        binding.singleItemText.setOnClickListener{
            val context=binding.root.context
            // Clicks do nothing unless the view's context is a ComponentActivity.
            if(context is ComponentActivity) {
                // LiveData delivers the posted value on the main thread, and only while the
                // activity is at least started.
                val isFinished = MutableLiveData<Boolean>()
                isFinished.observe(context as LifecycleOwner) { finished ->
                    if (finished) {
                        Toast.makeText(context, "举报成功,我们正核实你的举报内容,将在5工作日回复你", Toast.LENGTH_SHORT).show()
                        context.finish()
                    }
                }
                it.autoDisposeScope.launch {
                    delay(500)
                    isFinished.postValue(true)
                }
            }
        }
    }

    /**
     * Replaces the row's text on each bind, while the click handler set in init stays the same.
     */
    fun showText(str:String){
        binding.singleItemText.setText(str)
    }


}
